/*
 * Swaps the card's heart image and like button around an animation. At the start the heart shows
 * and the button hides; the end restores the button and hides the heart.
 */
package com.vellano.picsns.core.view;

import android.view.View;
import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {
	final FeedListViewItemCardView card;

	FlipAnimationListener(FeedListViewItemCardView card) {
		this.card = card;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		card.heartImage.setVisibility(View.VISIBLE);
		card.likeButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Nothing implements
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		card.heartImage.setVisibility(View.INVISIBLE);
		card.likeButton.setVisibility(View.VISIBLE);
	}
}
