/*
 * Shutter callback passed to takePicture; it does nothing when the shutter fires.
 */
package com.vellano.picsns.view.po.camera;

import android.hardware.Camera;

final class ShutterListener implements Camera.ShutterCallback {
	final CameraController controller;

	ShutterListener(CameraController cameraController) {
		this.controller = cameraController;
	}

	public final void onShutter() {
	}

}
