package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.factory.FilterType;

/** The Summer look: its asset's shader with one map texture (inputImageTexture2), mixed in by "ratio". */
public final class IntensityOnlyFilter extends TextureRatioFilter {
	public IntensityOnlyFilter(Context context) {
		super(context, FilterType.Summer, null);
	}

	public void setTexture(Bitmap map) {
		setTextures(new Bitmap[] { map });
	}
}
