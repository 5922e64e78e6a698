/*
 * Connects the plugin to Bukkit when constructed: each of the seven command names gets its
 * executor, and then the listeners are registered with the plugin manager. Bukkit's getCommand
 * returns null for a name the plugin does not declare, so every name here must be declared, or
 * setExecutor throws. AdminCommandEvent reads config in its constructor, so config must be loaded
 * before a Registry is built.
 */
package us.telbenor.minecraft.AdminAuth.util;

import java.util.stream.Stream;

import us.telbenor.minecraft.AdminAuth.AdminAuth;
import us.telbenor.minecraft.AdminAuth.commands.AllowCommand;
import us.telbenor.minecraft.AdminAuth.commands.DeleteCommand;
import us.telbenor.minecraft.AdminAuth.commands.GenerateCommand;
import us.telbenor.minecraft.AdminAuth.commands.LoginCommand;
import us.telbenor.minecraft.AdminAuth.commands.LogoutCommand;
import us.telbenor.minecraft.AdminAuth.commands.RegisterCommand;
import us.telbenor.minecraft.AdminAuth.commands.UnregisterCommand;
import us.telbenor.minecraft.AdminAuth.event.AdminCommandEvent;

public class Registry {
    public Registry(AdminAuth plugin) {
        registerCommands(plugin);
        registerEvents(plugin);
    }

    private void registerCommands(AdminAuth plugin) {
        plugin.getCommand("allow").setExecutor(new AllowCommand());
        plugin.getCommand("delete").setExecutor(new DeleteCommand());
        plugin.getCommand("generate").setExecutor(new GenerateCommand());
        plugin.getCommand("login").setExecutor(new LoginCommand());
        plugin.getCommand("logout").setExecutor(new LogoutCommand());
        plugin.getCommand("register").setExecutor(new RegisterCommand());
        plugin.getCommand("unregister").setExecutor(new UnregisterCommand());
    }

    private void registerEvents(AdminAuth plugin) {
        // Stream.of keeps further listeners a one-item addition; each is registered with this
        // plugin as its owner.
        Stream.of(
                new AdminCommandEvent(plugin)
        ).forEach(listener -> plugin.getServer().getPluginManager().registerEvents(listener, plugin));
    }
}
