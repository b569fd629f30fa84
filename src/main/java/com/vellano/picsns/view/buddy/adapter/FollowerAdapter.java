/*
 * Lists Member rows loaded page by page from the server and lets the user toggle each member's
 * selected flag, which is shown as a label on the row. loadPage fills followRequest, records its
 * request id in pendingTag and submits it. onResult accepts only the matching result, appends the
 * members of the first PhotoGroup in the response, and passes their count and the stored
 * pull-to-refresh view to the FollowLoadListener. FollowerItemListener handles row clicks; it
 * reads context and actionRequest directly and sends each toggle with this adapter as the
 * callback.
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
import com.vellano.picsns.model.Member;
import com.vellano.picsns.model.PhotoGroup;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.buddy.FollowLoadListener;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/** 联系人列表适配器。 */
public final class FollowerAdapter extends BaseAdapter implements
        BusinessCallback {

    /** 上下文。 */
    Context context;

    /** 布局控制器。 */
    private LayoutInflater inflater;

    /** 联系人列表。 */
    private ArrayList items;

    /** 用作发现联系人网络请求。 */
    private BusinessRequest followRequest;

    /** 用作切换关注状态的请求。 */
    BusinessRequest actionRequest;

    /** 数据已装载监听器。 */
    private FollowLoadListener loadListener;

    /** 等待装载完成的标签。 */
    private String pendingTag;

    /** 刷新视图。 */
    private PullToRefreshBase refreshView;

    /**
     * 创建联系人列表适配器。
     * 
     * @param context
     *            上下文
     */
    public FollowerAdapter(Context context) {
        // Two requests are created once: followRequest for pages and actionRequest for toggles.
        super();
        this.context = context;
        // 初始化布局控制器
        inflater = LayoutInflater.from(this.context);
        // 创建可以选中的联系人列表
        items = new ArrayList();
        // 创建发现联系人请求
        followRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST, this);
        // 创建切换选中状态的请求
        actionRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * 获取当前索引处可选的联系人。
     */
    public final Member getBuddy(int i) {
        // Like ArrayList.get, this throws for an index outside the list, and the cast expects
        // every item to be a Member.
        return (Member) items.get(i);
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int arg0) {
        return getBuddy(arg0);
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
        // Recycled views are cast directly. Only newly inflated views get the background, which
        // they keep when reused.
        BuddyCommonListViewItem itemView = (BuddyCommonListViewItem) convertView;

        // 创建列表元素界面
        if (itemView == null) {
            itemView = (BuddyCommonListViewItem) inflater.inflate(
                    2130903113, null);

            // 控件上功能控制
            itemView.setBackgroundResource(2130837516);
        }

        // 取出联系人
        Member i = getBuddy(position);
        // The row's Member is kept as its tag.
        itemView.setTag(i);

        // 字符串资源
        Resources r = context.getResources();


        // 控件上功能控制
        itemView.setPosition(position);
        itemView.setClickListeners(true, true, true);
        itemView.setTextColors(r.getColor(2131296319),
                r.getColor(2131296321));
        itemView.setTextSizes(r.getDimension(2131165234),
                r.getDimension(2131165233));
        // The whole user name is set in italics, as in CommentAdapter.
        String name = i.getUser().getName();
        SpannableString spannableName = new SpannableString(name);
        spannableName.setSpan(new StyleSpan(Typeface.ITALIC), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemView
                .setInfo(null, spannableName,
                        true);

        String unselectedText = r.getString(2131230779);
        String selectedText = r.getString(2131230884);
        itemView.setNameTextSize(r.getDimension(2131165225));
        itemView.setNameColor(r.getColor(2131296312));
        // The current user's own row always shows the selected text; every other row follows
        // isSelected. Example: another user who is not selected shows the unselected text.
        itemView.setNameText((i.getUser().getId() == NavigationUtils.getAppSession(context).getId() || i
                .isSelected()) ? selectedText : unselectedText, r
                .getDrawable(2130837815));
        itemView.setAvatar(i.getUser().getFaceIcon());
        itemView.setListener(new FollowerItemListener(this));
        return itemView;
    }

    /**
     * Looks up the Member at the row position and opens the profile of its user.
     */
    protected final void openProfile(int position) {
        Member i = getBuddy(position);
        User u = i.getUser();
       NavigationUtils.openUserProfile(context,u.getId());
    }

    /**
     * otheruid names the user whose list is loaded and myuid the signed-in user; type is passed
     * through unchanged and datatype is always 0. A newer call replaces pendingTag, so a late
     * response to an earlier call is ignored.
     */
    public final void loadPage(long otherId, int type, int beginIdx,
            int endIdx, PullToRefreshBase view) {
        // 请求参数
        followRequest.params.put("otheruid", otherId);
        followRequest.params.put("myuid", Constants.getUserIDStr());
        followRequest.params.put("type", type);
        followRequest.params.put("datatype", 0);
        followRequest.params.put("idxbegin", beginIdx);
        followRequest.params.put("idxend", endIdx);
        // 更新请求
        followRequest.requestId = String.valueOf(System.currentTimeMillis());
        followRequest.callback = this;
        // 挂起刷新
        pendingTag = followRequest.requestId;
        // The refresh view is held until notifyLoaded passes it on.
        refreshView = view;
        // 清空列表
        if (beginIdx <= 0) {
            // A begin index of 0 or less clears the rows and shows the empty list before the
            // request goes out.
            items.clear();
            this.notifyDataSetChanged();
        }
        // 发出关注请求
        BusinessFacade.getInstance().submit(followRequest);
    }

    /**
     * Empties the list without notifying, so the ListView keeps showing old rows until the adapter
     * is notified.
     */
    public final void clear() {
        items.clear();
    }

    /**
     * @see com.vellano.picsns.core.business.BusinessCallback#onResult(com.vellano.picsns.core.business.BusinessResult)
     */
    @Override
    public void onResult(BusinessResult result) {
        // Only a page result whose id matches the latest loadPage call is handled.
        BusinessResult ret = result;
        // 处理联系人发现
        if ((ret.type == Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST)
                && (ret.requestId.equals(pendingTag))) {
            // 处理结果
            ApiResponse response = (ApiResponse) (ret.data);
            // A missing or empty response reports 0 new items, and the rows already shown stay.
            if ((response == null) || (response.items.size() == 0)) {
                // 更新列表
                this.notifyDataSetChanged();
                notifyLoaded(0);
                return;
            }
            // Only the first element of the response is read, and it must be a PhotoGroup whose
            // items are appended. Example: one group of 20 members adds 20 rows and reports 20.
            items.addAll(((PhotoGroup) response.items.get(0)).getItems());
            // 更新列表
            this.notifyDataSetChanged();
            notifyLoaded(((PhotoGroup) response.items.get(0)).getItems().size());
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
