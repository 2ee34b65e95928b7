package com.drarofen.articuli.common.adapter;

import android.content.Intent;

/**
 * One options row: its title, which the list shows, and the intent a tap starts.
 */
public class OptionsAdapterItem {

	private final String title;
	private final Intent intent;

	public OptionsAdapterItem(String title, Intent intent) {
		this.title = title;
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}

	@Override
	public String toString() {
		return title;
	}
}
