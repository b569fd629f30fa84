/*
 * Default click handler for an ActionSheetDialog's title row; ActionSheetDialog creates one for
 * itself as its defaultListener.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.view.ViewHelper;

final class DismissDialogClickListener implements View.OnClickListener
{

	final ActionSheetDialog dialog;

	DismissDialogClickListener(ActionSheetDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		// Title-row default: closes the sheet through ViewHelper.dismissSafely.
		ViewHelper.dismissSafely(dialog);
	}
}
