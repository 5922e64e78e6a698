/*
 * Runs the AdminAuth plugin end to end inside a Server: each test enables a fresh server on a
 * temporary plugins folder, empties the three database tables, then drives the commands through
 * typed lines. The assertions look at what was printed, at table contents and at the login state
 * that Authentication reports. type captures System.out while the lines run, so every message of
 * the server and the plugin comes back as one string. The helpers build on each other: generate
 * makes alice an op with a key, allowAlice lets her register with it, and registerAlice registers
 * her, which also logs her in.
 */
package us.telbenor.minecraft.AdminAuth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import us.telbenor.minecraft.AdminAuth.util.Authentication;

/** AdminAuth as the stand-in server loads it, on MariaDB, from empty tables. */
class AdminAuthTest {

    /**
     * Meets every rule that passwordRules probes: 12 characters, upper and lower case, a digit and
     * a symbol.
     */
    private static final String PASSWORD = "Secret1!pass";
    /**
     * Keys under database.tables in the config; table() turns each into the configured table name.
     */
    private static final List<String> TABLES = List.of("auth", "keys", "register");

    /**
     * A new folder for every test, so the plugin writes its config.yml and messages.yml afresh
     * each time.
     */
    @TempDir
    File pluginsFolder;
    private Server server;
    private AdminAuth plugin;

    @BeforeEach
    void enable() throws Exception {
        // Constructing a Server also makes it the one that Bukkit's static methods reach,
        // replacing the previous test's server.
        server = new Server();
        // The test's own class loader is used, so the plugin.yml on the test classpath decides
        // which plugin loads; the cast fails if it names another class.
        plugin = (AdminAuth) server.enable(getClass().getClassLoader(), pluginsFolder);
        // Rows outlive the test in the database, unlike the temporary folder, so each table is
        // emptied after enabling to give every test empty tables.
        for (String table : TABLES) plugin.getTemplate().update("DELETE FROM " + table(table));
    }

    private String table(String name) {
        // Table names are read from the config the plugin wrote, so the tests follow whatever
        // names it configures.
        return plugin.getConfig().getString("database.tables." + name);
    }

    /** Types the lines into the server and returns what it printed. */
    private String type(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both the server and the console sender print through System.out, so swapping it for a
        // buffer catches all output; the finally restores it even when a line throws, so later
        // output is not lost.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) server.handle(line);
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The op alice generates a key. */
    private String generate() {
        String printed = type("join alice", "op alice", "alice /generate");
        // The key is the 32 characters right after the header line; if the header was not printed,
        // index 1 does not exist and the test fails there.
        return printed.split("Your Authentication Key is:\n")[1].substring(0, 32);
    }

    private String allowAlice() {
        String key = generate();
        // The first word is not an online player, so the server runs the line as the console's
        // allow command.
        type("allow " + key + " alice");
        return key;
    }

    private String registerAlice() {
        allowAlice();
        return type("alice /register " + PASSWORD + " " + PASSWORD);
    }

    private static void assertSays(String printed, String... texts) {
        // Only substrings are checked, so colour codes and prefixes around a message do not
        // matter; a failure shows the whole output.
        for (String text : texts) assertTrue(printed.contains(text), "missing \"" + text + "\" in:\n" + printed);
    }

    @Test
    void enableWritesFilesAndTablesAndTakesCommands() {
        File folder = new File(pluginsFolder, "AdminAuth");
        assertTrue(new File(folder, "config.yml").isFile());
        // The message file must have been seeded with content, not created empty, for this key to
        // be found.
        assertNotNull(YamlConfiguration.loadConfiguration(new File(folder, "messages.yml")).getString("ALREADY_REGISTERED"));
        for (String table : TABLES) {
            assertEquals(0, plugin.getTemplate().queryForObject("SELECT COUNT(*) FROM " + table(table), Integer.class));
        }
        for (String command : List.of("allow", "delete", "generate", "login", "logout", "register", "unregister")) {
            assertNotNull(plugin.getCommand(command));
        }
    }

    @Test
    void generatePrintsStoresAndLocks() {
        String printed = type("join alice", "op alice", "alice /generate");
        String key = printed.split("Your Authentication Key is:\n")[1].substring(0, 32);
        assertSays(printed, "Your Authentication Key has been generated");
        assertEquals(List.of(key), plugin.getTemplate().queryForList("SELECT authkey FROM " + table("keys"), String.class));
        File config = new File(pluginsFolder, "AdminAuth/config.yml");
        // The lock is read back from the file on disk rather than from plugin.getConfig(), so this
        // also checks that it was saved.
        assertTrue(YamlConfiguration.loadConfiguration(config).getBoolean("settings.locked"));
    }

    @Test
    void generateRefusesConsoleNonOpsAndASecondKey() {
        assertSays(type("generate"), "can only be executed by players");
        // bob joined but was never made an op.
        assertSays(type("join bob", "bob /generate"), "can only be executed by Server Operators");
        assertSays(type("join alice", "op alice", "alice /generate", "alice /generate"), "locked from generating");
    }

    @Test
    void allowLetsThePlayerRegister() {
        assertSays(type("allow " + generate() + " alice"), "Successfully allowed target");
        // Authentication reports per-player state, so it is asked about the Player object that the
        // server holds.
        assertTrue(Authentication.canRegister(server.getPlayer("alice")));
    }

    @Test
    void allowRefusesPlayersAndMissingOrWrongArguments() {
        String key = allowAlice();
        // The key is still in the table after allowing alice, so each refusal below comes from one
        // missing argument, a wrong value or the wrong sender.
        assertSays(type("join bob", "bob /allow " + key + " bob"), "can only be executed by console");
        assertSays(type("allow"), "did not provide an Authentication Key");
        assertSays(type("allow " + key), "did not specify a target");
        assertSays(type("allow wrong bob"), "did not provide a valid Authentication Key");
        assertSays(type("allow " + key + " nobody"), "target is not online");
        // None of the refused allow lines may have let bob register.
        assertFalse(Authentication.canRegister(server.getPlayer("bob")));
    }

    @Test
    void registerStoresTheAccountAndLogsIn() {
        assertSays(registerAlice(), "Successfully registered", "Trying login", "Successfully logged in");
        assertEquals(1, plugin.getTemplate().queryForObject("SELECT COUNT(*) FROM " + table("auth"), Integer.class));
        assertTrue(Authentication.isLoggedIn(server.getPlayer("alice")));
    }

    @Test
    void registerRefusals() {
        assertSays(type("join bob", "bob /register " + PASSWORD + " " + PASSWORD), "do not have permission");
        // bob is not an op, while carl is an op who was never allowed, which tells the permission
        // refusal from the allowance one.
        assertSays(type("join carl", "op carl", "carl /register " + PASSWORD + " " + PASSWORD), "not allowed to register");
        allowAlice();
        assertSays(type("alice /register"), "did not specify a password");
        assertSays(type("alice /register " + PASSWORD), "did not confirm your password");
        // The confirmation differs only in the case of its first letter, so the comparison is
        // case-sensitive.
        assertSays(type("alice /register " + PASSWORD + " secret1!pass"), "do not match");
        // weak fails the length rule, and the reply also spells out the guideline.
        assertSays(type("alice /register weak weak"), "did not match the password guidelines", "between 8 - 25 characters");
        type("alice /register " + PASSWORD + " " + PASSWORD);
        assertSays(type("alice /register " + PASSWORD + " " + PASSWORD), "already registered");
    }

    @Test
    void passwordRules() {
        String key = allowAlice();
        // Each one breaks one rule: 7 characters, no upper case, no lower case, no digit, no
        // symbol, and 26 characters.
        for (String weak : List.of("Abcde1!", "abcdef1!", "ABCDEF1!", "Abcdefg!", "Abcdefg1", "Abcdefghijklmnopqrstuvwx1!")) {
            assertSays(type("alice /register " + weak + " " + weak), "did not match the password guidelines");
        }
        // The backslash is escaped in Java, so the typed password is 25 characters, the longest
        // allowed, with a backslash as its symbol.
        assertSays(type("alice /register Abcdefghijklmnopqrstuvw1\\ Abcdefghijklmnopqrstuvw1\\"), "Successfully registered");
        type("join carl", "op carl", "allow " + key + " carl");
        // The same key also allows carl, whose 8-character password, the shortest allowed, uses
        // brackets as symbols.
        assertSays(type("carl /register Abcde1[] Abcde1[]"), "Successfully registered");
    }

    @Test
    void loginAndItsRefusals() {
        registerAlice();
        // Registering logged alice in, so a login right after is refused.
        assertSays(type("alice /login " + PASSWORD), "already logged in");
        type("alice /logout");
        assertSays(type("alice /login"), "did not specify a password");
        // This password satisfies the format rules, so the refusal can only come from the
        // comparison with the stored one.
        assertSays(type("alice /login Wrong1!pass"), "did not specify the correct password");
        assertSays(type("alice /login " + PASSWORD), "Successfully logged in");
        // bob is an op but has no account.
        assertSays(type("join bob", "op bob", "bob /login " + PASSWORD), "not registered");
    }

    @Test
    void logoutOnceOnly() {
        registerAlice();
        assertSays(type("alice /logout"), "Successfully logged out");
        // The first logout ended the session, so a second one is refused.
        assertSays(type("alice /logout"), "must be logged in");
    }

    @Test
    void unregisterRemovesTheAccount() {
        registerAlice();
        assertSays(type("alice /unregister"), "Successfully unregistered");
        // Unregistering removed the account itself, not just the session.
        assertSays(type("alice /login " + PASSWORD), "not registered");
    }

    @Test
    void deleteRemovesAllowanceAndAccount() {
        String key = registerAlice();
        type("join carl", "op carl", "allow " + key + " carl", "carl /register " + PASSWORD + " " + PASSWORD);
        // alice is still logged in from registering, so she may delete carl, who then has neither
        // an account nor the allowance.
        assertSays(type("alice /delete carl"), "Successfully deleted target");
        assertSays(type("carl /login " + PASSWORD), "not registered");
        assertSays(type("carl /register " + PASSWORD + " " + PASSWORD), "not allowed to register");
    }

    @Test
    void deleteRefusals() {
        assertSays(type("delete bob"), "can only be executed by players");
        assertSays(type("join bob", "bob /delete bob"), "do not have permission");
        // Each line gets past the refusal of the one before: a player, then an op, then an op who
        // is not logged in.
        assertSays(type("join carl", "op carl", "carl /delete bob"), "must be logged in");
        registerAlice();
        assertSays(type("alice /delete"), "did not specify a target");
        assertSays(type("alice /delete nobody"), "target is not online");
    }

    @Test
    void guardCancelsAdminCommandsUntilLoggedIn() {
        // bob has no account, so the guard cancels the preprocess event and the server never
        // dispatches the command, hence no Unknown command line.
        String printed = type("join bob", "bob /gamemode creative");
        assertSays(printed, "Player bob executed command: /gamemode creative", "not registered");
        assertFalse(printed.contains("Unknown command"));
        // The guard matches the command whatever its case.
        assertSays(type("bob /GAMEMODE creative"), "Player bob executed command: /GAMEMODE creative", "not registered");
        registerAlice();
        type("alice /logout");
        // alice has an account but is logged out, which gives another refusal than bob's.
        printed = type("alice /op bob");
        assertSays(printed, "must be logged in");
        assertFalse(printed.contains("Unknown command"));
        // /login itself passes the guard and is logged as an authentication command.
        assertSays(type("alice /login " + PASSWORD), "Player alice executed an Authentication Command: /login");
        // Once alice is logged in, the command reaches the server, which has no op command and
        // says so.
        assertSays(type("alice /op bob"), "Player alice executed command: /op bob", "Unknown command: op bob");
        // The guard does not cover help, so the output is exactly the server's own reply.
        assertEquals("Unknown command: help\n", type("bob /help"));
    }

    @Test
    void quitLogsOut() {
        registerAlice();
        // The Player is fetched before the quit line, since the server drops it from its online
        // players on quit.
        Player alice = server.getPlayer("alice");
        type("quit alice");
        assertFalse(Authentication.isLoggedIn(alice));
    }
}
