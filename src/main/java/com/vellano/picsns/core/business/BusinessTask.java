/*
 * Runs one request: it records the request in the dispatcher's runningTasks, picks a worker by
 * type range, runs it on the current thread, and posts a TaskFinisher to the main-thread handler
 * with the response and start time. A blocked duplicate instead posts a ResultDelivery and runs no
 * worker. TaskFinisher later removes the runningTasks entry.
 */
package com.vellano.picsns.core.business;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.worker.CostTimeWorker;
import com.vellano.picsns.core.business.server.worker.LoginComponentWorker;
import com.vellano.picsns.core.business.server.worker.PandaHomeWorker;
import com.vellano.picsns.core.business.server.worker.PandahomeBatchWorker;
import com.vellano.picsns.core.business.server.worker.PoBatchWorker;
import com.vellano.picsns.core.business.server.worker.PoWorker;

/**
 * 业务分发线程
 */
final class BusinessTask implements Runnable {
	
	final BusinessDispatcher dispatcher;
	
	BusinessRequest request;

	private Handler handler;

	BusinessTask(BusinessDispatcher dispatcher, BusinessRequest request,
			Handler handler) {
		this.dispatcher = dispatcher;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (request.enabled) {
			int type = request.type;

			// The int type is boxed, matching the boxed keys that put and remove use.
			String requestId = (String) dispatcher.runningTasks.get(type);
			
			if (!TextUtils.isEmpty(requestId)) {
				if (request.blockOnDuplicate) {
					// A duplicate is only blocked when the stored id for this type equals this
					// request's id, as with two requests created in the same millisecond.
					if (requestId.equals(request.requestId)) {
						// 防重的策略
						handler.post(new ResultDelivery(this));
						return;
					}
				}
			}
			// This overwrites any id already stored for the type, so an earlier task's finisher
			// may remove the entry while this one still runs.
			dispatcher.runningTasks.put(request.type, request.requestId);

			long startTime = System.currentTimeMillis();
			
			Context context = dispatcher.context;

			ApiResponse workerResult;

			// 按业务类型的区间选择对应的 worker
			if (type < 1000) {
				workerResult = new PoWorker(context, type).run(request.params);
			} else if (type > 1000 && type < 2000) {
				workerResult = new PoBatchWorker(context, type).run(request.params);
			} else if (type > 2000 && type < 3000) {
				workerResult = new PandahomeBatchWorker(context, type).run(request.params);
			} else if (type > 7000 && type < 8000) {
				workerResult = new PandaHomeWorker(context, type).run(request.params);
			} else if (type > 8000 && type < 9000){
				workerResult = new LoginComponentWorker(context, type).run(request.params);
			} else if(type > 9000) {
				workerResult = new CostTimeWorker(context, type).run(request.params);
			} else {
				workerResult = new PoWorker(context, type).run(request.params);
			}

			handler.post(new TaskFinisher(this, workerResult, startTime));
		}
	}
}
