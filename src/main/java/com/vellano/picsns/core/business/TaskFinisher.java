/*
 * Runs on the main thread after a worker returns and builds the BusinessResult from the worker's
 * ApiResponse. It calls the callback once, then removes the request type from the dispatcher's
 * runningTasks so later requests of that type are no longer treated as running.
 */
package com.vellano.picsns.core.business;

import com.vellano.picsns.core.business.server.ApiResponse;

/**
 * 业务任务结束，在主线程中设置数据到 {@link BusinessResult} 中
 */
final class TaskFinisher implements Runnable {

	final BusinessTask task;
	private final ApiResponse workerResult;
	private final long startTime;

	TaskFinisher(BusinessTask task, ApiResponse workerResult,
			long startTime) {
		this.task = task;
		this.workerResult = workerResult;
		this.startTime = startTime;
	}

	@Override
	public final void run() {
		// With no callback, only the running entry is removed.
		if (task.request.callback == null) {
			// 回调接口为空，则直接移除数据
			task.dispatcher.runningTasks.remove(task.request.type);
		} else {
			BusinessResult result = new BusinessResult();
			result.type = task.request.type;
			result.requestId = task.request.requestId;
			result.data = workerResult;
			// If the worker returned null, code stays 0 and message stays null, and data is also
			// null.
			if (workerResult != null) {
				result.code = workerResult.getResultCode();
				result.message = workerResult.getMessage();
			}

			task.request.callback.onResult(result);
			// Clearing the callback means a second run of this finisher would take the null
			// branch.
			task.request.callback = null;

			long endTime = System.currentTimeMillis();
			String msg = "\u4e1a\u52a1\u5355\u53f7\uff1a" + task.request.type + ",\u7ed3\u675f\u65f6\u95f4\u4e3a\uff1a" + endTime + ",\u8017\u65f6\uff1a"
					+ (endTime - startTime) + "\u6beb\u79d2";
			task.dispatcher.runningTasks.remove(task.request.type);
		}
	}
}
