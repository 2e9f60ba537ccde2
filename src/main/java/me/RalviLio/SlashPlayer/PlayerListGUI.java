/*
 * Shows each online player as an item in a 54-slot "Players Online" chest menu and opens the
 * per-player menu when one is clicked. openInventory refuses when more than 50 players are online,
 * which keeps the heads in slots 0 to 49, clear of the refresh button at 52 and the close button
 * at 53. Operators appear as red-named lava buckets, which the click handler refuses. A click on a
 * head strips colour codes from its display name to get the player's name, checks that the player
 * is still online, and passes the name to the menu reached through igui.
 */
package me.RalviLio.SlashPlayer;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerListGUI implements Listener {

    public PlayerListGUI(MainClass main) {
        configGetter = main;
    }

    MainClass configGetter;

    /**
     * Looks up the online player by name to read op status. An operator gets a lava bucket named
     * in red, and anyone else gets a player head named in aqua with that player as skull owner. A
     * null name returns an unnamed head.
     */
    public static ItemStack Skull(String skullOwner) {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
        ItemStack opped = new ItemStack(Material.LAVA_BUCKET, 1);
        if (skullOwner != null) {
            if (Bukkit.getPlayer(skullOwner).isOp()) {
                ItemMeta newMeta = opped.getItemMeta();
                newMeta.setDisplayName("§c" + skullOwner);
                opped.setItemMeta(newMeta);
                return opped;
            } else {
                SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
                skullMeta.setOwner(skullOwner);
                skullMeta.setDisplayName("§b" + skullOwner);
                skull.setItemMeta(skullMeta);
                return skull;
            }
        }
        return skull;
    }

    /**
     * Names are collected first and then turned into items in slots 0, 1, 2 and so on, in the
     * order Bukkit returns them. The player argument is not read.
     */
    public void updateItems(Player player, Inventory myInventory) {
        ArrayList<String> totalplayers = new ArrayList<String>();
        int slottoput;
        for (Player pla : Bukkit.getOnlinePlayers()) {
            totalplayers.add(pla.getName());
        }

        slottoput = 0;
        for (String pname : totalplayers) {
            ItemStack infoitem = Skull(pname);
            ItemMeta infoitemmeta = infoitem.getItemMeta();
            ArrayList<String> infoitemlore = new ArrayList<String>();
            // The lore is chosen by item type, since Skull marks operators only by returning a
            // lava bucket.
            if (infoitem.getType() == Material.LAVA_BUCKET) {
                infoitemlore.add("§7You are unable to manage this");
                infoitemlore.add("§7player as they are staff.");
            } else {
                infoitemlore.add("§7Click to manage this player.");
            }
            infoitemmeta.setLore(infoitemlore);
            infoitem.setItemMeta(infoitemmeta);
            myInventory.setItem(slottoput, infoitem);
            slottoput++;
        }

        ItemStack refresh = new ItemStack(Material.RAW_FISH, 1, (short) 3);
        ItemMeta refreshmeta = refresh.getItemMeta();
        refreshmeta.setDisplayName("§9Refresh List");
        ArrayList<String> refreshlore = new ArrayList<String>();
        refreshlore.add("§7Click this to refresh the player list.");
        refreshmeta.setLore(refreshlore);
        refresh.setItemMeta(refreshmeta);
        // The refresh button sits at slot 52, which the click handler checks by slot number, not
        // by item.
        myInventory.setItem(52, refresh);

        ItemStack closemenu = new ItemStack(Material.LAVA_BUCKET);
        ItemMeta closemenumeta = closemenu.getItemMeta();
        closemenumeta.setDisplayName("§cClose Menu");
        ArrayList<String> closemenulore = new ArrayList<String>();
        closemenulore.add("§7Click this to close this menu.");
        closemenumeta.setLore(closemenulore);
        closemenu.setItemMeta(closemenumeta);
        myInventory.setItem(53, closemenu);
    }

    public void openInventory(Player player) {
        // More than 50 heads would reach slot 52 or 53 and be overwritten by the buttons, so the
        // menu is not opened at all.
        if (Bukkit.getOnlinePlayers().size() > 50) {
            player.sendMessage("§cSlashPlayer only supports upto 50 players in this management GUI menu.");
            return;
        }
        Inventory myInventory = Bukkit.createInventory(null, 54, "Players Online");

        updateItems(player, myInventory);
        player.openInventory(myInventory);

    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        Player player = (Player) event.getWhoClicked();

        // The title must match the one set in openInventory; a renamed chest has a holder.
        if (inventory.getHolder() == null && inventory.getTitle().equalsIgnoreCase("Players Online")) {
            // These slot checks come before the item-type check, because the close button at 53 is
            // also a lava bucket and would otherwise be refused as staff.
            if (event.getSlot() == 52) {
                openInventory(player);
                event.setCancelled(true);
                return;
            } else if (event.getSlot() == 53) {
                player.closeInventory();
                event.setCancelled(true);
                return;
            } else if (event.getCurrentItem() != null && event.getRawSlot() < inventory.getSize()) {
                if (event.getCurrentItem().getType() == Material.LAVA_BUCKET) {
                    event.setCancelled(true);
                    return;
                } else if (event.getCurrentItem().getItemMeta() == null) {
                    return;
                } else if (Bukkit.getPlayer(ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName())) == null) {
                    player.sendMessage("§cThat player is not online anymore.");
                    event.setCancelled(true);
                    openInventory(player);
                    return;
                }

                Player subjectee = Bukkit.getPlayer(ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()));
                if (subjectee.isOnline()) {
                    String subject = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
                    // Opening the "Manage" menu replaces this view. The cancel below still runs
                    // for this click.
                    configGetter.igui.openInventory(player, subject);
                }
            }
            // Cancelling keeps items from being moved out of the list. Clicks in the player's own
            // inventory, below the list, end here too.
            event.setCancelled(true);
        }
    }

}
