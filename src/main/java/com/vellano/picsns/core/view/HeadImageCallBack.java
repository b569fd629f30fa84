package com.vellano.picsns.core.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.vellano.picsns.model.User;
import com.vellano.picsns.util.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.LinkedList;

/**
 * Matches a downloaded head file to users by name. The name is the hash code of the small face
 * icon, or of the face icon when the small face icon is empty.
 */
final class HeadImageCallBack extends RequestCallBack<File> {
	final PoLikeHorizontalUserHeadView headView;

	HeadImageCallBack(PoLikeHorizontalUserHeadView headView) {
		this.headView = headView;
	}

	/**
	 * Failures are ignored and users keep their current avatar.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		// Not implements
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		File file = responseInfo.result;
		if (file == null) {
			return;
		}

		LinkedList<User> userList = this.headView.headList;
		for (User user : userList) {
			String string;
			if (!TextUtils.isEmpty(user.getSmallFaceIcon())) {
				string = user.getSmallFaceIcon();
			} else {
				string = user.getFaceIcon();
			}
			if (TextUtils.isEmpty(string)) {
				this.headView.invalidate();
				continue;
			}

			// For example, "abc" hashes to 96354.
			String hashStr = String.valueOf(string.hashCode());
			if (file.getName().equals(hashStr)) {
				Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
				// An undecodable file still redraws and the scan continues.
				if (bmp == null) {
					this.headView.invalidate();
					continue;
				}

				bmp = BitmapUtils.toFramedSquare(this.headView.getContext(),
						this.headView.headSize, bmp);
				if (bmp != null) {
					user.setAvatar(bmp);
					this.headView.invalidate();
				}
				// The first matching user ends the scan, even if framing returned null.
				return;
			}
		}
	}
}
