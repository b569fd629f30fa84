/*
 * Serializable holder for one server reply. It carries a success flag derived from hasError and
 * resultCode, the server message and raw JSON, and extra and encryption codes.
 */
package com.vellano.login.model;

import java.io.Serializable;

public final class ApiResponse implements Serializable {

	private boolean hasError = false;
	/**
	 * Defaults to -1, so a new instance reports isSuccess false until a code of 0 is set.
	 */
	private int resultCode = -1;
	private String resultMessage;
	private int extraCode = 0;
	private String responseJson;
	private int encryptType = 0;
	
	public boolean isSuccess() {
		// Success needs both no error and code 0, so hasError true with code 0 still fails.
		return !hasError && resultCode == 0;
	}

	public boolean hasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public int getExtraCode() {
		return extraCode;
	}

	public void setExtraCode(int extraCode) {
		this.extraCode = extraCode;
	}

	public String getResponseJson() {
		return responseJson;
	}

	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}
	
	public int getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(int encryptType) {
		this.encryptType = encryptType;
	}

	/**
	 * Includes only resultCode, resultMessage and responseJson.
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("resultCode=" + resultCode + ";");
		buffer.append("resultMessage=" + resultMessage + ";");
		buffer.append("responseJson=" + responseJson + ";");
		return buffer.toString();
	}
}
