/*
 * Lists activity tags in a ListView, each row showing the tag's picture, name and photo and user
 * counts, and a tap opens that tag's detail page. The owner fills the list through clearItems and
 * addItems and must then notify the adapter itself, since neither method does.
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
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity tags (Tag items of request 44): picture, name and counts; a tap opens the tag.
 */
public class PoActListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Activity activity;
	private final LayoutInflater inflater;
	/**
	 * A raw list of Tag objects. getView casts each item, so anything else fails with
	 * ClassCastException when its row is drawn.
	 */
	private final ArrayList items = new ArrayList();

	public PoActListAdapter(Context context, Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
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
		// Ids are positions, so an item's id changes when items are cleared or added.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Tag tag = (Tag) items.get(position);
		// Only a newly inflated row gets the click listener, and a recycled row keeps its own. The
		// row's tag is reset below on every bind, so a tap opens the tag last bound to that row.
		if (view == null) {
			view = inflater.inflate(R.layout.poact_item, parent, false);
			view.setOnClickListener(this);
		}
		// tagicon is held in iconUrl, ponum in photoCount and usernum in userCount (see parseTag).
		ImageLoader.getInstance().displayImage(tag.getIconUrl(), (ImageView) view.findViewById(R.id.tag_view));
		((TextView) view.findViewById(R.id.tag_name)).setText(tag.getName());
		((TextView) view.findViewById(R.id.tag_photo_count)).setText(activity.getString(R.string.pic_count,
				tag.getPhotoCount(), tag.getUserCount()));
		// onClick reads this tag back from the tapped view.
		view.setTag(tag);
		return view;
	}

	@Override
	public void onClick(View view) {
		NavigationUtils.openTagDetail(activity, (Tag) view.getTag());
	}
}
