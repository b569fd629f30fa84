/*
 * Sends a request to add or remove a favorite for one paster when its favorite button is clicked.
 * The choice depends on the paster's current `favorited` flag, and the activity's `onResult`
 * handles both reply codes.
 */
package com.vellano.picsns.shop;

import android.view.View;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;

final class FavoriteToggleListener implements View.OnClickListener {
    
    FavoriteToggleListener(PoPasterActivity paramPoPasterActivity,
            Paster paramPaster) {
        activity = paramPoPasterActivity;
        paster = paramPaster;
    }
    
    @Override
    public final void onClick(View paramView) {
        // The flag is read at click time and changes only when `onResult` handles a reply, so two
        // clicks before a reply send the same request type twice.
        if (paster.favorited) {
            BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_DELETE_FAV, activity);
            // All three parameters are identical in both branches; only the business code differs.
            request.params.put("FavResType", Integer.valueOf(2));
            request.params.put("ResId", paster.id);
            request.params.put("FavWay", Integer.valueOf(1));
            BusinessFacade.getInstance().submit(request);
        } else {
            BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_FAV, activity);
            request.params.put("FavResType", Integer.valueOf(2));
            request.params.put("ResId", paster.id);
            request.params.put("FavWay", Integer.valueOf(1));
            BusinessFacade.getInstance().submit(request);
        }
    }
    
    final PoPasterActivity activity;
    private final Paster paster;
}
