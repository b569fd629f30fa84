/*
 * Ties the preview to its surface's life: creation marks it previewing and configures the current
 * camera, and destruction releases the camera and clears the flag.
 */
package com.vellano.picsns.view.po.camera;

import android.view.SurfaceHolder;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	final CameraPreview preview;
	
	PreviewSurfaceCallback(CameraPreview cameraPreview) {
		preview = cameraPreview;
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder arg0) {
		// Set first, since configureCamera does nothing while previewing is false.
		preview.previewing = true;
		preview.configureCamera(preview.cameraId);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder arg0) {
		preview.releaseCamera();
		preview.previewing = false;
	}

}
