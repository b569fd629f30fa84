/*
 * Search-as-you-type user search with pull-to-refresh paging. Each text change resets paging and
 * calls requestSearch, which submits a search-users request for a 20-index window with a request
 * id of the form direction_keyword. onResult splits that id, drops results for outdated text,
 * clears the list on a down result, then appends the page and advances pageIndex. The handler,
 * timer task and refresh listener are separate classes given this activity.
 */
package com.vellano.picsns.view.buddy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.util.ChineseNameComparator;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.buddy.adapter.SimpleBuddyAdapter;
import com.vellano.picsns.view.buddy.view.BuddySearchView;
import com.vellano.picsns.view.buddy.view.SearchTextCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class FindBuddyActivity extends PageableActivity implements
        BusinessCallback, SearchTextCallback
{
    protected Handler uiHandler;
    protected TextView emptyView;
    private SimpleBuddyAdapter adapter;
    private int emptyColor, resultColor;
    private BusinessRequest requestManager;
    private TimerTask initTask;
    private Timer timer;
    private Handler handler;
    /**
     * onResult sends 1 after each accepted page and 2 when a first page is empty.
     */
    private void sendMessage(int what)
    {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private RelativeLayout rootLayout;
    BuddySearchView searchView;
    PullToRefreshListView listView;
    {
        initTask = new FindBuddyTimerTask(this);
        handler = new FindBuddyHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddy_friend_address_list_layout_v1);
        uiHandler = new Handler();
        emptyColor = this.getResources().getColor(R.color.image_loader_stub);
        resultColor = this.getResources().getColor(R.color.white);
        rootLayout = (RelativeLayout) this
                .findViewById(R.id.buddy_add_ross_content);

        searchView = (BuddySearchView) findViewById(R.id.buddy_list_search);
        searchView.showCancelButton();
        searchView.setTextCallback(this);
        adapter = new SimpleBuddyAdapter(this);
        listView = (PullToRefreshListView) this
                .findViewById(R.id.buddy_new_address_book);
        listView.setAdapter(adapter);
        listView.setMode(Mode.BOTH);
        this.emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        listView.setEmptyView(emptyView);

        listView.setOnRefreshListener(new FindBuddyRefreshListener(this));
        requestManager = BusinessRequest.create(Constants.BUSINESS_CODE_SEARCH_USERS, this);
        timer = new Timer();
        // The task runs once, on the Timer's own thread, 100 ms later.
        timer.schedule(initTask, 100);
    }
    
    final void refreshLater()
    {
        // Needs uiHandler from onCreate; the done runnable is posted half a second later.
        uiHandler.postDelayed(new FindBuddyRefreshDoneRunnable(this), 500);
    }
    final String getKeyword()
    {
        String text = searchView.getText();
        // Null and empty text both become an empty string, so equals below never sees null.
        return TextUtils.isEmpty(text) ? "" : text;
    }
    @Override
    public final void onResult(BusinessResult result)
    {
        isScrollable = false;
        refreshLater();
        final String keyword = getKeyword();
        if (!TextUtils.isEmpty(keyword) && result != null)
        {
        	// Splits at the first underscore: "down_a_b" gives direction "down" and keyword "a_b".
        	// The id must contain an underscore, as onSearchTextChanged builds it.
        	int index = result.requestId.indexOf("_");
			String direct = result.requestId.substring(0, index);
			String requestKeyword = result.requestId.substring(index + 1);
			
        	// A response for earlier text is dropped, so a slow reply cannot overwrite results for
        	// newer text.
        	if(result.type == Constants.BUSINESS_CODE_SEARCH_USERS&&getKeyword().equals(requestKeyword))
			{
        		ApiResponse response = (ApiResponse) result.data;
				if (response != null)
				{
					// A page under 21 items swaps the refresh labels and sets isLoading.
					if (response.items.size() < 21)
					{
						ViewHelper.setRefreshLabels(listView);
						isLoading = true;
					}
					if (FindBuddyActivity.DIRECT_DOWN
							.equals(direct))
						adapter.clearItems();
					sendMessage(1);
					rootLayout.setBackgroundColor(resultColor);
					// pageIndex grows by the count received: 15 items from index 0 make the next
					// window 15 to 35.
					pageIndex += response.items.size();
					Collections.sort(response.items,new ChineseNameComparator());
					adapter.appendItems(response.items);
					// An empty first page follows message 1 with message 2 and the empty
					// background.
					if (FindBuddyActivity.DIRECT_DOWN
							.equals(direct)
							&& response.items.size() == 0)
					{
						sendMessage(2);
						rootLayout.setBackgroundColor(emptyColor);
					}
				}
			}
        }
        else
        {
            // Empty search text or a null result reloads the adapter instead.
            adapter.reload();
        }
    }
    final private static String DIRECT_DOWN = "down";
    final void requestSearch(String keyword, String direct)
    {
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(direct))
        {
            requestManager.params.put("keyword", keyword);
            requestManager.params.put("myuid",
            		Constants.getUserIDStr());
            requestManager.params
                    .put("type", 2);
            requestManager.params.put("idxbegin",
                    pageIndex);
            requestManager.params.put("idxend", pageIndex
                    + 20);
            requestManager.requestId = direct;
            requestManager.callback = this;
            BusinessFacade.getInstance().submit(requestManager);
        }
        else
        {
            // Missing keyword or direction clears the list and schedules the refresh-done runnable
            // without a request.
            adapter.clearItems();
            rootLayout.setBackgroundColor(emptyColor);
            isScrollable = false;
            refreshLater();
        }
    }
    
    @Override
    public final void onCancel()
    {
        // Cancel clears typed text first; only a press with empty text closes the screen.
        String text = searchView.getText();
        if (text != null && !TextUtils.isEmpty(text))
            searchView.clearText();
        else
            finish();
    }
    @Override
    public final void onSearchTextChanged(Editable s)
    {
        // New text restarts paging at 0 with a down request, so its results replace the list.
        pageIndex = 0;
        isScrollable = false;
        isLoading = false;
        requestSearch(s.toString(), DIRECT_DOWN + "_" + s.toString());
    }
    
    @Override
    protected void onDestroy()
    {
        // Stops the init task if it has not fired yet and ends the timer thread.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Zero for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }
}
