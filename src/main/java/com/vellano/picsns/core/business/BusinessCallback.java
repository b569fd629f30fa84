/*
 * Receives a finished request's BusinessResult, posted to the main-thread handler by
 * ResultDelivery or TaskFinisher.
 */
package com.vellano.picsns.core.business;

/**
 * 业务的异步回调接口
 */
public interface BusinessCallback {
	
	public void onResult(BusinessResult result);
}
