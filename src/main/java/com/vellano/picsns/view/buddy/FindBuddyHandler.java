/*
 * Sets the search screen's empty-state text from handler messages: 1 clears it and 2 shows a fixed
 * string resource. Every message is still passed on to the base Handler.
 */
package com.vellano.picsns.view.buddy;

import android.os.Handler;
import android.os.Message;

final class FindBuddyHandler extends Handler {
    final FindBuddyActivity activity;

    FindBuddyHandler(FindBuddyActivity activity) {
        this.activity = activity;
    }
    public final void handleMessage(Message message) {
        if (message.what == 1){
            activity.emptyView.setText("");
        }
        if (message.what == 2)
            activity.emptyView.setText(activity.getString(2131230870));
        super.handleMessage(message);
    }
}
