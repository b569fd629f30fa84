/*
 * Handles the two action buttons of the crop screen. Index 1 logs an event, releases the crop view
 * and finishes with RESULT_CANCELED. Index 2 saves the cropped bitmap as a JPEG at a new path and
 * finishes with RESULT_OK.
 */
package com.vellano.picsns.view.po.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.util.BitmapUtils;

final class CropActionListener implements ItemClickListener {
	final PoCropActivity activity;

	CropActionListener(PoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick2(View view, int index) {
		if (index == 1) { // cancel
			HiAnalytics.submitEvent(activity, "9004");
			activity.cropView.release();
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
		else if (index == 2) { // apply
			HiAnalytics.submitEvent(activity, "9005");
			Bitmap bitmap = activity.cropView.getCroppedImage();		
			String output = PicPaths.newPicFilePath();			
			BitmapUtils.saveAsJpeg(bitmap, output);
			Intent data = new Intent();
			// The caller gets the saved file's path, not the bitmap, under the key
			// PO_CROP_OP_BITMAP.
			data.putExtra("PO_CROP_OP_BITMAP", output);
			activity.setResult(Activity.RESULT_OK, data);
			// The bitmap is recycled only after saveAsJpeg has used its pixels.
			BitmapUtils.recycleIfValid(bitmap);
			activity.finish();
		}
	}
}
