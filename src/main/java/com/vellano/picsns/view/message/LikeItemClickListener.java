/*
 * Click handler that opens the feed detail for the Photo it was built with, using the adapter's
 * context. LikeListAdapter builds it with a Photo whose id is the album's owner id.
 */
package com.vellano.picsns.view.message;

import android.view.View;

import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.NavigationUtils;

final class LikeItemClickListener implements View.OnClickListener {

    final LikeListAdapter adapter;
    private final Photo photo;

    LikeItemClickListener(LikeListAdapter adapter, Photo photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public final void onClick(View v) {
        NavigationUtils.openFeedDetail(adapter.context, photo, false);
    }

}
