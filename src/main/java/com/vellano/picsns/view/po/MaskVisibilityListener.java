/*
 * Ties the mask view's visibility to an animation's lifetime: shown when it starts, set to GONE
 * when it ends, at which point the mask's own animator is also cancelled and a garbage collection
 * is requested.
 */
package com.vellano.picsns.view.po;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class MaskVisibilityListener extends AnimatorListenerAdapter {
    final PoPicMaskView maskView;

    MaskVisibilityListener(PoPicMaskView PoPicMaskView) {
        this.maskView = PoPicMaskView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.maskView.setVisibility(View.GONE);
        this.maskView.animator.cancel();
        System.gc();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.maskView.setVisibility(View.VISIBLE);
    }
}
