package com.vellano.picsns.view.discover;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the activity's progress bar, which goes away once the page
 * has loaded.
 */
final class WebChromeClientImpl extends WebChromeClient {
	final PoWebViewActivity activity;

	WebChromeClientImpl(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
	}
}
