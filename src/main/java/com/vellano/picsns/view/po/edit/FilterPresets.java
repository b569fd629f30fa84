package com.vellano.picsns.view.po.edit;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.b.a;
import jp.co.cyberagent.android.gpuimage.b.b;
import jp.co.cyberagent.android.gpuimage.c;

public final class FilterPresets {
	

	static public b[] presets = new b[]{
		b.ORI,
	    b.FineFood,
	    b.Beauty,
	    b.ChildHood,
	    b.Summer,
	    b.Fog,
	    b.LW,
	    b.Momnet,
	    b.Whisper,
	    b.Monsoon,
	    b.Autumnu,
	    b.french,
	    b.Silent,
	    b.Kuwahara
	};
	static public c createFilter(final Context context, int type) {
		return a.a(context, presets[type % presets.length]);
	}

	
}
