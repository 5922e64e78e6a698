// Stand-in for the Bukkit server, run as a short console host: it enables each plugin jar in
// plugins/, then reads typed lines (the README gives their grammar) until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Server {

    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };

    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server();
        File folder = new File("plugins");
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
            } catch (Exception e) {
                System.out.println("Could not enable " + jar.getName());
                e.printStackTrace();
            }
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.plugins.forEach(JavaPlugin::onDisable);
    }

    /** Loads the plugin that the loader's plugin.yml names, with its data folder in the given one. */
    public JavaPlugin enable(ClassLoader loader, File pluginsFolder) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.load(loader, this, pluginsFolder);
        plugins.add(plugin);
        return plugin;
    }

    public void register(String name, PluginCommand command) {
        commands.putIfAbsent(name.toLowerCase(), command);
    }

    public void handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        Player player = getPlayer(words[0]);
        if (words[0].equals("join")) {
            players.put(rest.toLowerCase(), new Player(rest));
            System.out.println(rest + " joined the game");
        } else if (words[0].equals("op")) {
            ops.add(rest.toLowerCase());
            System.out.println("Made " + rest + " a server operator");
        } else if (words[0].equals("quit") && getPlayer(rest) != null) {
            pluginManager.callEvent(new PlayerQuitEvent(players.remove(rest.toLowerCase())));
            System.out.println(rest + " left the game");
        } else if (player != null && rest.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, rest);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) dispatchCommand(player, rest.substring(1));
        } else if (player != null && (rest.equals("rightclick") || rest.equals("leftclick"))) {
            Action action = rest.equals("rightclick") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR;
            pluginManager.callEvent(new PlayerInteractEvent(player, action, player.getItemInHand(), EquipmentSlot.HAND));
            ItemStack offHand = player.getInventory().getItemInOffHand();
            if (offHand != null && action == Action.RIGHT_CLICK_AIR) {
                pluginManager.callEvent(new PlayerInteractEvent(player, action, offHand, EquipmentSlot.OFF_HAND));
            }
        } else if (player != null && rest.equals("swaphands")) {
            PlayerInventory inventory = player.getInventory();
            ItemStack mainHand = inventory.getItemInHand();
            inventory.setItemInHand(inventory.getItemInOffHand());
            inventory.setItemInOffHand(mainHand);
        } else {
            dispatchCommand(console, line);
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            // An unknown command is printed to standard output with the whole line, whatever the
            // sender, whereas Bukkit sends its unknown-command message to the sender.
            System.out.println("Unknown command: " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The online player of that name, whatever its case, or null. */
    public Player getPlayer(String name) {
        // Only the whole name matches, whereas Bukkit's getPlayer also accepts the start of a name
        // and returns the closest online player.
        return players.get(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }
}
