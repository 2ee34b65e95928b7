/*
 * Gives static, process-wide access to the read-only nouns dictionary, with tables noun_<level>,
 * articles and int_param. Callers must call setContext first, then copyNounsDatabase when needed,
 * then openDatabaseIfLastVersion. That call opens the shared connection and loads the article map
 * and integer parameters into memory; the query methods assume the connection is open. Searches
 * normalize input into a search term and range-scan noun_2. Random picks draw ids from the current
 * level's table using a cached maximum id.
 */
package com.drarofen.articuli.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarofen.articuli.common.model.ArticleMap;
import com.drarofen.articuli.common.model.DictionaryNoun;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DictionaryNounDataSource {

	public static final String NOUN_TABLE_BASE_NAME = "noun_";
	public static final String NOUN_COLUMN_ID = "_id";
	public static final String NOUN_COLUMN_ARTICLE_MASK = "article_mask";
	public static final String NOUN_COLUMN_ARTICLE_MASK_GAME = "article_mask_game";
	public static final String NOUN_COLUMN_WORD = "word";
	public static final String NOUN_COLUMN_ADJECTIVE = "adjective";
	public static final String NOUN_COLUMN_MEANING = "meaning";
	public static final String NOUN_COLUMN_SEARCH_TERM = "search_term";

	public static final String ARTICLE_TABLE_NAME = "articles";
	public static final String ARTICLE_COLUMN_ID = "_id";
	public static final String ARTICLE_COLUMN_WORD = "word";

	public static final String INT_PARAM_TABLE_NAME = "int_param";
	public static final String INT_PARAM_COLUMN_ID = "_id";
	public static final String INT_PARAM_COLUMN_KEY = "name";
	public static final String INT_PARAM_COLUMN_VALUE = "value";

	/**
	 * Shared connection; null until openDatabaseIfLastVersion succeeds, and copyNounsDatabase only
	 * copies while it is null.
	 */
	protected static SQLiteDatabase database;
	protected static DictionaryNounSQLiteHelper dbHelper;

	private static String[] allNounTableColumns = { NOUN_COLUMN_ID,
			NOUN_COLUMN_ARTICLE_MASK, NOUN_COLUMN_WORD, NOUN_COLUMN_ADJECTIVE,
			NOUN_COLUMN_MEANING, NOUN_COLUMN_SEARCH_TERM,
			NOUN_COLUMN_ARTICLE_MASK_GAME };

	private static String[] allArticleTableColumns = { ARTICLE_COLUMN_ID,
			ARTICLE_COLUMN_WORD };

	private static String[] allIntParamTableColumns = { INT_PARAM_COLUMN_ID,
			INT_PARAM_COLUMN_KEY, INT_PARAM_COLUMN_VALUE };

	/**
	 * Selects the noun_<level> table used by random picks; maxNounId caches that table's MAX(_id),
	 * with -1 meaning not yet read.
	 */
	protected static Integer level = 0;
	protected static long maxNounId = -1;

	protected static final String FAVORITE_ID_PREFIX_ID_PARAM = "favorite_id_";
	protected static final String NUMBER_OF_ARTICLES_INT_PARAM = "number_of_articles";

	protected static Map<String, Integer> intParams;

	public static synchronized void setContext(Context context) {
		if (dbHelper == null) {
			dbHelper = new DictionaryNounSQLiteHelper(context);
		}
	}

	public static synchronized int getLevel() {
		return level;
	}

	public static synchronized void setLevel(int l) {
		// The cached max id belongs to the old level's table, so it is cleared and reread on the
		// next random pick.
		maxNounId = -1;
		level = l;
	}

	public static synchronized boolean openDatabaseIfLastVersion() {
		boolean isLastVersion = false;

		// A missing or unreadable file reports version 0, so only a database stamped
		// LAST_DATABASE_VERSION is opened; otherwise the caller gets false and nothing is loaded.
		if (dbHelper.getDatabaseVersion() == DictionaryNounSQLiteHelper.LAST_DATABASE_VERSION) {
			isLastVersion = true;

			if (database == null) {
				database = dbHelper.getReadableDatabase();
				initArticleMap();
				initIntMap();
			}
		}

		return isLastVersion;
	}

	// copies the nouns database into place; the database is closed again afterwards
	public static synchronized void copyNounsDatabase() throws IOException {
		if (database == null) {
			dbHelper.createDatabase();
			database = dbHelper.getReadableDatabase();
			
			// The helper's readable connection is closed and the field reset, so
			// openDatabaseIfLastVersion later opens and caches its own connection.
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	public static synchronized void initIntMap() {
		intParams = new HashMap<String, Integer>();

		Cursor cursor = database.query(INT_PARAM_TABLE_NAME, allIntParamTableColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Column 1 is the parameter name and column 2 its value; a duplicate name keeps the
			// last row read.
			intParams.put(cursor.getString(1), cursor.getInt(2));
			cursor.moveToNext();
		}
		cursor.close();
	}

	public static synchronized void initArticleMap() {
		Map<Integer, String> articleMap = new HashMap<Integer, String>();

		// Ordered by _id, the rows map each article id to its article word, and the map is handed
		// to ArticleMap.
		Cursor cursor = database.query(ARTICLE_TABLE_NAME, allArticleTableColumns, null, null, null, null, ARTICLE_COLUMN_ID);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			articleMap.put(cursor.getInt(0), cursor.getString(1));
			cursor.moveToNext();
		}

		cursor.close();

		ArticleMap.setArticleMap(articleMap);
	}

	public static List<DictionaryNoun> getNounsMatchingSearchText(String searchText) {
		List<DictionaryNoun> nouns = new ArrayList<DictionaryNoun>();

		String searchTerm = generateSearchTerm(searchText);

		// Input with no letters, digits, spaces or dashes yields an empty term, and the method
		// returns an empty list without querying.
		if (searchTerm.length() != 0) {

			// matches search terms in the range [searchTerm, searchTerm + "z"]
			StringBuilder nounTableColumnsSb = new StringBuilder();
			for (String column : allNounTableColumns) {
				if (nounTableColumnsSb.length() > 0) {
					nounTableColumnsSb.append(",");
				}
				nounTableColumnsSb.append(column);
			}

			String firstSearchTermCondition = searchTerm;
			// Appending z gives an upper bound for the prefix: for the term haus, haustur matches
			// because haust sorts below hausz. The query reads the noun_2 table whatever the level
			// and returns at most 15 rows in search-term order.
			String lastSearchTermCondition = searchTerm + "z";

			String query = String.format("SELECT %s FROM %s WHERE %s >= ? AND %s <= ? ORDER BY %s ASC LIMIT 15", nounTableColumnsSb.toString(), NOUN_TABLE_BASE_NAME + "2", NOUN_COLUMN_SEARCH_TERM, NOUN_COLUMN_SEARCH_TERM,
					NOUN_COLUMN_SEARCH_TERM);

			Cursor cursor = database.rawQuery(query, new String[] { firstSearchTermCondition, lastSearchTermCondition });

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DictionaryNoun noun = cursorToDictionaryNoun(cursor);
				nouns.add(noun);
				cursor.moveToNext();
			}

			cursor.close();// close the cursor after you are done working with it
		}
		return nouns;
	}

	public synchronized static List<DictionaryNoun> getRandomNouns(int nounCount) {
		// upper bound on the number of nouns returned
		if (nounCount > 50) {
			nounCount = 50;
		}

		// use a map to ensure all random nouns are unique
		Map<Long, DictionaryNoun> selectedNouns = new HashMap<Long, DictionaryNoun>();

		while (selectedNouns.size() < nounCount) {
			DictionaryNoun n = getRandomNoun();

			if (n != null && selectedNouns.containsKey(n.getId()) == false && n.getArticleMaskGame() != 0) {
				selectedNouns.put(n.getId(), n);
			}
		}

		// The result follows HashMap iteration order, not the order the nouns were drawn.
		List<DictionaryNoun> nouns = new ArrayList<DictionaryNoun>(selectedNouns.values());

		return nouns;
	}

	public static DictionaryNoun getRandomNoun() {
		long count = getMaxId();

		Random r = new Random();
		double randomId = r.nextDouble();

		// nextDouble is in [0, 1), so with a max id of 1000 the id is 0 to 1000; an id with no row
		// yields null.
		long id = (long) (randomId * (count + 1));

		// Queries the current level's table, the same one whose max id bounded the draw.
		String tableName = NOUN_TABLE_BASE_NAME + level.toString();
		String whereClause = String.format("%s = ?", NOUN_COLUMN_ID);
		Cursor cursor = database.query(tableName, allNounTableColumns, whereClause, new String[] {Long.toString(id)}, null, null, null);
		cursor.moveToFirst();

		DictionaryNoun n = cursorToDictionaryNoun(cursor);

		cursor.close();
	
		return n;
	}

	protected static DictionaryNoun getNounById(Long id, Integer adjectiveLevel) {
		// adjectiveLevel picks the noun_<n> table, as level does for random picks.
		String tableName = NOUN_TABLE_BASE_NAME + adjectiveLevel.toString();
		String whereClause = String.format("%s = ?", NOUN_COLUMN_ID);
		Cursor cursor = database.query(tableName, allNounTableColumns, whereClause, new String[] {Long.toString(id)}, null, null, null);
		cursor.moveToFirst();

		DictionaryNoun n = cursorToDictionaryNoun(cursor);

		cursor.close();
	
		return n;
	}

	public static int getNumberOfArticles() {
		Integer numberOfArticles = intParams.get(NUMBER_OF_ARTICLES_INT_PARAM);

		// Falls back to 2 when int_param has no number_of_articles row.
		if (numberOfArticles == null) {
			numberOfArticles = 2;
		}

		return numberOfArticles;
	}

	// the int params with the FAVORITE_ID_PREFIX keys hold ids of the noun_2 rows that are to be loaded
	public static List<DictionaryNoun> getDefualtFavoriteNouns() {
		List<DictionaryNoun> defaultFavoriteNouns = new ArrayList<DictionaryNoun>();

		// Looks up the keys favorite_id_1 to favorite_id_3; a missing key is skipped, so at most
		// three nouns come back.
		for (int i = 1; i < 4; i++) {
			String key = FAVORITE_ID_PREFIX_ID_PARAM + Integer.toString(i);

			Integer nounId = intParams.get(key);
			if (nounId != null) {
				DictionaryNoun n = getNounById(new Long(nounId), 2);
				defaultFavoriteNouns.add(n);
			}
		}

		return defaultFavoriteNouns;
	}

	// queries for the max id once and caches it until the level changes
	protected static long getMaxId() {
		long count = -1;
		
		if (maxNounId >= 0) {
			count = maxNounId;
		} else {
			// For level 2 this becomes SELECT MAX(_id) FROM noun_2.
			String query = String.format("SELECT MAX(%s) FROM %s%s", NOUN_COLUMN_ID, NOUN_TABLE_BASE_NAME, level.toString());
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
	
			count = cursor.getLong(0);
			maxNounId = count;
	
			cursor.close();
		}

		return count;
	}

	private static DictionaryNoun cursorToDictionaryNoun(Cursor cursor) {
		DictionaryNoun noun = null;

		// A cursor with no rows, as when an id has no match, gives null instead of a noun; the
		// column indexes follow allNounTableColumns.
		if (cursor.getCount() != 0) {
			noun = new DictionaryNoun(cursor.getLong(0),
					cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
		}

		return noun;
	}

	// Strips out the accent marks from the search text, converts ß to s and keeps only letters, digits,
	// spaces and dashes
	public static String generateSearchTerm(String text) {
		String searchTerm = "";

		if (text == null) {
			// do nothing
		} else {
			// NFD splits an accented letter into its base letter plus a combining mark, and the
			// mark is dropped below because it is no letter, digit, space or dash; e.g. Müller
			// becomes Muller, and Straße becomes Strase.
			String newText = Normalizer.normalize(text, Normalizer.Form.NFD);

			for (char c : newText.toCharArray()) {
				if (c == 'ß') {
					searchTerm += "s";
				} else if (Character.isLetter(c) || Character.isDigit(c)) {
					searchTerm += c;
				} else if (Character.getType(c) == Character.SPACE_SEPARATOR) {
					searchTerm += " ";
				} else if (Character.getType(c) == Character.DASH_PUNCTUATION) {
					searchTerm += "-";
				}
			}
		}

		return searchTerm;
	}
}
