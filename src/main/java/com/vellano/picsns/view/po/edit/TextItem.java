/*
 * Text entry with type 4. When a preview is set, its apply starts a text edit on it for this item,
 * passing null for the first two arguments.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;

public final class TextItem extends EditItem {
	
	public TextItem() {
		type = 4;
	}

	@Override
	public final void apply(Context context, PoEditView view) {		
		int type = this.id;
		PoEditPreviewView previewView = view.getPreview();				
		if (previewView != null) {		
			
			previewView.beginTextEdit(null, null, this);			
		}
	}

}
