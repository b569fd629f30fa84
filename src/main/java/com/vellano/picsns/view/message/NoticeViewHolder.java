/*
 * Holds the four row views that NoticeListAdapter looks up once per inflated row and keeps as the
 * row's tag for reuse.
 */
package com.vellano.picsns.view.message;

import android.widget.TextView;

import com.vellano.picsns.core.view.UserHeadCircleView;

final class NoticeViewHolder {

    final NoticeListAdapter adapter;

    public UserHeadCircleView headView;

    public TextView nameText;

    public TextView contentText;

    public TextView dateText;

    NoticeViewHolder(NoticeListAdapter adapter) {
        this.adapter = adapter;
    }
}
