/*
 * Tag results page of the search screen. searchTag resets paging and requests the first batch with
 * a request id of the form "<type>_<keyword>". onResult parses that id and keeps a response only
 * if its keyword still equals the host activity's current search text. It then replaces the list
 * ("down") or appends to it, sorting each batch by name and advancing pageIndex by the count
 * received. Pull-to-refresh works from both ends through TagInfoRefreshListener, and tapping a row
 * opens that tag's detail.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ChineseNameComparator;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.view.ViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;

public class SearchTagInfoPageView extends PageableRelativeLayout implements AdapterView.OnItemClickListener,
        BusinessCallback {

    private TagInfoAdapter        adapter;
    /**
     * Created on the thread that builds the view. It is used only to delay the end of the refresh
     * animation.
     */
    private Handler               handler = new Handler();

    private PullToRefreshListView pullToRefreshList;

    private ListView              listView;

    private String                tagName;
    private BusinessRequest       request = null;
    
    public SearchTagInfoPageView(Context context) {
        super(context);
        init(context);
    }

    public SearchTagInfoPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchTagInfoPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected final void init(Context context) {
        // Runs in every constructor, so the adapter exists before onFinishInflate attaches it to
        // the list.
        adapter = new TagInfoAdapter(this, context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // list view
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH allows pulling from the top and from the bottom.
        pullToRefreshList.setMode(Mode.BOTH);
        pullToRefreshList.setOnRefreshListener(new TagInfoRefreshListener(this));
        listView = pullToRefreshList.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // set the empty view with hint text
        {
            Context context = SearchTagInfoPageView.this.getContext();
            final TextView emptyView = new TextView(context);
            emptyView.setText("没有找到相匹配的标签");
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyView.setTextColor(context.getResources().getColor(R.color.search_empty_text));
            emptyView.setPadding(0, ScreenUtil.dp2px(context, 5f), 0, 0);
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Does nothing until searchTag has set tagName. The request id carries the type and keyword
     * that onResult parses. isScrollable is true while a request is pending and is reset in
     * onResult.
     */
    final void requestTags(int begin, int end, String id) {
        if (tagName != null) {
            request = BusinessRequest.create(Constants.BUSINESS_CODE_TAGINFO_SEARCH_LIST, this);
            request.params.put("tagname", tagName);
            request.params.put("idxbegin", begin);
            request.params.put("idxend", end);
            request.callback = this;
            request.requestId = id;
            BusinessFacade.getInstance().submit(request);
            this.isScrollable = true;
        }
    }

    void completeRefreshLater(final PullToRefreshBase refreshBase) {
        // Ends the pull-to-refresh animation 500 ms later instead of immediately.
        handler.postDelayed(new TagInfoRefreshCompleteTask(this, refreshBase), 500);
    }

    public final void searchTag(String tag) {
        if (tag != null) {
            tagName = tag;
            // restart from the first page
            pageIndex = 0;
            // For example, searchTag("cat") calls requestTags(0, 21, "down_cat"), and the "down"
            // prefix makes onResult replace the list.
            requestTags(pageIndex, pageIndex + 21, "down_" + tag);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The Tag is read from the row view's tag, and rows without one are ignored.
        Tag item = (Tag) view.getTag();
        if (item != null) {
            NavigationUtils.openTagDetail(getContext(), item);
        }
    }

    @Override
    public final synchronized void onResult(BusinessResult result) {
        // stop refresh view load
        completeRefreshLater(pullToRefreshList);
        // set scrollable false
        this.isScrollable = false;

        String keyword = getKeyword();

        // An empty or null search text clears the list and ignores the result.
        if (TextUtils.isEmpty(keyword)) {
            // clean the adapter
            adapter.clearTags();
            adapter.notifyDataSetChanged();
        } else {
            // Splits at the first underscore, so "down_a_b" gives type "down" and keyword "a_b".
            int index = result.requestId.indexOf("_");
            String type = result.requestId.substring(0, index);
            String searchKeyword = result.requestId.substring(index + 1);
            // A late response for an older keyword fails this check and is dropped.
            if (result.type == Constants.BUSINESS_CODE_TAGINFO_SEARCH_LIST && keyword.equals(searchKeyword)) {
                ApiResponse response = (ApiResponse) result.data;
                if (response != null) {
                    // fewer results than a full page
                    if (response.items.size() < 22) {
                        ViewHelper.setRefreshLabels(pullToRefreshList);
                        isLoading = true;
                    }
                    // merge the result into current adapter
                    if ("down".equals(type)) {
                        adapter.clearTags();
                    }
                    this.pageIndex += response.items.size();
                    // Sorting applies to each batch alone, so appended batches are not merged into
                    // one sorted order.
                    Collections.sort(response.items, new ChineseNameComparator());
                    adapter.addTags(response.items);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns null when the host is not PoSearchActivity, and onResult treats that as empty text.
     */
    final String getKeyword() {
        Context context = getContext();
        if (context instanceof PoSearchActivity) {
            PoSearchActivity activity = (PoSearchActivity) context;
            return activity.getSearchInput().getText().toString();
        }
        return null;
    }
}
