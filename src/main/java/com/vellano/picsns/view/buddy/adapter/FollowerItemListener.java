/*
 * Handles clicks on FollowerAdapter rows. A row click flips the member's selected flag, sends the
 * change through the owner's shared actionRequest and updates that row's label at once. Avatar and
 * count clicks open the member's profile. A row click does nothing when no network is available.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.res.Resources;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Member;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemListener;

/** 联系人项的选择事件监听器。 */
final class FollowerItemListener extends BuddyItemListener {

    /** 宿主。 */
    private final FollowerAdapter owner;

    /**
     * 创建一个联系人项的选择事件监听器。
     * 
     * @param owner
     *            宿主联系人列表适配器
     */
    FollowerItemListener(FollowerAdapter owner) {
        this.owner = owner;
    }

    /**
     * @see com.vellano.picsns.view.buddy.view.BuddyItemListener#onItemClick(com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem,
     *      int)
     */
    @Override
    public final void onItemClick(BuddyCommonListViewItem itemView, int position) {

        // 取出联系人
        Member i = owner.getBuddy(position);
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            // 当前用户自己
            if (i.getUser().getId() == NavigationUtils.getAppSession(
                    owner.context).getId()) {
                // The current user's own row is never toggled; a message is shown instead.
                ToastUtils.makeText(owner.context,
                        owner.context.getString(2131230885)).show();
            } else {
                // 切换选中状态
                owner.actionRequest.params
                        .put("uid", Constants.getUserIDStr());
                owner.actionRequest.params.put("objectid", i.getUser().getId());
                // The action follows the state before the flip: 2 when the member was selected, 1
                // when not.
                owner.actionRequest.params.put("action", i.isSelected() ? 2 : 1);
                owner.actionRequest.params.put("objecttype", 2);
                owner.actionRequest.callback = owner;
                // The flag is flipped before submit, so the label set below already shows the new
                // state.
                i.setSelected(i.isSelected() ? false : true);

                // 更新列表及图标
                BusinessFacade.getInstance().submit(owner.actionRequest);

                // 字符串资源
                Resources r = owner.context.getResources();

                String unSelectText = r.getString(2131230779);
                String selectedText = r.getString(2131230884);
                // Only this row's label is changed and the adapter is not notified; on the next
                // bind getView computes the same label from isSelected.
                itemView.setNameText((i.isSelected() ? selectedText
                        : unSelectText), owner.context.getResources()
                        .getDrawable(2130837815));

            }
        }
    }

    @Override
    public final void onAvatarClick(int position) {
        owner.openProfile(position);
    }

    @Override
    public final void onCountClick(int position) {
        owner.openProfile(position);
    }

}
