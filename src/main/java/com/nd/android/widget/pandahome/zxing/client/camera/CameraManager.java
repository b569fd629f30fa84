package com.nd.android.widget.pandahome.zxing.client.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera, runs its preview and hands single preview frames and focus events to handlers.
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private final boolean previewRotate;
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	public static void init(Context context, boolean previewRotate) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context, previewRotate);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context, boolean previewRotate) {
		this.context = context;
		this.previewRotate = previewRotate;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera");
			}
			camera.setPreviewDisplay(holder);
			if (previewRotate) {
				camera.setDisplayOrientation(90);
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** Sends the next frame to the handler as message 6: obj = data, arg1 = width, arg2 = height. */
	public void requestPreviewFrame(final Handler handler) {
		if (camera != null && previewing && handler != null) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					handler.obtainMessage(6, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** Focuses once and sends message 0 to the handler 1.5 s after focusing ends. */
	public void requestAutoFocus(final Handler handler) {
		if (camera != null && previewing && handler != null) {
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera cam) {
						handler.sendMessageDelayed(handler.obtainMessage(0, success), 1500L);
					}
				});
			} catch (RuntimeException e) {
				// no auto focus on this camera
			}
		}
	}

	/** The centred square on the screen where the code is to be placed. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
			int left = (dm.widthPixels - side) / 2;
			int top = (dm.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** A source over the part of the frame (already turned upright) under the framing rect. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Rect rect = getFramingRect();
		int left = rect.left * width / dm.widthPixels;
		int top = rect.top * height / dm.heightPixels;
		int w = Math.min(rect.width() * width / dm.widthPixels, width - left);
		int h = Math.min(rect.height() * height / dm.heightPixels, height - top);
		return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h);
	}
}
