/*
 * Resolves a drawable resource id for a tag background from a numbered resource name.
 */
package com.vellano.picsns.util;

import android.content.Context;

/**
 * 标签背景图片(添加标签界面)
 */
public final class TagBackgroundUtils {
	private static final String BG_ID_FORMAT_STR = "ic_po_edit_tag_background_%1$d";

	/**
	 * 得到默认的tag标签的背景图片文件id值
	 */
	public static int pickRandomTagBackgroundId(final Context context) {
		// clampToUnit(1) returns 1, so the name built always ends in 1. getIdentifier returns 0
		// when no such drawable exists.
		String pickerString = BG_ID_FORMAT_STR;
		while (true) {
			String idString = String.format(
					pickerString,
					clampToUnit(1));
			try {
				return context.getResources().getIdentifier(
						idString, "drawable",
						context.getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保持数值在合法区间范围内
	 */
	public static int clampToUnit(int rawValue) {
		// Limits a value to 0..1; for example, 5 gives 1 and -3 gives 0.
		return Math.max(0, Math.min(1, rawValue));
	}
}
