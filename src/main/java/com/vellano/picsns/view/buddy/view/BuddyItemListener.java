/*
 * Click callbacks for a buddy row with empty defaults, so subclasses override only the ones they
 * need.
 */
package com.vellano.picsns.view.buddy.view;

/**
 * 基本的Item Listener
 */
public abstract class BuddyItemListener {
	public void onItemClick(BuddyCommonListViewItem view, int position) {}

	public void onAvatarClick(int position) {}

	public void onCountClick(int position) {}
}
