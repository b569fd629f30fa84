/*
 * Positive button of the delete confirmation: it submits a delete request for the current photo,
 * broadcasts the removed id, and finishes the activity when asked to.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.business.server.Constants;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ImageActionMenu owner;

	ConfirmClickListener(ImageActionMenu owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// send the delete request and notify listeners of the removed post
		long imageId = owner.imageInfo.getId();
		// The menu is the callback and its onResult ignores the result, so the dispatch below runs
		// without waiting for the server.
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_DELETE_PO, owner);
		request.params.put("myuid", Constants.getUserIDStr());
		request.params.put("poid", imageId);
		BusinessFacade.getInstance().submit(request);
		// Listeners registered for event 64 receive the deleted photo id as a Long.
		ListenerRegistry.getInstance().dispatch(64,
				Long.valueOf(imageId));

		// Set through setFinishOnDelete; false by default.
		if (owner.finishOnDelete) {
			owner.activity.finish();
		}
	}
}
