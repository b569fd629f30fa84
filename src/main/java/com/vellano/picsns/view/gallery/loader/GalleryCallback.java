package com.vellano.picsns.view.gallery.loader;

import com.vellano.picsns.view.gallery.model.ImageBucket;

/**********************************
 * @类名称: GalleryCallback
 * @类描述: 图库加载监听器
 ************************************/
public interface GalleryCallback {

    /**
     * called when bucket loaded
     */
    void onBucketLoaded(final ImageBucket bucket);
}
