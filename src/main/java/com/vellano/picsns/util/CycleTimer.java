/*
 * Drives a one-shot show-then-hide cycle for a ContainerListener. start posts a show to the
 * handler, a java.util.Timer asks for a stop ten seconds later, and the stop posts a hide. state
 * goes from 0 to 1 on start and from 1 to 2 on stop. Each step is ignored unless the state before
 * it matches, and nothing here sets state back to 0.
 */
package com.vellano.picsns.util;

import android.os.Handler;

import com.vellano.picsns.view.ContainerListener;

import java.util.Timer;

/**
 * 通用循环定时器
 */
public final class CycleTimer {

	private Handler handler;

	Timer timer;

	ContainerListener listener;

	private int state = 0;
	static private long startDelayMillis = 0;

	static private long stopDelayMillis = 0;

	private CycleTimer(ContainerListener l) {
		// The no-argument Handler binds to the Looper of the constructing thread, so create must
		// run on a thread that has one, and the listener callbacks run there.
		this.handler = new Handler();
		this.listener = l;
		this.timer = new Timer();
	}

	public static CycleTimer create(ContainerListener l) {
		if (l == null) {
			return null;
		}
		return new CycleTimer(l);
	}

	public final void start() {
		startDelay();
	}

	public final void startDelay() {
		if (state != 0) {
			return;
		}
		state = 1;
		this.handler.postDelayed(new TimerTickRunnable(this), startDelayMillis);
	}

	public final void stop() {
		stopDelay(stopDelayMillis);
	}

	/**
	 * 延迟停止定时器
	 * 
	 * @param milliSeconds
	 *            定时器在多少毫秒后停止
	 */
	public final void stopDelay(long milliSeconds) {
		// Example: stop() called three seconds after the show sets state to 2 and hides after
		// stopDelayMillis, which is 0. At ten seconds the timer's stopDelay(0) finds state 2 and
		// returns.
		if (state != 1) {
			return;
		}
		state = 2;
		this.handler.postDelayed(new CycleEndRunnable(this), milliSeconds);
	}
}
