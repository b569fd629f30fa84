/*
 * Reads an Integer inset from the animator on each frame, trims the mask rectangle by that much at
 * top and bottom, and posts a redraw; an inset of half the height leaves an empty band.
 */
package com.vellano.picsns.view.po;

import com.nineoldandroids.animation.ValueAnimator;

final class MaskBoundsListener implements ValueAnimator.AnimatorUpdateListener {
    final PoPicMaskView maskView;

    MaskBoundsListener(PoPicMaskView PoPicMaskView) {
        this.maskView = PoPicMaskView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int inset = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.maskView.maskRect.set(0, inset, this.maskView.getWidth(), this.maskView.getHeight() - inset);
        this.maskView.postInvalidate();
    }
}
