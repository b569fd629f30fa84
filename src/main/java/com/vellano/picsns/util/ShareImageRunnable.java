/*
 * Finishes a deferred share on ShareHelper's handler thread: it copies the cached file at
 * localPath to localPath plus ".png", then shares that file to the stored id with the stored text.
 */
package com.vellano.picsns.util;

import android.net.Uri;

import java.io.File;

final class ShareImageRunnable implements Runnable {
	private final String localPath;
			private final String targetType;

			final ShareImageCallback owner;
			private final String text;
			private final File file;

			ShareImageRunnable(ShareImageCallback owner, String localPath,
					String targetType, String text, File file) {
				this.owner = owner;
				this.localPath = localPath;
				this.targetType = targetType;
				this.text = text;
				this.file = file;
			}

			@Override
			public final void run() {
				FileUtils.copyFile(localPath, localPath + ".png");

				owner.shareHelper.shareToTarget(targetType, text, Uri.fromFile(file));
			}
}
