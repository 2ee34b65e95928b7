/*
 * Builds the options screen as a sectioned list of rows. Each row pairs a label with an Intent,
 * and tapping the row starts that Intent. onActivityCreated fills two sections. The info section's
 * rows open pages in WebViewActivity. The untitled section's rows share the app, open its store
 * page and list the publisher's other apps. The store and share texts are formatted from string
 * resources and the package name, so they follow the app id the build uses.
 */
package com.drarofen.articuli.common.fragment;

import android.app.ListFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.common.adapter.OptionsAdapter;
import com.drarofen.articuli.common.adapter.OptionsAdapterItem;

public class OptionsListFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Options
        String packageName = getActivity().getApplicationContext().getPackageName();
        Resources res = getResources();
        OptionsAdapter optionsAdapter = new OptionsAdapter(getActivity());

        ArrayAdapter<OptionsAdapterItem> infoAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1);
        Intent aboutIntent = new Intent(getActivity(), WebViewActivity.class);
        // The About page is an HTML file in the app's assets, named by a string resource.
        String aboutUrl = String.format("file:///android_asset/html/%s.html", res.getString(R.string.about_file_name));
        aboutIntent.putExtra("URL_EXTRA_PARAM", aboutUrl);
        aboutIntent.putExtra("TITLE_EXTRA_PARAM", res.getString(R.string.options_about));
        infoAdapter.add(new OptionsAdapterItem(res.getString(R.string.options_about), aboutIntent));
        Intent supportIntent = new Intent(getActivity(), WebViewActivity.class);
        // The support page is a web URL with a resource value in its path. It is shown in the same
        // WebViewActivity as the About page.
        String supportUrl = String.format("http://www.example-apps.example/apps/%s/support/", res.getString(R.string.passion4teq_slug));
        supportIntent.putExtra("URL_EXTRA_PARAM", supportUrl);
        supportIntent.putExtra("TITLE_EXTRA_PARAM", res.getString(R.string.options_support));
        infoAdapter.add(new OptionsAdapterItem(res.getString(R.string.options_support), supportIntent));
        optionsAdapter.addSection(res.getString(R.string.options_info), infoAdapter);

        ArrayAdapter<OptionsAdapterItem> socialAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1);
        String playStoreUrl = String.format(res.getString(R.string.play_store_app_url), packageName);
        // The message template receives the app name and the store URL, in that order.
        String socialMessage = String.format(res.getString(R.string.social_media_message), res.getString(R.string.app_name), playStoreUrl);
        // ACTION_SEND with type text/plain lets the system offer any app that can share plain
        // text.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, socialMessage);
        socialAdapter.add(new OptionsAdapterItem(res.getString(R.string.options_share), shareIntent));
        // The rate and more-apps rows use ACTION_VIEW on URIs filled in from resource templates,
        // one with the package name and one with the publisher name.
        String appDetailsUri = String.format(res.getString(R.string.android_app_details_uri), packageName);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(appDetailsUri));
        socialAdapter.add(new OptionsAdapterItem(res.getString(R.string.options_rate), rateIntent));
        String appPublisherUri = String.format(res.getString(R.string.android_publisher_uri),
                res.getString(R.string.publisher_name));
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(appPublisherUri));
        socialAdapter.add(new OptionsAdapterItem(res.getString(R.string.options_more_apps), moreAppsIntent));
        optionsAdapter.addSection("", socialAdapter);

        setListAdapter(optionsAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        OptionsAdapter optionsAdapter = (OptionsAdapter) getListAdapter();
        // The cast assumes that every tapped position holds an OptionsAdapterItem.
        OptionsAdapterItem item = (OptionsAdapterItem) optionsAdapter.getItem(position);
        Intent intent = item.getIntent();

        // Rows without an intent are ignored on click. A store link that no installed app
        // handles shows a toast.
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.no_store_app, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
