/*
 * Runs on the java.util.Timer thread ten seconds after the show and asks CycleTimer to stop with
 * no further delay.
 */
package com.vellano.picsns.util;

import java.util.TimerTask;

/**
 * 自动定时器到期时的任务
 */
final class ScheduledTickTask extends TimerTask {

	final TimerTickRunnable owner;

	ScheduledTickTask(TimerTickRunnable timerTickRunnable) {
		this.owner = timerTickRunnable;
	}

	@Override
	public final void run() {
		// 定时通知定时器停止
		this.owner.owner.stopDelay(0);
	}
}
