/*
 * Shows a live camera preview on a SurfaceView. The camera comes from NavigationUtils.openCamera
 * when the view is constructed. The surface callbacks then attach the camera to the holder and
 * start or restart the preview as the surface is created or changed. A touch starts autofocus, and
 * AutoFocusListener handles its result.
 */
package com.vellano.picsns.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellano.picsns.util.NavigationUtils;

import java.io.IOException;

/**
 * <p>
 * <b>显示相机预览的View</b>
 * <p>
 * 直接使用摄像头硬件产生画面
 * </p>
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;

	/** 照相回调 */
	private Camera.PictureCallback pictureCallback = new PictureSaveCallback(this);

	private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

	/** 照相功能实现类 */
	Camera camera;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.camera = NavigationUtils.openCamera();
		this.holder = this.getHolder();
		this.holder.addCallback(this);
		// Older Android versions need the push-buffer surface type for a camera preview, and later
		// versions ignore it.
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * SurfaceView启动时调用
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		try {
			this.camera.setPreviewDisplay(this.holder);
			this.camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * SurfaceView中内容发生变化时调用
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		// Without a surface there is nothing to draw into, so the preview is left as it is.
		if (holder.getSurface() == null) {
			return;
		}

		try {
			// The preview is stopped before the display is set again. Stopping can throw when no
			// preview is running, so any exception is caught and printed.
			this.camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			this.camera.setPreviewDisplay(this.holder);
			this.camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Autofocus starts only on the finger-down event and only on devices that report the
		// autofocus feature. The event is still passed on to SurfaceView.
		if (getContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_AUTOFOCUS)
				&& event.getAction() == MotionEvent.ACTION_DOWN) {
			camera.autoFocus(this.autoFocusCallback);
		}
		return super.onTouchEvent(event);
	}
}
