package com.vellano.picsns.view.po.edit;

import java.io.Serializable;

/**
 * The sticker that the collection screen returns under "extra_data": its id, name, icon and the
 * path of its downloaded file.
 */
public final class PostPasterInfo implements Serializable {
	public int pasterId;
	public String name;
	public String icon;
	public String downloadUrl;
}
