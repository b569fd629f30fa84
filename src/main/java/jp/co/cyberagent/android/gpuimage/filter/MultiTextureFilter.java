package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.factory.FilterType;

/** The Monsoon/Autumnu looks: the shared MT asset's shader with blend, mask and map textures. */
public final class MultiTextureFilter extends TextureRatioFilter {
	public MultiTextureFilter(Context context) {
		super(context, FilterType.Monsoon, null);
	}

	/** images = { blend, mask, map }, bound as inputImageTexture2, 3 and 4. */
	public void setBitmaps(Bitmap[] images) {
		setTextures(images);
	}
}
