/*
 * Keeps one process-wide list of ListenerEntry objects and calls each listener whose event type
 * matches a dispatched event. Register, unregister and dispatch all lock the same instance. Events
 * are delivered on whatever thread calls dispatch.
 */
package com.vellano.picsns.core.business;

import java.util.Iterator;
import java.util.Vector;

/**
 * 拥有的监听对象
 */
public class ListenerRegistry {
	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built instance.
	 */
	private static volatile ListenerRegistry instance;
	
	private Vector listeners;

	private ListenerRegistry() {
		this.listeners = new Vector();
	}

	public static ListenerRegistry getInstance() {
		if (instance == null) {
			synchronized (ListenerRegistry.class) {
				if (instance == null) {
					instance = new ListenerRegistry();
				}
				return instance;
			}
		} else
			return instance;
	}

	public final synchronized void register(ListenerEntry entry) {
		if (entry == null) {
			throw new NullPointerException();
		}
		// contains uses ListenerEntry.equals, so registering the same type and listener twice
		// keeps one entry.
		if (!listeners.contains(entry)) {
			listeners.add(entry);
		}
	}

	public final synchronized void unregister(ListenerEntry entry) {
		if (entry == null) {
			throw new NullPointerException();
		}
		listeners.remove(entry);
	}

	public final void dispatch(int eventType, Object obj) {
		synchronized (this) {
			// Iterating a copy lets a listener register or unregister during the loop without
			// disturbing the iteration; such changes take effect on the next dispatch.
			for (Iterator it = new Vector(this.listeners).iterator(); it.hasNext();) {
				ListenerEntry entry = (ListenerEntry) it.next();
				if (entry.getEventType() == eventType) {
					EventListener listener = entry.getListener();
					// Listeners run while the registry lock is held, so a slow listener delays
					// other threads' register, unregister and dispatch calls.
					listener.onEvent(entry.getEventType(), obj);
				}
			}
		}
	}

}
