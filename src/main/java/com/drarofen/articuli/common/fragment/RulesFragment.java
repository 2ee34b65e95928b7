/*
 * Shows the game rules page from the app's assets in a WebView, with three buttons that jump to
 * fixed anchors in that page. currentUrl records the last anchor chosen, and onCreateView loads
 * it. So when the view is rebuilt for the same fragment instance, the page reopens at that anchor.
 */
package com.drarofen.articuli.common.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.drarofen.articuli.common.R;

public class RulesFragment extends Fragment {

    protected static final String ANCHOR_1 = "anchor1";
    protected static final String ANCHOR_2 = "anchor2";
    protected static final String ANCHOR_3 = "anchor3";

    String baseUrl;
    String currentUrl;

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both URLs are built in onCreate, so they are ready before onCreateView uses them;
        // currentUrl starts at the top of the page.
        baseUrl = String.format("file:///android_asset/html/%s.html", getResources().getString(R.string.rules_file_name));
        currentUrl = baseUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rulesView = null;

        // With no container, no view or WebView is made, so the anchor buttons never exist.
        if (container == null) {
            return null;
        }

        rulesView = inflater.inflate(R.layout.rules, container, false);
        webView = (WebView) rulesView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(baseUrl);
        webView.loadUrl(currentUrl);
        // Setting a WebViewClient keeps link loads inside this WebView. The overridden callback
        // does nothing, so load errors have no visible effect.
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are ignored
            }
        });

        Button button = (Button) rulesView.findViewById(R.id.button_anchor_1);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Appends the anchor, giving the base URL followed by #anchor1. The value is kept
                // so a rebuilt view returns to this anchor.
                currentUrl = baseUrl + "#" + ANCHOR_1;
                webView.loadUrl(currentUrl);
            }
        });

        Button anchor2Button = (Button) rulesView.findViewById(R.id.button_anchor_2);
        anchor2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentUrl = baseUrl + "#" + ANCHOR_2;
                webView.loadUrl(currentUrl);
            }
        });

        Button anchor3Button = (Button) rulesView.findViewById(R.id.button_anchor_3);
        anchor3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentUrl = baseUrl + "#" + ANCHOR_3;
                webView.loadUrl(currentUrl);
            }
        });

        return rulesView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
