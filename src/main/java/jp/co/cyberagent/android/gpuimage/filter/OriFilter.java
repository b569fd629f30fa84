package jp.co.cyberagent.android.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

/** The original picture: draws the input unchanged. */
public final class OriFilter extends AdjustableFilter {
	public OriFilter() {
		super(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
	}
}
