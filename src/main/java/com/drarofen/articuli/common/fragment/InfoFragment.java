/*
 * Builds an info screen from two preference XML resources and attaches an intent to each entry.
 * Local HTML documents open in a web view activity, external pages open with ACTION_VIEW, and a
 * share entry opens a chooser. HTML is read from assets, and its placeholder keys are swapped for
 * values before it is put into an intent extra. After the ads preferences are appended, the
 * display entry gets a change listener, and the consent entry is either wired to the shared
 * consent manager or hidden. A nested receiver logs an analytics event naming the app picked in
 * the share chooser.
 */
package com.drarofen.articuli.common.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.common.ads.AdsConsentListener;
import com.drarofen.articuli.common.ads.AdsDisplayListener;
import com.drarofen.articuli.common.ads.ConsentManager;
import com.drarofen.articuli.common.ads.MobileAdsHelper;
import com.drarofen.articuli.derdiedas.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class InfoFragment extends PreferenceFragmentCompat {

    /**
     * Serves as the PendingIntent request code and as the getPackageInfo flags, which means no
     * optional package details are requested.
     */
    public static final int ZERO = 0;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first: every setPreferenceIntent call below looks its key up on the screen this
        // creates, and findPreference throws IllegalStateException for any key not yet loaded.
        setPreferencesFromResource(R.xml.info, rootKey);
        Resources resources = getResources();

        // One helper instance is shared by the ads display listener and the consent listener
        // below.
        MobileAdsHelper mobileAdsHelper = new MobileAdsHelper(requireContext());

        // For example, an about_file_name of "about" gives the asset path "html/about.html".
        String about = String.format("html/%s.html", resources.getString(R.string.about_file_name));
        String about_title = resources.getString(R.string.info_about);
        // Every "APP_VERSION" in the document becomes the installed version name, or an empty
        // string if the lookup failed.
        Intent about_intent = createWebViewIntent(about, about_title, Map.of("APP_VERSION", getAppVersion()));
        this.setPreferenceIntent(about_intent, resources.getString(R.string.preference_about));

        // The publisher URI resource is a format string whose single argument is the publisher
        // name.
        String more_uri = String.format(resources.getString(R.string.android_publisher_uri), resources.getString(R.string.publisher_name));
        Uri link_uri = Uri.parse(more_uri);
        Intent more_intent = new Intent(Intent.ACTION_VIEW, link_uri);
        this.setPreferenceIntent(more_intent, resources.getString(R.string.preference_more_apps));

        // Unlike the about page, this resource value is used as the asset path as is, with no
        // "html/" prefix or ".html" suffix added.
        String privacy_policy_file_url = resources.getString(R.string.privacy_policy_file_name);
        String privacy_policy_title = resources.getString(R.string.info_privacy_policy);
        String app_name = resources.getString(R.string.app_name);
        Intent privacy_policy_intent = createWebViewIntent(privacy_policy_file_url, privacy_policy_title, Map.of("APP_NAME", app_name));
        this.setPreferenceIntent(privacy_policy_intent, resources.getString(R.string.preference_privacy_policy));

        // The installed version name is passed as a query parameter, so the support page receives
        // it.
        String support_uri = String.format("http://www.app-publisher.example/apps/%s/support?version=%s", resources.getString(R.string.passion4teq_slug), getAppVersion());
        Uri supportLinkUri = Uri.parse(support_uri);
        Intent support_intent = new Intent(Intent.ACTION_VIEW, supportLinkUri);
        this.setPreferenceIntent(support_intent, resources.getString(R.string.preference_support));

        String app_details_uri = String.format(resources.getString(R.string.android_app_details_uri), requireActivity().getPackageName());
        Uri detailLinkUri = Uri.parse(app_details_uri);
        Intent rate_intent = new Intent(Intent.ACTION_VIEW, detailLinkUri);
        this.setPreferenceIntent(rate_intent, resources.getString(R.string.preference_rate));

        // The shared text is the store URL for this package, and the chooser title is formatted
        // with the app name.
        String app_store_url = String.format(resources.getString(R.string.play_store_app_url), requireActivity().getPackageName());
        String share_chooser_title = String.format(resources.getString(R.string.share_playstore_url_title), resources.getString(R.string.app_name));
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TITLE, share_chooser_title);
        share_intent.putExtra(Intent.EXTRA_TEXT, app_store_url);

        // This is an explicit intent, so the broadcast goes only to the nested receiver class.
        Intent broadcastIntent = new Intent(requireActivity(), SharePlayStoreLinkBroadcastReceiver.class);

        // FLAG_MUTABLE lets the system add EXTRA_CHOSEN_COMPONENT when it fires this intent.
        // FLAG_UPDATE_CURRENT reuses any existing pending intent with request code 0 and replaces
        // its extras.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(
            requireActivity(), ZERO, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        // Passing the IntentSender makes the chooser report the user's pick to the receiver. The
        // chooser title is null here, so the title travels only as EXTRA_TITLE on the share
        // intent.
        Intent chooserIntent = Intent.createChooser(share_intent, null, actionPendingIntent.getIntentSender());
        this.setPreferenceIntent(chooserIntent, resources.getString(R.string.preference_share));


        // The ads entries are appended after the intents are set, and their keys can be found only
        // after this call.
        addPreferencesFromResource(R.xml.info_ads);

        // findPreference throws rather than returning null, so a missing display entry fails here
        // instead of being skipped.
        findPreference(resources.getString(R.string.preference_ads_display)).setOnPreferenceChangeListener(new AdsDisplayListener(mobileAdsHelper));

        Preference consentPreference = findPreference(resources.getString(R.string.preference_ads_consent));

        ConsentManager consentManager;
        // Reading under the class monitor matches any writer that also locks ConsentManager.class.
        synchronized (ConsentManager.class) {
            consentManager = ConsentManager.instance;
        }

        // The consent preference gets its handler only when the manager exists, consent is
        // required or obtained, and a consent form is available. Otherwise it is hidden, unless it
        // is already hidden.
        if (consentManager != null && consentManager.consentInformation != null
                && List.of(ConsentStatus.REQUIRED, ConsentStatus.OBTAINED).contains(consentManager.consentInformation.getConsentStatus())
                && consentManager.consentInformation.isConsentFormAvailable()) {
            consentPreference.setOnPreferenceClickListener(new AdsConsentListener(consentManager, mobileAdsHelper));
        } else if (consentPreference.isVisible()) {
            // Hide the consent preference; the list brings itself up to date.
            consentPreference.setVisible(false);
        }
    }

    /**
     * Reads versionName for this package. On NameNotFoundException it logs and returns the empty
     * string, so callers embedding it get empty text rather than an exception. requireActivity
     * throws if the fragment is not attached.
     */
    public final String getAppVersion() {
        String version_name = "";
        try {
            PackageInfo packageInfo = requireActivity().getPackageManager().getPackageInfo(
                requireActivity().getPackageName(), ZERO
            );
            version_name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("InfoFragment", "Error retrieving version name", e);
        }
        return version_name;
    }

    /**
     * Create an intent to show one of the HTML documents in assets.
     *
     * @param filename Filename of the document (assets/`filename`).
     * @param title    Title that describes the document.
     * @param params   Key-value pairs: value from `params` replaces key strings like `KEY` in the document.
     */
    public final Intent createWebViewIntent(String filename, String title, Map<String, String> params) {
        String html = "";
        try (InputStream stream = requireActivity().getAssets().open(filename)) {
            // The buffer is sized by available() and filled with a single read. If read returns 0
            // or -1, html stays empty. The bytes are decoded with the platform default charset.
            byte[] buffer = new byte[stream.available()];
            if (stream.read(buffer) > 0) {
                html = new String(buffer);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, so the returned intent still carries a
            // document, and that document is empty.
            Log.e("InfoFragment", "Error reading template '" + filename + "'", e);
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each key is used as a regular expression and every match is replaced. With plain
            // keys such as "APP_NAME", every occurrence becomes the given value.
            html = html.replaceAll(entry.getKey(), entry.getValue());
        }

        // The finished HTML and the title travel as extras under fixed string keys.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("EXTRA_PARAM_HTML_DATA", html);
        intent.putExtra("EXTRA_PARAM_TITLE", title);
        return intent;
    }

    public final void setPreferenceIntent(Intent intent, String preferenceKey) {
        // findPreference throws IllegalStateException for an unknown key, so a key renamed in the
        // XML fails when the screen is created.
        Preference pref = this.findPreference(preferenceKey);
        pref.setIntent(intent);
    }

    /**
     * Looks the key up on the current preference screen. It throws, instead of returning null,
     * when the manager, the screen or the key is missing.
     */
    public final Preference findPreference(String key) {
        PreferenceManager preferenceManager = getPreferenceManager();
        Preference preference = null;
        if (preferenceManager != null) {
            PreferenceGroup preferenceGroup = preferenceManager.getPreferenceScreen();
            if (preferenceGroup != null) {
                preference = preferenceGroup.findPreference(key);
            }
        }
        if (preference != null) {
            return preference;
        }
        throw new IllegalStateException("Preference for key " + key + " does not exist.");
    }

    public static class SharePlayStoreLinkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The chooser supplies this extra through the IntentSender. When it is null, nothing
            // is logged.
            ComponentName chosenComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            if (chosenComponent != null) {
                String selectedAppPackageName = chosenComponent.getPackageName();
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("info_share_chosen_app", selectedAppPackageName);
                // The event records only the package name of the chosen app.
                analytics.logEvent("info_share_play_store_link", bundle);
            }
        }
    }
}
