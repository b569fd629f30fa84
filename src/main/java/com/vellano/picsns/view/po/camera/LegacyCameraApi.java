/*
 * Single-camera backend for SDK levels below GINGERBREAD: it reports one camera when the package
 * manager lists the camera feature, opens the default camera whatever id is passed, and always
 * reports back-facing with orientation 90.
 */
package com.vellano.picsns.view.po.camera;

import android.content.pm.PackageManager;
import android.hardware.Camera;

final class LegacyCameraApi implements CameraApi {

	LegacyCameraApi(CameraHelper helper) {
		this.helper = helper;
	}

	@Override
	public final int getCameraCount() {
		// 通过特色查询判断是否存在摄像头，通常存在1个
		return helper.context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA) ? 1 : 0;
	}

	@Override
	public final Camera openCamera(int cameraId) {
		return Camera.open();
	}

	@Override
	public final void getCameraInfo(int cameraId, CameraInfoHolder cameraInfo) {
		// Assume back-facing with orientation 90.
		cameraInfo.facing = 0;
		cameraInfo.orientation = 90;
	}

	final CameraHelper helper;
}
