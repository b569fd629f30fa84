/*
 * Handles clicks on SimpleBuddyAdapter rows. A row click flips the user's verified flag, sends the
 * change through the owner's actionRequest, updates the row's label and broadcasts the new state
 * with the user's id through ListenerRegistry. Avatar and count clicks open the user's profile.
 * With no network available a row click does nothing.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.res.Resources;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemListener;

/** 联系人项的选择事件监听器。 */
final class SimpleItemListener extends BuddyItemListener {

    /** 宿主。 */
    private final SimpleBuddyAdapter owner;

    /**
     * 创建一个联系人项的选择事件监听器。
     * 
     * @param owner
     *            宿主联系人列表适配器
     */
    SimpleItemListener(SimpleBuddyAdapter owner) {
        this.owner = owner;
    }

    /**
     * @see com.vellano.picsns.view.buddy.view.BuddyItemListener#onItemClick(com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem,
     *      int)
     */
    @Override
    public final void onItemClick(BuddyCommonListViewItem itemView, int position) {
        User userItem = owner.getUser(position);

        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            // 切换选中状态
            owner.actionRequest.params.put("uid", Constants.getUserIDStr());
            owner.actionRequest.params.put("objectid", userItem.getId());
            // The action follows the state before the flip: 2 when the user was verified, 1 when
            // not.
            owner.actionRequest.params.put("action",
                    userItem.isVerified() ? 2 : 1);
            owner.actionRequest.params.put("objecttype", 2);
            owner.actionRequest.callback = owner;

            // The flag is flipped before submit, so the label and the event below report the new
            // state. Example: an unverified user becomes verified, the label shows the selected
            // text and event 16 is sent.
            userItem.setVerified(userItem.isVerified() ? false : true);
            BusinessFacade.getInstance().submit(owner.actionRequest);

            // 字符串资源
            Resources r = owner.context.getResources();

            String unselectedText = r.getString(2131230779);
            String selectedText = r.getString(2131230778);
            // Only this row's label is updated; the adapter is not notified.
            itemView.setNameText((userItem.isVerified() ? selectedText
                    : unselectedText), owner.context.getResources()
                    .getDrawable(2130837815));

            // 通知关注状态变化：16 为已关注，32 为已取消
            if (userItem.isVerified()) {
                ListenerRegistry.getInstance().dispatch(16,
                        Long.valueOf(userItem.getId()));
            } else {
                ListenerRegistry.getInstance().dispatch(32,
                        Long.valueOf(userItem.getId()));
            }
        }
    }

    @Override
    public void onAvatarClick(int position) {
       // Opens the profile of the user at this position, with no network check.
       NavigationUtils.openUserProfile(owner.context, owner.getUser(position).getId());
    }

    @Override
    public void onCountClick(int position) {
       NavigationUtils.openUserProfile(owner.context, owner.getUser(position).getId());
    }

}
