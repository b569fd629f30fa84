/*
 * Handles clicks on the secondary account rows of BuddyMixedAdapter. It sends a fixed text message
 * to the account's phone number through the adapter's sendSms, which drops numbers that fail its
 * phone number check.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.res.Resources;

import com.vellano.picsns.view.buddy.account.Account;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemListener;

/** 针对联系人列表项的短信处理事件监听器。 */
final class ItemMessageListener extends BuddyItemListener {

    /** 宿主。 */
    private final BuddyMixedAdapter adapter;

    /** 资源访问器。 */
    private final Resources resources;

    /**
     * 创建一个针对联系人列表项的短信处理事件监听器。
     * 
     * @param adapter
     *            宿主通讯录适配器
     * @param r
     *            资源访问器
     */
    ItemMessageListener(BuddyMixedAdapter adapter, Resources r) {
        this.adapter = adapter;
        resources = r;
    }

    /**
     * @see com.vellano.picsns.view.buddy.view.BuddyItemListener#onItemClick(com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem,
     *      int)
     */
    @Override
    public final void onItemClick(BuddyCommonListViewItem item, int position) {
        // getItemAt returns null for title positions; BuddyMixedAdapter.getView attaches this
        // listener only to secondary account rows.
        Account accountItem = adapter.getItemAt(position);
        String message = resources.getString(2131230878);
        adapter.sendSms(accountItem.getPhoneNumber(), message);
    }
}
