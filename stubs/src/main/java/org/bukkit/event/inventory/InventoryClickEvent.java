// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the open menu or, below it, of the
// player's own inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private final Inventory clickedInventory;
    private final int slot;
    private boolean cancelled;

    /** Raw slots number the open menu first and then the player's own inventory. */
    public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        clickedInventory = rawSlot < inventory.getSize() ? inventory : whoClicked.getInventory();
        slot = rawSlot < inventory.getSize() ? rawSlot : rawSlot - inventory.getSize();
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The slot in the inventory that was clicked. */
    public int getSlot() {
        return slot;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory.getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
