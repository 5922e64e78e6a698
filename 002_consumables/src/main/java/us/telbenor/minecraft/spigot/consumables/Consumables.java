/*
 * Bukkit plugin entry point that loads config.yml through FileManager, builds the consumable and
 * message handlers from it, registers the right-click listener and wires the /consumables command
 * with help, list and give subcommands. The steps in onEnable run in a fixed order because each
 * stage reads what the one before it set up. Every subcommand checks its own permission node first
 * and answers through MessageHandler, returning true from each branch.
 */
package us.telbenor.minecraft.spigot.consumables;

import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import us.telbenor.minecraft.spigot.consumables.events.CustomConsumeEvent;
import us.telbenor.minecraft.spigot.consumables.util.CommandBase;
import us.telbenor.minecraft.spigot.consumables.util.FileManager;
import us.telbenor.minecraft.spigot.consumables.util.handlers.consumables.Consumable;
import us.telbenor.minecraft.spigot.consumables.util.handlers.consumables.ConsumableHandler;
import us.telbenor.minecraft.spigot.consumables.util.handlers.messages.Message;
import us.telbenor.minecraft.spigot.consumables.util.handlers.messages.MessageHandler;

public class Consumables extends JavaPlugin {

    /**
     * Created with the plugin instance itself, so it already exists when setupFiles runs in
     * onEnable.
     */
    private FileManager fileManager = new FileManager(this);
    /**
     * Stays null until setupFiles runs; getConfig returns this field.
     */
    private FileConfiguration config;
    private ConsumableHandler consumableHandler;
    private MessageHandler messageHandler;

    @Override
    public void onEnable() {
        // Order matters: ConsumableHandler reads getConfig in its constructor, and the listener's
        // constructor copies getConsumableHandler, so config must be loaded before handlers and
        // handlers must exist before listeners.
        setupFiles();
        setupHandlers();
        registerListeners();
        registerCommands();
    }

    /**
     * Overridden so every caller, ConsumableHandler included, reads the file loaded by FileManager
     * rather than the config JavaPlugin would load itself; before onEnable this returns null.
     */
    @Override
    public FileConfiguration getConfig() {
        return this.config;
    }

    public FileManager getFileManager() {
        return this.fileManager;
    }

    @Override
    public void onDisable() {
    }

    private void setupFiles() {
        this.config = fileManager.loadFile("config.yml");
    }

    private void setupHandlers() {
        this.consumableHandler = new ConsumableHandler(this);
        this.messageHandler = new MessageHandler(this);
    }

    public ConsumableHandler getConsumableHandler() {
        return this.consumableHandler;
    }

    /**
     * Register event listeners
     */
    private void registerListeners() {
        // The listener is built here, after setupHandlers, because its constructor keeps the
        // consumable handler it finds at that moment.
        Stream.of(new CustomConsumeEvent(this))
                .forEach(listener -> Bukkit.getPluginManager().registerEvents(listener, this));
    }

    /**
     * Register commands from the Command Handler
     */
    private void registerCommands() {
        // The root handler answers with the invalid-subcommand message; the named handlers below
        // are attached to it with registerSubCommand.
        CommandBase<Consumables> consumablesRoot = new CommandBase<Consumables>(this) {
            @Override
            public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
                String message = messageHandler.getPrefixedMessage(Message.ROOT_INVALID_SUBCOMMAND);
                sender.sendMessage(message);
                return true;
            }
        };

        consumablesRoot.registerSubCommand("help", new CommandBase<Consumables>(this) {
            @Override
            public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
                if (!sender.hasPermission("consumables.commands.help")) {
                    messageHandler.noCommandPermission(sender);
                    return true;
                }
                String message = messageHandler.getLargeMessage(
                        messageHandler.getPrefixedMessage(Message.HELP_HEADER),
                        Message.HELP_ITEM_HELP_COMMAND,
                        Message.HELP_ITEM_LIST_COMMAND,
                        Message.HELP_ITEM_GIVE_COMMAND);
                sender.sendMessage(message);
                return true;
            }
        });

        consumablesRoot.registerSubCommand("list", new CommandBase<Consumables>(this) {
            @Override
            public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
                if (!sender.hasPermission("consumables.commands.list")) {
                    messageHandler.noCommandPermission(sender);
                    return true;
                }
                StringBuilder page = new StringBuilder();
                page.append(messageHandler.getPrefixedMessage(Message.LIST_HEADER)).append("\n");
                // Only the top-level keys under items are listed (getKeys(false)); each key fills
                // %n in LIST_ITEM and is the same name the give subcommand accepts.
                Consumables.this.config.getConfigurationSection("items").getKeys(false).forEach(item -> {
                    String line = messageHandler.getColoredMessage(Message.LIST_ITEM);
                    line = line.replace("%n", item);
                    page.append(line).append("\n");
                });
                // Drops the trailing newline, so "header\nA\nB\n" becomes "header\nA\nB"; with no
                // items only the header line is left.
                page.delete(page.length() - 1, page.length());
                String message = page.toString();
                sender.sendMessage(message);
                return true;
            }
        });

        consumablesRoot.registerSubCommand("give", new CommandBase<Consumables>(this) {
            @Override
            public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
                if (!sender.hasPermission("consumables.commands.give")) {
                    messageHandler.noCommandPermission(sender);
                    return true;
                }

                // Arguments are read by position: args[0] is the target player, args[1] the
                // consumable name and args[2] an optional amount.
                if (args.length == 0) {
                    String message = messageHandler.getPrefixedMessage(Message.GIVE_NO_TARGET);
                    sender.sendMessage(message);
                    return true;
                }

                String target = args[0];

                // Bukkit.getPlayer looks up an online player by name; null sends the bad-target
                // message.
                if (Bukkit.getPlayer(target) == null) {
                    String message = messageHandler.getPrefixedMessage(Message.GIVE_BAD_TARGET);
                    sender.sendMessage(message);
                    return true;
                }

                Player player = Bukkit.getPlayer(target);

                if (args.length == 1) {
                    String message = messageHandler.getPrefixedMessage(Message.GIVE_NO_ITEM);
                    sender.sendMessage(message);
                    return true;
                }

                String item = args[1];

                // Matches the config key exactly with String.equals, so the name is
                // case-sensitive.
                if (consumableHandler.getConsumable(item) == null) {
                    String message = messageHandler.getPrefixedMessage(Message.GIVE_BAD_ITEM);
                    sender.sendMessage(message);
                    return true;
                }

                Consumable consumable = consumableHandler.getConsumable(item);
                // Copy so the stored template item keeps its amount
                ItemStack itemStack = consumable.getItem().clone();

                // With no amount given, one copy of the template is handed out, and %a is filled
                // with "1" because ItemBuilder builds the template with its default amount of 1.
                if (args.length == 2) {
                    player.getInventory().addItem(itemStack);
                    player.updateInventory();
                    String message = messageHandler.getPrefixedMessage(Message.GIVE_SUCCESS);
                    message = message.replace("%t", player.getName())
                            .replace("%a", "1")
                            .replace("%c", itemStack.getItemMeta().getDisplayName());
                    sender.sendMessage(message);
                    return true;
                }

                try {
                    // Integer.valueOf throws NumberFormatException for text such as "abc" or
                    // "3000000000" (beyond int range), which leads to the bad-amount message; on
                    // success %a reports the amount read back from the stack.
                    itemStack.setAmount(Integer.valueOf(args[2]));
                    player.getInventory().addItem(itemStack);
                    player.updateInventory();
                    String message = messageHandler.getPrefixedMessage(Message.GIVE_SUCCESS);
                    message = message.replace("%t", player.getName())
                            .replace("%a", String.valueOf(itemStack.getAmount()))
                            .replace("%c", itemStack.getItemMeta().getDisplayName());
                    sender.sendMessage(message);
                    return true;
                } catch (NumberFormatException e) {
                    String message = messageHandler.getPrefixedMessage(Message.GIVE_BAD_AMOUNT);
                    sender.sendMessage(message);
                    return true;
                }
            }
        });
        // The command name must be declared in the plugin's description file, otherwise getCommand
        // returns null.
        this.getCommand("consumables").setExecutor(consumablesRoot);
    }
}
