/*
 * Runnable that uploads the red lookup bitmap as a GL texture and stores the id in the owner's
 * redTexture, which starts at -1.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Uploads the red lookup bitmap on unit 3, the unit onDrawArraysPre() assigns to inputImageTextureR.
 */
final class RedTextureLoader implements Runnable {

    final RgbLookupFilter owner;
    private final Bitmap bitmap;

    RedTextureLoader(final RgbLookupFilter owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Only the first run uploads; later runs see a real id and skip.
        if (owner.redTexture == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            owner.redTexture = OpenGlUtils.loadTexture(bitmap, -1, false);
        }
    }
}
