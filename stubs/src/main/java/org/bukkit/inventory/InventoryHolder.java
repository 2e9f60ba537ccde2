// Stand-in for Bukkit's InventoryHolder: what an inventory belongs to, such as a chest.
package org.bukkit.inventory;

public interface InventoryHolder {
}
