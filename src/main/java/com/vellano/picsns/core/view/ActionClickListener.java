/*
 * Handles every click in the image action popup. Each share option sends either the photo's big
 * thumbnail url as text or the held image uri. Save copies the cached file on a background thread,
 * report opens a report dialog, and delete schedules a confirmation dialog. All state is read from
 * the owning ImageActionMenu's package fields. The method ends by calling owner.show(), which
 * toggles the popup and so closes it while it is open.
 */
package com.vellano.picsns.core.view;

import android.view.View;
import android.widget.Toast;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.login.helper.ThreadPools;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;

final class ActionClickListener implements View.OnClickListener {
	final ImageActionMenu owner;

	ActionClickListener(ImageActionMenu owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// Until setImageInfo has supplied a photo, a click does nothing, not even close the menu.
		if (owner.imageInfo == null) {
			return;
		}
		String imagePath = null;
		int imageId = -1;
		if (owner.imageInfo != null) {
			imagePath = owner.imageInfo.getBigThumbUrl();
			imageId = (int) owner.imageInfo.getId();
		}

		// Views are matched by identity against the fields filled in by ImageActionMenu.show(), so
		// show() must have built the popup first; actionSender is also created there.
		if (v == owner.weixinOption) {
			// A known big thumb url is shared as text. Otherwise the image uri is shared.
			if (imagePath != null) {
				owner.actionSender.shareTextToWechat("", imagePath);
			} else {
				owner.actionSender.shareImageToWechat("", owner.imageUri);
			}
		} else if (v == owner.pengyouquanOption) {
			if (imagePath != null) {
				owner.actionSender.shareTextToTimeline("", imagePath);
			} else {
				owner.actionSender.shareImageToTimeline("", owner.imageUri);
			}
		} else if (v == owner.qzoneOption) {
			if (imagePath != null) {
				owner.actionSender.shareTextToQzone("", imagePath);
			} else {
				owner.actionSender.shareImageToQzone("", owner.imageUri);
			}
		} else if (v == owner.qqOption) {
			if (imagePath != null) {
				owner.actionSender.shareTextToQq("", imagePath);
			} else {
				owner.actionSender.shareImageToQq("", owner.imageUri);
			}
		} else if (v == owner.weiboOption) {
			if (imagePath != null) {
				owner.actionSender.shareTextToWeibo("", imagePath);
			} else {
				owner.actionSender.shareImageToWeibo("", owner.imageUri);
			}
		} else if (v == owner.saveView) {
			if (owner.imageInfo == null) {
				ToastUtils
						.make(owner.activity, "待图片加载完，再保存").show();
				return;
			}

			// The photo's category string picks both the cache file and the saved name. For "abc"
			// the hash is 96354, giving 96354.jpg in the save directory, so the same source always
			// targets the same path. A null category skips saving but still closes the menu.
			String src = owner.imageInfo.getCategory();
			if (src != null) {
				String cacheFile = FileUtils.getCachedFilePath(
						owner.activity, src);
				String saveDir = PicPaths.getSavePicDirWithSeparator();
				String name = String.valueOf(src.hashCode()) + ".jpg";
				String picPath = saveDir + name;

				// The copy runs on a pooled thread, and SaveImageTask posts its toasts back
				// through owner.handler.
				ThreadPools.executeCached(new SaveImageTask(this, cacheFile,
						picPath, saveDir, name));
			}
		} else if (v == owner.reportView) {
			if (!NetworkUtils.isNetworkAvailable(owner.activity)) {
				Toast.makeText(owner.activity, R.string.alert_no_network,
						Toast.LENGTH_SHORT).show();
				// Returning here skips owner.show(), so the popup stays open.
				return;
			}
			// Reports are sent with target type 1 and the photo id cast to int, with the menu
			// passed as the callback.
			ImageActionMenu.showFor(owner.activity, 1,
					imageId, owner);
		} else if (v == owner.cancelButton) {
			// nothing to do; the menu is closed below
		} else if (v == owner.deleteView) {
			if (owner.imageInfo == null) {
				return;
			}
			if (NetworkUtils.isNetworkAvailable(owner.activity)) {
				// The confirm dialog appears 260 ms later on the handler's thread, after
				// owner.show() below has already closed the popup.
				owner.handler.postDelayed(new ShowConfirmDialogTask(this),
						260);
			} else {
				ToastUtils.make(
						owner.activity,
						owner.activity.getString(R.string.alert_no_network))
						.show();
				// Without a network the method returns before owner.show(), leaving the popup
				// open.
				return;
			}
		}
		// Every branch that did not return early reaches this line, including cancel.
		owner.show();
	}
}
