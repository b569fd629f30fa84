/*
 * Adapter for the message page that holds three fixed entry rows and the notice rows in one list
 * of Album objects. A row is an entry when it equals an Album built from one of ENTRY_IDS. Its
 * slot then chooses the title, the unread count from MessageUnreadCounter, and the message type
 * stored as the row's tag, which onClick sends to LikeCommentFocusListActivity as "msgtype". Every
 * other row shows the album's name, time and cover.
 */
package com.vellano.picsns.view.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.model.Album;

import java.util.ArrayList;

/**
 * Rows of the message page: the entries for likes (-3), comments (-2) and new followers (-1) with
 * their unread counts, then the system notices. An album already in the list is not added again.
 */
final class MessageAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The three arrays are parallel: slot 0 pairs id -3 with type 1, slot 1 pairs id -2 with type
	 * 2, and slot 2 pairs id -1 with type 4.
	 */
	private static final long[] ENTRY_IDS = { -3L, -2L, -1L };
	private static final int[] ENTRY_TYPES = { 1, 2, 4 };
	private static final int[] ENTRY_TITLES = { R.string.msg_title_like, R.string.msg_title_comment,
			R.string.follow_state_follow };
	final MessageView view;
	private final Context context;
	private final ArrayList items = new ArrayList();

	MessageAdapter(MessageView view, Context context) {
		this.view = view;
		this.context = context;
	}

	public final void addItem(Album album) {
		// The duplicate check relies on Album.equals, the same test entryIndex uses.
		if (!items.contains(album)) {
			items.add(album);
		}
	}

	private static int entryIndex(Album album) {
		for (int i = 0; i < ENTRY_IDS.length; i++) {
			if (album.equals(new Album(ENTRY_IDS[i]))) {
				return i;
			}
		}
		return -1;
	}

	private int unreadCount(int entry) {
		MessageUnreadCounter counter = MessageUnreadCounter.getInstance(context);
		// Slot 0 reads likes, slot 1 reads comments, and any other slot reads the follow count.
		return entry == 0 ? counter.getLikeCount() : entry == 1 ? counter.getCommentCount() : counter.getFocusCount();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_message_notice_list_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.notice_nameText);
		TextView content = (TextView) convertView.findViewById(R.id.notice_content);
		TextView date = (TextView) convertView.findViewById(R.id.notice_dateText);
		UserHeadCircleView head = (UserHeadCircleView) convertView.findViewById(R.id.notice_userHead);
		Album album = (Album) items.get(position);
		int entry = entryIndex(album);
		if (entry >= 0) {
			int unread = unreadCount(entry);
			name.setText(ENTRY_TITLES[entry]);
			// A count of zero shows an empty field instead of 0.
			content.setText(unread > 0 ? String.valueOf(unread) : "");
			date.setText("");
			head.setVisibility(View.GONE);
			convertView.setTag(Integer.valueOf(ENTRY_TYPES[entry]));
			convertView.setOnClickListener(this);
		} else {
			name.setText("");
			content.setText(album.getName());
			date.setText(album.getTimeText());
			head.setVisibility(View.VISIBLE);
			// Clears a recycled row's old picture, so a notice with no cover URL shows none.
			head.setImageDrawable(null);
			if (!TextUtils.isEmpty(album.getCoverUrl())) {
				head.loadHead(album.getCoverUrl());
			}
			convertView.setTag(null);
			// Removes the entry listener a recycled row may still carry, because onClick casts the
			// tag, which is null here.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(context, LikeCommentFocusListActivity.class);
		intent.putExtra("msgtype", ((Integer) v.getTag()).intValue());
		context.startActivity(intent);
	}
}
