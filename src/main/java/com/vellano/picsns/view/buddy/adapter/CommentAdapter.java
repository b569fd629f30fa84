/*
 * Lists the users tied to a photo item, one PhotoRef per row, loading them page by page from the
 * server. loadComments fills the single commentRequest, records its new request id as pendingTag
 * and submits it. onResult accepts only a result of the same type whose id matches pendingTag,
 * appends its items, and reports the count of new items to the FollowLoadListener together with
 * the pull-to-refresh view given to loadComments. A begin index of 0 or less restarts the list;
 * any other index appends. Clicking a row's avatar or count opens that user's profile through
 * CommentItemListener and openProfile.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.PhotoRef;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.buddy.FollowLoadListener;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/** 评论者列表适配器。 */
public final class CommentAdapter extends BaseAdapter implements
        BusinessCallback {

    /** 上下文。 */
    private Context context;

    /** 布局控制器。 */
    private LayoutInflater inflater;

    /** 评论列表。 */
    private ArrayList items;

    /** 用作获取评论列表的网络请求。 */
    private BusinessRequest commentRequest;

    /** 数据已装载监听器。 */
    private FollowLoadListener loadListener;

    /** 等待装载完成的标签。 */
    private String pendingTag;

    /** 刷新视图。 */
    private PullToRefreshBase refreshView;

    /**
     * 创建评论者列表适配器。
     * 
     * @param context
     *            上下文
     */
    public CommentAdapter(Context context) {
        // The single request object is created once and refilled by every loadComments call.
        super();
        this.context = context;
        // 初始化布局控制器
        inflater = LayoutInflater.from(this.context);
        // 创建评论列表
        items = new ArrayList();
        // 创建获取评论列表的请求
        commentRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PO_LIKE_USER_LIST, this);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * 获取当前索引处的评论。
     */
    private PhotoRef getComment(int i) {
        return (PhotoRef) items.get(i);
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int arg0) {
        return getComment(arg0);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int arg0) {
        return 0;
    }

    /**
     * @see android.widget.Adapter#getView(int,
     *      android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast directly, so every row view received must be the
        // BuddyCommonListViewItem this adapter inflates.
        BuddyCommonListViewItem itemView = (BuddyCommonListViewItem) convertView;

        // 创建列表元素界面
        if (itemView == null) {
            itemView = (BuddyCommonListViewItem) inflater.inflate(
                    2130903113, null);
        }

        // 取出评论
        PhotoRef i = getComment(position);
        // The row's PhotoRef is kept as its tag.
        itemView.setTag(i);

        // 字符串资源
        Resources r = context.getResources();


        // 控件上功能控制
        itemView.setPosition(position);
        itemView.setClickListeners(true,true, false);
        itemView.setTextColors(r.getColor(2131296319),
                r.getColor(2131296321));
        itemView.setTextSizes(r.getDimension(2131165234),
                r.getDimension(2131165233));
        // The whole user name is set in italics. Example: a five-character name gets one span from
        // 0 to 5.
        String name = i.getUser().getName();
        SpannableString spannableName = new SpannableString(name);
        spannableName.setSpan(new StyleSpan(Typeface.ITALIC), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemView
                .setInfo(null, spannableName,
                        true);
        // These rows hide the name label, which the other adapters fill with a selected or
        // unselected text.
        itemView.hideName();
  
        itemView.setAvatar(i.getUser().getFaceIcon());
        itemView.setListener(new CommentItemListener(this));
        return itemView;
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the ListView keeps showing the old
     * rows until the adapter is notified.
     */
    public final void clear() {
        items.clear();
    }
    
    protected final void openProfile(int position) {
        // Looks up the PhotoRef at the row position and opens the profile of its user.
        PhotoRef i = getComment(position);
        com.vellano.picsns.model.User u = i.getUser();
        NavigationUtils.openUserProfile(context,u.getId());
    }

    /**
     * The indexes are sent as given, and sort is always 2. Calling again before the earlier result
     * arrives replaces pendingTag, so onResult drops that earlier response.
     */
    public final void loadComments(long poId, int beginIdx,
            int endIdx, PullToRefreshBase view) {
        // 请求参数
        commentRequest.params.put("poid", poId);
        commentRequest.params.put("idxbegin", beginIdx);
        commentRequest.params.put("idxend", endIdx);
        commentRequest.params.put("sort", 2);
        // 更新请求
        commentRequest.requestId = String.valueOf(System.currentTimeMillis());
        commentRequest.callback = this;
        // 挂起刷新
        pendingTag = commentRequest.requestId;
        // The refresh view is held until notifyLoaded hands it to the listener; a later call
        // replaces it.
        refreshView = view;
        // 清空列表
        if (beginIdx <= 0) {
            // A begin index of 0 or less is a fresh load. The rows are cleared and the empty list
            // is shown before the request is sent.
            items.clear();
            this.notifyDataSetChanged();
        }
        // 发出评论列表请求
        BusinessFacade.getInstance().submit(commentRequest);
    }

    /**
     * @see com.vellano.picsns.core.business.BusinessCallback#onResult(com.vellano.picsns.core.business.BusinessResult)
     */
    @Override
    public void onResult(BusinessResult result) {
        // Results of any other type, or from a request whose id no longer matches pendingTag, are
        // ignored.
        BusinessResult ret = result;
        // 处理评论列表结果
        if ((ret.type == Constants.BUSINESS_CODE_PO_LIKE_USER_LIST)
                && (ret.requestId.equals(pendingTag))) {
            // 处理结果
            ApiResponse response = (ApiResponse) (ret.data);
            // A missing or empty page shows a toast saying the end has been reached and reports 0
            // new items.
            if ((response == null) || (response.items.size() == 0)) {
                ToastUtils.makeText(context, "已到底").show();
                // 更新列表
                this.notifyDataSetChanged();
                notifyLoaded(0);
                return;
            }
            // New items are appended after the existing ones. The list is emptied only by
            // loadComments with a begin index of 0 or less, or by clear.
            items.addAll(response.items);
            // 更新列表
            this.notifyDataSetChanged();
            notifyLoaded(response.items.size());
        }

    }

    /** 通知数据更新。 */
    private void notifyLoaded(int newItemSize) {
        // refreshView is handed over once and then dropped. Without a listener it stays held until
        // the next load replaces it.
        if (loadListener != null) {
            loadListener.onLoadComplete(newItemSize, refreshView);
            refreshView = null;
        }
    }

    /** 设置数据已装载监听器。 */
    public final void setLoadListener(FollowLoadListener loadListener) {
        this.loadListener = loadListener;
    }

}
