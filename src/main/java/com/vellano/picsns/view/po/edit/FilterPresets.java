/*
 * Maps a filter index to an entry in a fixed table of GPUImage filter types and builds that filter
 * through FilterFactory.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.factory.FilterFactory;
import jp.co.cyberagent.android.gpuimage.factory.FilterType;
import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

public final class FilterPresets {
	

	static public FilterType[] presets = new FilterType[]{
		FilterType.ORI,
	    FilterType.FineFood,
	    FilterType.Beauty,
	    FilterType.ChildHood,
	    FilterType.Summer,
	    FilterType.Fog,
	    FilterType.LW,
	    FilterType.Momnet,
	    FilterType.Whisper,
	    FilterType.Monsoon,
	    FilterType.Autumnu,
	    FilterType.french,
	    FilterType.Silent,
	    FilterType.Kuwahara
	};
	static public AdjustableFilter createFilter(final Context context, int type) {
		// The index wraps modulo the table size. With 14 presets, index 15 gives 15 % 14 = 1,
		// which is FineFood. A negative index leaves a negative remainder, which is out of range.
		return FilterFactory.createFilter(context, presets[type % presets.length]);
	}

	
}
