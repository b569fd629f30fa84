/*
 * Dialog button listener that does nothing when clicked.
 */
package com.vellano.picsns.view;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int witch) {
	}
}
