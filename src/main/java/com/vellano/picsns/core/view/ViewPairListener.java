/*
 * Callback given the previous and current views when a pair changes.
 */
package com.vellano.picsns.core.view;

import android.view.View;

public interface ViewPairListener {
	void onViewPairChanged(View pre, View cur);
}
