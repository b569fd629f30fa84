/*
 * Click handler that opens the profile of the User it holds, by that user's id and the adapter's
 * context. LikeListAdapter sets one on each row's avatar for the row's first user.
 */
package com.vellano.picsns.view.message;

import android.view.View;

import com.vellano.picsns.model.User;
import com.vellano.picsns.util.NavigationUtils;

final class LikeUserClickListener implements View.OnClickListener {

    final LikeListAdapter adapter;

    private final User user;

    LikeUserClickListener(LikeListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        NavigationUtils.openUserProfile(adapter.context, user.getId());
    }

}
