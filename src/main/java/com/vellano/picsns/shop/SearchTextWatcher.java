/*
 * Sends a paster name search on each text change whose text is not blank, reusing one request
 * object kept on the activity. Each request is tagged with the query's hash so `onResult` can drop
 * replies for text that has since changed. Blank text sends nothing.
 */
package com.vellano.picsns.shop;

import android.text.Editable;
import android.text.TextWatcher;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;

final class SearchTextWatcher implements TextWatcher {
    
    SearchTextWatcher(PoPasterActivity paramPoPasterActivity) {
        activity = paramPoPasterActivity;
    }
    
    @Override
    public final void afterTextChanged(Editable paramEditable) {
    }
    
    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
    }
    
    @Override
    public final void onTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
        // Only the blank check trims: "  " sends nothing, but " ab" is sent as " ab" with its
        // leading space.
        if (!paramCharSequence.toString().trim().equals("")) {
            String query = paramCharSequence.toString();
            if (activity.searchRequest == null) {
                // Created once and reused for every later keystroke.
                activity.searchRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LIST, activity);
            }
            activity.searchRequest.callback = activity;
            // The tag is the decimal `String.hashCode`; for example, "ab" gives "3105", which
            // `onResult` compares with the current text's hash.
            activity.searchRequest.requestId = String.valueOf(query.hashCode());
            activity.searchRequest.params.put("Name", query);
            // Every search asks for page 1 with a page size of 20.
            activity.searchRequest.params.put("PageIndex", Integer.valueOf(1));
            activity.searchRequest.params.put("PageSize", Integer.valueOf(20));
            BusinessFacade.getInstance().submit(activity.searchRequest);
        }
    }
    
    final PoPasterActivity activity;
}
