/*
 * Reads a named string column from the cursor's current row.
 */
package com.vivo.unionsdk;

import android.database.Cursor;

/**
 * Reads a cursor's column by name; null when the table has no such column.
 */
public final class CursorUtils {
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an unknown column, and that becomes null.
        return index >= 0 ? cursor.getString(index) : null;
    }
}
