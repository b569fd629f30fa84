/*
 * List adapter for discover subjects: items are appended through addItem or addAll, and each row
 * shows a subject's title, name, a join or joined action and a preview of its feed. getView reuses
 * convertView when given and tags both the row and the action view with the subject, so click
 * handlers can read it back.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Subject;
import com.vellano.picsns.view.discover.view.DiscoverLineaPreviewView;

import java.util.ArrayList;

public class DiscoverItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Left null by this class; subclasses or same-package code may set it, and while it is null no
	 * click listener is attached to action views here.
	 */
	protected View.OnClickListener clickListener;

	public DiscoverItemAdapter(Context context) {
		items = new ArrayList(10);
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	public final void addAll(ArrayList list) {
		items.addAll(list);
	}

	public final void clear() {
		items.clear();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Subject subject = (Subject) items.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.discover_item_content, null);
		}
		TextView titleView = (TextView) view.findViewById(R.id.title_text_view);
		TextView nameView = (TextView) view.findViewById(R.id.name_text_view);
		TextView actionView = (TextView) view.findViewById(R.id.action_text_view);
		// Enabled subjects show the joined label and selected icon, others the join label and
		// disabled icon; both branches set text and icon because recycled rows keep their old
		// values.
		if (subject.isEnabled()) {
			actionView.setText(R.string.button_name_joined);
			actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.discover_join_selected, 0, 0, 0);
		} else {
			actionView.setText(R.string.button_name_join);
			actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.discover_join_disable, 0, 0, 0);
		}
		actionView.setVisibility(View.VISIBLE);
		titleView.setText(subject.getTitle());
		nameView.setText(subject.getName());
		actionView.setTag(subject);
		if (clickListener != null) {
			actionView.setOnClickListener(clickListener);
		}
		DiscoverLineaPreviewView previewView = (DiscoverLineaPreviewView) view.findViewById(R.id.discover_po_preview);
		previewView.setFeed(subject);
		view.setTag(subject);
		return view;
	}

	public final void addItem(Subject subject) {
		items.add(subject);
	}
}
