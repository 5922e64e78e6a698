package us.telbenor.minecraft.spigot.consumables.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import us.telbenor.minecraft.spigot.consumables.Consumables;

public class FileManager {

    private Consumables plugin;

    public FileManager(Consumables plugin) {
        this.plugin = plugin;
    }

    /**
     * Puts the jar's default file, or an empty one where the jar has none, into the data folder
     * when it is not there yet, then reads it.
     */
    public FileConfiguration loadFile(String name) {
        File file = new File(plugin.getDataFolder(), name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream defaults = plugin.getResource(name)) {
                if (defaults == null) file.createNewFile();
                else Files.copy(defaults, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    public void saveFile(FileConfiguration config, String name) {
        try {
            config.save(new File(plugin.getDataFolder(), name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
