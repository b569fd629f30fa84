/*
 * Handles taps on a feed card. A double tap calls the card's toggleLike after a login check. A
 * single tap is first offered to the preview's items; when none takes it and the view mode isn't
 * 3, the photo detail page opens if the network is up. A photo whose id is -100 counts as still
 * uploading, so both paths show a tip instead of acting.
 */
package com.vellano.picsns.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;

final class FeedCardGestureListener extends GestureDetector.SimpleOnGestureListener {
	final FeedListViewItemCardView card;

	FeedCardGestureListener(FeedListViewItemCardView card) {
		this.card = card;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (!NavigationUtils.requireLogin(card.getContext())) {
			return true;
		}

		// The card's tag is expected to hold its Photo.
		boolean comeFromUploadProgress = ((Photo) card.getTag()).getId() == -100L;
		if (comeFromUploadProgress) {
			String warn = card.getContext().getString(
					R.string.po_uploading_tip);
			ToastUtils.makeText(card.getContext(), warn).show();
			return true;
		}
		
		card.toggleLike();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		boolean hit = false;
		if (card.previewView.onItemHit(e)) {
			hit = true;
		}
		
		// A tap taken by a preview item opens no detail page.
		if (!hit && card.viewMode != 3) {
			if (!NetworkUtils.isNetworkAvailable(card.getContext())) {
				String msg = card.getContext().getString(
						R.string.network_unavailable);
				ToastUtils.makeText(card.getContext(), msg).show();
				return true;
			} else {
				// open detail page if network is available
				Photo currentData = (Photo) card.getTag();

				boolean comeFromUploadProgress = currentData.getId() == -100L;
				if (comeFromUploadProgress) {
					String warn = card.getContext().getString(
							R.string.po_uploading_tip);
					ToastUtils.makeText(card.getContext(), warn).show();
					return true;
				}
				
				NavigationUtils.openFeedDetail(card.getContext(),
						currentData, false);
			}
		}
		return true;
	}
}
