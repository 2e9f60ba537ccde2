// Stand-in for Bukkit's Material: the item types the plug-in uses.
package org.bukkit;

public enum Material {
    BOOK, STAINED_GLASS_PANE, LEASH, LAVA_BUCKET, SKULL_ITEM, RAW_FISH
}
