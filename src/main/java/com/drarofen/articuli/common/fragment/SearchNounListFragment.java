/*
 * Lists nouns from a SearchNounArrayAdapter, filtered by a constraint string, and reports a tapped
 * noun to a single registered listener. The constraint can arrive before the adapter exists, so it
 * is kept in a field and applied once onActivityCreated builds the adapter.
 */
package com.drarofen.articuli.common.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.adapter.SearchNounArrayAdapter;
import com.drarofen.articuli.common.model.DictionaryNoun;

public class SearchNounListFragment extends ListFragment {

	public interface OnNounSelectedListener {
		public void onNounSelected(DictionaryNoun selectedNoun);
	}

	protected OnNounSelectedListener nounSelectedListener;
	protected SearchNounArrayAdapter adapter;
	protected String constraint = null;

	public String getConstraint() {
		return constraint;
	}
	
	public void setConstraint(String constraint) {
		this.constraint = constraint;
		// Before onActivityCreated there is no adapter; the value is only stored here and applied
		// there.
		if(adapter != null) {
			adapter.getFilter().filter(this.constraint);
		}
	}

	public void setOnNounSelectedListener(
			OnNounSelectedListener nounSelectedListener) {
		this.nounSelectedListener = nounSelectedListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root.
		View view = inflater.inflate(R.layout.search_noun_list, null);

		return view;
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {      
	    super.onActivityCreated (savedInstanceState);

	    // A new adapter is built each time the activity is created, which is why any stored
	    // constraint is applied to it again here.
	    adapter = new SearchNounArrayAdapter(getActivity());
	    setListAdapter(adapter);

	    if(constraint != null) {
			adapter.getFilter().filter(constraint);
	    }
	}

	@Override
	public void onListItemClick (ListView l, View v, int position, long id) {
		// Clicks that arrive before a listener is registered or the adapter exists are ignored.
		if(nounSelectedListener != null && adapter != null) {
			DictionaryNoun noun = adapter.getItem(position);
			nounSelectedListener.onNounSelected(noun);
		}
	}


}
