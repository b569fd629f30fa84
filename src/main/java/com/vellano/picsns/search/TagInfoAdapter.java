/*
 * Holds Tag objects for SearchTagInfoPageView's list and binds each one to a row showing its name.
 * addTags and clearTags only change the backing list and call no notifyDataSetChanged, so callers
 * must notify the adapter themselves.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;

import java.util.ArrayList;
import java.util.List;

final class TagInfoAdapter extends BaseAdapter {
	/**
	 * Raw list; getView casts each item to Tag, so addTags must receive only Tags.
	 */
	private ArrayList tags = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	final SearchTagInfoPageView owner;

	public final Object getItem(int pos) {
		return tags.get(pos);
	}

	public TagInfoAdapter(SearchTagInfoPageView owner, Context context) {
		this.owner = owner;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final void addTags(List data) {
		tags.addAll(data);
	}

	public final void clearTags() {
		tags.clear();
	}

	public final int getCount() {
		return tags.size();
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Inflates only when no recycled row is given; otherwise the recycled view is rebound in
		// place.
		if (view == null) {
			view = inflater.inflate(R.layout.hottag_item_layout, parent, false);
		}

		TextView tagNameView = (TextView) view
				.findViewById(R.id.name);
		Tag tag = (Tag) tags.get(position);

		if (tagNameView != null && tag != null) {
			String tagName;
			// A selected tag named "art" shows as "#art#"; an unselected one shows as "art".
			if (tag.isSelected()) {
				tagName = "#" + tag.getName() + "#";
			} else {
				tagName = tag.getName();
			}
			tagNameView.setText(tagName);
		}

		// Stores the Tag as the view tag, so code holding the row view can get the Tag back.
		view.setTag(tag);

		return view;
	}
}
