package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.factory.FilterType;

/** The LW look: its asset's shader with one lookup texture (inputImageTexture2), mixed in by "ratio". */
public final class TriLookupFilter extends TextureRatioFilter {
	public TriLookupFilter(Context context) {
		super(context, FilterType.LW, null);
	}

	public void setTexture(Bitmap lookup) {
		setTextures(new Bitmap[] { lookup });
	}
}
