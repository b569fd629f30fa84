/*
 * Handles the autofocus result for CameraController: on success it vibrates for 100 ms, marks
 * FOCUSED and takes the picture if a capture is pending; on failure it marks FOCUSFAIL. Either way
 * the focus cycle is cancelled while a camera is still open.
 */
package com.vellano.picsns.view.po.camera;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback
{
  final CameraController controller;

  AutoFocusListener(CameraController CameraController)
  {
    this.controller = CameraController;
  }

  public final void onAutoFocus(boolean success, Camera camera)
  {
    if (success)
    {
      this.controller.vibrator.vibrate(100L);
      this.controller.focusState = FocusState.FOCUSED;
      if (this.controller.focusPending)
        this.controller.takePicture(this.controller.pictureCallback);
    }
    else
    {
      this.controller.focusState = FocusState.FOCUSFAIL;
    }
    if (this.controller.camera != null)
      this.controller.camera.cancelAutoFocus();
  }
}
