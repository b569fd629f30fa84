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

			String requestId = (String) dispatcher.runningTasks.get(type);
			
			if (!TextUtils.isEmpty(requestId)) {
				if (request.blockOnDuplicate) {
					if (requestId.equals(request.requestId)) {
						String msg = "\u4e1a\u52a1\u4e3a\u963b\u585e\u4e86(" + type + "," + request.requestId + ")";
						// 防重的전략
						handler.post(new ResultDelivery(this));
						return;
					}
				}
			}
			dispatcher.runningTasks.put(request.type, request.requestId);

			long startTime = System.currentTimeMillis();
			String msg = "\u4e1a\u52a1\u5355\u53f7\uff1a" + request.type + ",\u5f00\u59cb\u65f6\u95f4\u4e3a\uff1a" + startTime;
			
			Context context = dispatcher.context;

			ApiResponse workerResult;

			// 按业务类型的区间选择对应的 worker
			int type2 = request.type;
			if (type2 < 1000) {
				workerResult = new PoWorker(context, type2).run(request.params);
			} else if (type2 > 1000 && type2 < 2000) {
				workerResult = new PoBatchWorker(context, type2).run(request.params);
			} else if (type2 > 2000 && type2 < 3000) {
				workerResult = new PandahomeBatchWorker(context, type2).run(request.params);
			} else if (type2 > 7000 && type2 < 8000) {
				workerResult = new PandaHomeWorker(context, type2).run(request.params);
			} else if (type2 > 8000 && type2 < 9000){
				workerResult = new LoginComponentWorker(context, type2).run(request.params);
			} else if(type2 > 9000) {
				workerResult = new CostTimeWorker(context, type2).run(request.params);
			} else {
				workerResult = new PoWorker(context, type2).run(request.params);
			}

			handler.post(new TaskFinisher(this, workerResult, startTime));
		}
	}
}
