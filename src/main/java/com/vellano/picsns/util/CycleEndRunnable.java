/*
 * Runs on CycleTimer's handler after a stop is requested and tells the listener, if one is set, to
 * hide.
 */
package com.vellano.picsns.util;

/**
 * 计时区间内停止时隐藏的处理
 */
final class CycleEndRunnable implements Runnable {

	final CycleTimer owner;

	CycleEndRunnable(CycleTimer cycleTimer) {
		this.owner = cycleTimer;
	}

	@Override
	public final void run() {
		// 隐藏
		if (this.owner.listener != null) {
			this.owner.listener.onHide();
		}
	}
}
