/*
 * Runs on a pool thread to download an SVG from path to localPath. If the file then exists, it has
 * the adapter post a new SvgLoadTask 50 ms later, so the view is filled on the handler's thread.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;

import java.io.File;

import com.vellano.picsns.core.cache.FileDownloader;
import com.caverock.androidsvg.SVGImageView;

final class SvgDownloadTask implements Runnable {
	SvgDownloadTask(SvgLoadTask svgLoadTask, String path, String localPath,
			SVGImageView svgView, View itemView) {
		loadTask = svgLoadTask;
		this.path = path;
		this.localPath = localPath;
		this.svgView = svgView;
		this.itemView = itemView;
	}

	public final void run() {
		FileDownloader.downloadFile(path, localPath);
		// If no file was written, nothing further is posted for this cell.
		if (new File(localPath).exists()) {
			loadTask.adapter.loadSvgDelayed(svgView, path, itemView, 50);
		}
	}

	final SvgLoadTask loadTask;
	private final String path;
	private final String localPath;
	private final SVGImageView svgView;
	private final View itemView;
}
