/*
 * When an animation ends, shows the soft keyboard for the activity's search input, so the keyboard
 * appears only after the animated transition finishes.
 */
package com.vellano.picsns.search;

import com.vellano.picsns.util.NavigationUtils;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class KeyboardHideAnimListener extends AnimatorListenerAdapter {
	final PoSearchActivity activity;

	KeyboardHideAnimListener(PoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(
			com.nineoldandroids.animation.Animator animation) {
		NavigationUtils.showSoftKeyboard(activity.searchInput);
	}
}
