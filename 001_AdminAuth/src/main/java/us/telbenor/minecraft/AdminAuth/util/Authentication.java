/*
 * Keeps player accounts, registration permissions and authentication keys in three database tables
 * through the plugin's JdbcTemplate, and keeps login state in memory. All fields are static and
 * set by the constructor, so an instance must be built, after Database has read its table names,
 * before any static method is used. A password is stored as the MD5 hex of a random salt followed
 * by the password, and tryLogin recomputes that value to compare. Generating a key also locks
 * further generation and persists the lock in config. Unregistering and deleting remove rows and
 * log the player out.
 */
package us.telbenor.minecraft.AdminAuth.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import springframework.springjdbclib.jdbc.core.JdbcTemplate;

import us.telbenor.minecraft.AdminAuth.AdminAuth;

public class Authentication {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static JdbcTemplate template;
    private static String regex;
    /**
     * The only record of who is logged in; it is not persisted, so it starts empty each time the
     * server loads the plugin.
     */
    private static List<Player> loggedIn = new ArrayList<>();
    private static FileConfiguration config;
    private static boolean locked;
    private static AdminAuth plugin;

    public Authentication(AdminAuth adminAuth) {
        plugin = adminAuth;
        template = adminAuth.getTemplate();
        config = adminAuth.getConfig();
        regex = config.getString("regex");
        // Cached copy of settings.locked, so that canGenerate does not have to read the config.
        locked = config.getBoolean("settings.locked");
    }

    public static boolean isRegistered(Player p) {
        String playerId = p.getUniqueId().toString();

        // An empty result list means there is no account row for this UUID.
        return !template.queryForList("SELECT uuid FROM " + Database.dbAuthTable + " WHERE uuid = ?;", String.class, playerId).isEmpty();
    }

    public static boolean isLoggedIn(Player p) {
        return loggedIn.contains(p);
    }

    public static boolean tryLogin(Player p, String password) {
        String hash = getHash(p);
        String salt = getSalt(p);
        if (hash == null || salt == null) return false;

        // Salt comes before password, the same order register uses; any other order would never
        // match a stored hash.
        String pHash = DigestUtils.md5Hex(salt + password);
        if (pHash.equals(hash)) {
            loggedIn.add(p);
            return true;
        }
        return false;
    }

    private static String getHash(Player p) {
        String playerId = p.getUniqueId().toString();
        return template.queryForObject("SELECT hash FROM " + Database.dbAuthTable + " WHERE uuid = ?;", String.class, playerId);
    }

    private static String getSalt(Player p) {
        String playerId = p.getUniqueId().toString();
        return template.queryForObject("SELECT salt FROM " + Database.dbAuthTable + " WHERE uuid = ?;", String.class, playerId);
    }

    public static void logout(Player p) {
        if (loggedIn.contains(p)) loggedIn.remove(p);
    }

    public static boolean register(Player p, String password) {
        String playerId = p.getUniqueId().toString();
        // The 16 random bytes become a 32-character hex string, and that string is both stored and
        // hashed.
        byte[] saltBytes = new byte[16];
        RANDOM.nextBytes(saltBytes);
        String salt = DigestUtils.md5Hex(saltBytes);

        // The configured regex must match the whole password, because matches() is used rather
        // than find(); on failure nothing is written and false is returned.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            String hash = DigestUtils.md5Hex(salt + password);
            template.update("INSERT INTO " + Database.dbAuthTable + " (uuid, salt, hash) VALUES (?,?,?);", playerId, salt, hash);
            return true;
        } else {
            return false;
        }
    }

    public static boolean canRegister(Player p) {
        String playerId = p.getUniqueId().toString();
        // True once /allow has put this UUID in the register table. Duplicate rows do not change
        // the answer, since only emptiness is tested.
        return !template.queryForList("SELECT uuid FROM " + Database.dbRegTable + " WHERE uuid = ?;", String.class, playerId).isEmpty();
    }

    /**
     * Logging out here ensures a session cannot outlive its account row.
     */
    public static void unregister(Player p) {
        String playerId = p.getUniqueId().toString();
        template.update("DELETE FROM " + Database.dbAuthTable + " WHERE uuid = ?;", playerId);
        logout(p);
    }

    private static void disallow(Player p) {
        String playerId = p.getUniqueId().toString();
        template.update("DELETE FROM " + Database.dbRegTable + " WHERE uuid = ?;", playerId);
        // The permission row goes first, then the account via unregister, so delete leaves no row
        // in either table and the player logged out.
        unregister(p);
    }

    public static void delete(Player p) {
        disallow(p);
    }

    public static void generate(Player p) {
        if (canGenerate()) {
            String playerId = p.getUniqueId().toString();
            // The key must be unguessable, so it is seeded from a secure random source
            byte[] saltBytes = new byte[16];
            RANDOM.nextBytes(saltBytes);
            String salt = DigestUtils.md5Hex(saltBytes);
            // The key is the MD5 hex of a fresh salt followed by the creator's UUID: a
            // 32-character hex string stored alongside that creator.
            String authKey = DigestUtils.md5Hex(salt + playerId);
            template.update("INSERT INTO " + Database.dbKeyTable + " (creator, authkey) VALUES (?,?);", playerId, authKey);
            System.out.println(p.getDisplayName() + " has just generated an Authentication Key.\n" +
                    "This key can be used to allow users to register on the server.\n" +
                    "Please put this key somewhere secure. It will be saved in the MySQL database.\n" +
                    "Your Authentication Key is:\n" + authKey + "\n\n");
            // After the first key, canGenerate returns false until settings.locked is set back to
            // false in config.
            setLocked();
        }
    }

    private static void setLocked() {
        locked = true;
        config.set("settings.locked", true);
        // Saving writes the lock out, so the constructor reads it back as true after a reload.
        plugin.saveConfig(config);
    }

    public static boolean canGenerate() {
        return !locked;
    }

    public static boolean validKey(String input) {
        // Every key is loaded and compared in Java, so a match must be exact and case-sensitive.
        List<String> keys = template.queryForList("SELECT authkey FROM " + Database.dbKeyTable + ";", String.class);
        return keys.contains(input);
    }

    public static void allowRegister(String playerId) {
        template.update("INSERT INTO " + Database.dbRegTable + " (uuid) VALUES (?);", playerId);
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter login state.
     */
    public static List<Player> getLoggedIn() {
        return loggedIn;
    }
}
