/*
 * Stateless QueryStep that turns a Cursor into whatever QueryRunner.mapCursor returns, exposed
 * through one shared instance.
 */
package app.database.sqlite.step;

import android.database.Cursor;

public final class CursorMapper implements QueryRunner.QueryStep {

    public static final CursorMapper instance = new CursorMapper();

    public static QueryRunner.QueryStep getInstance() {
        return instance;
    }

    /**
     * A non-Cursor input makes the cast throw ClassCastException.
     */
    @Override
    public Object apply(Object input) {
        return QueryRunner.mapCursor((Cursor) input);
    }
}
