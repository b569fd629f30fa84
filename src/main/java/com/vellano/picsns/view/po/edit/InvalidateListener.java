/*
 * When a sticker item reports a value change, deselects it and asks the decorators renderer to
 * redraw through postInvalidate.
 */
package com.vellano.picsns.view.po.edit;

import com.vellano.picsns.core.view.BaseStickerItem;
import com.vellano.picsns.core.view.callback.ViewValueListener;

final class InvalidateListener implements ViewValueListener {
	final DecoratorsRenderer renderer;
	
	InvalidateListener(DecoratorsRenderer render) {
		renderer = render;
	}
	
	@Override
	public final void onValueChanged(BaseStickerItem view) {	
		view.setSelected(false);
		renderer.postInvalidate();
	}
}
