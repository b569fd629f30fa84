// Stand-in for xUtils' HttpException (com.lidroid.xutils): why an HttpUtils request failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
