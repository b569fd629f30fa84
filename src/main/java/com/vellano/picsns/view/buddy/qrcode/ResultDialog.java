/*
 * Shows the failed-scan dialog from its own layout and wires its OK button to
 * DialogOkClickListener, which calls okListener and then dismisses.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vellano.picsns.R;

public final class ResultDialog extends Dialog {

	/**
	 * Read at click time, so it takes effect whenever it is set before the click. It may stay
	 * null.
	 */
	View.OnClickListener okListener;

	public ResultDialog(Context context) {
		super(context, R.style.StandardDialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result_dialog);

		View ok = findViewById(R.id.btn_ok);
		ok.setOnClickListener(new DialogOkClickListener(this));
	}

	// ============================================================
	// PUBLIC METHODS
	// ============================================================
	public final ResultDialog setOkListener(View.OnClickListener listener) {
		this.okListener = listener;
		// Returns the dialog so show can be chained.
		return this;
	}
}
