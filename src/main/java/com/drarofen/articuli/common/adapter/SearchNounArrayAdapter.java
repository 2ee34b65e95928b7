/*
 * Backs the noun search list. The filter runs the search text through the dictionary data source
 * off the main thread, then swaps the adapter's contents for the result on the main thread. Each
 * row is drawn by the favorites adapter's shared row builder, which is why the activity is kept.
 */
package com.drarofen.articuli.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.database.DictionaryNounDataSource;
import com.drarofen.articuli.common.model.DictionaryNoun;

import java.util.List;

/**
 * Holds the dictionary nouns that match the last filtered search text.
 */
public class SearchNounArrayAdapter extends ArrayAdapter<DictionaryNoun> {

	private final Activity context;

	private final Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Runs on the filter's worker thread.
			List<DictionaryNoun> nouns = DictionaryNounDataSource.getNounsMatchingSearchText(
					constraint == null ? null : constraint.toString());

			// The count is read from the returned list, so the data source has to give a list,
			// even an empty one, for any text, including null.
			FilterResults results = new FilterResults();
			results.values = nouns;
			results.count = nouns.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Clearing first makes each result replace the previous one rather than add to it.
			clear();
			addAll((List<DictionaryNoun>) results.values);
		}
	};

	public SearchNounArrayAdapter(Activity context) {
		super(context, R.layout.noun_list_row);
		this.context = context;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return FavoriteNounArrayAdapter.getRowView(context, convertView, getItem(position));
	}
}
