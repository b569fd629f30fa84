/*
 * Pairs an event type with a listener. Two entries are equal when their types match and their
 * listeners are equal, which lets the registry skip duplicates and remove entries.
 */
package com.vellano.picsns.core.business;

/**
 * 监听侦听器
 */
public final class ListenerEntry {
	
	// 事件类型
	private int eventType;
	
	// 监听回调接口
	private EventListener listener;

	
	public ListenerEntry(int eventType, EventListener listener) {
		this.eventType = eventType;
		this.listener = listener;
	}

	public final int getEventType() {
		return eventType;
	}
	
	public final EventListener getListener() {
		return listener;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if (o instanceof ListenerEntry) {
			ListenerEntry entry = (ListenerEntry) o;
			// Calls equals on this entry's own listener, so an entry built with a null listener
			// throws here.
			if (entry.eventType == eventType && listener.equals(entry.listener)) {
				result = true;
			}
		}
		return result;
	}
}
