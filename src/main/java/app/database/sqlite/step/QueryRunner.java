package app.database.sqlite.step;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.data.runtime.core.database.Config;
import app.data.runtime.core.database.Connection;

import java.util.ArrayList;

/**
 * Runs queries described by a Connection (and optionally a Config) on a database, and turns the
 * resulting cursor into rows. The steps chain these: database to cursor, cursor to rows.
 */
public class QueryRunner {

    public interface QueryStep {
        Object apply(Object input);
    }

    public Cursor query(Connection connection, SQLiteDatabase db) {
        return db.rawQuery(connection.getSql(), connection.getArgs());
    }

    public Cursor query(Connection connection, Config config, SQLiteDatabase db) {
        if (config == null) {
            return query(connection, db);
        }
        StringBuilder sql = new StringBuilder(connection.getSql());
        if (!TextUtils.isEmpty(config.getOrderBy())) {
            sql.append(" ORDER BY ").append(config.getOrderBy());
        }
        if (!TextUtils.isEmpty(config.getLimit())) {
            sql.append(" LIMIT ").append(config.getLimit());
        }
        return db.rawQuery(sql.toString(), connection.getArgs());
    }

    public static Cursor run(QueryRunner runner, Connection connection, SQLiteDatabase db) {
        return runner.query(connection, db);
    }

    public static Cursor run(QueryRunner runner, Connection connection, Config config, SQLiteDatabase db) {
        return runner.query(connection, config, db);
    }

    /**
     * Reads every row of the cursor into ContentValues and closes it.
     */
    public static ArrayList<ContentValues> mapCursor(Cursor cursor) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
