/*
 * Passes each frame value of TagView's pulse animator into TagView.setAnimationProgress, which
 * drives the anchor dot's two drawing phases.
 */
package com.vellano.picsns.core.view;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * 锚点动画监听类
 */
final class PulseUpdateListener implements AnimatorUpdateListener {

	final TagView tagView;

	/**
	 *
	 * @param stickerTextView
	 */
	PulseUpdateListener(TagView stickerTextView) {
		tagView = stickerTextView;
	}

	/**
	 * 在动画的下一帧调用
	 * @param paramValueAnimator
	 */
	@Override
	public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
		// The animator comes from ofFloat, so the animated value is a boxed Float, in the range 0
		// to 3 set by TagView.setSelected.
		tagView.setAnimationProgress(((Float) paramValueAnimator.getAnimatedValue()).floatValue());
	}
}
