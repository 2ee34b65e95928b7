/*
 * Shows one noun's article, word, adjective and meaning. Buttons load a random noun, open a
 * definition page in WebViewActivity, and add the noun to or remove it from favorites. A noun can
 * be set before the view exists: setNoun stores it, and showNoun fills the text views only once
 * they are found, so onCreateView calls showNoun at its end. After each noun change or favorites
 * edit, updateButtonVisibility shows either the add button or the remove button. Random nouns are
 * passed to one listener so the host can remember them.
 */
package com.drarofen.articuli.common.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.common.database.DictionaryNounDataSource;
import com.drarofen.articuli.common.database.FavoriteNounDataSource;
import com.drarofen.articuli.common.model.DictionaryNoun;

public class SelectedNounFragment extends Fragment {

	public interface OnRandomNounChangedListener {
		public void onRandomNounGenerated(DictionaryNoun noun);
	}

	protected FragmentManager fragmentManager;
	protected DictionaryNoun currentNoun;
	protected OnRandomNounChangedListener randomNounChangedListener;
	protected ImageButton refreshWordOfTheDay;
	protected TextView nounArticleTextView;
	protected TextView nounWordTextView;
	protected TextView nounAdjectiveTextView;
	protected TextView nounMeaningTextView;
	protected Button addToFavoritesButton;
	protected Button removeFromFavoritesButton;

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnWordOfTheDayChangedListener(
			OnRandomNounChangedListener wordOfTheDayChangedListener) {
		randomNounChangedListener = wordOfTheDayChangedListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.selected_noun, container, false);

		refreshWordOfTheDay = (ImageButton) view.findViewById(R.id.refresh_word_of_the_day);
		refreshWordOfTheDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRandomNoun();
			}
		});

		nounArticleTextView = (TextView) view.findViewById(R.id.selected_noun_article);
		nounWordTextView = (TextView) view.findViewById(R.id.selected_noun_word);
		nounAdjectiveTextView = (TextView) view.findViewById(R.id.selected_noun_adjective);
		nounMeaningTextView = (TextView) view.findViewById(R.id.selected_noun_meaning);

		// The buttons must be found before showNoun, because it calls updateButtonVisibility,
		// which uses them.
		setupButtons(view);

		// Fills the views with any noun that was set before the view existed.
		showNoun();

		return view;
	}

	protected void setupButtons(View view) {
		Button showDefinitionButton = (Button) view.findViewById(R.id.selected_noun_show_definition);
		showDefinitionButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentNoun != null) {
					Resources res = getResources();
					// definition_url is a format string whose placeholder receives the noun's
					// word.
					String url = String.format(res.getString(R.string.definition_url), currentNoun.getWord());
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("URL_EXTRA_PARAM", url);
					intent.putExtra("TITLE_EXTRA_PARAM", res.getString(R.string.definition));
					startActivity(intent);
				}
			}
		});	

		addToFavoritesButton = (Button) view.findViewById(R.id.selected_noun_add_to_favorites);
		addToFavoritesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentNoun != null) {
					// Visibility is recomputed from the data source after the change rather than
					// toggled directly.
					FavoriteNounDataSource.addNoun(currentNoun);
					updateButtonVisibility();
				}
			}
		});

		removeFromFavoritesButton = (Button) view.findViewById(R.id.selected_noun_remove_from_favorites);
		removeFromFavoritesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentNoun != null) {
					FavoriteNounDataSource.deleteNoun(currentNoun);
					updateButtonVisibility();
				}
			}
		});	

		// Sets the initial button state for whatever noun is already held.
		updateButtonVisibility();
	}

	public void setNoun(DictionaryNoun noun) {
		currentNoun = noun;
		showNoun();
	}

	public void showRandomNoun() {
		// The listener receives the same noun that was just set, after the views have been
		// updated.
		setNoun(DictionaryNounDataSource.getRandomNoun());
		if(randomNounChangedListener != null) {
			randomNounChangedListener.onRandomNounGenerated(currentNoun);
		}
	}

	public void showNoun() {
		// setNoun can run before onCreateView; in that case only currentNoun is stored and this
		// check skips the views.
		if (nounArticleTextView != null
				&& nounAdjectiveTextView != null
				&& nounWordTextView != null
				&& nounMeaningTextView != null) {

			if(currentNoun != null) {
				nounArticleTextView.setText(currentNoun.getArticleText());
				nounWordTextView.setText(currentNoun.getWord());
				// The adjective and meaning get a space on each side; for example, "alt" is shown
				// as " alt ".
				nounAdjectiveTextView.setText(makePaddedString(currentNoun.getAdjective()));
				nounMeaningTextView.setText(makePaddedString(currentNoun.getMeaning()));
			} else {
				nounArticleTextView.setText("");
				nounAdjectiveTextView.setText("");
				nounWordTextView.setText("");
				nounMeaningTextView.setText("");
			}
			// Called only once the views exist, since it uses both favorites buttons without a
			// null check.
			updateButtonVisibility();
		} 
	}

	protected void updateButtonVisibility() {
		// Only one of the two buttons is visible at a time.
		if(FavoriteNounDataSource.isNounInFavorites(currentNoun)) {
			addToFavoritesButton.setVisibility(View.GONE);
			removeFromFavoritesButton.setVisibility(View.VISIBLE);
		} else {
			addToFavoritesButton.setVisibility(View.VISIBLE);
			removeFromFavoritesButton.setVisibility(View.GONE);
		}
	}

	protected String makePaddedString(String string) {
		// Null becomes an empty string; concatenating it would otherwise show " null ".
		if (string == null) {
			return "";
		} else {
			return " " + string + " ";
		}
	}
}
