/*
 * Wraps a QueryRunner and a Connection as a QueryRunner.QueryStep, so a pipeline can hand it a
 * SQLiteDatabase and have the static QueryRunner.run execute with those stored values.
 */
package app.database.sqlite.step;

import android.database.sqlite.SQLiteDatabase;

import app.data.runtime.core.database.Connection;

public final class ConnectionDatabaseStep implements QueryRunner.QueryStep {

    public final QueryRunner queryRunner;
    public final Connection connection;

    public ConnectionDatabaseStep(QueryRunner queryRunner, Connection connection) {
        this.queryRunner = queryRunner;
        this.connection = connection;
    }

    public static QueryRunner.QueryStep create(QueryRunner queryRunner, Connection connection) {
        return new ConnectionDatabaseStep(queryRunner, connection);
    }

    /**
     * Input must be a SQLiteDatabase; any other type makes the cast throw ClassCastException.
     */
    @Override
    public Object apply(Object input) {
        return QueryRunner.run(queryRunner, connection, (SQLiteDatabase) input);
    }
}
