// Stand-in for Bukkit's PlayerInventory: 36 slots, the first of them held in hand, and the off hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;

    /** Merges into a similar stack, else fills the first empty slot, the held one first. */
    public void addItem(ItemStack item) {
        for (ItemStack slot : slots) {
            if (item.isSimilar(slot)) {
                slot.setAmount(slot.getAmount() + item.getAmount());
                return;
            }
        }
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item.clone();
                return;
            }
        }
    }

    public ItemStack getItemInHand() {
        return slots[0];
    }

    /** An amount of 0 or less empties the hand. */
    public void setItemInHand(ItemStack item) {
        slots[0] = item == null || item.getAmount() <= 0 ? null : item;
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    /** An amount of 0 or less empties the off hand. */
    public void setItemInOffHand(ItemStack item) {
        offHand = item == null || item.getAmount() <= 0 ? null : item;
    }

    @Override
    public String toString() {
        String items = Arrays.stream(slots).filter(Objects::nonNull).map(ItemStack::toString).collect(Collectors.joining(", "));
        return offHand == null ? items : items + "; off hand: " + offHand;
    }
}
