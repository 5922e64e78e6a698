// Stand-in for Bukkit's Enchantment: the one that the plugins name.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
