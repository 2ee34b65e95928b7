/*
 * Drives the info list screen inside a bare FragmentActivity under Robolectric and checks each
 * row's title and what tapping it starts. Rows are read by binding them through the adapter, and
 * each tap is read back as the next activity the host started. The About and privacy rows are
 * followed into WebViewActivity, whose loaded HTML is split into its visible texts. The share row
 * is traced one step further: its chooser's result sender is fired with a picked component, and
 * the analytics line this produces is read from the log.
 */
package com.drarofen.articuli.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarofen.articuli.AppDriver;
import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @Test
    public void theInfoScreenListsItsEntriesAndEachLeadsWhereItSays() throws Exception {
        // setup() takes the host through create, start and resume, so android.R.id.content exists
        // to hold the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InfoFragment info = new InfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commit();
        // commit() only schedules the transaction; idling runs it, so the fragment's list exists
        // before getListView is called.
        AppDriver.idle();

        RecyclerView list = info.getListView();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(android.R.id.title)).getText().toString());
        }
        // The order matters, because every tap below picks its row by position in this list.
        assertEquals(List.of("About", "More apps", "Privacy policy", "Support", "Rate", "Share", "Ads"), titles);

        // The first four texts are the web screen's title followed by the page's first three text
        // nodes.
        assertEquals(List.of("About", "About", "Der Die Das", "Version 1.0"), page(tap(host, list, 0)).subList(0, 4));
        assertTrue(page(tap(host, list, 2)).contains("Der Die Das keeps its dictionary and your favorites on this device only."));
        assertEquals("market://search?q=pub:Drarofen", tap(host, list, 1).getDataString());
        assertEquals("http://www.app-publisher.example/apps/derdiedas/support?version=1.0", tap(host, list, 3).getDataString());
        assertEquals("market://details?id=com.drarofen.articuli.derdiedas", tap(host, list, 4).getDataString());
        // The Ads row starts no activity, so nothing is queued and the tap gives null.
        assertNull(tap(host, list, 6));

        Intent chooser = tap(host, list, 5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.drarofen.articuli.derdiedas",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The chooser carries an IntentSender that reports which app was picked; sending it with
        // EXTRA_CHOSEN_COMPONENT acts as if the user had chosen that app.
        IntentSender chosen = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        chosen.sendIntent(host, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("org.example.mail", "org.example.mail.Compose")), null, null);
        // Delivery of the sent intent is not immediate, so the looper is idled before the log is
        // read.
        AppDriver.idle();
        // logEvent writes the event name, then each param as key=value in sorted key order, so a
        // single param gives exactly this line.
        assertEquals("info_share_play_store_link info_share_chosen_app=org.example.mail",
                ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a row that starts nothing gives
     * null rather than an earlier tap's intent.
     */
    private static Intent tap(FragmentActivity host, RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The list's row at this position, as the list binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder bound at the position gives that row without any layout, and its click
        // runs whatever listener the adapter set during binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Opens the web page screen on the intent and returns the title and the texts of its page. */
    private static List<String> page(Intent intent) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<String>();
        texts.add(page.getTitle().toString());
        WebView webView = page.findViewById(R.id.web_page_webview);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // Every tag becomes a line break, so splitting and dropping blank pieces leaves each text
        // node trimmed; for example "<h1>About</h1><p>Version 1.0</p>" gives About and Version
        // 1.0.
        for (String text : html.replaceAll("<[^>]*>", "\n").split("\n")) {
            if (!text.isBlank()) {
                texts.add(text.trim());
            }
        }
        return texts;
    }
}
