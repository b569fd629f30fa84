package jp.co.cyberagent.android.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.c;

/** The original picture: draws the input unchanged. */
public final class OriFilter extends c {
	public OriFilter() {
		super(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
	}
}
