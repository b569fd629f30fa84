/*
 * Callback for a click on a view at a given index.
 */
package com.vellano.picsns.core.view;

import android.view.View;

public interface ItemClickListener {
	void onItemClick2(View v, int index);
}
