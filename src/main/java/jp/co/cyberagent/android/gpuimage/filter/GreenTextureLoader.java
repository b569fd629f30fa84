/*
 * Runnable that uploads the green lookup bitmap as a GL texture and writes the id into the owner's
 * greenTexture field. It must run with a GL context current.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Uploads the green lookup bitmap on unit 4, the unit onDrawArraysPre() assigns to inputImageTextureG.
 */
final class GreenTextureLoader implements Runnable {

    final RgbLookupFilter owner;
    private final Bitmap bitmap;

    GreenTextureLoader(final RgbLookupFilter owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (owner.greenTexture == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            // Passing -1 asks loadTexture for a fresh texture name, and false leaves the bitmap
            // unrecycled.
            owner.greenTexture = OpenGlUtils.loadTexture(bitmap, -1, false);
        }
    }
}
