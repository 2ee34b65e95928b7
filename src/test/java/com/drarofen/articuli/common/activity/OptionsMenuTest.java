/*
 * Checks MainActivity's options menu and the screens it opens. Each menu item is found by id and
 * its title checked, then the intent it starts is taken from the shadow activity and replayed into
 * RulesContainerActivity or WebViewActivity. Other tests cover the web page screen's back, error,
 * up and pause handling, and the toast shown when no app store can take an intent. The last test
 * checks that OptionsListFragment, a sectioned list, starts the same intents as the menu.
 */
package com.drarofen.articuli.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.drarofen.articuli.AppDriver;
import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.adapter.OptionsAdapterItem;
import com.drarofen.articuli.common.fragment.OptionsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.drarofen.articuli.derdiedas";

    private MainActivity main;
    private Menu menu;

    @Before
    public void setUp() {
        AppDriver.newProcess();
        main = AppDriver.startMain();
        // A PopupMenu's menu serves as a plain Menu for onCreateOptionsMenu to fill; the popup is
        // never shown, so its null anchor view is never used.
        menu = new PopupMenu(main, null).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu));
    }

    @Test
    public void rulesShowTheRulesPageAndJumpToItsAnchors() throws Exception {
        Intent intent = select(R.id.options_rules, "Rules");
        ActivityController<RulesContainerActivity> rules =
                Robolectric.buildActivity(RulesContainerActivity.class, intent).setup();
        // Idling runs anything the rules screen queued on the main looper before the loaded URL is
        // read.
        AppDriver.idle();
        WebView page = rules.get().findViewById(R.id.webview);
        assertEquals("file:///android_asset/html/rules.html", shadowOf(page).getLastLoadedUrl());

        // An anchor button reloads the same asset page with a fragment appended, so each button
        // relies on a matching id in the HTML, which the loop below checks for all three anchors.
        rules.get().findViewById(R.id.button_anchor_2).performClick();
        assertEquals("file:///android_asset/html/rules.html#anchor2", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = main.getAssets().open("html/rules.html")) {
            String text = new String(html.readAllBytes(), StandardCharsets.UTF_8);
            for (String anchor : List.of("anchor1", "anchor2", "anchor3")) {
                assertTrue(anchor, text.contains("id=\"" + anchor + "\""));
            }
        }

        // Up in the action bar finishes the rules screen.
        assertTrue(shadowOf(rules.get()).clickMenuItem(android.R.id.home));
        assertTrue(rules.get().isFinishing());
    }

    @Test
    public void aboutAndSupportShowTheirPages() {
        // Each page screen takes its title and URL from the intent built by the menu item.
        WebViewActivity about = open(select(R.id.options_about, "About"));
        assertEquals("About", about.getTitle().toString());
        assertEquals("file:///android_asset/html/about.html", shadowOf(about.webView).getLastLoadedUrl());

        WebViewActivity support = open(select(R.id.options_support, "Support"));
        assertEquals("Support", support.getTitle().toString());
        assertEquals("http://www.apps.example/apps/derdiedas/support/", shadowOf(support.webView).getLastLoadedUrl());
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntents() {
        Intent share = select(R.id.options_share, "Share");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("I learn the German articles with Der Die Das: " + STORE_URL,
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = select(R.id.options_rate, "Rate");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.drarofen.articuli.derdiedas", rate.getDataString());

        Intent moreApps = select(R.id.options_more_apps, "More apps");
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("market://search?q=pub:Drarofen", moreApps.getDataString());

        // With activity checking on, startActivity fails when no installed activity matches, as on
        // a device without an app store. The rate and more-apps items must then answer with a
        // toast.
        shadowOf(main.getApplication()).checkActivities(true);
        for (int id : new int[] { R.id.options_rate, R.id.options_more_apps }) {
            // Resetting the toasts between items keeps the first item's toast from satisfying the
            // second check.
            ShadowToast.reset();
            assertTrue(main.onOptionsItemSelected(menu.findItem(id)));
            assertEquals("No app store is installed.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theWebPageScreenGoesBackFirstShowsErrorsAndClosesOnUpOrPause() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(main, WebViewActivity.class).putExtra(WebViewActivity.URL_EXTRA_PARAM, "file:///android_asset/html/about.html"))
                .setup();
        WebViewActivity page = controller.get();
        // With no title in the intent, the screen falls back to a default title.
        assertEquals("Der Die Das", page.getTitle().toString());

        // When the page has history, Back steps back once inside the page and keeps the screen
        // open.
        shadowOf(page.webView).setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // A load error reaches the user as a toast carrying the error description.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://x.example/");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());

        // A screen started with no URL still opens, and pausing finishes it, so leaving the page
        // screen for another one closes it.
        controller = Robolectric.buildActivity(WebViewActivity.class, new Intent(main, WebViewActivity.class)).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theOptionsListHostedInAnActivityStartsEachRowsIntent() {
        // A bare Activity hosts the fragment, showing the list works outside MainActivity. The add
        // is committed and then run by idling the looper.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsListFragment options = new OptionsListFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, options).commit();
        AppDriver.idle();

        ListView list = options.getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
            // Header rows are those whose item is not an OptionsAdapterItem and must refuse
            // clicks, while item rows must accept them. OptionsAdapter decides this from the
            // position within a section alone.
            assertEquals(adapter.getItem(i) instanceof OptionsAdapterItem, adapter.isEnabled(i));
        }
        // Two sections, each led by a header: the first header is titled Info and the second has
        // an empty title, which shows here as an empty string.
        assertEquals(List.of("Info", "About", "Support", "", "Share", "Rate", "More apps"), rows);

        List<String> started = new ArrayList<String>();
        // Positions 0 and 3 are headers and are skipped. Each click starts one intent, recorded as
        // the first non-null of its URL extra, its data or its text extra.
        for (int i : new int[] { 1, 2, 4, 5, 6 }) {
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(host).getNextStartedActivity();
            String url = intent.getStringExtra(WebViewActivity.URL_EXTRA_PARAM);
            started.add(url != null ? url : intent.getDataString() != null ? intent.getDataString()
                    : intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        assertEquals(List.of("file:///android_asset/html/about.html",
                "http://www.example-apps.example/apps/derdiedas/support/",
                "I learn the German articles with Der Die Das: " + STORE_URL,
                "market://details?id=com.drarofen.articuli.derdiedas",
                "market://search?q=pub:Drarofen"), started);

        // Position 5 is the rate row, which must show the same toast as the menu item when no
        // store activity matches.
        shadowOf(host.getApplication()).checkActivities(true);
        list.performItemClick(null, 5, 5);
        assertEquals("No app store is installed.", ShadowToast.getTextOfLatestToast());
    }

    /** Selects the options menu item, which must carry the title, and returns the intent it starts. */
    private Intent select(int id, String title) {
        MenuItem item = menu.findItem(id);
        assertEquals(title, item.getTitle().toString());
        assertTrue(main.onOptionsItemSelected(item));
        // getNextStartedActivity also takes the intent off the shadow's queue, so each call sees
        // only the intent of the item just selected.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Builds and starts the web page screen from a captured intent, as the system would after
     * startActivity.
     */
    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }
}
