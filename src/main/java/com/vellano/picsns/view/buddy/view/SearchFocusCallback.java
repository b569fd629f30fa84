package com.vellano.picsns.view.buddy.view;

/**
 * 搜索焦点回调
 */
public interface SearchFocusCallback {
	/**
	 * 获取焦点回调
	 */
	void onFocusGained();
}
