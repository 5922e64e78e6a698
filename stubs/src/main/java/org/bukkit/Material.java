// Stand-in for Bukkit's Material: the default and the materials that the shipped configs name.
package org.bukkit;

public enum Material {
    STONE, APPLE, GOLDEN_APPLE
}
