/*
 * Handles the keyboard's Done action on the preview's text field and refuses an empty caption with
 * a toast.
 */
package com.vellano.picsns.view.po.edit;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtils;

final class EditorActionHandler implements TextView.OnEditorActionListener {
	final PoEditPreviewView previewView;
	
	EditorActionHandler(PoEditPreviewView previewView) {
		this.previewView = previewView;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String text = previewView.editText
					.getText().toString();
			// Returning true consumes the Done action, so the default Done handling does not run
			// while the text is empty.
			if (TextUtils.isEmpty(text)) {
				ToastUtils
						.makeText(previewView.getContext(),
								previewView.getContext().getString(
										R.string.pic_pe_empty_text)).show();
				return true;
			} else {   			
				// Message 0 is posted with a 100 ms delay, and in PreviewHandler message 0 clears
				// the text field. Returning false lets the default Done handling go ahead.
				previewView.handler.sendEmptyMessageDelayed(0, 100L);
				return false;
			}
		}
		return false;
	}
	
}
