package com.drarofen.articuli.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.drarofen.articuli.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, each a header row with its title followed by the rows of its own adapter.
 * Positions count the headers; a header takes no click.
 */
public class OptionsAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private final ArrayAdapter<String> headers;
	private final List<Adapter> sections = new ArrayList<Adapter>();

	public OptionsAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header, R.id.list_header_title);
	}

	public void addSection(String title, Adapter adapter) {
		headers.add(title);
		sections.add(adapter);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter section : sections) {
			count += section.getCount() + 1;
		}
		return count;
	}

	/**
	 * The section of a position and the position within that section's adapter, -1 for its
	 * header.
	 */
	private int[] locate(int position) {
		for (int i = 0; i < sections.size(); i++) {
			int size = sections.get(i).getCount() + 1;
			if (position < size) {
				return new int[] { i, position - 1 };
			}
			position -= size;
		}
		throw new IndexOutOfBoundsException("No options row at " + position);
	}

	/**
	 * The section title for a header, else the row's item.
	 */
	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? headers.getItem(at[0]) : sections.get(at[0]).getItem(at[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int count = 1;
		for (Adapter section : sections) {
			count += section.getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return TYPE_HEADER;
		}
		int type = TYPE_HEADER + 1;
		for (int i = 0; i < at[0]; i++) {
			type += sections.get(i).getViewTypeCount();
		}
		return type + sections.get(at[0]).getItemViewType(at[1]);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return locate(position)[1] >= 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] < 0 ? headers.getView(at[0], convertView, parent)
				: sections.get(at[0]).getView(at[1], convertView, parent);
	}
}
