/*
 * Shows a ranking of users in a ListView, each row with its place number, round avatar, name and
 * count. The owner clears and adds items and then notifies the adapter. No click listener is set
 * here.
 */
package com.vellano.picsns.view.discover;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag's ranking (User items of request 53, best first): place, avatar, name and count. The
 * activity handles the taps on a row.
 */
public class PoRankAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList items = new ArrayList();

	/**
	 * The inflater comes from the activity, not from the context argument.
	 */
	public PoRankAdapter(Context context, Activity activity) {
		inflater = activity.getLayoutInflater();
	}

	public final void clearItems() {
		items.clear();
	}

	public final void addItems(List list) {
		items.addAll(list);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Items must be User objects, or this cast fails. The place shown is position + 1, so the
		// list has to arrive in rank order: the item at position 0 shows 1.
		User user = (User) items.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.porank_item, parent, false);
		}
		((TextView) view.findViewById(R.id.indexText)).setText(String.valueOf(position + 1));
		// the avatar URL is held in location (see parseUser)
		ImageLoader.getInstance().displayImage(user.getFaceIcon(), (ImageView) view.findViewById(R.id.avatar),
				DisplayOptions.getCircleOptions());
		((TextView) view.findViewById(R.id.name)).setText(user.getName());
		((TextView) view.findViewById(R.id.like_count)).setText(String.valueOf(user.getCount()));
		return view;
	}
}
