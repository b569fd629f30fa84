/*
 * Keeps the group list in step with the spinner: choosing spinner entry n scrolls PasterTopView's
 * list to group n, because both adapters are filled with the same items in the same order.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;
import android.widget.AdapterView;

final class PasterItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final PasterTopView owner;

	PasterItemSelectedListener(PasterTopView owner) {
		this.owner = owner;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int position, long res) {
		owner.listView.setSelection(position);
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
