package com.vellano.picsns.view.po.camera;

/**
 * CameraPreview calls this with the album path. It is not called when saving fails.
 */
public interface PhotoSavedListener {
	/**
	 * 照片完成
	 * 
	 * @param savedPhotoPath
	 * 			图片路径
	 */
	void onPhotoSaved(String savedPhotoPath);
}
