/*
 * List adapter for a discover feed of photos that lays them out two per row, or one card per row
 * when the category id is -100. addItems appends only photos not already present (by equals), and
 * removeById drops one by building a Photo from the id. getCount and getView turn the flat photo
 * list into rows.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.core.view.PoCardController;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.view.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class DiscoverFeedAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	private Tag category;

	public DiscoverFeedAdapter(Context context, Tag category) {
		items = new ArrayList(10);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.category = category;
	}

	public final void clearItems()
	{
		items.clear();
	}
	
	public final void addItems(ArrayList arrayList)
	{
		Iterator iterator = arrayList.iterator();
		while (iterator.hasNext())
		{
			Photo photo = (Photo)iterator.next();
			if (!items.contains(photo))
			{
				items.add(photo);
			}
		}
	}
	
	@Override
	public final int getCount() {
		// Two photos per row, except the -100 category which shows one card per row
		int count = items.size() / 2 + 1;
		// Odd counts need one extra half-filled row: 5 photos give 5/2+1 = 3 rows, while 4 photos
		// give exactly 2; an empty list gives 0.
		if(items.size() % 2 == 0){
			count = items.size() / 2;
		}
		if(category != null && category.getId() == -100L){
			count = items.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(category != null && category.getId() == -100L){
			Photo photo = (Photo) items.get(position);
			if(convertView == null){
				view = inflater.inflate(R.layout.feed_list_item_card, null);
			}else{
				view = convertView;
			}
			FeedListViewItemCardView cardView = (FeedListViewItemCardView)view;
			ViewHelper.bindFeedItem(cardView, photo, 1);
			cardView.setTag(photo);
		}else{
			// Paired rows are inflated fresh on every call, and convertView is not reused in this
			// branch.
			view = inflater.inflate(2130903123, null);
			PoCardController holder = new PoCardController(view);
			Photo photo1 = (Photo) items.get(position * 2);
			Photo photo2 = null;
			// Row position maps to photos position*2 and position*2+1; with 5 photos, row 2 gets
			// photo 4 and a null second slot.
			if (position * 2 + 1 <= items.size() - 1) {
				photo2 = (Photo) items.get(position * 2 + 1);
			}
			holder.bind(photo1, photo2);
		}
		return view;
	}
	
	public final void clearAll()
	{
		items.clear();
	}

	public final void removeById(long id)
	{
		// An empty list or the id -100 is ignored; otherwise removal goes through Photo equality
		// with a Photo built from just the id.
		if(items.size() != 0 && id != -100L)
		{
			items.remove(new Photo(id));
		}
	}
}
