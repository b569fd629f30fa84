/*
 * Multi-camera backend that passes counting and opening by id straight to the static
 * android.hardware.Camera methods, and copies facing and mounting orientation from a platform
 * CameraInfo into the caller's holder, which must not be null.
 */
package com.vellano.picsns.view.po.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class CameraApi9 implements CameraApi {

	CameraApi9(CameraHelper helper) {
		this.helper = helper;
	}

	@Override
	public final int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	@Override
	public final Camera openCamera(int cameraId) {
		return Camera.open(cameraId);
	}

	@Override
	public final void getCameraInfo(int cameraId, CameraInfoHolder cameraInfo) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		cameraInfo.facing = info.facing;
		cameraInfo.orientation = info.orientation;
	}

	final CameraHelper helper;
}
