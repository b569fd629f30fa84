/*
 * Loads the device's images from MediaStore and groups them into one bucket per folder, plus an
 * all-images bucket. init2 must run on the UI thread before loadImagesAsync. loadImagesAsync runs
 * LoadImagesTask on a pool thread, which calls queryImages and then getDefaultBucket, and the
 * result reaches the listener through GalleryHandler. bucketIds and bucketMap are shared state:
 * bucketIds keeps display order with the all-images id first, and bucketMap holds the bucket for
 * each id. currentBucket lets a reload reselect the bucket that was open.
 */
package com.vellano.picsns.view.gallery.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vellano.picsns.R;
import com.vellano.picsns.view.gallery.model.ImageBucket;
import com.vellano.picsns.view.gallery.model.ImageItem;
import com.vellano.login.helper.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**********************************
 * @类名称: PhotoGalleryHelper
 * @类描述: 图片加载助手类
 ************************************/
public final class PhotoGalleryHelper {
    /**
     * Bucket ids in display order: the all-images id first, then folders in the order their first
     * image appears.
     */
    private List bucketIds;
    /**
     * Maps bucket id to ImageBucket. It is null when the query returned no rows.
     */
    Map bucketMap;
    private Context context;
    ImageBucket currentBucket;
    private boolean loaded;
    public GalleryCallback listener;
    private ContentResolver resolver;
    GalleryHandler handler;

    private PhotoGalleryHelper() {

    }

    /**
     * Each call builds a new instance, so callers do not share state through this method.
     */
    public static synchronized PhotoGalleryHelper getInstance() {
        return new PhotoGalleryHelper();
    }

    /**
     * Must run on the main thread because GalleryHandler is created here and binds to the current
     * thread's looper. Only the first non-null context takes effect, and later calls are ignored.
     */
    public final void init2(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("call this method from the UI thread!");
        }
        if ((this.context == null) && (context != null)) {
            this.handler = new GalleryHandler(this);
            this.loaded = false;
            this.context = context;
            this.bucketIds = new ArrayList();
            this.resolver = this.context.getContentResolver();
        }
    }

    /**
     * @方法说明: load images use thread
     */
    public final void loadImagesAsync(boolean isRefresh) {
        // init2 must have stored a context first, because queryImages needs its resolver and
        // resources.
        if (this.context == null) {
            throw new RuntimeException("No init; init(Context) wasn't called on this PhotoGalleryHelper.");
        }
        ThreadPools.executeCached(new LoadImagesTask(this, isRefresh));
    }

    /**
     * @方法说明: load images from mediastore
     * @param isRefresh
     */
    protected final void queryImages(boolean isRefresh, List list) {
        // Queries when a refresh is requested, or when loaded is false.
        if (isRefresh || (!isRefresh && !this.loaded)) {

            ContentResolver resolver = this.resolver;

            ImageQuery imageQuery = new ImageQuery();
            Cursor cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.PICASA_ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.TITLE},
                    imageQuery.getSelection(),
                    imageQuery.getSelectionArgs(), MediaStore.Images.Media.DATE_MODIFIED + " desc");
            Context context = this.context;
            List list2 = this.bucketIds;
            if (list2 != null) {
                // Clearing here means each query rebuilds the id order from scratch instead of
                // appending duplicates.
                list2.clear();
            }
            ImageBucket localImageBucket = new ImageBucket();
            localImageBucket.setId(context.getResources().getString(R.string.gallery_all));
            localImageBucket.setName(context.getResources().getString(R.string.gallery_all_name));
            // The all-images id is added before any folder id, so it is always at index 0 of
            // bucketIds.
            list2.add(localImageBucket.getId());
            HashMap hashMap = null;
            if (cursor != null) {
                // Rows are read only when the count is positive and the cursor can move to the
                // first row. Otherwise hashMap stays null.
                boolean hasChild = (cursor.getCount() > 0) && (cursor.moveToFirst());
                if (hasChild) {
                    hashMap = new HashMap();
                    int idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int pathIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int bucketNameIdx = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int bucketIdIdx = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    do {
                        String path = cursor.getString(pathIdx);
                        // Example: for "/sdcard/DCIM/a.jpg", nameStart is 13 and dot is 14, giving
                        // "a". For "/a.b/c", the dot comes before nameStart, so the rest "c" is
                        // used. For "/x/.png", the name is empty and the row is skipped.
                        int nameStart = path.lastIndexOf("/") + 1;
                        int dot = path.lastIndexOf(".");
                        String fileName = path.substring(nameStart, dot < nameStart ? path.length() : dot);
                        if (TextUtils.isEmpty(fileName.trim())) {
                            // In a do-while, continue jumps to cursor.moveToNext(), so skipped
                            // rows still advance the cursor.
                            continue;
                        }
                        // For a path with no dot, lastIndexOf returns -1, so extName becomes the
                        // whole path.
                        String extName = path.substring(path.lastIndexOf(".") + 1);
                        if ((list != null) && (!list.contains(extName))) {
                            continue;
                        }
                        String bucketId = cursor.getString(bucketIdIdx);
                        ImageBucket bucket = (ImageBucket) hashMap.get(bucketId);
                        // The first row seen for a folder creates its bucket. Because rows are
                        // sorted by date modified, newest first, folders are ordered by their most
                        // recent image.
                        if (bucket == null) {
                            String bucketName = cursor.getString(bucketNameIdx);
                            bucket = new ImageBucket(bucketId, bucketName);
                            hashMap.put(bucketId, bucket);
                            if (list2 != null) {
                                list2.add(bucketId);
                            }
                        }
                        int id = cursor.getInt(idIdx);
                        ImageItem localImageItem = new ImageItem(id, path);
                        bucket.addImage(localImageItem);
                        // Each kept image also goes into the all-images bucket, so that bucket's
                        // count is the total of the folder counts.
                        localImageBucket.addImage(localImageItem);
                    } while (cursor.moveToNext());
                    // The all-images bucket enters the map only when rows exist. That makes the
                    // map size equal to the bucketIds size, which getDefaultBucket and getBuckets
                    // check.
                    hashMap.put(localImageBucket.getId(), localImageBucket);
                }
            }
            // bucketMap is replaced even when hashMap is null, so an empty query clears the
            // previous buckets.
            this.bucketMap = hashMap;
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the bucket for bucketIds[0], the all-images bucket, only when the map exists and its
     * size matches the id list. Otherwise it returns null.
     */
    protected final ImageBucket getDefaultBucket() {
        if ((this.bucketIds != null) && (!this.bucketIds.isEmpty()) && (this.bucketIds.size() > 0)
                && (this.bucketMap != null) && (this.bucketIds.size() == this.bucketMap.size())) {
            return (ImageBucket)this.bucketMap.get(this.bucketIds.get(0));
        }
        return null;
    }

    /**
     * @方法说明: 返回全部的桶
     * @return
     */
    public final List getBuckets() {
        // Returns null unless the map exists and has one entry per id. The result follows
        // bucketIds order.
        List localArrayList = null;
        if (this.bucketMap != null && this.bucketIds.size() == this.bucketMap.size()) {
            localArrayList = new ArrayList();
            Iterator localIterator = this.bucketIds.iterator();
            while (localIterator.hasNext()) {
                localArrayList.add((ImageBucket) this.bucketMap
                        .get((String) localIterator.next()));
            }
        }
        return localArrayList;
    }

    /**
     * The stored bucket is matched by id on the next load and then cleared.
     */
    public final void setCurrentBucket(ImageBucket bucket) {
        this.currentBucket = bucket;
    }
}
