/*
 * Forwards a click on the dialog's left button slot to a DialogInterface listener as
 * BUTTON_NEGATIVE, then dismisses the dialog. DialogBuilder.create only builds one when the
 * listener is non-null.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 取消按钮的监听器
 */
final class NegativeClickListener implements View.OnClickListener {

	private final CustomDialog dialog;
	private final DialogInterface.OnClickListener listener;
	final DialogBuilder builder;

	/**
	 * 创建监听器
	 *
	 * @param builder 对话框构造器
	 * @param onClickListener OnClickListener
	 * @param dialog 操作的对话框
	 */
	NegativeClickListener(DialogBuilder builder, DialogInterface.OnClickListener onClickListener, CustomDialog dialog) {
		this.builder = builder;
		this.listener = onClickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The listener runs before dismiss, so it still sees the dialog showing.
		listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
