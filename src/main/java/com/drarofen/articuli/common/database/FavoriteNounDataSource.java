/*
 * Stores the user's favorite nouns in the writable favorite_noun table and keeps an in-memory list
 * of them sorted by search term. setContext must run first to open the connection and the
 * settings. Adds and deletes clear the cached list so that getAllNouns rebuilds it. A noun is
 * matched by article mask, word and meaning rather than by id. loadDefaultFavorites copies in the
 * dictionary's default favorites once, as recorded by a flag in SettingsStorage.
 */
package com.drarofen.articuli.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarofen.articuli.common.model.DictionaryNoun;
import com.drarofen.articuli.common.model.FavoriteNoun;
import com.drarofen.articuli.common.model.Noun;
import com.drarofen.articuli.common.storage.SettingsStorage;

import java.util.ArrayList;
import java.util.List;

public class FavoriteNounDataSource {

	// cached sorted list of favorites; reset to null whenever a noun is added or deleted
	protected static List<FavoriteNoun> sortedNouns;
	
	private static SQLiteDatabase database;
	protected static SettingsStorage settingsStorage;

	private static String[] allColumns = { "_id",
			"article_mask", "word", "adjective",
			"meaning", "search_term", "article_mask_game" };

	public static void setContext(Context context) {

		// Only the first call opens the connection and settings; later contexts are ignored.
		if (database == null) {
			LocalDataSQLiteHelper dbHelper = new LocalDataSQLiteHelper(context);
			database = dbHelper.getWritableDatabase();

			settingsStorage = new SettingsStorage(context);
		}
	}

	public static long addNoun(Noun n) {
		// Clearing the cache first makes the next getAllNouns include the new row; the returned
		// value is the new row id, or -1 when the insert fails.
		sortedNouns = null;
		
		ContentValues values = new ContentValues();
		values.put("article_mask", n.getArticleMask());
		values.put("word", n.getWord());
		values.put("adjective", n.getAdjective());
		values.put("meaning", n.getMeaning());
		values.put("search_term", n.getSearchTerm());
		values.put("article_mask_game", n.getArticleMaskGame());

		long insertId = database.insert("favorite_noun", null,
				values);

		return insertId;
	}

	public static void deleteNoun(Noun n) {
		sortedNouns = null;
		
		long id = n.getId();
		Log.w(LocalDataSQLiteHelper.class.getName(),
				"Deleting favorite noun with id: " + id);

		// Deletes every row matching article mask, word and meaning, so duplicates go together;
		// the logged id plays no part in the match.
		database.delete("favorite_noun", nounToWhereClause(n), nounToWhereArgs(n));
	}

	public static List<FavoriteNoun> getAllNouns() {
		List<FavoriteNoun> returnNouns;
		
		// Returns the same list object until the next add or delete; the adapter indexes into it
		// directly.
		if (sortedNouns != null) {
			returnNouns = sortedNouns;
		} else {
			sortedNouns = new ArrayList<FavoriteNoun>();

			Cursor cursor = database.query("favorite_noun",
					allColumns, null, null, null, null, "search_term");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FavoriteNoun noun = cursorToFavoriteNoun(cursor);
				sortedNouns.add(noun);
				cursor.moveToNext();
			}

			cursor.close(); // close the cursor after you are done working with it
			
			returnNouns = sortedNouns;
		}

		return returnNouns;
	}

	public static boolean isNounInFavorites(Noun noun) {
		boolean isFavorite = false;

		if (noun != null) {
			Cursor cursor = database.rawQuery(
					"SELECT COUNT(*) FROM favorite_noun WHERE " + nounToWhereClause(noun),
					nounToWhereArgs(noun));
	
			cursor.moveToFirst();
			
			// Reads by the column name COUNT(*), the name SQLite gives the unaliased expression.
			int index = cursor.getColumnIndex("COUNT(*)");
			long count = cursor.getLong(index);
			
			cursor.close();
			
			if (count > 0) {
				isFavorite = true;
			}
		}

		return isFavorite;
	}

	public static void loadDefaultFavorites() {
		try {
			// Copies only while the flag is false; a failure part way keeps the nouns added so
			// far, and the finally block still sets the flag, so the copy is not retried.
			if (settingsStorage.getDefaultFavoritesLoaded() == false) {
				List<DictionaryNoun> nouns = DictionaryNounDataSource.getDefualtFavoriteNouns();

				for (DictionaryNoun n : nouns) {
					FavoriteNounDataSource.addNoun(n);
				}
			}
		} catch (Exception e) {
			// do nothing
		} finally {
			// whether something happens or not, make sure that the loading of default favorites is only done once
			settingsStorage.setDefaultFavoritesLoaded(true);
		}
	}

	private static FavoriteNoun cursorToFavoriteNoun(Cursor cursor) {
		FavoriteNoun noun = new FavoriteNoun(cursor.getLong(0),
				cursor.getInt(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getInt(6));

		return noun;
	}
	
	private static String[] nounToWhereArgs(Noun n) {
		String[] whereArgs;

		// The arguments must line up with nounToWhereClause: two for a null meaning, which is
		// matched by IS NULL, and three otherwise.
		if (n.getMeaning() == null) {
			whereArgs = new String[] {
					String.valueOf(n.getArticleMask()), n.getWord()
			};
		} else {
			whereArgs = new String[] {
					String.valueOf(n.getArticleMask()), n.getWord(), n.getMeaning()
			};
		}
		
		return whereArgs;
	}
	
	private static String nounToWhereClause(Noun n) {
		String whereClause;
		
		// A null meaning needs IS NULL, because a comparison with = against NULL never matches in
		// SQL.
		if (n.getMeaning() == null) {
			whereClause = String.format("%1$s = ? AND %2$s = ? AND %3$s IS NULL",
					DictionaryNounDataSource.NOUN_COLUMN_ARTICLE_MASK,
					DictionaryNounDataSource.NOUN_COLUMN_WORD,
					DictionaryNounDataSource.NOUN_COLUMN_MEANING);
		} else {
			whereClause = String.format("%1$s = ? AND %2$s = ? AND %3$s = ?",
					DictionaryNounDataSource.NOUN_COLUMN_ARTICLE_MASK,
					DictionaryNounDataSource.NOUN_COLUMN_WORD,
					DictionaryNounDataSource.NOUN_COLUMN_MEANING);
		}
		
		return whereClause;
	}
}
