/*
 * Reads MySQL connection settings and three table names from the plugin config, builds a
 * JdbcTemplate through SpringJdbcAgent, and creates the tables if they do not exist. The
 * constructor's order matters: settings are read before the URL is built, and the template must
 * exist before createTable runs. Table names stay in package-private static fields that
 * Authentication splices into its queries. Each table gets an auto-increment id primary key, plus
 * the columns returned by the matching *Vals method.
 */
package us.telbenor.minecraft.AdminAuth.util;

import com.dumptruckman.springjdbc.ConnectionInfo;
import com.dumptruckman.springjdbc.SpringJdbcAgent;

import org.bukkit.configuration.file.FileConfiguration;

import springframework.springjdbclib.jdbc.core.JdbcTemplate;

import us.telbenor.minecraft.AdminAuth.AdminAuth;

public class Database {

    /**
     * Static and public, so it is reassigned each time a Database is constructed.
     */
    public static JdbcTemplate template;
    private static String dbUser;
    private static String dbPass;
    private static String dbHost;
    private static String dbName;
    static String dbAuthTable;
    static String dbKeyTable;
    static String dbRegTable;
    private static int dbPort;
    private FileConfiguration config;
    private ClassLoader classLoader;

    public Database(AdminAuth plugin) {
        config = plugin.getConfig();
        setupVariables();
        classLoader = plugin.getClass().getClassLoader();
        buildTemplate();

        createTable(dbAuthTable, authVals());
        createTable(dbKeyTable, keyVals());
        createTable(dbRegTable, registerVals());
    }

    private void setupVariables() {
        dbUser = config.getString(DatabaseSetup.USERNAME.getPath());
        dbPass = config.getString(DatabaseSetup.PASSWORD.getPath());
        dbHost = config.getString(DatabaseSetup.HOST.getPath());
        dbName = config.getString(DatabaseSetup.NAME.getPath());
        dbAuthTable = config.getString(DatabaseSetup.AUTH_TABLE.getPath());
        dbKeyTable = config.getString(DatabaseSetup.KEY_TABLE.getPath());
        dbRegTable = config.getString(DatabaseSetup.REGISTER_TABLE.getPath());
        dbPort = config.getInt(DatabaseSetup.PORT.getPath());
    }

    private void buildTemplate() {
        String url = "jdbc:mysql://" + dbHost + ":" + dbPort + "/" + dbName;
        ConnectionInfo conInfo = new ConnectionInfo("MySQL", dbUser, dbPass, url);

        try {
            SpringJdbcAgent agent = SpringJdbcAgent.createAgent(conInfo, classLoader);
            template = agent.createJdbcTemplate();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void createTable(String table, String values) {
        String notExists = "CREATE TABLE IF NOT EXISTS ";
        String idStart = " (id INT unsigned NOT NULL AUTO_INCREMENT, ";
        String idEnd = " PRIMARY KEY (id));";

        // Column strings must end with a comma because idEnd begins the key clause. The register
        // table yields "... (id INT unsigned NOT NULL AUTO_INCREMENT, uuid VARCHAR(36) NOT NULL,
        // PRIMARY KEY (id));".
        template.update(notExists + table + idStart + values + idEnd);
    }

    private String registerVals() {
        // 36 characters fits a UUID string with its four hyphens.
        return "uuid VARCHAR(36) NOT NULL,";
    }

    private String authVals() {
        return "uuid VARCHAR(36) NOT NULL, salt VARCHAR(150) NOT NULL, hash VARCHAR(150) NOT NULL,";
    }

    private String keyVals() {
        return "creator VARCHAR(36) NOT NULL, authkey VARCHAR(150) NOT NULL,";
    }


    /**
     * Maps each connection setting to its config path; setupVariables reads every entry.
     */
    enum DatabaseSetup {
        HOST("database.host"), PORT("database.port"), NAME("database.name"),
        USERNAME("database.login.username"), PASSWORD("database.login.password"),
        KEY_TABLE("database.tables.keys"), AUTH_TABLE("database.tables.auth"),
        REGISTER_TABLE("database.tables.register");

        private String path;

        DatabaseSetup(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
