// Stand-in for Bukkit's Player: an online player of the stand-in host, who prints what the server shows them.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's Player, its location, address, health and food are fixed at join. openInventory
 * keeps the inventory itself and returns nothing rather than a view. Messages, commands, opens and
 * closes are printed to standard output. click and addPermission exist only here.
 */
public class Player implements CommandSender {

    private final String name;
    private final InetSocketAddress address;
    private final Location location;
    private final double health;
    private final int foodLevel;
    private final Set<String> permissions = new HashSet<String>();
    private boolean op;
    private final Inventory inventory = new Inventory(null, 36, "Inventory");
    private Inventory openInventory;

    public Player(String name, InetSocketAddress address, Location location, double health, int foodLevel) {
        this.name = name;
        this.address = address;
        this.location = location;
        this.health = health;
        this.foodLevel = foodLevel;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    /** The offline-mode UUID, made from the name. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        return location;
    }

    public double getHealth() {
        return health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Grants a permission node; stands in for a permissions plug-in. */
    public void addPermission(String node) {
        permissions.add(node);
    }

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    public boolean performCommand(String command) {
        System.out.println(name + " issued server command: /" + command);
        return Bukkit.dispatchCommand(this, command);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println(name + " opened " + inventory.getTitle() + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                System.out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }

    public void closeInventory() {
        openInventory = null;
        System.out.println(name + " closed the menu");
    }

    /**
     * A click on a raw slot: the open menu's slots come first, then the player's own. An item that no
     * listener keeps in place is taken out.
     */
    public void click(int rawSlot) {
        if (openInventory == null) {
            System.out.println(name + " has no menu open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(this, openInventory, rawSlot);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && event.getCurrentItem() != null) {
            System.out.println(name + " took " + event.getCurrentItem().getType() + " out of slot " + rawSlot);
            event.getClickedInventory().setItem(event.getSlot(), null);
        }
    }
}
