/*
 * Receives JPEG bytes from the camera, writes them to a new file path, then hands decoding to a
 * cached worker thread through PictureSaveRunnable. Failures post a message that also restarts the
 * preview.
 */
package com.vellano.picsns.view.po.camera;

import android.content.Context;
import android.hardware.Camera;

import com.vellano.picsns.core.PicPaths;
import com.vellano.login.helper.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;

final class PictureSaveCallback implements Camera.PictureCallback {
	final CameraController controller;

	PictureSaveCallback(CameraController CameraController) {
		this.controller = CameraController;
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
		// The subclass is notified before any file work starts.
		this.controller.onCaptureStart();
		Context context = this.controller.context;
		String path = PicPaths.newPicFilePath();
		File file = CameraController.prepareFile(path);
		if (file == null) {
			this.controller.showMessage("创建文件夹失败!");
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(data);
			} finally {
				// The stream is closed even when write throws, and the outer catch turns that into
				// the save-failed message.
				fos.close();
			}
			System.gc();
		} catch (Exception exception) {
			this.controller.showMessage("保存图片失败!");
			return;
		}

		ThreadPools.executeCached(new PictureSaveRunnable(this, file, path));
	}
}
