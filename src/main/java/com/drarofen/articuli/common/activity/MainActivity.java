/*
 * Shows the app's main screen as three action-bar tabs (search, favorites, game), each backed by a
 * fragment that TabListener manages. It also offers an options menu that opens the rules, about
 * and support pages, shares the app, or opens store pages. On creation it hands this activity to
 * both noun data sources. If the dictionary database does not open, it copies the database on a
 * background thread behind a progress dialog, then opens it and loads default favorites. The
 * selected tab is remembered on pause and selected again on start.
 */
package com.drarofen.articuli.common.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.database.DictionaryNounDataSource;
import com.drarofen.articuli.common.database.FavoriteNounDataSource;
import com.drarofen.articuli.common.fragment.FavoritesFragment;
import com.drarofen.articuli.common.fragment.GameRootFragment;
import com.drarofen.articuli.common.fragment.SearchFragment;

import java.io.IOException;

public class MainActivity extends Activity {
    /**
     * Tags handed to TabListener together with each tab's fragment class.
     */
    public static final String TAG_SEARCH = "search",
            TAG_FAVORITES = "favorites",
            TAG_GAME = "game",
            TAG_RULES = "rules",
            TAG_MORE = "more";
    
    protected ActionBar actionBar;
    /**
     * Tab that was selected when the activity paused, selected again in onStart; it is null before
     * the first pause.
     */
    protected ActionBar.Tab selectedTab;
    /**
     * Created only when the dictionary must be copied and otherwise null, which onDestroy checks
     * before dismissing.
     */
    protected ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        Resources res = getResources();
        
        actionBar = getActionBar();
        // In tab mode the tabs added below appear as navigation tabs in the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        // Each listener gets the activity, a tag and the fragment class; the first tab added to
        // the action bar becomes the selected one.
        final ActionBar.Tab tab = actionBar.newTab()
                .setText(R.string.tab_search)
                .setTabListener(new TabListener<SearchFragment>(this, TAG_SEARCH, SearchFragment.class));
        actionBar.addTab(tab);
 
        final ActionBar.Tab fTab = actionBar.newTab()
                .setText(R.string.tab_favorites)
                .setTabListener(new TabListener<FavoritesFragment>(this, TAG_FAVORITES, FavoritesFragment.class));
        actionBar.addTab(fTab);

        final ActionBar.Tab gTab = actionBar.newTab()
                .setText(R.string.tab_game)
                .setTabListener(new TabListener<GameRootFragment>(this, TAG_GAME, GameRootFragment.class));
        actionBar.addTab(gTab);


        // Both data sources keep the context statically and need it before any query, including
        // the queries of the fragments the tabs create.
        FavoriteNounDataSource.setContext(this);
        DictionaryNounDataSource.setContext(this);
        // A false result leads to copying the database on a worker thread; when it is true, no
        // dialog is created.
        if (!DictionaryNounDataSource.openDatabaseIfLastVersion()) {
            progressDialog = new ProgressDialog(this);
            // Being non-cancelable, the dialog cannot be closed with back while the copy runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(res.getString(R.string.preparing_dictionary));
            progressDialog.show();
            
            final Activity activity = this;
            
            // The copy runs off the UI thread; every dialog change goes through runOnUiThread,
            // because views may only be touched on the UI thread.
            Thread backgroundThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DictionaryNounDataSource.copyNounsDatabase();
                    } catch (final IOException ioe) {
                        // On an IOException the progress dialog is replaced by an alert whose text
                        // puts the exception's localized message into the error string resource.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(String.format(getResources().getString(R.string.error_preparing_dictionary), ioe.getLocalizedMessage()));
                                builder.setPositiveButton(R.string.close, null);
                                builder.show();
                            }
                        });
                    }
                    
                    // After the copy attempt, the database is opened again and default favorites
                    // are loaded, both still on the worker thread.
                    DictionaryNounDataSource.openDatabaseIfLastVersion();
                    FavoriteNounDataSource.loadDefaultFavorites();
                    
                    // The final dismiss is posted back to the UI thread once the worker's steps
                    // are done.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            });
            backgroundThread.start();
        }
    }

    
    @Override
    protected void onStart() {
        super.onStart();
        
        // Selects the tab remembered by onPause again; on the first start nothing is stored and
        // the first tab added stays selected.
        if (selectedTab != null) {
            actionBar.selectTab(selectedTab);
        }
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        selectedTab = actionBar.getSelectedTab();
        // Selecting null deselects the current tab, so its listener is told the tab is unselected
        // while the activity pauses.
        actionBar.selectTab(null);
        
        super.onPause();
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    
    @Override
    protected void onDestroy() {
        // A screen closed during the copy, e.g. on rotation, closes its dialog with it; the copy
        // thread's dismiss later finds it closed and does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_activity_options, menu);
        
        // Returning true lets the inflated menu be shown.
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Resources res = getResources();

        
        int menuId = item.getItemId();
        // Each known item starts its screen or intent and returns true; any other id goes to the
        // superclass.
        if (menuId == R.id.options_rules) {
            Intent rulesIntent = new Intent(this, RulesContainerActivity.class);
            startActivity(rulesIntent);
            
            return true;
        } else if (menuId == R.id.options_about) {
            Intent aboutIntent = new Intent(this, WebViewActivity.class);
            final String aboutUrl = String.format("file:///android_asset/html/%s.html", res.getString(R.string.about_file_name));
            aboutIntent.putExtra("URL_EXTRA_PARAM", aboutUrl);
            aboutIntent.putExtra("TITLE_EXTRA_PARAM", res.getString(R.string.options_about));
            startActivity(aboutIntent);

            return true;
        } else if (menuId == R.id.options_support) {
            Intent supportIntent = new Intent(this, WebViewActivity.class);
            // The support page is a web address built from a string resource and opened in the
            // same WebViewActivity through the same two extras.
            final String supportUrl = String.format("http://www.apps.example/apps/%s/support/", res.getString(R.string.passion4teq_slug));
            supportIntent.putExtra("URL_EXTRA_PARAM", supportUrl);
            supportIntent.putExtra("TITLE_EXTRA_PARAM", res.getString(R.string.options_support));
            startActivity(supportIntent);

            return true;
        } else if (menuId == R.id.options_share) {
            // The store link is built from this app's package name and then placed, together with
            // the app name, into the share message; ACTION_SEND with text/plain lets the user pick
            // a sharing app.
            final String playStoreUrl = String.format(res.getString(R.string.play_store_app_url), getApplicationContext().getPackageName());
            final String socialMessage = String.format(res.getString(R.string.social_media_message), res.getString(R.string.app_name), playStoreUrl);

            Intent shareIntent = new Intent(Intent.ACTION_SEND); 
            shareIntent.setType("text/plain"); 
            shareIntent.putExtra(Intent.EXTRA_TEXT, socialMessage); 

            startActivity(shareIntent);

            return true;
        } else if (menuId == R.id.options_rate) {
            final String appDetailsUri = String.format(res.getString(R.string.android_app_details_uri), getApplicationContext().getPackageName());
            // If no installed app handles this URI, startActivity throws
            // ActivityNotFoundException and a toast says so. The same holds for the publisher link
            // below.
            Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appDetailsUri)); 
            try {
                startActivity(goToMarketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_store_app, Toast.LENGTH_SHORT).show();
            }

            return true;
        } else if (menuId == R.id.options_more_apps) {
            // The publisher URI is formatted from the publisher name resource; the catch shows the
            // same toast as for the rating link.
            final String moreAppsUri = String.format(res.getString(R.string.android_publisher_uri), res.getString(R.string.publisher_name));
            Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsUri)); 
            try {
                startActivity(goToMarketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_store_app, Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
