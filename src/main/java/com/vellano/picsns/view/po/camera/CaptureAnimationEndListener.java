/*
 * Finishes the flip that CameraController.pause starts: when the first turn from 0 to 90 degrees
 * ends, it runs a turn of the same surface from 270 to 360 degrees over 500 ms, keeping the final
 * state, so the view appears to complete a full rotation, and hands the end of that second turn to
 * SecondRotationListener.
 */
package com.vellano.picsns.view.po.camera;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.vellano.picsns.util.CalendarRotateAnimation;
import com.vellano.picsns.util.CalendarRotateAnimationParam;

final class CaptureAnimationEndListener implements Animation.AnimationListener {
	final CameraController controller;

	CaptureAnimationEndListener(CameraController cameraController) {
		this.controller = cameraController;
	}

	public final void onAnimationEnd(Animation animation) {
		CalendarRotateAnimation rotateAnimation = new CalendarRotateAnimation(
				new CalendarRotateAnimationParam(
						this.controller.surfaceView, 270.0F, 360.0F));
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation
				.setAnimationListener(new SecondRotationListener(this));
		this.controller.surfaceView
				.startAnimation(rotateAnimation);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
