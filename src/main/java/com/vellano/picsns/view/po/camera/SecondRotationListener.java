/*
 * When the flip animation ends, advances the controller's cameraId to the next camera and
 * configures that camera.
 */
package com.vellano.picsns.view.po.camera;

import android.view.animation.Animation;

/**
 * End of the flip: switches to the next camera and opens it.
 */
final class SecondRotationListener implements Animation.AnimationListener {
	final CaptureAnimationEndListener parent;

	SecondRotationListener(CaptureAnimationEndListener parent) {
		this.parent = parent;
	}

	public final void onAnimationEnd(Animation animation) {
		CameraController controller = parent.controller;
		int count = controller.getStatus();
		// getStatus() is taken as the camera count: with 2 cameras, id 1 wraps to 0, and a count
		// of 0 leaves the id unchanged instead of dividing by zero.
		if (count > 0)
			controller.cameraId = (controller.cameraId + 1) % count;
		controller.configureCamera(controller.cameraId);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
