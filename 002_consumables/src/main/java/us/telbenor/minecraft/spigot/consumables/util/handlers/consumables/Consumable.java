/*
 * One configured consumable, holding its config key, template item, optional permission with its
 * denial message, and a list of console commands. consume checks the permission, takes one item
 * from the stack in the clicking hand, then dispatches each command as the console with the player
 * and item names filled in.
 */
package us.telbenor.minecraft.spigot.consumables.util.handlers.consumables;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * This class represents a single consumable item
 */
public class Consumable {

    private String name;
    private ItemStack item;
    private String perm;
    private String permMsg;
    private List<String> commands;

    /**
     * Package-private, so only code in this package, such as ConsumableHandler, creates instances.
     */
    Consumable(String name, ItemStack item, String perm, String permMsg, List<String> commands) {
        this.name = name;
        this.item = item;
        this.perm = perm;
        this.permMsg = permMsg;
        this.commands = commands;
    }

    public String getName() {
        return this.name;
    }

    public ItemStack getItem() {
        return this.item;
    }

    /**
     * Reports whether a permission node is configured, not whether a player holds it; with none
     * set, every player passes the check in consume.
     */
    private boolean hasPermission() {
        return perm != null;
    }

    /**
     * Consume the item
     *
     * @param player that is consuming it
     * @param hand that holds it
     */
    public void consume(Player player, EquipmentSlot hand) {
        if (hasPermission() && !player.hasPermission(perm)) {
            player.sendMessage(color(permMsg));
            return;
        }
        PlayerInventory inventory = player.getInventory();
        boolean offHand = hand == EquipmentSlot.OFF_HAND;
        // The off hand is read from the inventory, and every other slot falls back to the main
        // hand through getItemInHand.
        ItemStack heldItem = offHand ? inventory.getItemInOffHand() : player.getItemInHand();
        // Takes one from the stack in the hand that clicked, not from the template.
        heldItem.setAmount(heldItem.getAmount() - 1);
        // The reduced stack is written back to the same hand it was taken from.
        if (offHand) inventory.setItemInOffHand(heldItem);
        else player.setItemInHand(heldItem);
        player.updateInventory();
        String playerName = player.getName();
        // The display name comes from the template, so %n is always the configured name whatever
        // the held stack is called.
        String itemName = item.getItemMeta().getDisplayName();
        commands.forEach(command -> {
            // For example "give %p diamond 1" run by a player named PlayerOne becomes "give
            // PlayerOne diamond 1" and is dispatched as the console.
            command = command.replace("%p", playerName).replace("%n", itemName);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        });
    }

    private String color(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }
}
