package com.vellano.picsns.view.po.camera;

/**
 * Capture lifecycle. Finished photos are reported to the listener given to setListener.
 */
public interface CaptureController {
	public void setListener(PhotoSavedListener listener);

	/** 启动捕获 */
	void start();

	/** 暂停捕获 */
	void pause();

	/** 重启捕获 */
	public void resume();

	/** 停止捕获 */
	void stop();

	/** 释放捕获 */
	void release();

	/** 取当前的进度 */
	int getProgress();

	/**
	 * 取当前的捕获状态
	 */
	int getStatus();
}
