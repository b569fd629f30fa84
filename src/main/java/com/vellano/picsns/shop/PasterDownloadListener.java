/*
 * On click, submits a file download request for the paster's `downloadUrl` into the paster
 * directory. The activity's `onResult` handles the download reply.
 */
package com.vellano.picsns.shop;

import android.view.View;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;

import java.io.File;

final class PasterDownloadListener implements View.OnClickListener {
    
    PasterDownloadListener(PoPasterActivity paramPoPasterActivity,
            Paster paramPaster) {
        activity = paramPoPasterActivity;
        paster = paramPaster;
    }
    
    @Override
    public final void onClick(View paramView) {
        // The file name is the id, "_" and the decimal hash of the URL; for example, id "42" with
        // a URL hash of -12345 gives "PASTER_DIR/42_-12345". A new URL for the same id therefore
        // gives a new file, and the hash part can be negative.
        String saveFile = new StringBuilder(String.valueOf(PicPaths.PASTER_DIR))
                .append(File.separator)
                .append(paster.id)
                .append("_")
                .append(String.valueOf(paster.downloadUrl.hashCode()))
                .toString();
        BusinessRequest downloadRequest = BusinessRequest.create(Constants.BUSINESS_CODE_DOWNLOAD_FILE,
                activity);
        downloadRequest.params.put("downloadUrl", paster.downloadUrl);
        downloadRequest.params.put("saveFile", saveFile);
        BusinessFacade.getInstance().submit(downloadRequest);
    }
    
    final PoPasterActivity activity;
    private final Paster paster;
}
