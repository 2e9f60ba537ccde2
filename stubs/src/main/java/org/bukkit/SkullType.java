// Stand-in for Bukkit's SkullType, in Bukkit's order: the ordinal is the skull item's damage value.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER, DRAGON
}
