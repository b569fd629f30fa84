/*
 * Binds a camera to a SurfaceView: the surface callback opens the camera once the surface exists,
 * and onCameraReady then attaches the holder, sets rotation and starts the preview. A saved photo
 * is copied into the album, its temporary file is removed, and the listener gets the new file
 * name.
 */
package com.vellano.picsns.view.po.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.view.po.PoPicMaskView;

import java.io.IOException;

public final class CameraPreview extends CameraController {

	public CameraPreview(Context context, SurfaceView surfaceView,
			PoPicMaskView poPicMaskView) {
		super(context, surfaceView, poPicMaskView);
		holder = this.surfaceView.getHolder();
		this.holder.setKeepScreenOn(true);
		this.holder.addCallback(callback);
	}

	@Override
	protected final void onCameraReady() {
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);

				int displayOri = cameraManager.getDisplayOrientation(cameraId);
				CameraInfoHolder cameraInfo = new CameraInfoHolder();
				cameraManager.getCameraInfo(cameraId, cameraInfo);
				boolean isFront = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
				// For a front camera the capture rotation takes the computed value, while the
				// preview display uses its complement, e.g. 90 becomes 270.
				if (isFront) {
					Camera.Parameters parameters = camera.getParameters();
					parameters.setRotation(displayOri);
					camera.setParameters(parameters);
					displayOri = (360 - displayOri) % 360;
				}

				camera.setDisplayOrientation(displayOri);
				camera.startPreview();
			}
		} catch (IOException e) {
			e.printStackTrace();
			showMessage("未知的异常!");
		}
	}

	@Override
	protected final void configureCamera(int i) {
		// Reconfigures only while the surface exists; the callback sets previewing before calling
		// here, so a call before surfaceCreated does nothing.
		if (previewing) {
			super.releaseCamera();
			super.configureCamera(i);
		}
	}

	@Override
	protected final void onPhotoSaved(String imagePath, Bitmap bitmap) {

		try {
			String pictureFileName = BitmapUtils.saveToAlbum(this.context,
					bitmap, PicPaths.getPicDir(), PicPaths.newPicFileName());
			// The bitmap is recycled and the temporary file deleted only after the album save
			// returns; if the save throws, neither happens.
			BitmapUtils.recycleIfValid(bitmap);
			FileUtils.deleteFile(imagePath);

			if (this.listener != null) {
				this.listener.onPhotoSaved(pictureFileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showMessage("未知的异常!");
		}
	}

	@Override
	protected final void onCaptureStart() {
	}

	private SurfaceHolder holder;
	private SurfaceHolder.Callback callback = new PreviewSurfaceCallback(this);
	boolean previewing = false;
}
