/*
 * Background job that UpdateChecker.downloadApk submits to a thread pool. It creates the update
 * directory if needed, downloads the APK into it and clears the shared downloading flag. It then
 * installs the APK, but only if the download reported success.
 */
package com.vellano.picsns.core.cache.update;

import android.content.Context;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.util.ApkInstaller;
import com.vellano.picsns.util.FileUtils;

import java.io.File;

/**
 * 下载任务
 * 
 */
final class DownloadTask implements Runnable {
	private final Context context;
	private final String url;
	private final String fileName;
	private final String appName;

	DownloadTask(Context context, String url, String fileName, String appName) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.appName = appName;
	}

	@Override
	public final void run() {
		File destFolder = new File(PicPaths.UPDATE_DIR);
		if (!destFolder.exists()) {
			destFolder.mkdirs();
		}
		boolean result = FileUtils.download(context, url, PicPaths.UPDATE_DIR + fileName, appName);
		// Cleared whether or not the download succeeded, so a later downloadApk call can start a
		// new attempt after a failure.
		UpdateChecker.downloading = false;
		// 下载完成后安装新应用
		if (result) {
			ApkInstaller.install(context, new File(PicPaths.UPDATE_DIR + fileName));
		}
	}
}
