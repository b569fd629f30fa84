/*
 * Click listener for the preview popup's cancel button; it dismisses the activity's shared popup
 * and is attached once, when the popup is first built.
 */
package com.vellano.picsns.shop;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    
    PopupDismissListener(PoPasterActivity paramPoPasterActivity) {
        activity = paramPoPasterActivity;
    }
    
    @Override
    public final void onClick(View paramView) {
        activity.popupWindow.dismiss();
    }
    
    final PoPasterActivity activity;
}
