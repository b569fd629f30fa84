package com.vellano.picsns.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.vellano.picsns.view.animation.PageLoadingView;

/**
 * Shows and hides a page's loading view after a delay. A hide cancels a show still pending, so a
 * reply that comes before the delay never shows the spinner.
 */
public final class LoadingController {
	private final Handler handler = new Handler();
	private PageLoadingView loadingView;

	private final Runnable showTask = new Runnable() {
		@Override
		public void run() {
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.startLoading();
			}
		}
	};

	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			if (loadingView != null) {
				loadingView.stopLoading();
				loadingView.setVisibility(View.GONE);
			}
		}
	};

	private LoadingController(PageLoadingView loadingView) {
		this.loadingView = loadingView;
	}

	public static LoadingController create(Activity activity, PageLoadingView loadingView) {
		return new LoadingController(loadingView);
	}

	public final void showDelayed(long delayMillis) {
		handler.removeCallbacks(hideTask);
		handler.postDelayed(showTask, delayMillis);
	}

	public final void hide() {
		hideDelayed(0L);
	}

	public final void hideDelayed(long delayMillis) {
		handler.removeCallbacks(showTask);
		handler.postDelayed(hideTask, delayMillis);
	}

	/**
	 * Drops pending work and stops the spinner; the controller does nothing afterwards.
	 */
	public final void release() {
		handler.removeCallbacks(showTask);
		handler.removeCallbacks(hideTask);
		if (loadingView != null) {
			loadingView.stopLoading();
		}
		loadingView = null;
	}
}
