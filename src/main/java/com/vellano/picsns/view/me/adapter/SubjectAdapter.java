/*
 * List adapter that shows Subject items, each row an image loaded by URL and a title. Row views
 * are reused through a ViewHolder kept in the view's tag, so child lookups by id happen only when
 * a row is first inflated. Items are added with addItems and removed with clear.
 */
package com.vellano.picsns.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.model.Subject;

import java.util.ArrayList;

public final class SubjectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList subjects;
	
	public SubjectAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		subjects = new ArrayList();
	}

	@Override
	public final int getCount() {
		return this.subjects.size();
	}

	private Subject getSubject(int position) {
		return (Subject) this.subjects.get(position);
	}

	@Override
	public final Object getItem(int position) {
		return getSubject(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// New rows are inflated once and their child views cached in the holder; recycled rows
		// skip this step.
		if (view == null) {
			ViewHolder holder = new ViewHolder(this);
					
			view = this.inflater.inflate(0x7f030067, null);
			holder.imageView = (ImageView) view.findViewById(0x7f060217);
			holder.titleView = (TextView) view.findViewById(0x7f060218);
			view.setTag(holder);
		}
		// Image and title are overwritten on every call, so a recycled row never shows a stale
		// subject.
		ViewHolder holder = (ViewHolder) view.getTag();
		Subject subject = getSubject(position);

		ImageLoader.getInstance().displayImage(subject.getUrl(),
				holder.imageView);
		holder.titleView.setText(subject.getTitle());

		return view;
	}

	public final void clear() {
		this.subjects.clear();
		notifyDataSetChanged();
	}

	/**
	 * Unlike clear, this does not call notifyDataSetChanged, so callers must notify after adding.
	 */
	public final void addItems(ArrayList items) {
		this.subjects.addAll(items);
	}
}
