package us.telbenor.minecraft.spigot.consumables.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A command with sub-commands. When the first argument names a registered sub-command, that one
 * runs with the remaining arguments; otherwise this command's own runCommand runs.
 */
public abstract class CommandBase<T extends JavaPlugin> implements CommandExecutor {

    protected final T plugin;
    private final Map<String, CommandBase<?>> subCommands = new HashMap<>();

    public CommandBase(T plugin) {
        this.plugin = plugin;
    }

    public abstract boolean runCommand(CommandSender sender, Command command, String label, String[] args);

    public void registerSubCommand(String name, CommandBase<?> subCommand) {
        subCommands.put(name, subCommand);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        CommandBase<?> subCommand = args.length == 0 ? null : subCommands.get(args[0]);
        if (subCommand == null) return runCommand(sender, command, label, args);
        return subCommand.onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
    }
}
