/*
 * Orders canvas items by ascending getType() value; elements that are not CanvasItem raise
 * ClassCastException.
 */
package com.vellano.picsns.util;

import com.vellano.picsns.core.view.CanvasItem;

import java.util.Comparator;

/**
 * 元素按在画布中的层次顺序排序
 */
final class ZOrderComparator implements Comparator {

	@Override
	public int compare(final Object lhs, final Object rhs) {
		int A = ((CanvasItem) lhs).getType();
		int B = ((CanvasItem) rhs).getType();

		return A < B ? -1 : A == B ? 0 : 1;
	}

}
