/*
 * Builds and handles a 54-slot chest menu for acting on one online player. openInventory creates
 * an inventory with no holder, titled "Manage " plus the subject's name, fills it through
 * updateItems with an info book and action buttons at fixed slots, and shows it to the viewer.
 * onInventoryClick recognises that menu by holder and title and maps the clicked raw slot to a
 * command template from the plugin config. It fills the template's placeholders and runs the
 * result as the clicker. The slot numbers written in updateItems and those tested in the switch
 * must stay in step, and the return button hands control back to the player list menu reached
 * through MainClass.
 */
package me.RalviLio.SlashPlayer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InfoGUIMenu implements Listener {

    /**
     * Keeps the plugin instance, which is used both to read command templates from the config and
     * to reach the player list menu.
     */
    public InfoGUIMenu(MainClass main) {
        configGetter = main;
    }

    MainClass configGetter;

    /**
     * Writes a fixed set of slots in myInventory from the current state of the player named
     * subject; the player argument is not read here. Slot 16 holds the info book, 10 to 14, 19 to
     * 23 and 28 to 30 hold action buttons, 34 holds return and 43 holds close. Calling it again
     * overwrites the same slots with fresh values.
     */
    public void updateItems(Player player, Inventory myInventory, String subject) {

        ItemStack infoitem = new ItemStack(Material.BOOK);
        ItemMeta infoitemmeta = infoitem.getItemMeta();
        infoitemmeta.setDisplayName("§bName: §7" + subject);
        ArrayList<String> infoitemlore = new ArrayList<String>();
        // Location, address, health and hunger are all read once here, so the lore is a snapshot
        // taken when the menu is built and does not change while it stays open.
        Player sp = Bukkit.getPlayer(subject);
        Location l = sp.getLocation();
        // Uses block coordinates, so a player standing in "world" at X 10.7, Y 64.0, Z -5.2 is
        // shown as "world at X:10 Y:64 Z:-5".
        String location = l.getWorld().getName() + " at X:" + l.getBlockX() + " Y:" + l.getBlockY() + " Z:" + l.getBlockZ();
        // The address string has the form "host/ip:port"; keep only the ip part
        InetSocketAddress IPAdressPlayer = sp.getAddress();
        String sfullip = IPAdressPlayer.toString();
        String[] fullip = sfullip.split("/");
        String sIpandPort = fullip[1];
        String[] ipandport = sIpandPort.split(":");
        String sIp = ipandport[0];
        infoitemlore.add("§bNickname: §7" + sp.getDisplayName());
        infoitemlore.add("§bIP: §7" + sIp);
        infoitemlore.add("§bUUID: §7" + sp.getUniqueId().toString());
        infoitemlore.add("§bLocation: §7" + location);
        // getHealth is a double, so halving it keeps the fraction: 20.0 shows as "10.0/10.0" and
        // 7.0 as "3.5/10.0". The "/10.0" is fixed text.
        infoitemlore.add("§bHealth: §7" + sp.getHealth() / 2 + "/10.0");
        // getFoodLevel is an int, so it is halved as a double: a food level of 17 shows as "8.5/10.0".
        infoitemlore.add("§bHunger: §7" + sp.getFoodLevel() / 2.0 + "/10.0");
        infoitemmeta.setLore(infoitemlore);
        infoitem.setItemMeta(infoitemmeta);
        // The info book sits at slot 16. No case in onInventoryClick covers slot 16, so clicking
        // the book runs no command and the click is only cancelled.
        myInventory.setItem(16, infoitem);

        // Every action button is the same pane with data value 7 and differs only in name and
        // lore. The click handler tells them apart by raw slot alone, so moving a button means
        // changing the matching case in the switch as well.
        ItemStack teleport = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta teleportmeta = teleport.getItemMeta();
        teleportmeta.setDisplayName("§bTeleport To Player");
        ArrayList<String> teleportlore = new ArrayList<String>();
        teleportlore.add("§7Click this to teleport to the subject.");
        teleportmeta.setLore(teleportlore);
        teleport.setItemMeta(teleportmeta);
        myInventory.setItem(10, teleport);

        ItemStack summon = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta summonmeta = summon.getItemMeta();
        summonmeta.setDisplayName("§bSummon Player");
        ArrayList<String> summonlore = new ArrayList<String>();
        summonlore.add("§7Click this to summon the subject to your position.");
        summonmeta.setLore(summonlore);
        summon.setItemMeta(summonmeta);
        myInventory.setItem(11, summon);

        ItemStack kick = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta kickmeta = kick.getItemMeta();
        kickmeta.setDisplayName("§bKick Player");
        ArrayList<String> kicklore = new ArrayList<String>();
        kicklore.add("§7Click this to kick the subject from the server.");
        kickmeta.setLore(kicklore);
        kick.setItemMeta(kickmeta);
        myInventory.setItem(12, kick);

        ItemStack tempban = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta tempbanmeta = tempban.getItemMeta();
        tempbanmeta.setDisplayName("§bTempban Player");
        ArrayList<String> tempbanlore = new ArrayList<String>();
        tempbanlore.add("§7Click this to tempban the subject for");
        tempbanlore.add("§7the time set in the configuration.");
        tempbanmeta.setLore(tempbanlore);
        tempban.setItemMeta(tempbanmeta);
        myInventory.setItem(13, tempban);

        ItemStack ban = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta banmeta = ban.getItemMeta();
        banmeta.setDisplayName("§bBan Player");
        ArrayList<String> banlore = new ArrayList<String>();
        banlore.add("§7Click this to ban the subject.");
        banmeta.setLore(banlore);
        ban.setItemMeta(banmeta);
        myInventory.setItem(14, ban);

        ItemStack freeze = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta freezemeta = freeze.getItemMeta();
        freezemeta.setDisplayName("§bFreeze Player");
        ArrayList<String> freezelore = new ArrayList<String>();
        freezelore.add("§7Click this to freeze the subject.");
        freezemeta.setLore(freezelore);
        freeze.setItemMeta(freezemeta);
        myInventory.setItem(19, freeze);

        ItemStack unfreeze = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta unfreezemeta = unfreeze.getItemMeta();
        unfreezemeta.setDisplayName("§bUnfreeze Player");
        ArrayList<String> unfreezelore = new ArrayList<String>();
        unfreezelore.add("§7Click this to unfreeze the subject.");
        unfreezemeta.setLore(unfreezelore);
        unfreeze.setItemMeta(unfreezemeta);
        myInventory.setItem(20, unfreeze);

        ItemStack mute = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta mutemeta = mute.getItemMeta();
        mutemeta.setDisplayName("§bMute Player");
        ArrayList<String> mutelore = new ArrayList<String>();
        mutelore.add("§7Click this to mute the subject.");
        mutemeta.setLore(mutelore);
        mute.setItemMeta(mutemeta);
        myInventory.setItem(21, mute);

        ItemStack unmute = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta unmutemeta = unmute.getItemMeta();
        unmutemeta.setDisplayName("§bUnmute Player");
        ArrayList<String> unmutelore = new ArrayList<String>();
        unmutelore.add("§7Click this to unmute the subject.");
        unmutemeta.setLore(unmutelore);
        unmute.setItemMeta(unmutemeta);
        myInventory.setItem(22, unmute);

        ItemStack empty = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta emptymeta = empty.getItemMeta();
        emptymeta.setDisplayName("§bClear Player's Inventory");
        ArrayList<String> emptylore = new ArrayList<String>();
        emptylore.add("§7Click this to empty the inventory of the subject.");
        emptymeta.setLore(emptylore);
        empty.setItemMeta(emptymeta);
        myInventory.setItem(23, empty);

        ItemStack emptyall = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta emptyallmeta = emptyall.getItemMeta();
        emptyallmeta.setDisplayName("§bClear Player's Inventory & Armour");
        ArrayList<String> emptyalllore = new ArrayList<String>();
        emptyalllore.add("§7Click this to empty the inventory of the subject");
        emptyalllore.add("§7and any armour they are wearing.");
        emptyallmeta.setLore(emptyalllore);
        emptyall.setItemMeta(emptyallmeta);
        myInventory.setItem(28, emptyall);

        ItemStack heal = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta healmeta = heal.getItemMeta();
        healmeta.setDisplayName("§bHeal Player");
        ArrayList<String> heallore = new ArrayList<String>();
        heallore.add("§7Click this to heal the subject.");
        healmeta.setLore(heallore);
        heal.setItemMeta(healmeta);
        myInventory.setItem(29, heal);

        ItemStack feed = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta feedmeta = feed.getItemMeta();
        feedmeta.setDisplayName("§bFeed Player");
        ArrayList<String> feedlore = new ArrayList<String>();
        feedlore.add("§7Click this to feed the subject.");
        feedmeta.setLore(feedlore);
        feed.setItemMeta(feedmeta);
        myInventory.setItem(30, feed);

        // Slot 34 matches case 34, which opens the player list menu instead of running a command.
        ItemStack returnmenu = new ItemStack(Material.LEASH);
        ItemMeta returnmenumeta = returnmenu.getItemMeta();
        returnmenumeta.setDisplayName("§9Return To Player List");
        ArrayList<String> returnmenulore = new ArrayList<String>();
        returnmenulore.add("§7Click this to return to previous menu.");
        returnmenumeta.setLore(returnmenulore);
        returnmenu.setItemMeta(returnmenumeta);
        myInventory.setItem(34, returnmenu);

        // Slot 43 matches case 43, which closes the menu.
        ItemStack closemenu = new ItemStack(Material.LAVA_BUCKET);
        ItemMeta closemenumeta = closemenu.getItemMeta();
        closemenumeta.setDisplayName("§cClose Menu");
        ArrayList<String> closemenulore = new ArrayList<String>();
        closemenulore.add("§7Click this to close this menu.");
        closemenumeta.setLore(closemenulore);
        closemenu.setItemMeta(closemenumeta);
        myInventory.setItem(43, closemenu);
    }

    /**
     * The handler relies on both the null holder and the "Manage " title prefix. It reads the
     * subject's name back as the second space-separated word of this title.
     */
    public void openInventory(Player player, String subject) {
        Inventory myInventory = Bukkit.createInventory(null, 54, "Manage " + subject);

        updateItems(player, myInventory, subject);
        player.openInventory(myInventory);

    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        // The cast assumes the clicker is a player.
        Player player = (Player) event.getWhoClicked();

        // The menu is recognised by its title prefix and by having no holder, as a renamed chest has
        // one. The click is handled only when the clicker has slashplayer.open.
        if (inventory.getHolder() == null && inventory.getTitle().startsWith("Manage ") && player.hasPermission("slashplayer.open")) {
            // A click with no current item returns before the cancel at the end, so such a click
            // is not cancelled.
            if (event.getCurrentItem() == null) {
                return;
            }
            // The title "Manage Steve" splits into "Manage" and "Steve", which gives the subject
            // name that goes into the {subject} placeholder.
            String subjectname = inventory.getTitle().split(" ")[1];
            // Starting from an empty string means slots with no command, including 34, 43 and any
            // unmatched slot, fall through to the isEmpty check and run nothing.
            String cmdToRun = "";
            // Each case must match a slot filled in updateItems. The command text comes from the
            // CommandsToRun section of the config. Raw slots count the menu first, so a click in the
            // clicker's own inventory matches no case.
            switch (event.getRawSlot()) {
                case 43:
                    player.closeInventory();
                    break;
                case 34:
                    // Opening the player list replaces this inventory view for the clicker.
                    // cmdToRun stays empty, so no command follows.
                    configGetter.plgui.openInventory(player);
                    break;
                case 10:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Teleport");
                    break;
                case 11:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Summon");
                    break;
                case 12:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Kick");
                    break;
                case 13:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.TempBan");
                    break;
                case 14:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Ban");
                    break;
                case 19:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Freeze");
                    break;
                case 20:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.UnFreeze");
                    break;
                case 21:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Mute");
                    break;
                case 22:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.UnMute");
                    break;
                case 23:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.EmptyInventory");
                    break;
                case 28:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.EmptyInventoryAndArmour");
                    break;
                case 29:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Heal");
                    break;
                case 30:
                    cmdToRun = configGetter.getConfig().getString("CommandsToRun.Feed");
                    break;
                default:
                    break;
            }
            // replace acts on every occurrence. The template "/tp {clicker} {subject}", with
            // clicker "Alex" and subject "Steve", becomes "/tp Alex Steve", which then runs as "tp
            // Alex Steve".
            cmdToRun = cmdToRun.replace("{clicker}", player.getName()).replace("{subject}", subjectname);
            // The command runs with the clicker's own permissions, so the action succeeds only if
            // the clicker may use that command.
            if(!cmdToRun.isEmpty()) {
                // Configured commands start with a slash, which performCommand does not expect
                player.performCommand(cmdToRun.substring(1));
            }
            // Cancelling stops the button items from being picked up or moved. It is reached for
            // every click that gets past the null check, whether or not a command ran.
            event.setCancelled(true);
        }
    }

}
