/*
 * Opens the app's local SQLite database of favorite nouns. It creates the single table at the
 * current schema version, or upgrades an older file by adding the adjective column. The public
 * column constants let other code name the table and its columns. The SQLiteOpenHelper base class
 * calls onCreate or onUpgrade when the database is first opened.
 */
package com.drarofen.articuli.common.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class LocalDataSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "local_data.db";
    /**
     * Schema versions in order: version 1 lacks the adjective column, and versions 2 and 3 both
     * have it after onUpgrade; the constructor opens the file at 3.
     */
    private static final int DATABASE_VERSION_INITIAL = 1;
    private static final int DATABASE_VERSION_WITH_ADJECTIVES_SOME = 2;
    private static final int DATABASE_VERSION_WITH_ADJECTIVES_ALL = 3;

    public static final String FAVORITE_NOUN_TABLE = "favorite_noun";
    public static final String FAVORITE_NOUN_COLUMN_ID = BaseColumns._ID;
    public static final String FAVORITE_NOUN_COLUMN_ARTICLE_MASK = "article_mask";
    public static final String FAVORITE_NOUN_COLUMN_WORD = "word";
    public static final String FAVORITE_NOUN_COLUMN_ADJECTIVE = "adjective";
    public static final String FAVORITE_NOUN_COLUMN_MEANING = "meaning";
    public static final String FAVORITE_NOUN_COLUMN_SEARCH_TERM = "search_term";
    public static final String FAVORITE_NOUN_COLUMN_ARTICLE_MASK_GAME = "article_mask_game";

    /**
     * Adds a nullable adjective column to an existing table, so rows already stored get null in
     * it.
     */
    private static final String ALTER_ADD_ADJECTIVE =
            "alter table " + FAVORITE_NOUN_TABLE + " add column " + FAVORITE_NOUN_COLUMN_ADJECTIVE + " varchar";

    /**
     * A new database gets the adjective column here directly, so onUpgrade only runs for files
     * made at an older version. search_term uses collate nocase, so its comparisons ignore case.
     */
    private static final String FAVORITE_NOUN_TABLE_CREATE =
        "create table " + FAVORITE_NOUN_TABLE + "(" +
                FAVORITE_NOUN_COLUMN_ID + " integer primary key autoincrement, " +
                FAVORITE_NOUN_COLUMN_ARTICLE_MASK + " tinyint not null, " +
                FAVORITE_NOUN_COLUMN_WORD + " varchar not null, " +
                FAVORITE_NOUN_COLUMN_ADJECTIVE + " varchar, " +
                FAVORITE_NOUN_COLUMN_MEANING + " varchar default null, " +
                FAVORITE_NOUN_COLUMN_SEARCH_TERM + " varchar collate nocase not null, " +
                FAVORITE_NOUN_COLUMN_ARTICLE_MASK_GAME + " tinyint not null " +
        ")";

    public LocalDataSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION_WITH_ADJECTIVES_ALL);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FAVORITE_NOUN_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(LocalDataSQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion);

        // Each upgrade path is matched as an exact old/new pair. For example, going from 1 to 3
        // runs only the second ALTER, not two of them in a row.
        if ((DATABASE_VERSION_INITIAL == oldVersion) && (DATABASE_VERSION_WITH_ADJECTIVES_SOME == newVersion)) {
            db.execSQL(ALTER_ADD_ADJECTIVE);
        }

        if ((DATABASE_VERSION_INITIAL == oldVersion) && (DATABASE_VERSION_WITH_ADJECTIVES_ALL == newVersion)) {
            db.execSQL(ALTER_ADD_ADJECTIVE);
        }

        if ((DATABASE_VERSION_WITH_ADJECTIVES_SOME == oldVersion) && (DATABASE_VERSION_WITH_ADJECTIVES_ALL == newVersion)) {
            // If the column already exists, SQLite rejects the ALTER with an SQLException. It is
            // logged and swallowed, so onUpgrade returns normally and the helper records version
            // 3.
            try {
                db.execSQL(ALTER_ADD_ADJECTIVE);
            }
            catch (SQLException e) {
                Log.w(LocalDataSQLiteHelper.class.getName(), "Already added 'adjective' column");
            }
        }
    }
}
