/*
 * Runs on CycleTimer's handler after the start delay. It shows the listener, then schedules a
 * ScheduledTickTask to stop the cycle 10000 ms later.
 */
package com.vellano.picsns.util;

/**
 * 计时器响起的处理
 */
final class TimerTickRunnable implements Runnable {

	final CycleTimer owner;

	TimerTickRunnable(CycleTimer cycleTimer) {
		this.owner = cycleTimer;
	}

	@Override
	public final void run() {
		// 显示
		if (this.owner.listener != null) {
			this.owner.listener.onShow();
		}
		// 设置自动定时器
		this.owner.timer.schedule(new ScheduledTickTask(this), 10000);
	}
}
