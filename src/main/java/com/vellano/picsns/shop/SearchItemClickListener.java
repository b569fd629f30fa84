/*
 * Handles a tap on a search dropdown row: it hides the keyboard and, in mode 0, reads the `Paster`
 * stored on the row's thumb view and opens its preview popup. In mode 1 nothing else happens.
 */
package com.vellano.picsns.shop;

import android.view.View;
import android.widget.AdapterView;

import com.vellano.picsns.R;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    
    SearchItemClickListener(PoPasterActivity paramPoPasterActivity) {
        activity = paramPoPasterActivity;
    }
    
    @Override
    public final void onItemClick(AdapterView paramAdapterView, View view,
            int position, long paramLong) {
        // Any exception thrown while reading the row or opening the popup is printed and dropped,
        // leaving the screen as it was.
        try {
            activity.hideKeyboard();
            if (activity.adapter.mode == 0) {
                View thumb = view.findViewById(R.id.thumb);
                Paster paster = (Paster) thumb.getTag();
                activity.showPasterPopup(paster);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    final PoPasterActivity activity;
    
}
