/*
 * A RelativeLayout for the paster tab that adds no behaviour of its own and is built from layout
 * XML attributes.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *	贴纸页签
 */
public class PasterCommonView extends RelativeLayout {
    
	public PasterCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
