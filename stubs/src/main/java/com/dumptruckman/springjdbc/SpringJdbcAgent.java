// Stand-in for SpringJdbcLib's SpringJdbcAgent: loads the driver for the connection's type through
// the caller's class loader and hands out Spring JDBC templates over it.
package com.dumptruckman.springjdbc;

import java.sql.Driver;
import java.util.Map;

import org.springframework.jdbc.datasource.SimpleDriverDataSource;

import springframework.springjdbclib.jdbc.core.JdbcTemplate;

public class SpringJdbcAgent {

    private static final Map<String, String> DRIVERS = Map.of("MySQL", "com.mysql.cj.jdbc.Driver");

    private final SimpleDriverDataSource dataSource = new SimpleDriverDataSource();

    private SpringJdbcAgent() {
    }

    public static SpringJdbcAgent createAgent(ConnectionInfo info, ClassLoader classLoader) throws ClassNotFoundException {
        String driver = DRIVERS.get(info.getType());
        if (driver == null) throw new ClassNotFoundException("No driver for database type " + info.getType());
        SpringJdbcAgent agent = new SpringJdbcAgent();
        agent.dataSource.setDriverClass(Class.forName(driver, true, classLoader).asSubclass(Driver.class));
        agent.dataSource.setUrl(info.getUrl());
        agent.dataSource.setUsername(info.getUser());
        agent.dataSource.setPassword(info.getPass());
        return agent;
    }

    public JdbcTemplate createJdbcTemplate() {
        return new JdbcTemplate(dataSource);
    }
}
