/*
 * Fades and narrows a mask view on each animator frame, reading the animated value as a Float
 * fraction.
 */
package com.vellano.picsns.view.po;

import com.nineoldandroids.animation.ValueAnimator;

final class MaskAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final PoPicMaskView maskView;

    MaskAlphaListener(PoPicMaskView PoPicMaskView) {
        this.maskView = PoPicMaskView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Alpha is 255 times the remaining fraction, clamped to 0..255; a fraction of 0.25 gives
        // 191.
        this.maskView.paint.setAlpha(Math.max(0, Math.min(255, Float.valueOf(0xFF * (1.0F - fraction)).intValue())));
        // The inset is half the height times the remaining fraction, so the rectangle starts empty
        // at fraction 0 and fills the view at fraction 1.
        int inset = Float.valueOf((1.0F - fraction) * (float) this.maskView.getHeight() / 2.0F).intValue();
        this.maskView.maskRect.set(0, inset, this.maskView.getWidth(), this.maskView.getHeight() - inset);
        this.maskView.postInvalidate();
    }
}
