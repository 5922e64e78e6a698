// Stand-in for SpringJdbcLib's relocated JdbcTemplate: Spring JDBC's own template.
package springframework.springjdbclib.jdbc.core;

import javax.sql.DataSource;

public class JdbcTemplate extends org.springframework.jdbc.core.JdbcTemplate {

    public JdbcTemplate(DataSource dataSource) {
        super(dataSource);
    }
}
