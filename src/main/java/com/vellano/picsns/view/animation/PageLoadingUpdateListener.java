/*
 * Copies each animated fraction from the loading animator into the view's rotation field and asks
 * for a redraw, so every frame spins the icon further.
 */
package com.vellano.picsns.view.animation;

import com.nineoldandroids.animation.ValueAnimator;

final class PageLoadingUpdateListener implements
		ValueAnimator.AnimatorUpdateListener
{
	final PageLoadingView owner;
	
	PageLoadingUpdateListener(PageLoadingView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		owner.rotation = (Float) animation.getAnimatedValue();
		owner.postInvalidate();
	}
}
