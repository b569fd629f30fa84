/*
 * Saves the captured picture bytes to a file in the external storage root, then restarts the
 * owning CameraView's preview.
 */
package com.vellano.picsns.camera;

import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PictureSaveCallback implements Camera.PictureCallback {

	final CameraView view;

	PictureSaveCallback(CameraView cameraView) {
		this.view = cameraView;
	}

	/**
	 * Write errors are logged. Preview restarts either way, since taking a picture stops it.
	 */
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		// The file name is the current time in milliseconds with no extension. Two pictures taken
		// in the same millisecond share one file, and the later write replaces the earlier.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + System.currentTimeMillis());
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
				fileOutputStream.write(data);
			} finally {
				// Closing in finally releases the stream even when the write throws. A failure
				// while closing lands in the IOException branch.
				fileOutputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// 继续预览
		this.view.camera.startPreview();
	}
}
