/*
 * Callback that ListenerRegistry.dispatch calls for each entry registered under a matching event
 * type.
 */
package com.vellano.picsns.core.business;

/**
 * 业务事件监听回调接口
 */
public interface EventListener {
	
	public void onEvent(int event, Object obj);
}
