package com.vellano.picsns.view.po;

import android.view.ViewTreeObserver;

/**
 * A one-shot hook that moves the pager to the tapped picture before the first draw.
 */
final class MagnifyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PoPicSearchMagnifyActivity activity;

    MagnifyPreDrawListener(PoPicSearchMagnifyActivity PoPicOnlineSearchMagnifyActivity) {
        this.activity = PoPicOnlineSearchMagnifyActivity;
    }

    @Override
    public final boolean onPreDraw() {
        // The listener removes itself first so that it never runs twice.
        activity.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.viewPager.setCurrentPage(this.activity.currentIndex);
        // Returning false skips this draw pass.
        return false;
    }
}
