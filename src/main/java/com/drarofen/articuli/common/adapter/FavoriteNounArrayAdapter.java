/*
 * Backs a list of favorite nouns by reading FavoriteNounDataSource's sorted list on every count,
 * item, id and row request instead of the adapter's own array. The list therefore reflects
 * database changes once that list's cache is cleared. Removal also goes through the data source.
 * Rows are built by the shared getRowView, with a view holder kept on each row.
 */
package com.drarofen.articuli.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.database.FavoriteNounDataSource;
import com.drarofen.articuli.common.model.FavoriteNoun;
import com.drarofen.articuli.common.model.Noun;

public class FavoriteNounArrayAdapter extends ArrayAdapter<FavoriteNoun> {

	private final Activity context;

	public FavoriteNounArrayAdapter(Activity context) {
		super(context, R.layout.noun_list_row);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the data source's cached list; after an add or delete the next call requeries the
		// favorite_noun table.
		int noOfNouns = FavoriteNounDataSource.getAllNouns().size();
		return noOfNouns;
	}

	@Override
	public FavoriteNoun getItem(int position) {
		FavoriteNoun noun = FavoriteNounDataSource.getAllNouns().get(position);
		return noun;
	}

	@Override
	public long getItemId(int position) {
		long nounId = FavoriteNounDataSource.getAllNouns().get(position).getId();
		return nounId;
	}

	@Override
	public void remove(FavoriteNoun noun) {
		super.remove(noun);
		// Deleting from the table also clears the data source's cache, so the next getCount sees
		// the row gone.
		FavoriteNounDataSource.deleteNoun(noun);
	}

	/**
	 * Stored as the row view's tag so a recycled row reuses its three TextViews without calling
	 * findViewById again.
	 */
	static class ViewHolder {
		protected TextView article_text;
		protected TextView word;
		protected TextView meaning;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(context, convertView, FavoriteNounDataSource.getAllNouns().get(position));
	}

	/**
	 * Fills a noun_list_row with the noun's article, word and meaning; SearchNounArrayAdapter
	 * fills its rows the same way.
	 */
	static View getRowView(Activity context, View convertView, Noun noun) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.noun_list_row, null);

			final ViewHolder viewHolder = new ViewHolder();

			viewHolder.article_text = (TextView) view.findViewById(R.id.noun_list_row_article_text);
			viewHolder.word = (TextView) view.findViewById(R.id.noun_list_row_word);
			viewHolder.meaning = (TextView) view.findViewById(R.id.noun_list_row_meaning);

			view.setTag(viewHolder);
		}

        ViewHolder holder = (ViewHolder) view.getTag();

		holder.article_text.setText(noun.getArticleText());
		holder.word.setText(noun.getWord());
		// A null meaning is shown as a single space, so a recycled row never keeps the previous
		// noun's meaning.
		holder.meaning.setText(noun.getMeaning() != null ? noun.getMeaning() : " ");

		return view;
	}
}
