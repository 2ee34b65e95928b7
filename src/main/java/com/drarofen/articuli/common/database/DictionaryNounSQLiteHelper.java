/*
 * Opens the bundled nouns.sqlite database and builds it from asset chunks. copyDatabase
 * concatenates sqlite/chunk.1 to chunk.N into the database path, where N is the number of entries
 * in the sqlite asset folder. Each byte is XOR-ed with a value computed from its chunk's index.
 * getDatabaseVersion opens the file read-only on its own to read the stored version, so the caller
 * can tell a missing or older copy. onCreate does nothing and onUpgrade only logs.
 */
package com.drarofen.articuli.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DictionaryNounSQLiteHelper extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION_NONE = 0;
	public static final int DATABASE_VERSION_INITIAL = 1;
	public static final int DATABASE_VERSION_WITH_ADJECTIVES = 2;
	public static final int DATABASE_VERSION_WITH_ADJECTIVES_2 = 3;

	public static final int LAST_DATABASE_VERSION = DATABASE_VERSION_WITH_ADJECTIVES_2;

	private static final String DATABASE_NAME = "nouns.sqlite";

	/**
	 * Static, so each new helper overwrites it with the context's database path for nouns.sqlite.
	 */
	private static String databasePath;
	private final Context context;

	public DictionaryNounSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, LAST_DATABASE_VERSION);

		File databaseFile = context.getDatabasePath(DATABASE_NAME);
		databasePath = databaseFile.getAbsolutePath();

		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(LocalDataSQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion);
	}

	public void createDatabase() throws IOException {
		copyDatabase();
	}

	public int getDatabaseVersion() {
		int version = DATABASE_VERSION_NONE;

		SQLiteDatabase tempDB = null;

		try {
			tempDB = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);

			version = tempDB.getVersion();
		} catch (SQLiteException e) {
			version = DATABASE_VERSION_NONE;
		}

		if (tempDB != null) {
			tempDB.close();
		}

		return version;
	}

	private void copyDatabase() throws IOException {
		String[] chunks = context.getAssets().list("sqlite");

		byte[] buffer = new byte[1024];
		int length;

		OutputStream newDb = new FileOutputStream(databasePath);

		// Chunk names start at 1, so N asset entries give chunk.1 through chunk.N; the output file
		// was opened for overwrite before the loop.
		for (Integer i = 1; i <= chunks.length; i++) {

			String fileName = "sqlite/chunk." + i.toString();

			InputStream fileInputStream = context.getAssets().open(fileName);

			if (fileInputStream == null) {
				throw new IOException(String.format("Error opening '%s' for reading", fileName));
			}

			// each chunk is XOR-obfuscated with a key derived from its index
			int xor_number = ((i * 11) % 17) + 10;

			while ((length = fileInputStream.read(buffer)) > 0) {
				// The whole buffer is XOR-ed, but only the first length bytes are written, so
				// bytes left over from an earlier read never reach the file.
				for (int bi = 0; bi < buffer.length; bi++) {
					buffer[bi] = (byte) (buffer[bi] ^ xor_number);
				}

				newDb.write(buffer, 0, length);
			}

			fileInputStream.close();
		}

		newDb.flush();
		newDb.close();
	}
}
