/*
 * Runs a noun search screen: a text field whose first touch lays a filtered noun list over the
 * search_content container, and a content area below it that shows either an empty placeholder or
 * the selected noun. Typed text becomes the list's filter constraint. Picking an item closes the
 * list, hands the noun to the selected-noun fragment and swaps that fragment into the content
 * area. currentNoun, updated by listener callbacks from both child fragments, decides which
 * content fragment onResume adds, and onPause removes it again, so the content area is rebuilt on
 * every resume.
 */
package com.drarofen.articuli.common.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.model.DictionaryNoun;

public class SearchFragment extends Fragment {

	/**
	 * Bundle key and its two values, recording which content fragment was showing when state was
	 * saved.
	 */
	public static final String CONTENT_VIEW_PARAM = "ContentView";
	public static final int CONTENT_VIEW_EMPTY = 1;
	public static final int CONTENT_VIEW_SELECTED = 2;

	protected EditText nounStartsWithView;
	protected Button cancelButton;
	protected FragmentManager fragmentManager;
	protected SearchNounListFragment searchNounListFragment;
	protected SearchEmptyFragment searchEmptyFragment;
	protected SelectedNounFragment selectedNounFragment;
	protected DictionaryNoun currentNoun;
	protected Fragment currentFragment;

	/**
	 * True while the noun list lies over search_content; the touch listener and exitNounListSearch
	 * check it so the list is added or removed at most once per opening.
	 */
	protected boolean searchListShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Without a container there is nothing to attach to, so no view and no child fragments are
		// created.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.search, container, false);

		// Child fragments are created fresh each time the view is built and dropped in
		// onDestroyView; the listeners registered below write into this fragment's fields.
		searchEmptyFragment = new SearchEmptyFragment();

		setupSearchTextEdit(view);

		createSelectedNounFragment();

		createNounListFragment();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A noun chosen from the list or generated at random survives a pause in currentNoun and
		// is shown again here; otherwise the empty placeholder is shown.
		if (currentNoun != null) {
			selectedNounFragment.setNoun(currentNoun);
			currentFragment = selectedNounFragment;
		} else {
			currentFragment = searchEmptyFragment;
		}

		hideKeyboard();

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// An add, not a replace, is enough because onPause removed the previous content fragment.
		fragmentTransaction.add(R.id.search_content, currentFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onPause() {
		// Closes any open list first, which also clears the search text, so the next resume starts
		// from the plain content view.
		exitNounListSearch();

		if (currentFragment != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(currentFragment);
			fragmentTransaction.commit();
			currentFragment = null;
		}

		super.onPause();
	}

	@Override
	public void onDestroyView() {
		destroyNounListFragment();

		searchEmptyFragment = null;
		selectedNounFragment = null;
		currentFragment = null;

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Compares references; when currentFragment is null, as it is after onPause, no key is
		// written.
		if(currentFragment == searchEmptyFragment) {
			outState.putInt(CONTENT_VIEW_PARAM, CONTENT_VIEW_EMPTY);
		} else if(currentFragment == selectedNounFragment) {
			outState.putInt(CONTENT_VIEW_PARAM, CONTENT_VIEW_SELECTED);
		}
	}

	protected void setupSearchTextEdit(View view) {
		nounStartsWithView = (EditText) view.findViewById(R.id.noun_starts_with);
		nounStartsWithView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The first touch lays the list over the current content and shows cancel.
				// Returning false lets the EditText still handle the touch, so it takes focus.
				if(!searchListShown) {
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.add(R.id.search_content, searchNounListFragment);
					fragmentTransaction.commit();
					cancelButton.setVisibility(View.VISIBLE);
					searchListShown = true;
				}
				return false;
			}
		});

		nounStartsWithView.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit refilters the list, including the clear done by exitNounListSearch;
				// for example, typing "Ha" sends "H" and then "Ha".
				searchNounListFragment.setConstraint(s.toString());
			}
		});

		cancelButton = (Button) view.findViewById(R.id.cancel_noun_search);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitNounListSearch();
			}
		});
	}

	protected void createSelectedNounFragment() {
		selectedNounFragment = new SelectedNounFragment();
		selectedNounFragment.setOnWordOfTheDayChangedListener(new SelectedNounFragment.OnRandomNounChangedListener() {
			@Override
			public void onRandomNounGenerated(DictionaryNoun noun) {
				// Keeps a randomly generated noun so that onResume can show it again after a
				// pause.
				currentNoun = noun;
			}
		});
	}

	protected void createNounListFragment() {
		searchNounListFragment = new SearchNounListFragment();
		searchNounListFragment.setOnNounSelectedListener(new SearchNounListFragment.OnNounSelectedListener() {
			@Override
			public void onNounSelected(DictionaryNoun noun) {
				// The list is removed and the text cleared before the selected fragment is shown,
				// and currentNoun is set so that later resumes restore this noun.
				exitNounListSearch();
				selectedNounFragment.setNoun(noun);
				currentNoun = noun;
				showContentFragment(selectedNounFragment);
			}
		});
	}

	protected void destroyNounListFragment() {
		searchNounListFragment = null;
	}

	protected void showContentFragment(Fragment nextFragment) {
		// No transaction is made when the requested fragment is already current.
		if(currentFragment != nextFragment) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.search_content, selectedNounFragment);
			fragmentTransaction.commit();
			currentFragment = nextFragment;
		}
	}

	protected void exitNounListSearch() {
		if(searchListShown) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(searchNounListFragment);
			fragmentTransaction.commit();
			cancelButton.setVisibility(View.GONE);
			hideKeyboard();
			searchListShown = false;
		}
		// This runs even when no list is shown, so the search text is always cleared; the
		// resulting afterTextChanged resets the list's constraint to an empty string.
		nounStartsWithView.setText("");
	}

	protected void hideKeyboard() {
		// Uses the text field's window token, so it needs an attached activity and a built view.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nounStartsWithView.getWindowToken(), 0);
	}
}
