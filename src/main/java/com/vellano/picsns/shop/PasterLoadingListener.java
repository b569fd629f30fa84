/*
 * Drives the activity's loading animation from the `CycleTimer` made in `onCreate`. `onShow`
 * starts the animation, and `onHide` stops it and removes the view from layout. Both do nothing
 * while `loadingView` is null.
 */
package com.vellano.picsns.shop;

import com.vellano.picsns.view.ContainerListener;

final class PasterLoadingListener
    implements ContainerListener
{

    PasterLoadingListener(PoPasterActivity activity)
    {
        this.activity = activity;
    }

    public final void onHide()
    {
        if(activity.loadingView != null)
        {
            activity.loadingView.stopLoading();
            activity.loadingView.setVisibility(android.view.View.GONE);
        }
    }

    public final void onShow()
    {
        if(activity.loadingView != null)
            activity.loadingView.startLoading();
    }

    final PoPasterActivity activity;
}
