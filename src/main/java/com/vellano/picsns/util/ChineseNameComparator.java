/*
 * Orders Identifiable objects by trimmed identifier using the Chinese-locale Collator, so names
 * rank by that locale's collation.
 */
package com.vellano.picsns.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ChineseNameComparator implements Comparator {
	
	@Override
	public final int compare(Object obj1, Object obj2) {
		// Nulls, non-Identifiable objects and null identifiers all compare as empty strings.
		String name1, name2;
		if(obj1 != null && (obj1 instanceof Identifiable)){
			name1 = ((Identifiable) obj1).getIdentifier();
		} else {
			name1 = "";
		}
		if(obj2 != null && (obj2 instanceof Identifiable)){
			name2 = ((Identifiable) obj2).getIdentifier();
		} else {
			name2 = "";
		}
		name1 = (name1 == null) ? "" : name1;
		name2 = (name2 == null) ? "" : name2;
		return Collator.getInstance(Locale.CHINA).getCollationKey(name1.trim()).compareTo(Collator.getInstance(Locale.CHINA).getCollationKey(name2.trim()));
	}
}
