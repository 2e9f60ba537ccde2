// Stand-in for Bukkit's Inventory: a titled chest menu of numbered slots, or a player's own inventory.
package org.bukkit.inventory;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        items = new ItemStack[size];
        this.title = title;
    }

    /** The block or entity the inventory belongs to, such as a chest; null for a plug-in's menu. */
    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
