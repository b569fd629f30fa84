/*
 * States of a focus cycle, set by focusAt and AutoFocusListener and read by
 * CameraController.release.
 */
package com.vellano.picsns.view.po.camera;

public enum FocusState {
  NONE, FOCUSING, FOCUSED, FOCUSFAIL;
}
