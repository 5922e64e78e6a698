/*
 * Fluent builder that collects item properties and turns them into an ItemStack in build; each
 * setter returns the builder so calls chain. Unset fields keep their defaults: stone, amount 1, no
 * data value, and no name, lore, enchantments or flags. Name and lore get '&' colour codes
 * translated when they are set, not in build.
 */
package us.telbenor.minecraft.spigot.consumables.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private Material material = Material.STONE;
    private Integer amount = 1;
    private int data = 0;
    private String name;
    private List<String> lore;
    private HashMap<Enchantment, Integer> enchantment;
    private ItemFlag[] flags;

    public ItemBuilder setMaterial(String materialName) {
        // Material.valueOf needs the exact enum constant name, and an unknown name throws
        // IllegalArgumentException.
        material = Material.valueOf(materialName);
        return this;
    }

    public ItemBuilder setMaterial(Material material) {
        this.material = material;
        return this;
    }

    public ItemBuilder setAmount(Integer amount) {
        this.amount = amount;
        return this;
    }

    public ItemBuilder setData(int data) {
        this.data = data;
        return this;
    }

    public ItemBuilder setName(String name) {
        this.name = color(name);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        List<String> coloredLore = new ArrayList<>();
        // A null list is treated as empty, so build then sets an empty lore rather than skipping
        // it.
        if (lore == null) lore = new ArrayList<>();
        lore.forEach(loreItem -> coloredLore.add(color(loreItem)));
        this.lore = coloredLore;
        return this;
    }

    public ItemBuilder setEnchantment(HashMap<Enchantment, Integer> enchantment) {
        this.enchantment = enchantment;
        return this;
    }

    public ItemBuilder withItemFlags(ItemFlag... flags) {
        this.flags = flags;
        return this;
    }

    public ItemStack build() {
        ItemStack item = new ItemStack(material);
        ItemMeta im = item.getItemMeta();
        if (amount != null) item.setAmount(amount);
        // A data value of 0 counts as unset; any other value is cast to short and stored as
        // durability, so 5 becomes durability 5.
        if (data != 0) item.setDurability((short) data);
        if (name != null) im.setDisplayName(name);
        if (lore != null) im.setLore(lore);
        if (flags != null) im.addItemFlags(flags);
        // im is a copy fetched before any changes, so the meta is written back first and the
        // enchantments are added afterwards; writing the meta after adding them would drop them.
        item.setItemMeta(im);
        if (enchantment != null) item.addEnchantments(enchantment);
        return item;
    }

    private String color(String in) {
        // Turns '&' codes into Bukkit colour codes, so "&aApple" shows "Apple" in green.
        return ChatColor.translateAlternateColorCodes('&', in);
    }
}
