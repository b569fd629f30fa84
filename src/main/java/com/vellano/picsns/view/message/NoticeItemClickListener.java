/*
 * Click handler for a notice row. At click time it reads the Album at its position from the
 * adapter's current items and opens the profile of the album's first user, doing nothing when the
 * album has no users.
 */
package com.vellano.picsns.view.message;

import android.view.View;

import com.vellano.picsns.model.Album;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.NavigationUtils;

import java.util.List;

final class NoticeItemClickListener implements View.OnClickListener {

    final NoticeListAdapter adapter;
    private final int position;

    NoticeItemClickListener(NoticeListAdapter adapter, int postion) {
        this.adapter = adapter;
        this.position = postion;
    }

    @Override
    public final void onClick(View v) {
        Album album = (Album) adapter.items.get(position);
        List<User> users = album.getPhotos();
        if (users != null && users.size() > 0){
            NavigationUtils.openUserProfile(adapter.context, users.get(0).getId());
        }
    }

}
