/*
 * Cancels the animator stored on the mask view once any animation this listener is attached to
 * finishes.
 */
package com.vellano.picsns.view.po;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class MaskEndListener extends AnimatorListenerAdapter {
    final PoPicMaskView maskView;

    MaskEndListener(PoPicMaskView PoPicMaskView) {
        this.maskView = PoPicMaskView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.maskView.animator.cancel();
    }
}
