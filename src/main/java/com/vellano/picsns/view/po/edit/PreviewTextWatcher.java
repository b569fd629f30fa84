/*
 * Forwards each finished text change to the preview's pendingTask, when one is set, so the item
 * being edited gets the new text. The before-change and on-change hooks do nothing.
 */
package com.vellano.picsns.view.po.edit;

import android.text.Editable;
import android.text.TextWatcher;

final class PreviewTextWatcher implements TextWatcher {
	final PoEditPreviewView previewView;
	
	PreviewTextWatcher(PoEditPreviewView previewView) {
		this.previewView = previewView;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		if (previewView.pendingTask != null)
			previewView.pendingTask.onEditable(s);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
		
}
