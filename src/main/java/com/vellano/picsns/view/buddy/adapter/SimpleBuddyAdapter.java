/*
 * Shows a list of User rows supplied by the caller, each with a label that reflects the user's
 * verified flag. Callers fill it with appendItems and empty it with clearItems or reload; nothing
 * is fetched here. SimpleItemListener handles row clicks by flipping the flag and sending the
 * change through the package-visible actionRequest, with this adapter as the callback; its
 * onResult does nothing with the outcome.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.User;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;

import java.util.ArrayList;
import java.util.List;

/** 简单列表适配器。 */
public final class SimpleBuddyAdapter extends BaseAdapter implements
        BusinessCallback {

    /** 上下文。 */
    Context context;

    /** 布局控制器。 */
    private LayoutInflater inflater;

    /** 联系人列表。 */
    private List items;

    /** 用作切换联系人选中状态的请求。 */
    BusinessRequest actionRequest;

    /**
     * 创建简单列表适配器。
     * 
     * @param context
     *            上下文
     */
    public SimpleBuddyAdapter(Context context) {
        // The toggle request is created once here and reused by every click.
        super();
        this.context = context;
        // 初始化布局控制器
        inflater = LayoutInflater.from(this.context);
        // 创建可以选中的联系人列表
        items = new ArrayList();
        // 创建切换选中状态的请求
        actionRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
    }

    /** 清空列表项。 */
    public final void reload() {
        // clearItems already notifies the list, and appendItems(null) adds nothing, so reload
        // leaves the adapter empty.
        this.clearItems();
        this.appendItems(null);
    }

    public final void appendItems(ArrayList users) {
        // A null list is ignored without a refresh. Otherwise the users are added after the
        // existing rows and the list is notified once.
        if (users != null) {
            items.addAll(users);
            this.notifyDataSetChanged();
        }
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
    public final User getUser(int i) {
        return (User) items.get(i);
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int arg0) {
        return getUser(arg0);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        User user = getUser(position);
        // The user's id serves as the row id, or -1 when the list holds null at that index.
        return user == null ? -1 : user.getId();
    }

    /**
     * @see android.widget.Adapter#getView(int,
     *      android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast directly, so every row view received must be the inflated
        // BuddyCommonListViewItem.
        BuddyCommonListViewItem itemView = (BuddyCommonListViewItem) convertView;

        // 创建列表元素界面
        if (itemView == null) {
            itemView = (BuddyCommonListViewItem) inflater.inflate(
                    2130903113, null);
        }

        // 取出联系人
        User i = getUser(position);
        // The row's User is kept as its tag.
        itemView.setTag(i);

        // 字符串资源
        Resources r = context.getResources();


        // 控件上功能控制
        itemView.setPosition(position);
        itemView.setClickListeners(true, true,true);
        itemView.setTextColors(r.getColor(2131296309),
                r.getColor(2131296311));
        itemView.setTextSizes(r.getDimension(2131165224),
                r.getDimension(2131165223));
        // Unlike the other adapters, the plain name is shown without an italic span.
        itemView.setInfo(null, i.getName(), true);

        String unselectedText = r.getString(2131230779);
        String selectedText = r.getString(2131230778);
        itemView.setNameTextSize(r.getDimension(2131165225));
        itemView.setNameColor(r.getColor(2131296312));
        // The label follows isVerified, which SimpleItemListener flips on click.
        itemView.setNameText((i.isVerified() ? selectedText : unselectedText), r
                .getDrawable(2130837815));
        itemView.setAvatar(i.getFaceIcon());
        itemView.setListener(new SimpleItemListener(this));

        return itemView;
    }

    /** 清空列表项。 */
    public final void clearItems() {
        // Unlike clear in the other adapters, this notifies the list right away.
        items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * @see com.vellano.picsns.core.business.BusinessCallback#onResult(com.vellano.picsns.core.business.BusinessResult)
     */
    @Override
    public void onResult(BusinessResult result) {

    }
}
