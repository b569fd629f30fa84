package com.vellano.picsns.view.buddy.view;

import android.text.Editable;

/**
 * 搜索回调
 */
public interface SearchTextCallback {
	/**
	 * 取消搜索
	 */
	void onCancel();

	/**
	 * 文本变化
	 * @param finalText 搜索文本
	 */
	void onSearchTextChanged(Editable finalText);
}
