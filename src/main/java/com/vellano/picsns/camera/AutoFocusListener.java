/*
 * Handles the result of the autofocus that CameraView starts on touch by cancelling autofocus on
 * the view's camera, whether or not focus succeeded.
 */
package com.vellano.picsns.camera;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {

	final CameraView view;

	AutoFocusListener(CameraView cameraView) {
		this.view = cameraView;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		this.view.camera.cancelAutoFocus();
	}

}
