/*
 * Topic list adapter that builds each row from a Subject: title text, an image loaded by Universal
 * Image Loader, and, on the first row only, a heat label and possibly a footer. Rows are reused
 * through convertView, so footer and label visibility are set again on every bind.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Subject;
import com.vellano.picsns.view.discover.DiscoverItemAdapter;

final class FeedTopicListAdapter extends DiscoverItemAdapter
{
	final FeedTopicView view;
	
	public FeedTopicListAdapter(FeedTopicView feedTopicView, Context context) {
		super(context);
		this.view = feedTopicView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Subject item = (Subject) getItem(position);
		if (convertView == null) {
			convertView = View.inflate(this.view.getContext(), R.layout.cell_discover_topic_cell, null);
		}
		// The Subject is stored as the row's tag, tying the reused view to its current item.
		convertView.setTag(item);
		boolean isFirstItem = position == 0 ? true : false;
		// Example: with itemLimit 10 and 12 items, row 0 with count 2 shows the footer; with 8
		// items, or with count 1, the footer stays hidden.
		boolean isLoadMore = isFirstItem && (getCount() > this.view.itemLimit) && (item.getCount() == 2) ? true : false;
		View footer = convertView.findViewById(R.id.sub_item_footer);
		int i = isLoadMore ? View.VISIBLE : View.GONE;
		footer.setVisibility(i);
		
		// A new listener is created on every bind and replaces the one already set on the reused
		// footer.
		footer.setOnClickListener(new FeedTopicItemClickListener(this));
		
		// header heat
		TextView heatNote = (TextView) convertView.findViewById(R.id.sub_header_heat_bar);
		heatNote.setVisibility( isFirstItem ? View.VISIBLE : View.GONE);
		// Count 2 picks the hot label and count 1 the new label; any other count leaves the
		// label's text as it was on the reused view.
		if (isFirstItem) {
			if (item.getCount() == 2) {
				heatNote.setText(R.string.discover_sub_types_heat_hot);	
			} else if (item.getCount() == 1) {
				heatNote.setText(R.string.discover_sub_types_heat_new);	
			}	
		}

		// title and image
		TextView titleText = (TextView) convertView.findViewById(R.id.title);
		titleText.setText(item.getName());
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		
        ImageLoader.getInstance().displayImage(item.getUrl(), image);
        return convertView;
	}
}
