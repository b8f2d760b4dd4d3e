/*
 * Binds a QueryRunner, Connection and Config into a QueryStep that, given a SQLiteDatabase, calls
 * the QueryRunner.run overload taking all four values; unlike ConnectionDatabaseStep it also
 * forwards the Config.
 */
package app.database.sqlite.step;

import android.database.sqlite.SQLiteDatabase;

import app.data.runtime.core.database.Config;
import app.data.runtime.core.database.Connection;

public final class SimpleDatabaseStep implements QueryRunner.QueryStep {

    public final QueryRunner queryRunner;
    public final Connection connection;
    public final Config config;

    public SimpleDatabaseStep(QueryRunner queryRunner, Connection connection, Config config) {
        this.queryRunner = queryRunner;
        this.connection = connection;
        this.config = config;
    }

    public static QueryRunner.QueryStep create(QueryRunner queryRunner, Connection connection, Config config) {
        return new SimpleDatabaseStep(queryRunner, connection, config);
    }

    /**
     * The cast throws ClassCastException unless this step receives a SQLiteDatabase; the fields
     * are final, so an instance always reuses one connection and config.
     */
    @Override
    public Object apply(Object input) {
        return QueryRunner.run(queryRunner, connection, config, (SQLiteDatabase) input);
    }
}
