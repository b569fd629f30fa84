package com.vellano.picsns.util;

/**
 * Something named by a text identifier (sorted by ChineseNameComparator).
 */
public interface Identifiable {
	String getIdentifier();
}
