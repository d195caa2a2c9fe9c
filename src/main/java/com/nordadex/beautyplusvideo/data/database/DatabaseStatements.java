/*
 * Runs four SQL strings in a fixed order: formula, skill, tag, then effect. No transaction wraps
 * them, so a failing statement stops the rest and leaves the earlier ones applied.
 */
package com.nordadex.beautyplusvideo.data.database;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class DatabaseStatements {
    public static void executeStatements(FrameworkSQLiteDatabase db, String formula, String skill, String tag, String effect) {
        db.execSQL(formula);
        db.execSQL(skill);
        db.execSQL(tag);
        db.execSQL(effect);
    }
}
