/*
 * Gives a single process-wide entry point for business requests, with a required order of calls:
 * init on the main thread creates the dispatcher once, start opens the gate, and submit passes
 * requests on. Before start, submit ignores requests without any callback. If start runs before
 * init, submit throws a NullPointerException because the dispatcher is still null.
 */
package com.vellano.picsns.core.business;

import android.content.Context;
import android.os.Looper;

/**
 * 业务处理客户端
 */
public class BusinessFacade {
	private BusinessDispatcher dispatcher; 
	private static BusinessFacade instance; 
	private boolean started = false; 
	
	private BusinessFacade() {
		super();
	}

	public static BusinessFacade getInstance() {
		synchronized (BusinessFacade.class) {
			if (instance == null)
				instance = new BusinessFacade();
			return instance;
		}
	}

	/**
	 * 初始化业务引擎
	 * 
	 * @param context
	 */
	public final void init(Context context) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("U just can instance me in main thread");
		} else if (this.dispatcher == null) {
			this.dispatcher = new BusinessDispatcher(context);
		}
	}

	public final void start() {
		synchronized (this) {
			if (!started) {
				started = true;
			}
		}
	}

	public final void submit(BusinessRequest request) {
		synchronized (this) {
			// Holding this lock during dispatch means synchronous requests block other submitters
			// until their worker returns.
			if (started)
				dispatcher.submit(request);
		}
	}
}
