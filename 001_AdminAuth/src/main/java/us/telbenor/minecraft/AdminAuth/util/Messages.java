/*
 * Builds chat messages from the plugin's messages configuration, with the configured prefix and
 * '&' colour codes. The constructor stores that configuration and a coloured prefix in static
 * fields, then adds the default text for each MessageDefaults key that is missing and saves the
 * file. Text already in the file is never overwritten, and newly added enum keys appear on the
 * next load. Because the state is static, the constructor must run before prefixMessage is called.
 */
package us.telbenor.minecraft.AdminAuth.util;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

import us.telbenor.minecraft.AdminAuth.AdminAuth;

public class Messages {

    private static FileConfiguration messages;
    private static String prefix;

    public Messages(AdminAuth plugin) {
        messages = plugin.getMessages();
        // The prefix is coloured here, and prefixMessage colours the joined string again.
        prefix = color(plugin.getConfig().getString("prefix"));
        setupDefaults(plugin);
    }

    private void setupDefaults(AdminAuth plugin) {
        for (MessageDefaults msg : MessageDefaults.values()) {
            // Only a missing (null) entry is filled, so an entry set to an empty string is kept as
            // it is.
            if (messages.getString(msg.toString()) == null) {
                messages.set(msg.toString(), msg.getMsg());
            }
        }
        // The file is saved even when no default was added.
        plugin.saveMessages(messages);
    }

    public static String color(String input) {
        // '&' followed by a colour code becomes Bukkit's colour form; for example, "&cHi" shows in
        // red.
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    public static String prefixMessage(String message) {
        // The key is an enum constant name such as "NOT_LOGGED_IN". A key absent from the file
        // makes getString return null, which string concatenation shows as "null".
        return color(prefix + " " + messages.getString(message));
    }

    /**
     * The enum constant names double as the keys in the messages file, via toString().
     */
    enum MessageDefaults {
        NO_PERMISSION ("&cSorry, you do not have permission to perform this command!"),
        NOT_LOGGED_IN ("&cYou must be logged in to perform this command!"),
        NOT_REGISTERED ("&cYou are not registered on this server!"),
        KEYS_LOCKED ("&cThis server is locked from generating Authentication Keys!"),
        LOGGED_IN ("&aSuccessfully logged in!"),
        REGISTERED ("&aSuccessfully registered!"),
        GENERATED ("&aYour Authentication Key has been generated, check your Server console!"),
        NOT_CONSOLE ("&cThis command can only be executed by console!"),
        NOT_PLAYER ("&cThis command can only be executed by players!"),
        OP_COMMAND ("&cThis command can only be executed by Server Operators!"),
        BAD_PASSWORD ("&cYou did not specify the correct password!"),
        NO_PASSWORD ("&cYou did not specify a password!"),
        TARGET_OFFLINE ("&cThe specified target is not online!"),
        ALLOWED ("&aSuccessfully allowed target to register on this server!"),
        ALLOW_NO_KEY ("&cYou did not provide an Authentication Key!"),
        INVALID_KEY ("&cYou did not provide a valid Authentication Key!"),
        NO_TARGET ("&cYou did not specify a target!"),
        DELETED ("&aSuccessfully deleted target from the database!"),
        ALREADY_LOGGED_IN ("&cYou are already logged in!"),
        LOGGED_OUT ("&aSuccessfully logged out!"),
        NOT_ALLOWED ("&cYou are not allowed to register on this server!"),
        ALREADY_REGISTERED ("&cYou are already registered on this server!"),
        REGISTER_NO_CONFIRMATION ("&cYou did not confirm your password!"),
        REGISTER_BAD_CONFIRMATION ("&cPassword and confirmation do not match!"),
        LOGGING_IN ("&aTrying login..."),
        UNREGISTER_SUCCESS ("&aSuccessfully unregistered your account!"),
        WEAK_PASSWORD ("&cYour password did not match the password guidelines!"),
        GENERIC_ERROR ("&cAn Error occurred, contact a staff member!"),
        /**
         * This text only describes the rules to players; the actual check is the "regex" config
         * value used by Authentication.register, so the two must be kept in step by hand.
         */
        PASSWORD_GUIDELINES ("\n" +
                "&eYour password must be between 8 - 25 characters\n" +
                "&eYour password must contain each of the following&7:\n" +
                "&bOne uppercase letter&e,\n" +
                "&bOne lowercase letter&e,\n" +
                "&bOne number&e,\n" +
                "&eAnd &bOne of the following&7: &e!@#$%^&*()-_=\\/.,?[]&b.");


        private String msg;

        MessageDefaults(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
