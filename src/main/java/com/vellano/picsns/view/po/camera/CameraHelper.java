/*
 * Picks a camera backend by SDK level at construction, GINGERBREAD or later getting the
 * multi-camera one, and forwards opening, counting and info queries to it. It also works out the
 * preview display rotation from the window rotation plus the camera's mounting orientation and
 * facing; the context must be an Activity for that cast.
 */
package com.vellano.picsns.view.po.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

public final class CameraHelper {
	Context context;
	private CameraApi impl;

	public CameraHelper(Context context) {
		this.context = context;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			impl = new CameraApi9(this);
		} else {
			impl = new LegacyCameraApi(this);
		}
	}

	public final Camera getCamera(int cameraId) {
		return impl.openCamera(cameraId);
	}

	public final void getCameraInfo(int cameraId, CameraInfoHolder info) {
		impl.getCameraInfo(cameraId, info);
	}

	public final int getDisplayOrientation(int cameraId) {
		int degrees = 0;
		switch (((Activity) context).getWindowManager().getDefaultDisplay()
				.getRotation()) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		CameraInfoHolder info = new CameraInfoHolder();
		getCameraInfo(cameraId, info);
		int result;
		// Example: a front camera mounted at 270 with the display at 90 gives (270+90)%360 = 0,
		// and a back camera at 90 with the display at 90 gives (90-90+360)%360 = 0.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}
	
	public final int getCameraCount() {
		return impl.getCameraCount();
	}
}
