/*
 * Copies a cached image into the save directory off the UI thread and registers the copy with the
 * gallery on success. It then posts a toast with the outcome to the menu's handler.
 */
package com.vellano.picsns.core.view;

import java.io.File;

import com.vellano.picsns.util.FileUtils;

final class SaveImageTask implements Runnable {
	final ActionClickListener owner;
	private final String sourcePath, targetPath, targetDir, fileName;

	SaveImageTask(ActionClickListener owner, String src, String target,
			String targetDir, String name) {
		this.owner = owner;
		this.sourcePath = src;
		this.targetPath = target;
		this.targetDir = targetDir;
		this.fileName = name;
	}

	public void run() {
		File cacheFile = new File(sourcePath);
		// A missing cache file, or a path that is a directory, gets the not-loaded toast and no
		// copy.
		if (!(cacheFile.isFile() && cacheFile.exists())) {
			owner.owner.handler.post(new ShowImageNotLoadedToast(this));
			return;
		}

		boolean result = FileUtils.copyFile(sourcePath,
				targetPath);
		if (result) {
			FileUtils.notifyGallery(owner.owner.activity, targetDir, fileName);
		}
		// Toasts are posted to the handler because this runs on a pooled thread.
		owner.owner.handler.post(new ShowSaveResultToast(this, result));
	}
}
