/*
 * Runs one gallery load on a pool thread. It posts message 0, has the helper query MediaStore, and
 * then posts message 1 carrying the bucket to show. That bucket is the previously selected one,
 * looked up by id in the fresh map, or else the helper's default.
 */
package com.vellano.picsns.view.gallery.loader;

import android.os.Message;

import com.vellano.picsns.view.gallery.model.ImageBucket;

import java.util.List;

/**********************************
 * @类名称: LoadImagesTask
 * @类描述: 加载图片
 ************************************/
final class LoadImagesTask implements Runnable {
    final PhotoGalleryHelper helper;
    private final boolean refresh;
    private final List extensions;

    LoadImagesTask(PhotoGalleryHelper helper, boolean isRefresh) {
        this.helper = helper;
        this.refresh = isRefresh;
        // With extensions left null, queryImages applies no file-extension filter.
        this.extensions = null;
    }

    @Override
    public final void run() {
        this.helper.handler.sendEmptyMessage(0);
        PhotoGalleryHelper helper = this.helper;
        helper.queryImages(this.refresh, this.extensions);
        Message message = Message.obtain();
        message.what = 1;
        ImageBucket selectedBucket = null;
        if (this.helper.currentBucket != null) {
            selectedBucket = (ImageBucket)this.helper.bucketMap.get(this.helper.currentBucket.getId());
            // currentBucket is cleared after one use, so later loads fall back to the default
            // bucket unless a new one is set.
            this.helper.currentBucket = null;
        }
        if (selectedBucket == null) {
            selectedBucket = this.helper.getDefaultBucket();
        }
        message.obj = selectedBucket;
        this.helper.handler.sendMessage(message);
    }
}
