/*
 * Forwards a click on the dialog's right button slot to a DialogInterface listener as
 * BUTTON_POSITIVE, then dismisses the dialog. DialogBuilder.create only builds one when the
 * listener is non-null.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确定按钮的监听器
 */
final class PositiveClickListener implements View.OnClickListener {

	private final CustomDialog dialog;
	private final DialogInterface.OnClickListener listener;
	final DialogBuilder builder;

	/**
	 * 创建监听器
	 *
	 * @param builder 对话框构造器
	 * @param onClickListener 确定按钮的监听器
	 * @param dialog 对话框
	 */
	PositiveClickListener(DialogBuilder builder, DialogInterface.OnClickListener onClickListener, CustomDialog dialog) {
		this.builder = builder;
		this.listener = onClickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The listener runs first, while the dialog is still showing, and dismiss follows in every
		// case.
		listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
