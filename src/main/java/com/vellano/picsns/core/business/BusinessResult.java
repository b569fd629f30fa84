package com.vellano.picsns.core.business;

/**
 * 业务处理完成后，交给客户端的 业务处理结果
 */
public final class BusinessResult {

	public int type;				//业务类型
	public String requestId;		// 请求ID
	public int code;				// 业务处理结果
	public String message;			// 描述
	public Object data;
										
}
