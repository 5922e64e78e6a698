/*
 * Each constant pairs a dotted key in messages.yml with a default chat text that uses '&' color
 * codes. MessageHandler writes a default into the file only when its key is missing, then reads
 * every message by key, so an edited file value wins over the default written here.
 */
package us.telbenor.minecraft.spigot.consumables.util.handlers.messages;

public enum Message {

    /**
     * getPrefixedMessage puts this text and one space before every prefixed message, so the
     * closing &r resets formatting before the message body starts.
     */
    PREFIX("prefix", "&8&l[&aConsumables&8&l]&r"),

    COMMAND_NO_PERMISSION("commands.generic.no-permission", "&cYou do not have permission to use that command!"),

    ROOT_INVALID_SUBCOMMAND("commands.consumables.invalid-subcommand", "&cInvalid Subcommand. Try &e/consumables help&c."),

    HELP_HEADER("commands.consumables.help.header", "&eHelp&7:&r"),
    HELP_ITEM_HELP_COMMAND("commands.consumables.help.items.help", "&e/consumables help&7: Show this help menu."),
    HELP_ITEM_LIST_COMMAND("commands.consumables.help.items.list", "&e/consumables list&7: List available Consumables."),
    HELP_ITEM_GIVE_COMMAND("commands.consumables.help.items.give", "&e/consumables give <target> <consumable> <amount>&7: Give <target> an <amount> of a <consumable>."),

    LIST_HEADER("commands.consumables.list.header", "&eList&7:&r"),
    /**
     * The %n token, and %t, %a and %c in GIVE_SUCCESS, reach callers unchanged, because
     * MessageHandler only translates color codes.
     */
    LIST_ITEM("commands.consumables.list.item", "&e- %n"),

    GIVE_NO_TARGET("commands.consumables.give.no-target", "&cYou did not specify a target to give a Consumable!"),
    GIVE_BAD_TARGET("commands.consumables.give.bad-target", "&cThe specified player is not online!"),
    GIVE_NO_ITEM("commands.consumables.give.no-item", "&cYou did not specify a Consumable to give!"),
    GIVE_BAD_ITEM("commands.consumables.give.bad-item", "&cThe specified Consumable does not exist!"),
    GIVE_BAD_AMOUNT("commands.consumables.give.bad-amount", "&cThe specified amount is not a valid integer!"),
    GIVE_SUCCESS("commands.consumables.give.success", "&aSuccessfully gave &e%t &b%ax &e%c&a!");

    /**
     * path is the configuration key that is looked up; def is only ever written when that key is
     * absent, so changing def later does not alter entries already saved.
     */
    private String path;
    private String def;

    Message(String path, String def) {
        this.path = path;
        this.def = def;
    }

    public String getPath() {
        return path;
    }

    public String getDef() {
        return def;
    }

}
