package com.vellano.picsns.shop.tabs;

import android.content.Intent;
import android.view.View;

import com.vellano.picsns.shop.Paster;

/**
 * Shares the popup's sticker (the Paster in its tag): its name and icon address, through the
 * system chooser.
 */
final class PopupShareListener implements View.OnClickListener {
	final PasterCollectionActivity activity;

	PopupShareListener(PasterCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Paster paster = (Paster) activity.popupWindow.getContentView().getTag();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, paster.name + " " + paster.iconUrl);
		activity.startActivity(Intent.createChooser(intent, paster.name));
	}
}
