package com.vellano.picsns.core.view.service;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.cache.FileDownloader;
import com.vellano.picsns.util.ServerUrls;

import java.io.File;

/**
 * One picture to download and save for sharing. Run off the main thread: it downloads url into
 * the cache, saves it as a new picture in the service's picture folder (with the watermark when
 * asked) and hands the result to the service's broadcast.
 */
final class DownloadTask implements Runnable {
	final DoDownloadPictureService service;
	int shareType;
	String url;
	String targetUrl;
	String title;
	String desc;
	boolean watermark;
	String watermarkText;
	boolean picOrWeb;
	/** The downloaded file in the cache */
	String sourcePath;
	/** The saved picture: picDir/fileName */
	String fileName;
	String localPath;

	DownloadTask(DoDownloadPictureService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		fileName = PicPaths.newPicFileName();
		localPath = service.picDir + File.separator + fileName;
		sourcePath = service.cacheDir + File.separator + url.hashCode();
		boolean success = FileDownloader.downloadFile(ServerUrls.resolve(url), sourcePath) != null;
		if (success) {
			success = watermark ? service.saveWatermarkedPicture(this) : service.savePicture(this);
		}
		service.sendResult(success, this);
	}
}
