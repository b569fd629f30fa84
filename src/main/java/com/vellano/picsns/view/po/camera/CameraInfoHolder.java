/*
 * Mutable holder that a camera backend fills with one camera's facing and mounting orientation.
 */
package com.vellano.picsns.view.po.camera;

/**
 * Camera参数缓存的封装
 */
public final class CameraInfoHolder {
	public int facing;
	public int orientation;
}
