package com.vellano.picsns.view.message;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the message list adapters: items are added in pages and cleared on refresh.
 */
abstract class MessageListAdapter extends BaseAdapter {
	public abstract void addItems(List list);

	public abstract void clearItems();
}
