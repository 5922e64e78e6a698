// Stand-in for SpringJdbcLib's ConnectionInfo: a database type, login and JDBC URL.
package com.dumptruckman.springjdbc;

public class ConnectionInfo {

    private final String type;
    private final String user;
    private final String pass;
    private final String url;

    public ConnectionInfo(String type, String user, String pass, String url) {
        this.type = type;
        this.user = user;
        this.pass = pass;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public String getUrl() {
        return url;
    }
}
