/*
 * Runs on the main thread for a blocked duplicate request and gives the callback a result carrying
 * only the type and request id, with code 0 and null data and message.
 */
package com.vellano.picsns.core.business;

/**
 * 在主线程中传递数据
 */
final class ResultDelivery implements Runnable {
	
	final BusinessTask task;

	ResultDelivery(BusinessTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.request.callback != null) {
			BusinessResult result = new BusinessResult();
			result.type = task.request.type;
			result.requestId = task.request.requestId;
			task.request.callback.onResult(result);
			// Clearing the callback makes any later delivery for this request do nothing.
			task.request.callback = null;
		}
	}
}
