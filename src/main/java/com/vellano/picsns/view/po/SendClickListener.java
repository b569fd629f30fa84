/*
 * Builds the final local feed when send is pressed. It fills the activity's Photo with the
 * caption, time, public flag, image size and location, stores it with LocalFeedDao, and optionally
 * copies the thumbnail into the picture folder. It then broadcasts the feed within this app and
 * finishes with RESULT_OK.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.vellano.picsns.core.LocalFeedDao;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.FileUtils;

import java.io.File;

final class SendClickListener implements View.OnClickListener {
	final PoSendActivity activity;

	SendClickListener(PoSendActivity paramPoSendActivity) {
		this.activity = paramPoSendActivity;
	}

	@Override
	public final void onClick(View paramView) {
		Photo localPhoto = null;
		// Disabling the button first keeps a second tap from inserting and broadcasting the same
		// feed twice.
		this.activity.sendButton.setEnabled(false);

		localPhoto = this.activity.feed;
		localPhoto.setId(-100L);
		localPhoto.setCoverUrl(this.activity.feedName);
		localPhoto.setShareUrl(this.activity.feedDir);
		localPhoto.setTitle(this.activity.contentEdit.getText().toString());
		localPhoto.setCreatedTime(System.currentTimeMillis());
		boolean isPublic = this.activity.publicCheck.isChecked();
		// The public checkbox is stored in the view count field, as 1 for public and 0 otherwise.
		localPhoto.setViewCount(isPublic ? 1 : 0);
		String filterPicPath = new StringBuilder(
				String.valueOf(this.activity.feedDir)).append(File.separator)
				.append("src_filter.a").toString();
		int[] arrayOfInt = null;
		// Width and height stay unchanged when src_filter.a does not exist in the feed directory.
		if ((!TextUtils.isEmpty(filterPicPath))
				&& (new File(filterPicPath).exists())) {
			// read only the image size, without decoding the pixels
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filterPicPath, localOptions);
			arrayOfInt = new int[] { localOptions.outWidth,
					localOptions.outHeight };
		}
		if (arrayOfInt != null) {
			localPhoto.setWidth(arrayOfInt[0]);
			localPhoto.setHeight(arrayOfInt[1]);
		}

		boolean isLocPicked = !TextUtils.isEmpty(this.activity.longitude)
				&& !TextUtils.isEmpty(this.activity.latitude);
		// Longitude and latitude are both "0" when no fix arrived before sending.
		if (isLocPicked) {
			localPhoto.setLongitude(this.activity.longitude);
			localPhoto.setLatitude(this.activity.latitude);
		} else {
			localPhoto.setLongitude("0");
			localPhoto.setLatitude("0");
		}
		LocalFeedDao.insertLocalFeed(this.activity, localPhoto);
		if (this.activity.saveAlbumCheck.isChecked()) {
			// The file name is the current time in milliseconds followed by .jpg.
			String photoName = new StringBuilder("" + System.currentTimeMillis())
					.append(".jpg").toString();
			String srcImagePath = this.activity.feedDir + File.separator
					+ "src_thumbnail.a";
			String descFilePath = PicPaths.SAVE_PIC_DIR + File.separator
					+ photoName;
			boolean isSaveSuccess = FileUtils.copyFile(srcImagePath, descFilePath);
			// The gallery is notified only when the copy succeeded; a failed copy is silent and
			// sending still goes on.
			if (isSaveSuccess) {
				FileUtils.notifyGallery(this.activity, PicPaths.SAVE_PIC_DIR,
						photoName);
			}
		}
		Intent localIntent = new Intent("com.baidu.po_SEND_PO");
		localIntent.putExtra("extra_feed", localPhoto);
		// Setting the package limits the broadcast to receivers inside this app.
		localIntent.setPackage(this.activity.getPackageName());
		this.activity.sendBroadcast(localIntent);
		this.activity.setResult(-1);
		this.activity.finish();
	}
}
