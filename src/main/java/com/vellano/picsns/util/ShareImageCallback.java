/*
 * Continues a URL share once ImageLoader finishes. It keeps the share arguments and, on
 * completion, posts a ShareImageRunnable to ShareHelper's handler. Only completion is overridden,
 * so a failed or cancelled load ends the share silently.
 */
package com.vellano.picsns.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

final class ShareImageCallback extends SimpleImageLoadingListener{
	private final String localPath;
			private final String targetType;
			private final File file;
			private final String text;
			final ShareHelper shareHelper;

			ShareImageCallback(ShareHelper shareHelper, String localPath,
					String targetType, String text, File file) {
				this.shareHelper = shareHelper;
				this.localPath = localPath;
				this.targetType = targetType;
				this.text = text;
				this.file = file;
			}

			@Override
			public final void onLoadingComplete(String location, View view,
					Bitmap bitmap) {
				shareHelper.handler.post(new ShareImageRunnable(this, localPath,
						targetType, text, file));
			}
           
}
