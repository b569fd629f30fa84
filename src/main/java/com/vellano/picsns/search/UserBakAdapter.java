/*
 * Binds User objects to rows showing a name and an avatar bitmap. Each row's two child views are
 * cached in a UserItemViewHolder stored as the view tag, so recycled rows skip the lookups.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.model.User;

import java.util.ArrayList;

final class UserBakAdapter extends BaseAdapter{
	final SearchUserPageViewBak owner;
	/**
	 * Raw list; getView casts each item to User.
	 */
	private ArrayList users = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;

	public UserBakAdapter(SearchUserPageViewBak owner, Context context) {
		this.owner = owner;
		this.imageLoader = ImageLoader.getInstance();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		UserItemViewHolder viewHolder = null;
		// A recycled view must come from this adapter, since its tag is cast to
		// UserItemViewHolder.
		if (view == null) {
			view = inflater.inflate(R.layout.suggest_user_item_layout, parent,
					false);
			viewHolder = new UserItemViewHolder(this);
			viewHolder.nameView = (TextView) view.findViewById(R.id.name);
			viewHolder.avatarView = (ImageView) view
					.findViewById(R.id.suggest_user_avatar);
			view.setTag(viewHolder);
		} else {
			viewHolder = (UserItemViewHolder) view.getTag();
		}

		User user = (User) users.get(position);
		// A null user leaves a recycled row showing its previous user's name and avatar.
		if (viewHolder != null && user != null) {
			viewHolder.nameView.setText(user.getName());
			// The avatar is set straight from the User's bitmap.
			viewHolder.avatarView.setImageBitmap(user.getAvatar());
		}

		return view;
	}
	
}
