/*
 * Holds one business request: its numeric type, which selects a worker range in BusinessTask, its
 * parameters, its callback, and flags for threading and duplicate handling.
 */
package com.vellano.picsns.core.business;

import java.util.HashMap;

/**
 * 封装业务请求对象
 */
public final class BusinessRequest {

	public int type;												// 业务类型
	public BusinessCallback callback;							
	public boolean async = true;								
	public String requestId;									
	
	/**
	 * When false, BusinessTask does nothing and the callback is never called.
	 */
	public boolean enabled = true;								
	/**
	 * Only checked when the running id stored for this type equals this request's id.
	 */
	public boolean blockOnDuplicate = false;					
	
	public HashMap params = new HashMap();		//请求参数


	/**
	 * 创建一个业务请求
	 * 
	 * @param type
	 *            请求类型
	 * @param listener
	 *            异步回调接口
	 * @return
	 */
	public static BusinessRequest create(int type, BusinessCallback listener) {
		BusinessRequest request = new BusinessRequest();
		request.type = type;
		request.callback = listener;
		// The id is the creation time in milliseconds, so two requests created in the same
		// millisecond get the same id.
		request.requestId = String.valueOf(System.currentTimeMillis());
		return request;
	}
}
