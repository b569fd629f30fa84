/*
 * One tap recorded by NavigationActionTab for double-tap detection: the tab index, the time in
 * milliseconds and the owning view.
 */
package com.vellano.picsns.view;

final class TapRecord {
	final NavigationActionTab tab;
	long timestamp;
	private int tabIndex;

	public TapRecord(NavigationActionTab tab, int tabIndex, long timestamp) {
		this.tab = tab;
		this.tabIndex = tabIndex;
		this.timestamp = timestamp;
	}

	final int getTabIndex() {
		return tabIndex;
	}

	final long getTimestamp() {
		return timestamp;
	}
}
