/*
 * Sends avatar and count clicks on a row to the owning CommentAdapter, which opens the profile of
 * that row's user; other click kinds keep the behavior of BuddyItemListener.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.picsns.view.buddy.view.BuddyItemListener;

/** 评论者项的点击事件监听器。 */
final class CommentItemListener extends BuddyItemListener {

    /** 宿主。 */
    private final CommentAdapter owner;

    /**
     * 创建一个评论者项的点击事件监听器。
     * 
     * @param owner
     *            宿主评论者列表适配器
     */
    CommentItemListener(CommentAdapter owner) {
        this.owner = owner;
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
