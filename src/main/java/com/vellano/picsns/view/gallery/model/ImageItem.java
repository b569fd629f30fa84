/*
 * Represents one image by its MediaStore row id and file path. Only the two-argument constructor
 * sets them.
 */
package com.vellano.picsns.view.gallery.model;

/**********************************
 * @类名称: ImageItem
 * @类描述: 表示一张照片
 ************************************/
public final class ImageItem {

    private int id;
    private String path;

    public ImageItem() {
    }

    public ImageItem(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
