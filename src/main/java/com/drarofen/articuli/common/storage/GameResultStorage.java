/*
 * Keeps the most recent game result in a private SharedPreferences file and turns it into a
 * two-column list adapter for display. saveGameResult writes four values under fixed keys, and
 * loadGameResult rebuilds a GameResult only when all four are present. getGameResultSimpleAdapter
 * loads that result and formats five labelled rows bound to the game_result_row layout.
 */
package com.drarofen.articuli.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.SimpleAdapter;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.model.GameResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameResultStorage
{
	public final static String PREFERENCE_NAME = "game_result_storage";
	public final static String TOTAL_NOUNS_KEY = "game_result_total_nouns";
	public final static String CORRECT_NOUNS_KEY = "game_result_correct_nouns";
	public final static String TOTAL_DURATION_KEY = "game_result_total_duration";
	public final static String LEVEL_KEY ="game_result_level";
	
	public final static String ADAPTER_NAME_KEY = "name";
	public final static String ADAPTER_VALUE_KEY = "value";
	
	Context context;
	
	public GameResultStorage(Context context)
	{
		this.context = context;
	}
	
	public void saveGameResult(GameResult gameResult)
	{
		// A null result is ignored; otherwise the four values overwrite whatever was stored
		// before, so only one result is ever kept.
		if(gameResult != null)
		{
			// commit() writes synchronously before returning.
			SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(TOTAL_NOUNS_KEY, gameResult.getTotalNouns());
			editor.putInt(CORRECT_NOUNS_KEY, gameResult.getTotalNounsCorrect());
			editor.putLong(TOTAL_DURATION_KEY, gameResult.getDuration());
			editor.putInt(LEVEL_KEY, gameResult.getLevel());
			editor.commit();
		}
	}
	
	public GameResult loadGameResult()
	{
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// -1 marks a missing key; if any value is missing, or was itself saved as -1, no result is
		// returned.
		int totalNouns = settings.getInt(TOTAL_NOUNS_KEY, -1);
		int correctNouns = settings.getInt(CORRECT_NOUNS_KEY, -1);
		long totalDuration = settings.getLong(TOTAL_DURATION_KEY, -1);
		int level = settings.getInt(LEVEL_KEY, -1);
		
		if(totalNouns != -1 && correctNouns != -1 && totalDuration != -1 && level != -1)
		{
			return new GameResult(totalNouns, correctNouns, totalDuration, level);
		}
		else
		{
			return null;
		}
	}
	
	public SimpleAdapter getGameResultSimpleAdapter()
	{
		GameResult gameResult = loadGameResult();
		// No saved result means no adapter, so callers must handle null.
		if(gameResult == null)
		{
			return null;
		}
		else
		{
			Resources res = context.getResources();
			List<Map<String, String>> data = new ArrayList<Map<String, String>>(6);
			
			addDataRow(data, res.getString(R.string.game_result_total_nouns), String.format("%d", gameResult.getTotalNouns()));
			addDataRow(data, res.getString(R.string.game_result_article_correct), String.format("%d", gameResult.getTotalNounsCorrect()));
			// The rate is truncated to a whole percent, so 0.756 becomes 75 before it goes into
			// the resource format string.
			addDataRow(data, res.getString(R.string.game_result_success_rate), String.format(res.getString(R.string.game_result_percentage_format), (int)(gameResult.getSuccessRate() * 100)));
			// Duration is divided by 1000.0f, so 12345 becomes 12.345 for the float time format.
			addDataRow(data, res.getString(R.string.game_result_total_duration), String.format(res.getString(R.string.game_result_time_span_format_f), gameResult.getDuration() / 1000.0f));
			addDataRow(data, res.getString(R.string.game_result_duration_per_noun), String.format(res.getString(R.string.game_result_time_span_format_f), gameResult.getDurationPerNoun() / 1000.0f));
			
			String[] from = {ADAPTER_NAME_KEY, ADAPTER_VALUE_KEY};
			// Positions in from and to pair up: the name key fills game_result_name and the value
			// key fills game_result_value.
			int[] to = {R.id.game_result_name, R.id.game_result_value};
			return new SimpleAdapter(context, data, R.layout.game_result_row, from, to);
		}
	}
	
	/**
	 * Adds one row map keyed by the adapter name and value constants, appended in call order.
	 */
	protected void addDataRow(List<Map<String, String>> list, String name, String value)
	{
		HashMap<String, String> item = new HashMap<String, String>();
		item.put(ADAPTER_NAME_KEY, name);
		item.put(ADAPTER_VALUE_KEY, value);
		list.add(item);
	}
}
