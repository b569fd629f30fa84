/*
 * Runnable that turns the blue lookup bitmap into a GL texture and records the new id in the
 * owning RgbLookupFilter. run() makes GL calls, so it needs a current GL context.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Uploads the blue lookup bitmap on unit 5, the unit onDrawArraysPre() assigns to inputImageTextureB.
 */
final class BlueTextureLoader implements Runnable {

    final RgbLookupFilter owner;
    private final Bitmap bitmap;

    BlueTextureLoader(final RgbLookupFilter owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // -1 means no texture exists yet, so a repeated run uploads nothing.
        if (owner.blueTexture == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            owner.blueTexture = OpenGlUtils.loadTexture(bitmap, -1, false);
        }
    }
}
