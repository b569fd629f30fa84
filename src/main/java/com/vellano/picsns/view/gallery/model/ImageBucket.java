/*
 * Holds one folder's images in insertion order, with an id and a display name. subImages clamps a
 * requested range to the list and returns a view of it, or null when the clamped range is empty.
 */
package com.vellano.picsns.view.gallery.model;

import java.util.ArrayList;
import java.util.List;

/**********************************
 * @类名称: ImageBucket
 * @类描述: 图片桶(以文件夹的形式存储)
 ************************************/
public final class ImageBucket {

    private List images;
    private String name;
    private String id;
    
    public ImageBucket(String id, String name) {
        this.id = id;
        this.name = name;
        this.images = new ArrayList();
    }

    public ImageBucket() {
        this(null, null);
    }
    
    /**
     * Example with 5 images: subImages(-2, 3) gives [0, 3), subImages(3, 10) gives [3, 5), and
     * subImages(5, 6) gives null.
     */
    public final List subImages(int start, int end) {
        int safeStart = Math.max(0, start);
        int safeEnd = Math.min(getImageCount(), end);
        if (safeStart < safeEnd) {
            // subList returns a view backed by images, not a copy, and adding images afterwards
            // invalidates that view.
            return this.images.subList(safeStart, safeEnd);
        } else {
            return null;
        }
    }

    public final ImageItem getImage(int index) {
        // An index outside 0 to count-1 makes subImages return null, so this call throws.
        return (ImageItem) subImages(index, index + 1).get(0);
    }

    public final int getImageCount() {
        return this.images.size();
    }

    public final void addImages(List imageItems) {
        if (imageItems != null) {
            this.images.addAll(imageItems);
        }
    }

    public final void addImage(ImageItem imageItem) {
        this.images.add(imageItem);
    }

    public final void clearImages() {
        this.images.clear();
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }
    
    /**
     * After reset, images is null, so this bucket cannot hold images again.
     */
    public final void reset() {
        clearImages();
        this.images = null;
        this.name = null;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
