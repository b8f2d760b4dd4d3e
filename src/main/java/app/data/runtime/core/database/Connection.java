package app.data.runtime.core.database;

/**
 * One SQL query with its selection arguments, to be run on a database later.
 */
public class Connection {
    public final String sql;
    public final String[] args;

    public Connection(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args;
    }
}
