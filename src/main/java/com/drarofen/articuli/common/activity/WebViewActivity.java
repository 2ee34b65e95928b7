/*
 * Displays either a remote page or an inline HTML string in a WebView, with a horizontal progress
 * dialog for loads whose URL is not a file: URL. onCreate reads the title from one of two extras.
 * It wires a chrome client that drives the dialog and a view client that toasts load errors. It
 * then loads the HTML against the asset base URL if given, otherwise the URL extra. The Back key
 * walks the WebView history before leaving, while the home button and any pause finish the screen.
 */
package com.drarofen.articuli.common.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drarofen.articuli.common.R;

/**
 * Shows the page given by URL_EXTRA_PARAM, or the HTML given by HTML_EXTRA_PARAM, titled by
 * TITLE_EXTRA_PARAM or HTML_TITLE_EXTRA_PARAM when present, and finishes as soon as it is paused.
 */
public class WebViewActivity extends Activity {

	public static final String URL_EXTRA_PARAM = "URL_EXTRA_PARAM";
	public static final String TITLE_EXTRA_PARAM = "TITLE_EXTRA_PARAM";
	public static final String HTML_EXTRA_PARAM = "EXTRA_PARAM_HTML_DATA";
	public static final String HTML_TITLE_EXTRA_PARAM = "EXTRA_PARAM_TITLE";
	
	WebView webView;
	ProgressDialog progressDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_page);

		Intent intent = getIntent();

		String title = intent.getStringExtra(TITLE_EXTRA_PARAM);
		if (title == null) {
			title = intent.getStringExtra(HTML_TITLE_EXTRA_PARAM);
		}
		if (title != null) {
			this.setTitle(title);
		}

		final ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		webView = (WebView) this.findViewById(R.id.web_page_webview);

		progressDialog = new ProgressDialog(WebViewActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);

		final Activity activity = this;
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				String url = view.getUrl();
				// Pages with a file: URL, such as HTML from assets, load without showing the
				// dialog; a null URL still shows it.
				if (url == null || url.startsWith("file:") == false) {
					progressDialog.show();
					// Resetting to 0 and then incrementing by progress sets the bar to the current
					// percentage, e.g. a callback with 40 shows 40 of the dialog's default maximum
					// of 100.
					progressDialog.setProgress(0);
					activity.setProgress(progress * 1000);
					progressDialog.incrementProgressBy(progress);
				}

				// Dismisses only when showing, so file: pages that never raised the dialog finish
				// without touching it.
				if (progress == 100 && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);

		String url = intent.getStringExtra(URL_EXTRA_PARAM);
		String html = intent.getStringExtra(HTML_EXTRA_PARAM);

		if (html != null) {
			// The bundled asset html folder is the base URL, so relative links and images in the
			// HTML resolve against the app's assets; HTML wins when both extras are set.
			webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.finish(); // end after a pause
	}

	@Override
	public void onDestroy() {
		// A page still loading leaves its progress dialog up; it closes with the screen.
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back goes to the previous page while the WebView has history; only at its first page
		// does the key fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isUsed;

		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			isUsed = true;
			break;

		default:
			isUsed = super.onOptionsItemSelected(item);
		}

		return isUsed;
	}
}
