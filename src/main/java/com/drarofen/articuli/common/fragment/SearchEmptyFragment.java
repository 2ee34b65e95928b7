/*
 * Inflates the placeholder shown in the search area while no noun is picked.
 */
package com.drarofen.articuli.common.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarofen.articuli.common.R;

/**
 * Search content while no noun is selected.
 */
public class SearchEmptyFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container the fragment has no place on screen, so it creates no view.
		if (container == null) {
			return null;
		}
		return inflater.inflate(R.layout.search_empty, container, false);
	}
}
