/*
 * Reads each entry under the items section of the plugin config and turns it into a Consumable
 * with a built template item, keeping them in a set. setup runs only from the constructor, so
 * later config changes are not seen. isConsumable and getMatchingConsumables compare a held item
 * to the templates with isSimilar, which ignores stack size, and getConsumable finds an entry by
 * its config key.
 */
package us.telbenor.minecraft.spigot.consumables.util.handlers.consumables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import us.telbenor.minecraft.spigot.consumables.Consumables;
import us.telbenor.minecraft.spigot.consumables.util.ItemBuilder;

public class ConsumableHandler {

    private FileConfiguration config;
    /**
     * Each config key creates a new Consumable object, so every key adds one entry to the set.
     */
    private Set<Consumable> consumables = new HashSet<>();

    public ConsumableHandler(Consumables main) {
        // The config must already be loaded, so the plugin builds this handler after setupFiles.
        this.config = main.getConfig();
        setup();
    }

    /**
     * Setup the handler
     */
    private void setup() {
        config.getConfigurationSection("items").getKeys(false).forEach(item -> {
            String path = "items." + item;
            String itemName = config.getString(path + ".name");
            String material = config.getString(path + ".material");
            // Missing keys fall back to the defaults of these getters: data 0 (left unset by
            // ItemBuilder), shiny false, and a null permission, which lets every player consume
            // the item.
            int data = config.getInt(path + ".data");
            boolean shiny = config.getBoolean(path + ".shiny");
            List<String> lore = config.getStringList(path + ".lore");
            String permission = config.getString(path + ".permission");
            String permissionMessage = config.getString(path + ".permission-message");
            List<String> commands = config.getStringList(path + ".commands");

            // Guards against null lists so the builder and consume can iterate without checks.
            lore = lore == null ? new ArrayList<>() : lore;
            commands = commands == null ? new ArrayList<>() : commands;

            ItemBuilder consumableBuilder = new ItemBuilder()
                    .setName(itemName)
                    .setMaterial(material)
                    .setData(data)
                    .setLore(lore);

            ItemStack temp = consumableBuilder.build();

            // A shiny item gets an enchantment added through the unsafe method, which skips the
            // normal level limit, so it glows; the meta is fetched after enchanting so that hiding
            // the enchantment lines keeps the enchantment.
            if (shiny) {
                temp.addUnsafeEnchantment(Enchantment.DURABILITY, 7744);
                ItemMeta tempMeta = temp.getItemMeta();
                tempMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                temp.setItemMeta(tempMeta);
            }

            // The config key becomes the consumable's name, used by give and list.
            Consumable consumable = new Consumable(item, temp, permission, permissionMessage, commands);
            consumables.add(consumable);
        });
    }

    /**
     * Is this item consumable?
     *
     * @param item to check
     * @return if the item is consumable
     */
    public boolean isConsumable(ItemStack item) {
        // isSimilar ignores amount, so a held stack of 16 matches a template of 1, but name, lore,
        // material and enchantments must all match.
        return consumables.stream().anyMatch(check -> check.getItem().isSimilar(item));
    }

    /**
     * Get all consumables whose item matches the given item
     *
     * @param item to check
     * @return Set of possible consumables
     */
    public Set<Consumable> getMatchingConsumables(ItemStack item) {
        Set<Consumable> matches = new HashSet<>();
        // Can hold more than one entry when several config keys build similar items.
        consumables.stream().filter(check -> check.getItem().isSimilar(item)).forEach(matches::add);
        return matches;
    }

    /**
     * Get a consumable by name
     *
     * @param name of consumable
     * @return consumable matching name or null
     */
    public Consumable getConsumable(String name) {
        // Exact, case-sensitive match on the config key; returns the first hit, or null when none
        // matches, which the give subcommand checks before using the result.
        return consumables.stream().filter(consumable -> consumable.getName().equals(name))
                .findFirst()
                .orElse(null);
    }
}
