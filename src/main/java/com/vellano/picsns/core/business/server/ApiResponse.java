/*
 * Holds one interface reply as a result code, message, status code, busy and has-more flags,
 * paging state and a list of items, and wraps a low-level ApiResult.
 */
package com.vellano.picsns.core.business.server;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 这个类的对象一一映射接口返回的结果。
 *
 */
public final class ApiResponse implements Serializable {

	private ApiResult result = new ApiResult();

	/**
	 * 返回码
	 */
	private int resultCode;
	/**
	 * 返回信息
	 */
	private String message;
	/**
	 * 接口操作结果标记
	 */
	public int statusCode;
	/**
	 * 状态
	 */
	private boolean busy = false;
	/**
	 * 标记保存是否还存在更多
	 */
	public boolean hasMore = false;

	/**
	 * 结果分页信息
	 */
	private PageInfo state = new PageInfo();

	/**
	 * 返回结果集合
	 */
	public ArrayList items = new ArrayList();

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Reports only the wrapped ApiResult, not the resultCode or message stored in this object.
	 */
	public final String toString() {
		return result.toString();
	}
}
