/*
 * Builds the MediaStore selection for the image query, so that only rows whose size column is at
 * least 30720 bytes match.
 */
package com.vellano.picsns.view.gallery.loader;

import android.provider.MediaStore;

/**********************************
 * @类名称: ImageQuery
 * @类描述: 图片查询参数
 ************************************/
public final class ImageQuery {

    private String selection;
    private String[] selectionArgs;

    public ImageQuery() {
        StringBuffer buffer = new StringBuffer();
        // The ? placeholder is filled from selectionArgs, so the selection and its arguments must
        // change together.
        buffer.append(MediaStore.MediaColumns.SIZE + ">=?");
        this.selectionArgs = new String[] {
            String.valueOf(30720)
        };
        this.selection = buffer.toString();
    }

    public final String getSelection() {
        return this.selection;
    }
    
    public final String[] getSelectionArgs() {
        return this.selectionArgs;
    }
}
