package com.vellano.picsns.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Carries the share arguments for later. Both callback arguments are ignored. The copy and the
 * share are posted to the helper's handler, so they run on the thread that built ShareHelper.
 */
final class ShareImageCallback implements com.a.a.b.f.a{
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
			public final void a(String location,
					Bitmap bitmap) {
				shareHelper.handler.post(new ShareImageRunnable(this, localPath,
						targetType, text, file));
			}
           
}
