/*
 * Loads messages.yml through the plugin's FileManager, adds any Message key it lacks, saves it,
 * and then serves texts from that in-memory copy with '&' codes turned into chat colors. The
 * constructor needs main.getFileManager() to be usable, and it runs setup before any lookup.
 * Changes to the file made after construction are not seen by this instance.
 */
package us.telbenor.minecraft.spigot.consumables.util.handlers.messages;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

import us.telbenor.minecraft.spigot.consumables.Consumables;
import us.telbenor.minecraft.spigot.consumables.util.FileManager;

public class MessageHandler {

    private FileManager fileManager;
    private FileConfiguration messages;

    public MessageHandler(Consumables main) {
        this.fileManager = main.getFileManager();
        this.messages = fileManager.loadFile("messages.yml");
        setup();
    }

    /**
     * Only absent keys are filled, so values a server owner changed survive, but the file is saved
     * on every construction even when nothing was added.
     */
    private void setup() {
        Arrays.stream(Message.values())
                .filter(msg -> !messages.contains(msg.getPath()))
                .forEach(msg -> messages.set(msg.getPath(), msg.getDef()));
        fileManager.saveFile(messages, "messages.yml");
    }

    public String getMessage(Message from)
    {
        // Reads the loaded copy, in which setup has placed every Message path.
        return messages.getString(from.getPath());
    }

    public String getColoredMessage(Message from) {
        return color(getMessage(from));
    }

    public String getPrefixedMessage(Message from) {
        String prefix = getColoredMessage(Message.PREFIX);
        String message = getColoredMessage(from);
        // For COMMAND_NO_PERMISSION with the default texts, the result is the colored prefix, one
        // space, then the colored red warning.
        return prefix + " " + message;
    }

    /**
     * The header is appended as given, without color translation. Lines are joined by newlines
     * with none after the last; with no lines the result is the header plus a single newline.
     */
    public String getLargeMessage(String header, Message... lines) {

        StringBuilder builder = new StringBuilder();
        builder.append(header).append("\n");

        int ct = 0;

        for (Message line: lines) {

            String message = getColoredMessage(line);

            // Only the last line, where ct equals lines.length - 1, is appended without a newline.
            if (ct == (lines.length - 1))
                builder.append(message);
            else
                builder.append(message).append("\n");

            ct++;

        }

        return builder.toString();

    }

    private String color(String in) {
        return ChatColor.translateAlternateColorCodes('&', in);
    }

    // Specific Messages

    public void noCommandPermission(CommandSender sender) {
        String message = getPrefixedMessage(Message.COMMAND_NO_PERMISSION);
        sender.sendMessage(message);
    }

}
