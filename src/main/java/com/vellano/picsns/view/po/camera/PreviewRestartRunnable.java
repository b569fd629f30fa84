/*
 * Main-thread action behind showMessage: shows the message as a toast, restarts the camera preview
 * if a camera is open, and switches a GLSurfaceView to continuous rendering.
 */
package com.vellano.picsns.view.po.camera;

import android.opengl.GLSurfaceView;

import com.vellano.picsns.util.ToastUtils;

final class PreviewRestartRunnable implements Runnable {
    final CameraController controller;
    private final String message;

    PreviewRestartRunnable(CameraController cameraController, String str) {
        this.controller = cameraController;
        this.message = str;
    }

    public final void run() {
        ToastUtils.makeText(this.controller.context, this.message)
                .show();
        if (this.controller.camera != null) {
            this.controller.camera.startPreview();
        }
        // The field is typed as SurfaceView, so render mode 1 (RENDERMODE_CONTINUOUSLY) is set
        // only when it is a GLSurfaceView.
        if ((this.controller.surfaceView != null)
                && ((this.controller.surfaceView instanceof GLSurfaceView))) {
            ((GLSurfaceView) this.controller.surfaceView)
                    .setRenderMode(1);
        }
    }
}
