// Stand-in for Bukkit's ItemFlag: the one that the plugins name.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
