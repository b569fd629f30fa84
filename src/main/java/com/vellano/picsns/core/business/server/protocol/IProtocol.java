/*
 * Contract for building signed request headers: initHeader fills them from a Context and the
 * request body, and getHeaders then returns them. The shared constants PID, MT and ProtocolVersion
 * feed both the signature string and the header values of each implementation.
 */
package com.vellano.picsns.core.business.server.protocol;

import android.content.Context;

import com.vellano.picsns.core.business.server.exception.PoProtocolException;

import java.util.HashMap;

public interface IProtocol {
	
	static final String PID = "156";
	
	static final String MT = "4";
	
	static final String PROTOCOL_VERSION_1 = com.vellano.picsns.core.business.server.ApiClient.urlEncode("1.0");
	static final String PROTOCOL_VERSION_2 = com.vellano.picsns.core.business.server.ApiClient.urlEncode("2.0");
	static final String PROTOCOL_VERSION_3 = com.vellano.picsns.core.business.server.ApiClient.urlEncode("3.0");
	/**
	 * Version 3.0, URL-encoded, is the one both implementations send and include in their
	 * signatures.
	 */
	static final String ProtocolVersion = PROTOCOL_VERSION_3;
	
	public void initHeader( Context context, String requestBody) throws PoProtocolException;
	
	public HashMap getHeaders();
}
