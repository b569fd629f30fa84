/*
 * Worker step after the JPEG is written: decodes the file back through the image loader with
 * no-cache options and passes a valid bitmap to onPhotoSaved; otherwise it recycles the bitmap,
 * deletes the file and posts a failure message.
 */
package com.vellano.picsns.view.po.camera;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;

import java.io.File;

final class PictureSaveRunnable implements Runnable {
    private final File file;
    private final String fileName;
    final PictureSaveCallback saver;

    PictureSaveRunnable(PictureSaveCallback pictureSaveCallback, File file,
            String str) {
        this.saver = pictureSaveCallback;
        this.file = file;
        this.fileName = str;
    }

    public final void run() {
        Bitmap bitmap = ImageLoader
                .getInstance()
                .loadImageSync("file:///" + file.getAbsolutePath(),
                        DisplayOptions.getNoCacheOptions());

        if (BitmapUtils.isValid(bitmap)) {
            // This runs on the worker thread, so onPhotoSaved is not on the main thread.
            saver.controller.onPhotoSaved(this.fileName, bitmap);
        } else {
            BitmapUtils.recycleIfValid(bitmap);
            FileUtils.deleteFile(this.fileName);
            this.saver.controller.showMessage("拍照失败");
        }
    }
}
