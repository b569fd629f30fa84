/*
 * Checked exception carrying a message, thrown by the protocol classes when request headers cannot
 * be built.
 */
package com.vellano.picsns.core.business.server.exception;

/**
 * 协议错误
 * */
public class PoProtocolException extends Exception{

	public PoProtocolException(String msg) {
		super(msg);
	}
	
	
}
