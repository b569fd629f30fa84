/*
 * Pending text task for one canvas item. Each change to the edit text is passed as a String to the
 * preview's updateText for that item.
 */
package com.vellano.picsns.view.po.edit;

import android.text.Editable;

import com.vellano.picsns.core.view.CanvasItem;

final class PreviewTextCallback implements EditableCallback {
	final PoEditPreviewView previewView;
	private final CanvasItem canvasItem;
	private final EditItem editItem;
	
	PreviewTextCallback(PoEditPreviewView previewView, CanvasItem canvasItem, EditItem editItem) {
		this.previewView = previewView;
		this.canvasItem = canvasItem;
		this.editItem = editItem;
	}

	@Override
	public final void onEditable(Editable s) {
		previewView.updateText(canvasItem, s.toString());
	}
}
