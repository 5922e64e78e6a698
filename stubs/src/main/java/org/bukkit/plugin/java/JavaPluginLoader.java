// Stand-in for Bukkit's plugin loading: reads plugin.yml through the plugin's class loader, builds
// its main class, hands it its data folder and commands, and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    @SuppressWarnings("unchecked")
    public static JavaPlugin load(ClassLoader loader, Server server, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.dataFolder = new File(pluginsFolder, name);
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            plugin.commands.put(command, new PluginCommand());
            server.register(command, plugin.commands.get(command));
        }
        plugin.onEnable();
        System.out.println("Enabled " + name);
        return plugin;
    }
}
