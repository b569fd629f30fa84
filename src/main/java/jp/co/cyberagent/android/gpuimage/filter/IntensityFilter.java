package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.factory.FilterType;

/** The Silent look: its asset's shader, mixed in by "ratio". */
public final class IntensityFilter extends TextureRatioFilter {
	public IntensityFilter(Context context) {
		super(context, FilterType.Silent, null);
	}
}
