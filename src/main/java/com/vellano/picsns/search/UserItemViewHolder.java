/*
 * Caches a user row's name and avatar views so UserBakAdapter can rebind recycled rows without
 * finding them again.
 */
package com.vellano.picsns.search;

import android.widget.ImageView;
import android.widget.TextView;

final class UserItemViewHolder {
	public TextView nameView;
	public ImageView avatarView;

	UserItemViewHolder(UserBakAdapter owner) {
		this.owner = owner;
	}

	final UserBakAdapter owner;
}
