/*
 * Feeds the device orientation in degrees to the controller for JPEG rotation; unknown readings
 * (-1) and readings taken while no camera is open are dropped, leaving the last stored value.
 */
package com.vellano.picsns.view.po.camera;

import android.content.Context;
import android.view.OrientationEventListener;

 public final class OrientationTracker extends OrientationEventListener
{
  final CameraController controller;

  public OrientationTracker(CameraController CameraController, Context context)
  {
    super(context);
    this.controller = CameraController;
  }

  public final void onOrientationChanged(int orientation)
  {
    if ((orientation == -1) || (this.controller.camera == null))
      return;
    this.controller.orientation = orientation;
  }
}
