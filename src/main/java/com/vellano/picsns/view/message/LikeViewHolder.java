/*
 * Holds the row views that LikeListAdapter looks up once per inflated row and stores as the row's
 * tag, so recycled rows skip findViewById.
 */
package com.vellano.picsns.view.message;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.core.view.UserHeadCircleView;

final class LikeViewHolder {

    final LikeListAdapter adapter;

    public UserHeadCircleView headView;

    public TextView titleText;

    public TextView subText;

    public TextView actionText;

    public TextView timeText;

    public ImageView imageView;

    LikeViewHolder(LikeListAdapter adapter) {
        this.adapter = adapter;
    }
}
