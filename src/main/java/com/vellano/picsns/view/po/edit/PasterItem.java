/*
 * Sticker entry with type 1. Depending on action, its apply either opens the sticker shop for a
 * result or logs an event and adds itself as a sticker on the preview. Any other action value does
 * nothing.
 */
package com.vellano.picsns.view.po.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.shop.PoPasterActivity;

public final class PasterItem extends EditItem {
	
	public PasterItem() {
		type = 1;
	}

	// 1 opens the sticker shop, 3 adds a stored sticker
	public int action = 3;

	@Override
	public final void apply(Context context, PoEditView view) {			
		switch (action) {
		case 1:
			HiAnalytics.submitEvent(context, "9008");
			// Request code 2 marks the shop's result for the hosting activity. The context must be
			// an Activity, or the cast fails.
			Intent intent = new Intent(context, PoPasterActivity.class);
			((Activity)context).startActivityForResult(intent, 2);
			break;
		case 3:
			HiAnalytics.submitEvent(context, "9009");
			view.getPreview().addSticker(this);
			break;
		}
	}

}
