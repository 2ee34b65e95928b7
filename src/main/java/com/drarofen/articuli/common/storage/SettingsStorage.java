/*
 * Reads and writes one boolean flag, whether default favorites have been loaded, in a private
 * SharedPreferences file.
 */
package com.drarofen.articuli.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStorage
{
	public final static String PREFERENCE_NAME = "settings_storage";
	public final static String DEFAULT_FAVORITES_LOADED_KEY = "default_favorites_loaded";
	
	Context context;
	
	public SettingsStorage(Context context)
	{
		this.context = context;
	}
	
	public boolean getDefaultFavoritesLoaded()
	{
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns false until the flag has been written.
		return settings.getBoolean(DEFAULT_FAVORITES_LOADED_KEY, false);      
	}
	
	public void setDefaultFavoritesLoaded(boolean loaded)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(DEFAULT_FAVORITES_LOADED_KEY, loaded);
		// commit writes synchronously, so a read that follows sees the new value.
		editor.commit();
	}
}
