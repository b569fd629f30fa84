package com.vellano.picsns.view.po.camera;

import android.hardware.Camera;

/**
 * 底层Camera逻辑的接口。将其实现和Android版本相关。 目前有两个实现，分别是使用和旧版本兼容写法的LegacyCameraApi和使用多摄像头支持的Camera版本CameraApi9
 * 
 */
public interface CameraApi {
	/**
	 * 取得摄像头数量
	 *
	 * @return 返回摄像头数量.
	 */
	public abstract int getCameraCount();

	/**
	 * 打开指定ID的摄像头
	 *
	 * @param cameraId
	 *            要打开的摄像头ID
	 */
	public abstract Camera openCamera(int cameraId);

	/**
	 * 取得指定摄像头的参数
	 *
	 * @param cameraId
	 *            要获得参数的摄像头ID
	 * @param cameraInfo
	 *            保存摄像头的参数，参见 {@link CameraInfoHolder}.
	 */
	public abstract void getCameraInfo(int cameraId, CameraInfoHolder cameraInfo);
}
