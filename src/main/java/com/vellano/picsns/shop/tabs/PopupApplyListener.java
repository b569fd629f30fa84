package com.vellano.picsns.shop.tabs;

import android.view.View;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.shop.Paster;

import java.io.File;

/**
 * The popup's apply button downloads the sticker into PASTER_DIR/{id}_{url hash}, as the shop
 * does; the 9001 result returns it to the caller.
 */
final class PopupApplyListener implements View.OnClickListener {
	final PasterCollectionActivity activity;
	private final Paster paster;

	PopupApplyListener(PasterCollectionActivity activity, Paster paster) {
		this.activity = activity;
		this.paster = paster;
	}

	@Override
	public final void onClick(View v) {
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_DOWNLOAD_FILE, activity);
		request.params.put("downloadUrl", paster.downloadUrl);
		request.params.put("saveFile", PicPaths.PASTER_DIR + File.separator + paster.id + "_"
				+ paster.downloadUrl.hashCode());
		BusinessFacade.getInstance().submit(request);
	}
}
