package app.data.runtime.core.database;

/**
 * Order and row limit added to a query; null parts are left out.
 */
public class Config {
    public final String orderBy;
    public final String limit;

    public Config(String orderBy, String limit) {
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
