/*
 * Carries the outcome of one post: a cancelled flag set on exceptions, the ResultCode and
 * ResultMessage headers, the body encrypt type and the body text.
 */
package com.vellano.picsns.core.business.server;

/**
 * 底层网络接口调用的结果。
 *
 */
public class ApiResult {
	private boolean cancelled = false;
	/**
	 * Starts at -1 so that isSuccess stays false until a reply carries ResultCode 0.
	 */
	private int resultCode = -1;
	private String resultMessage;
	private int bodyEncryptType = 0;
	private String responseJson;

	public final boolean isSuccess() {
		// Requires both that the request was not cancelled and that the result code is exactly 0.
		return (!this.cancelled) && (this.resultCode == 0);
	}

	public final void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public final int getResultCode() {
		return this.resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final String getResultMessage() {
		return this.resultMessage;
	}

	public final void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public final int getBodyEncryptType() {
		return this.bodyEncryptType;
	}

	public final void setBodyEncryptType(int bodyEncryptType) {
		this.bodyEncryptType = bodyEncryptType;
	}

	public final String getResponseJson() {
		return this.responseJson;
	}

	public final void setResponseJson(String json) {
		this.responseJson = json;
	}


	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode=" + resultCode+";");
		sb.append("resultMessage=" + resultMessage);
		sb.append("responseJson=" + responseJson +";");
		return sb.toString();
	}
}
