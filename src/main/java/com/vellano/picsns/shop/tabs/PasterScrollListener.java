/*
 * Copies the list's scroll state into PasterTopView.scrollState, which SvgLoadTask checks so it
 * can delay SVG loads until the state is 0 (idle).
 */
package com.vellano.picsns.shop.tabs;

import android.widget.AbsListView;

final class PasterScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PasterTopView owner;

    PasterScrollListener(PasterTopView owner) {
        this.owner = owner;
    }

    public final void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    public final void onScrollStateChanged(AbsListView absListView, int i) {
        owner.scrollState = i;
    }
}
