/*
 * Passes loader results to the gallery listener on the thread that created this handler. A message
 * with what 1 carries an ImageBucket in obj.
 */
package com.vellano.picsns.view.gallery.loader;

import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.view.gallery.model.ImageBucket;

/**********************************
 * @类名称: GalleryHandler
 * @类描述: 图库消息处理机
 ************************************/
public final class GalleryHandler extends Handler {

    final PhotoGalleryHelper helper;

    public GalleryHandler(PhotoGalleryHelper photogalleryhelper) {
        this.helper = photogalleryhelper;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.helper.listener != null) {
            if (message.what == 0) {
                GalleryCallback photocallback = this.helper.listener;
            } else if (message.what == 1) {
                // The listener is read from the helper when the message is handled, so a listener
                // cleared before then gets nothing.
                this.helper.listener.onBucketLoaded((ImageBucket) message.obj);
            }
        }
        super.handleMessage(message);
    }
}
