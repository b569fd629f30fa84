/*
 * Updates a feed card from upload-state broadcasts for the photo it shows, matched by comparing
 * the broadcast's local path with the photo's share URL. A failed state clears progress, shows the
 * delete view and logs event 9023. Otherwise the delete view hides and the progress shows; at 100,
 * a task clears it 200 ms later.
 */
package com.vellano.picsns.core.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.model.Photo;

final class UploadStateReceiver extends BroadcastReceiver {
	final FeedListViewItemCardView card;

	UploadStateReceiver(FeedListViewItemCardView card) {
		this.card = card;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.baidu.po_ACTION_UPLOAD_PO_STATE".equals(intent.getAction())) {
			Photo po = (Photo) card.getTag();
			if (po == null) {
				return;
			}

			String localPath = intent.getStringExtra("extra_local_path");
			if (TextUtils.isEmpty(localPath)
					|| !localPath.equals(po.getShareUrl())) {
				return;
			}

			int progress = intent.getIntExtra("extra_progress", 0);
			boolean success = intent.getBooleanExtra("extra_state", false);

			if (!success) {
				card.previewView.setProgress(-1);
				card.showDeleteView();
				HiAnalytics.submitEvent(card.getContext(), "9023");
				return;
			}

			card.hideDeleteView();
			card.previewView.setProgress(progress);

			if (progress == 100) {
				card.postDelayed(new ProgressResetTask(UploadStateReceiver.this), 200);
			}
		}
	}
}
