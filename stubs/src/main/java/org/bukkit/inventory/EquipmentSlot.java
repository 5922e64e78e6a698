// Stand-in for Bukkit's EquipmentSlot: the hands that a click is made with.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
