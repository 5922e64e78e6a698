/*
 * Keeps the plugin's YAML files in its data folder: createFile seeds a missing file from the jar
 * resource of the same name, loadFile reads a file into a configuration, and saveFile writes one
 * back. Input and output failures are only printed and not rethrown, so callers carry on with
 * whatever is on disk.
 */
package us.telbenor.minecraft.AdminAuth.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import us.telbenor.minecraft.AdminAuth.AdminAuth;

public class FileManager {

    private AdminAuth plugin;

    public FileManager(AdminAuth plugin) {
        this.plugin = plugin;
    }

    /**
     * Puts the jar's default file into the data folder when it is not there yet, or an empty file
     * where the jar has none.
     */
    public void createFile(String name) {
        File file = new File(plugin.getDataFolder(), name);
        if (file.exists()) return;
        // Makes the data folder, and any subfolder the name contains, before the copy or the empty
        // file needs it.
        file.getParentFile().mkdirs();
        try (InputStream defaults = plugin.getResource(name)) {
            // A resource the jar lacks gives an empty file, which then loads as an empty
            // configuration.
            if (defaults == null) file.createNewFile();
            else Files.copy(defaults, file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration loadFile(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
    }

    public void saveFile(FileConfiguration config, String name) {
        try {
            config.save(new File(plugin.getDataFolder(), name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
