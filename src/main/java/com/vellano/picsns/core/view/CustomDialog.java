/*
 * A Dialog whose only constructor applies one fixed theme resource.
 */
package com.vellano.picsns.core.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义的通用对话框
 */
public final class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, 2131361795);
	}
}
