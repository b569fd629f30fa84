/*
 * Strip entry with type 2. Its apply passes itself to the preview's updateFilter and does nothing
 * while no preview is set.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;

public final class FilterItem extends EditItem {
	
	public FilterItem() {
		type = 2;
	}

	@Override
	public final void apply(Context context, PoEditView view) {			
		PoEditPreviewView canvas = view.getPreview();
		if (canvas != null)
			canvas.updateFilter(this);
	}

}
