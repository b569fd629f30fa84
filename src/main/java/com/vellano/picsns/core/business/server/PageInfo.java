/*
 * Serializable paging state, starting at page 1 of 1 with no records; toString leaves out
 * pageSize.
 */
package com.vellano.picsns.core.business.server;

import java.io.Serializable;

/**
 * 页码信息（用于分页）
 */
public final class PageInfo implements Serializable {
	// 当前页码
	public int currentPageNum = 1;
	
	// 总页码
	public int totalPages = 1;
	
	// 总记录数
	public int totalRecordNums = 0;
	
	public int pageSize = 0;
	
	@Override
	public final String toString() {
		return "currentPageNum=" +  currentPageNum + 
                ", totalPages="    + totalPages +
                ", totalRecordNums=" + totalRecordNums;
	}

}
