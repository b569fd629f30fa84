/*
 * Logs in every primary account of BuddyMixedAdapter that is not yet logged in, sending one toggle
 * request per account, and then refreshes the list once.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.view.View;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.view.buddy.account.Account;

/** “全选”选择事件监听器。 */
final class SelectAllClickListener implements View.OnClickListener {

    /** 宿主。 */
    private final BuddyMixedAdapter adapter;

    /**
     * 创建一个“全选”选择事件监听器。
     * 
     * @param adapter
     *            宿主联系人列表适配器
     */
    SelectAllClickListener(BuddyMixedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The network check runs for each account, so accounts reached while offline are skipped
        // and stay logged out.
        for (int i = 0; i < adapter.getPrimaryCount(); i++) {
            Account accountItem = (Account) (adapter.primaryItems.get(i));

            if (!accountItem.isLoggedIn()) {
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    // 切换选中状态
                    adapter.request.params.put("uid", Constants
                            .getUserIDStr());
                    adapter.request.params.put("objectid", accountItem
                            .getUserId());
                    // Inside this branch the account is not logged in, so the action sent is
                    // always 1.
                    adapter.request.params.put("action", accountItem
                            .isLoggedIn() ? 2 : 1);
                    adapter.request.params.put("objecttype", 2);
                    adapter.request.callback = adapter;

                    accountItem.setLoggedIn(accountItem.isLoggedIn() ? false
                            : true);
                    // The same request object is refilled and submitted once for each account.
                    BusinessFacade.getInstance().submit(adapter.request);
                }
            }
        }

        // A single refresh redraws every label and the title; with fewer than two logged-out
        // accounts left, the title hides the select-all action.
        adapter.notifyDataSetChanged();
    }
}
