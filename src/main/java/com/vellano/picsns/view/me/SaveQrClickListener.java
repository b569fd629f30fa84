/*
 * On click, copies the QR screen's content view from its drawing cache into a bitmap. If the
 * bitmap is valid, it saves it to the album under a new file name and sends message 0 to the
 * activity's handler. Otherwise it sends 1.
 */
package com.vellano.picsns.view.me;

import android.graphics.Bitmap;
import android.view.View;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.util.BitmapUtils;

final class SaveQrClickListener implements View.OnClickListener {
	final MyQrCodeActivity activity;
	private boolean saving;

	SaveQrClickListener(MyQrCodeActivity activity) {
		this.activity = activity;
		saving = false;
	}

	@Override
	public final void onClick(View view) {
		// if NOT saving
		if (!saving) {
			// enable view drawing cache
			activity.contentView.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(activity.contentView.getDrawingCache());
			activity.contentView.setDrawingCacheEnabled(false);
			if (BitmapUtils.isValid(bitmap)) {
				BitmapUtils.saveToAlbum(activity, bitmap, PicPaths.getSavePicDir(), PicPaths.newQrcodeFileName());
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		}
	}
}
