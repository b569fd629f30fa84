/*
 * Turns each BusinessRequest into a BusinessTask and runs it either on a cached thread pool or
 * directly on the caller's thread. It holds a handler on the main thread, where tasks post their
 * results. The runningTasks map, from request type to request id, is shared with BusinessTask and
 * TaskFinisher to detect repeated requests.
 */
package com.vellano.picsns.core.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 业务分发器
 */
public final class BusinessDispatcher {
	
	final Map runningTasks;
	private Executor executor;				
	private Handler handler;				
	Context context;						
	
	BusinessDispatcher(Context context) {
		this.runningTasks = Collections.synchronizedMap(new HashMap());
		this.executor = Executors.newCachedThreadPool();
		
		// The no-argument Handler binds to the current thread's looper, so building it on the main
		// thread makes every posted result run there.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("please instance me in main thread");
		} else {
			this.handler = new Handler();
		}
		this.context = context;
	}
	
	/**
	 * 提交一个业务请求
	 * @param request
	 */
	public final void submit(BusinessRequest request) {
		BusinessTask task = new BusinessTask(this, request, this.handler);
		if (request.async) {
			executor.execute(task);
		} else {
			// Synchronous requests do all their worker work on the caller's thread; only the
			// result delivery is still posted to the handler.
			task.run();
		}
	}
}
