/*
 * Shows two lists of Account objects in one ListView, each preceded by a title row that appears
 * only when its list is non-empty, so positions run: primary title, primary accounts, secondary
 * title, secondary accounts. The position helpers (isPrimaryHeader, isSecondaryHeader,
 * isPrimaryPosition, isSecondaryPosition) turn a list position into a list and an index, and
 * getCount, getItemAt, getItemViewType and getView all depend on them agreeing. Primary rows
 * toggle an account's logged-in flag through ItemSmsListener, and the primary title's action runs
 * SelectAllClickListener. Secondary rows send an SMS through ItemMessageListener and sendSms.
 * Those listeners read context, primaryItems and the shared request directly, which is why these
 * fields are package-private.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.buddy.account.Account;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;

import java.util.ArrayList;

/** 混合模式的联系人列表适配器。 */
public final class BuddyMixedAdapter extends BaseAdapter implements
        BusinessCallback {

    /** 上下文。 */
    Context context;

    /** 联系人列表（支持选择）。 */
    ArrayList primaryItems;

    /** 联系人列表（不支持选择）。 */
    private ArrayList secondaryItems;

    /** 布局控制器。 */
    private LayoutInflater inflater;

    /** 用作切换联系人选中状态的请求。 */
    BusinessRequest request;

    /**
     * 创建联系人列表适配器。
     * 
     * @param context
     *            上下文
     */
    public BuddyMixedAdapter(Context context) {
        // Both lists start empty, so every counting helper returns 0 before setData is called. The
        // one toggle request is built with this adapter as its callback and is refilled by each
        // later toggle.
        super();
        this.context = context;

        // 创建联系人列表
        primaryItems = new ArrayList();
        secondaryItems = new ArrayList();

        // 初始化布局控制器
        inflater = LayoutInflater.from(this.context);

        // 创建切换选中状态的请求
        request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        // Each non-empty list adds one title row. Example: 3 primary and 2 secondary accounts give
        // 3 + 2 + 1 + 1 = 7 rows.
        return getPrimaryCount() + getSecondaryCount() + getHeaderCount()
                + getFooterCount();
    }

    /**
     * The primary title exists only when there is at least one primary account.
     */
    private int getHeaderCount() {
        return getPrimaryCount() == 0 ? 0 : 1;
    }

    /**
     * Counts the title row placed before the secondary accounts; it is not a row at the end of the
     * list.
     */
    private int getFooterCount() {
        return getSecondaryCount() == 0 ? 0 : 1;
    }

    /**
     * 获取指定位置的联系人，标题位置返回 null。
     */
    public final Account getItemAt(int position) {
        // Title positions yield null, and so does a position outside every range, so callers must
        // check the result before use.
        Account item = null;

        if (isHeaderPosition(position)) {
            item = null;
        } else if (isPrimaryPosition(position)) {
            // Primary accounts start after the title at position 0, so position 1 maps to index 0.
            item = (Account) (primaryItems.get(position - 1));
        } else if (isSecondaryPosition(position)) {
            int secondaryIndex = -1;

            if (isSecondaryPosition(position)) {
                if (getPrimaryCount() == 0) {
                    // Without primary accounts the secondary title sits at position 0, so position
                    // 1 maps to index 0.
                    secondaryIndex = (position - 1);
                } else {
                    // Skips both title rows and the primary accounts. Example: with 3 primary and
                    // 2 secondary accounts, positions 5 and 6 give 5 - 1 - 1 - 3 = 0 and 6 - 1 - 1
                    // - 3 = 1.
                    secondaryIndex = (position - getFooterCount()
                            - getHeaderCount() - getPrimaryCount());
                }
            }

            item = (Account) (secondaryItems.get(secondaryIndex));
        }

        return item;
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int arg0) {
        return getItemAt(arg0);
    }

    /**
     * 判断是否为主联系人项。
     * 
     * @param position
     *            位置
     */
    private boolean isPrimaryPosition(int position) {
        // Assumes the primary title occupies position 0. With 3 primary accounts this is true for
        // positions 1 to 3.
        return (position > 0) && (position <= getPrimaryCount());
    }

    /**
     * 判断是否为辅联系人项。
     * 
     * @param position
     *            位置
     */
    private boolean isSecondaryPosition(int position) {
        boolean isSecondary = false;

        // The secondary range depends on whether the primary block and its title come first.
        if (getPrimaryCount() == 0) {
            // The secondary title is at 0 here, so the accounts occupy positions 1 to
            // secondaryCount.
            isSecondary = ((position > 0) && (position <= getSecondaryCount()));
        } else {
            // Covers everything after the secondary title at primaryCount + 1 up to the last row.
            // With 3 and 2 accounts that is positions 5 and 6. With no secondary accounts getCount
            // is primaryCount + 1, so the range is empty.
            isSecondary = ((position > (getPrimaryCount() + 1)) && (position < getCount()));
        }

        return isSecondary;
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * @see android.widget.Adapter#getView(int,
     *      android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Title rows and account rows keep different tags on their views (ViewHolder versus
        // BuddyCommonListViewItem). Each branch inflates a fresh view when the offered one carries
        // the other kind of tag.
        View view = convertView;

        if (getItemViewType(position) == -1) {

            // ViewHolder
            if ((convertView == null)
                    || !(convertView.getTag() instanceof ViewHolder)) {
                // 创建列表元素界面
                view = inflater.inflate(2130903114, null);

                // ViewHolder
                ViewHolder holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(2131100027);
                holder.actionView = (TextView) view.findViewById(2131100028);
                holder.container = (RelativeLayout) view.findViewById(2131100026);
                view.setTag(holder);
            }

            // 取出ViewHolder
            ViewHolder holder = (ViewHolder) view.getTag();

            // Only the primary title can offer the select-all action.
            if (isPrimaryHeader(position)) {
                holder.title.setText(context.getString(2131230875));

                // Counts primary accounts not yet logged in, and the action is shown only when at
                // least two remain. Example: three accounts with one logged in leave 2, so the
                // action is visible; with only one left it is hidden.
                int unSelectedCount = 0;
                for (int i = 0; i < getPrimaryCount(); i++) {
                    Account accountItem = (Account) (primaryItems.get(i));

                    if (!accountItem.isLoggedIn()) {
                        unSelectedCount++;
                    }
                }

                if (unSelectedCount >= 2) {
                    holder.actionView.setVisibility(TextView.VISIBLE);
                    // A new listener is set on every bind, replacing whatever a recycled title
                    // view held.
                    holder.actionView
                            .setOnClickListener(new SelectAllClickListener(this));
                } else {
                    holder.actionView.setVisibility(TextView.GONE);
                }
            } else if (isSecondaryHeader(position)) {
                holder.title.setText(context.getString(2131230876));
                // Hiding the action here matters because a recycled title view may have been
                // showing it for the primary title.
                holder.actionView.setVisibility(TextView.GONE);
            }
        } else if (getItemViewType(position) == 1) {
            // ViewHolder
            if ((convertView == null)
                    || !(convertView.getTag() instanceof BuddyCommonListViewItem)) {
                // 创建列表元素界面
                view = inflater.inflate(2130903113, null);

                // 控件上功能控制
                BuddyCommonListViewItem itemView = ((BuddyCommonListViewItem) view
                        .findViewById(2131100021));
                itemView.setBackgroundColor(Color.WHITE);

                // The inner item view is stored as the tag, not the inflated root, so reuse
                // reaches it directly.
                view.setTag(itemView);
            }

            // 取出联系人
            BuddyCommonListViewItem listViewItem = (BuddyCommonListViewItem) view
                    .getTag();
            Account item = getItemAt(position);

            // 字符串资源
            Resources r = context.getResources();

            // 控件上功能控制
            listViewItem.setPosition(position);
            listViewItem.setClickListeners(false, false, true);
            listViewItem.setTextColors(r.getColor(2131296313),
                    r.getColor(2131296314));
            listViewItem.setTextSizes(r.getDimension(2131165229),
                    r.getDimension(2131165227));
            listViewItem.setNameTextSize(r.getDimension(2131165230));
            listViewItem.setNameColor(r.getColor(2131296316));

            String unselectedText = r.getString(2131230779);
            String selectedText = r.getString(2131230778);

            // Primary rows show the logged-in state as the label and toggle it on click. Secondary
            // rows show the name and phone number and send an SMS on click.
            if (item != null) {
                if (isPrimaryPosition(position)) {
                    listViewItem.setInfo(item.getToken(),
                            String.format(context.getString(2131230873),
                                    item.getAccountName()), false);
                    // The label is recomputed from isLoggedIn on every bind, so a change made by
                    // ItemSmsListener or SelectAllClickListener survives recycling.
                    listViewItem.setNameText(item.isLoggedIn() ? selectedText
                            : unselectedText,
                            r.getDrawable(2130837815));
                    listViewItem.setAvatar(item.getNickname());
                    listViewItem.setListener(new ItemSmsListener(this));
                } else {
                    listViewItem.setInfo(item.getAccountName(),
                            item.getPhoneNumber(), false);
                    listViewItem.setNameText(r.getString(2131230874), r
                            .getDrawable(2130837529));
                    listViewItem.setAvatar(item.getNickname());
                    listViewItem
                            .setListener(new ItemMessageListener(this, r));
                }
            }
        } else {
            view = null;
        }

        return view;
    }

    /**
     * 发送短信。
     * 
     * @param phoneNumber
     *            手机号码
     * @param message
     *            短信内容
     */
    public final void sendSms(String phoneNumber, String message) {
        // Numbers that fail the global phone number check are dropped without any feedback.
        // Otherwise ACTION_SENDTO with an smsto: URI opens a messaging app, with the sms_body
        // extra as the prefilled text.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            context.startActivity(intent);
        }
    }

    /**
     * 获取主联系人列表数量。
     */
    final int getPrimaryCount() {
        // A null list counts as empty, so every position helper keeps working.
        return (primaryItems == null) ? 0 : primaryItems.size();
    }

    /**
     * 获取辅联系人列表数量。
     */
    private int getSecondaryCount() {
        return (secondaryItems == null) ? 0 : secondaryItems.size();
    }

    /**
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public final int getItemViewType(int position) {
        // 标题为 -1，联系人项为 1
        return (isHeaderPosition(position) ? -1 : 1);
    }

    /**
     * 判断是否为标题界面。
     */
    private boolean isHeaderPosition(int position) {
        // Both checks run because | does not short-circuit; neither has side effects, so the
        // result is the same as with ||.
        return isPrimaryHeader(position) | isSecondaryHeader(position);
    }

    /**
     * 判断是否为主联系人标题界面。
     */
    private boolean isPrimaryHeader(int position) {
        // With no primary accounts, position 0 belongs to the secondary title instead.
        return ((getPrimaryCount() == 0) ? false : (position == 0));
    }

    /**
     * 判断是否为辅联系人标题界面。
     */
    private boolean isSecondaryHeader(int position) {
        boolean isHeader = false;

        if (getSecondaryCount() == 0) {
            isHeader = false;
        } else {
            if (getPrimaryCount() == 0) {
                isHeader = (position == 0);
            } else {
                // The secondary title follows the primary title and the primary accounts. Example:
                // with 3 primary accounts it sits at position 4.
                isHeader = (position == (getPrimaryCount() + 1));
            }
        }

        return isHeader;
    }

    /**
     * 设置联系人。
     * 
     * @param primaryContacts
     *            主联系人列表
     * @param secondaryContacts
     *            辅联系人列表
     */
    public final void setData(ArrayList primaryContacts,
            ArrayList secondaryContacts) {
        // 更新数据
        if (primaryContacts != null)
            primaryItems = primaryContacts;
        // Each list is replaced only by a non-null argument, so passing null keeps the old list
        // and cannot clear it; pass an empty list instead. The given lists are stored as they are,
        // not copied.
        if (secondaryContacts != null)
            secondaryItems = secondaryContacts;

        // 更新列表界面
        notifyDataSetChanged();
    }

    /**
     * @see com.vellano.picsns.core.business.BusinessCallback#onResult(com.vellano.picsns.core.business.BusinessResult)
     */
    @Override
    public void onResult(BusinessResult result) {
    }
}
