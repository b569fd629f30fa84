/*
 * Plain record holding ids, a begin/end index range, a code, content and a hash.
 */
package com.vellano.picsns.core.db.model;

public class Business
{
	public long mUserId;
	public int mId;
	public int mBeginIdx;
	public int mEndIdx;
	public int mBusinessCode;
	public String mContent;
	public long mBufTime;
	public int mHashCode;
}
