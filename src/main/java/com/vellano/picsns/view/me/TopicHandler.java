package com.vellano.picsns.view.me;

import android.os.Handler;
import android.os.Message;

final class TopicHandler extends Handler {
    final MeTopicActivity activity;

    TopicHandler(MeTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only arg1 == 0 refreshes hotView1 (the created topics); other values are ignored.
        if (message.arg1 == 0)
            activity.hotView1.refresh();
    }
}
