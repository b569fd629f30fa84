/*
 * Handles clicks on the primary account rows of BuddyMixedAdapter. It flips the account's
 * logged-in flag, sends the change through the adapter's shared request and updates the clicked
 * row's label. With no network available nothing changes.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.res.Resources;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.view.buddy.account.Account;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemListener;

/** 针对联系人项的选中状态切换事件监听器。 */
final class ItemSmsListener extends BuddyItemListener {

    /** 宿主。 */
    private final BuddyMixedAdapter adapter;

    /**
     * 创建一个针对联系人项的选中状态切换事件监听器。
     * 
     * @param adapter
     *            宿主通讯录适配器
     */
    ItemSmsListener(BuddyMixedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @see com.vellano.picsns.view.buddy.view.BuddyItemListener#onItemClick(com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem,
     *      int)
     */
    @Override
    public final void onItemClick(BuddyCommonListViewItem item, int position) {
        Account accountItem = adapter.getItemAt(position);
        // isSelectAction is never changed, so the label update below depends only on item being
        // non-null.
        boolean isSelectAction = true;

        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            // 切换选中状态
            adapter.request.params.put("uid", Constants.getUserIDStr());
            adapter.request.params.put("objectid", accountItem.getUserId());
            // The action follows the state before the flip: 2 when the account was logged in, 1
            // when not.
            adapter.request.params.put("action", accountItem.isLoggedIn() ? 2
                    : 1);
            adapter.request.params.put("objecttype", 2);
            adapter.request.callback = adapter;

            // The flip happens before submit, and it is what the label below and the next getView
            // read.
            accountItem.setLoggedIn(accountItem.isLoggedIn() ? false : true);
            BusinessFacade.getInstance().submit(adapter.request);

            if (isSelectAction && (item != null)) {
                // 字符串资源
                Resources r = adapter.context.getResources();

                String unselectedText = r.getString(2131230779);
                String selectedText = r.getString(2131230778);
                item.setNameText((accountItem.isLoggedIn() ? selectedText
                        : unselectedText), adapter.context.getResources()
                        .getDrawable(2130837815));
            }
        }
    }
}
