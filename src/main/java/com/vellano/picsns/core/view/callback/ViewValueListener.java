/*
 * Single-method callback that receives the BaseStickerItem whose value changed.
 */
package com.vellano.picsns.core.view.callback;

import com.vellano.picsns.core.view.BaseStickerItem;

public interface ViewValueListener {

    void onValueChanged(BaseStickerItem view);
}
