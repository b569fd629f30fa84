/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whatever the button
 * id.
 */
package com.vellano.picsns.view.me.setting;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{

	final PoSettingActivity activity;

	DismissClickListener(PoSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
