/*
 * Exercises the Consumables plugin through typed Server lines: each test enables it on a fresh
 * temporary plugins folder with two joined players, captures what the lines print, and checks the
 * exact chat text, the held item counts or the files written. The commands that an eaten item runs
 * go to the server, which knows none of them, so each shows up as an Unknown command line, and
 * that is how the tests see them. Exact comparisons include every colour code, while assertSays
 * only needs a substring.
 */
package us.telbenor.minecraft.spigot.consumables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Consumables as the stand-in server loads it; alice is an op, bob is not. */
class ConsumablesTest {

    /**
     * Section-sign colour codes as they appear after translation, so the exact-match assertions
     * must include them.
     */
    private static final String PREFIX = "\u00a78\u00a7l[\u00a7aConsumables\u00a78\u00a7l]\u00a7r ";

    @TempDir
    File pluginsFolder;
    private Server server;

    @BeforeEach
    void enable() throws Exception {
        server = new Server();
        server.enable(getClass().getClassLoader(), pluginsFolder);
        type("join alice", "op alice", "join bob");
    }

    /** Types the lines into the server and returns what it printed. */
    private String type(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) server.handle(line);
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private int held(String name) {
        ItemStack item = server.getPlayer(name).getItemInHand();
        // An empty hand reads as null, as the last assertion of
        // permissionIsNeededWhereTheItemNamesOne shows, so it counts as 0.
        return item == null ? 0 : item.getAmount();
    }

    private static void assertSays(String printed, String... texts) {
        for (String text : texts) assertTrue(printed.contains(text), "missing \"" + text + "\" in:\n" + printed);
    }

    @Test
    void enableWritesFilesAndTakesTheCommand() {
        File folder = new File(pluginsFolder, "Consumables");
        assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "config.yml")).contains("items.healing_apple"));
        assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "messages.yml")).contains("commands.consumables.give.success"));
        assertSays(type("consumables help"), "Help");
    }

    @Test
    void unknownSubcommands() {
        String invalid = PREFIX + "\u00a7cInvalid Subcommand. Try \u00a7e/consumables help\u00a7c.\n";
        // Neither line names a known sub-command, so each prints the same reply exactly once.
        assertEquals(invalid + invalid, type("consumables", "consumables eat"));
    }

    @Test
    void help() {
        assertEquals(PREFIX + "\u00a7eHelp\u00a77:\u00a7r\n"
                + "\u00a7e/consumables help\u00a77: Show this help menu.\n"
                + "\u00a7e/consumables list\u00a77: List available Consumables.\n"
                + "\u00a7e/consumables give <target> <consumable> <amount>\u00a77: Give <target> an <amount> of a <consumable>.\n",
                type("consumables help"));
        // bob is not an op, so even help is refused.
        assertSays(type("bob /consumables help"), "You do not have permission");
    }

    @Test
    void list() {
        assertEquals(PREFIX + "\u00a7eList\u00a77:\u00a7r\n\u00a7e- healing_apple\n\u00a7e- god_apple\n", type("consumables list"));
    }

    @Test
    void giveFromConsoleAndOp() {
        // Without an amount one item is given; the item's name carries its own colour code after
        // the reply's.
        assertSays(type("consumables give bob healing_apple"), "Successfully gave \u00a7ebob \u00a7b1x \u00a7e\u00a7aHealing Apple");
        assertSays(type("alice /consumables give bob healing_apple 3"), "\u00a7b3x");
        // The 1 and the 3 stack into the one held item, so bob holds 4.
        assertEquals(4, held("bob"));
    }

    @Test
    void giveRefusals() {
        assertSays(type("consumables give"), "did not specify a target");
        assertSays(type("consumables give carl healing_apple"), "player is not online");
        assertSays(type("consumables give bob"), "did not specify a Consumable");
        assertSays(type("consumables give bob pear"), "Consumable does not exist");
        assertSays(type("consumables give bob healing_apple ten"), "not a valid integer");
        // None of the refused give lines may hand out anything.
        assertEquals(0, held("bob"));
    }

    @Test
    void rightClickConsumesOneAndRunsItsCommands() {
        type("consumables give bob healing_apple 2");
        // Eating runs both of the item's commands with the player's name filled in; the server
        // knows neither, so both come back as Unknown command lines.
        assertSays(type("bob rightclick"), "Unknown command: heal bob", "Unknown command: say bob ate a \u00a7aHealing Apple");
        // One of the two apples is used up.
        assertEquals(1, held("bob"));
        // After the swap the apple sits in the off hand; a stone then goes into the main hand, so
        // the right click fires a main-hand event for the stone and an off-hand event for the
        // apple, which is eaten and leaves the off hand empty while the stone stays at 1.
        type("bob swaphands");
        server.getPlayer("bob").setItemInHand(new ItemStack(Material.STONE));
        assertSays(type("bob rightclick"), "Unknown command: heal bob");
        assertNull(server.getPlayer("bob").getInventory().getItemInOffHand());
        assertEquals(1, held("bob"));
    }

    @Test
    void permissionIsNeededWhereTheItemNamesOne() {
        type("consumables give bob god_apple", "consumables give alice god_apple");
        // bob lacks the permission that god_apple names: the only output is the refusal to him,
        // and the apple stays.
        assertEquals("[to bob] \u00a7cYou may not eat this apple!\n", type("bob rightclick"));
        assertEquals(1, held("bob"));
        assertSays(type("alice rightclick"), "Unknown command: effect alice regeneration 30 2");
        // alice is an op and eats her only god_apple, so her hand ends empty.
        assertNull(server.getPlayer("alice").getItemInHand());
    }

    @Test
    void leftClickEmptyHandAndOtherItemsDoNothing() {
        type("consumables give bob healing_apple");
        // A left click does not eat, and alice's right click with an empty hand runs nothing.
        assertEquals("", type("bob leftclick", "alice rightclick"));
        server.getPlayer("alice").setItemInHand(new ItemStack(Material.APPLE));
        // A plain apple is not a consumable, so nothing runs and it stays in her hand.
        assertEquals("", type("alice rightclick"));
        assertEquals(1, held("bob"));
        assertEquals(1, held("alice"));
    }
}
