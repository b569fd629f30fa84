/*
 * List adapter for feed photo cards. New pages are merged in without duplicates, single items can
 * be put at the front, and items can be removed by id. Each row is a card view that is inflated
 * once and then rebound through ViewHelper. Row ids are just positions, so they shift when items
 * are prepended or removed.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.view.ViewHelper;

import java.util.ArrayList;

public final class FeedListAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list with a starting capacity of 10. Every element must be a Photo, because getView and
	 * contains cast without checking.
	 */
	private ArrayList items = new ArrayList(10);

	public FeedListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final void clear() {
		this.items.clear();
	}

	/**
	 * Skips photos already present: same id, and for unsent local posts (all id -100) the same
	 * local path. Each check scans the list, so cost grows with both sizes.
	 */
	public final void addItems(ArrayList<Photo> items) {
		for (Photo item : items) {
			if (!contains(item)) {
				this.items.add(item);
			}
		}
	}

	private boolean contains(Photo item) {
		for (Object o : this.items) {
			Photo p = (Photo) o;
			// Example: two photos that both have id 5 match regardless of share URL, while two
			// with id -100 match only when their share URLs are equal.
			if (p.getId() == item.getId() && (p.getId() != -100 || TextUtils.equals(p.getShareUrl(), item.getShareUrl()))) {
				return true;
			}
		}
		return false;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final void prependItem(Photo item) {
		if (this.items.size() < 0) {
			this.items.add(item);
		} else {
			// The item is inserted at index 0, so it shows as the first row.
			this.items.add(0, item);
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		Photo item = (Photo) this.items.get(position);
		View view;
		if (convertView == null) {
			view = this.inflater.inflate(2130903131, null);
		} else {
			view = convertView;
		}
		// The cast requires the inflated layout's root, and any recycled view, to be a
		// FeedListViewItemCardView.
		ViewHelper.bindFeedItem((FeedListViewItemCardView) view, item, 2);
		return view;
	}

	public final void removeItemById(long id) {
		// List.remove drops the first element equal to a Photo built from the id alone, under
		// Photo's equals. Id -100 is skipped because every unsent local post shares it.
		if ((this.items.size() != 0) && (id != -100L)) {
			this.items.remove(new Photo(id));
		}
	}
}
