/*
 * Lets the user browse and pick a paster. It requests the category list on create for
 * `PasterMainView`, runs a live name search through the search box and `PasterListAdapter`, and
 * shows a preview popup with download and favorite buttons. Every server reply arrives in
 * `onResult`, which branches on the business code, and a successful download finishes the activity
 * with a `PasterItem` result. The popup, `selectedPaster` and `seenIds` are shared between the
 * listeners and `onResult`, so `showPasterPopup` must run before preview, favorite or download
 * replies are handled.
 */
package com.vellano.picsns.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.util.CycleTimer;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.vellano.picsns.view.po.edit.PasterItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vellano.login.helper.ThreadPools;

import java.util.HashSet;

/**
 * The activity is the `BusinessCallback` for all of its requests and the click listener for the
 * search cancel button.
 */
@ContentView(R.layout.activity_po_paster_layout)
public class PoPasterActivity extends HiActivity implements View.OnClickListener, BusinessCallback {
    @ViewInject(R.id.header_view)
    private HeaderView header;
    
    /**
     * Package-visible because `HeaderActionListener` shows it; the cancel click hides it again
     * with `INVISIBLE`, so it keeps its space.
     */
    @ViewInject(R.id.clear_button)
    View clearButton;
    
    @ViewInject(R.id.search_input)
    private AutoCompleteTextView searchInput;
    
    @ViewInject(R.id.po_paster_main_view)
    PasterMainView pasterMainView;
    
    @ViewInject(R.id.loading_view)
    PageLoadingView loadingView;
    
    /**
     * These fields are package-visible because the helper listeners in this package read or set
     * them.
     */
    PasterListAdapter adapter;
    PopupWindow popupWindow;
    /**
     * Created lazily by `SearchTextWatcher` and reused for every query; each keystroke overwrites
     * its `requestId` and `Name`.
     */
    BusinessRequest searchRequest;
    private BusinessRequest pasterRequest;
    
    /**
     * Ids already recorded as used; it is read and added to on the UI thread and swapped wholesale
     * by `PasterIdsLoader` from a pool thread.
     */
    public volatile HashSet seenIds;

    /**
     * Ids of the pasters that the collection screen has recorded as used in this process.
     */
    public static final HashSet handledPasterIds = new HashSet();
    
    /**
     * Guards the category request in `onCreate`; every reply of any type resets it to false.
     */
    private boolean requested = false;
    /**
     * Built at field initialisation and reused for every preview; `showPasterPopup` sets its
     * callback and `ResId` again each time.
     */
    private BusinessRequest previewRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_EXAMPLE, this);
    /**
     * Preview image options: rounded corners of radius 20, memory and disk caching, the view
     * cleared before loading, and RGB_565 bitmaps; only the preview image uses them.
     */
    DisplayImageOptions imageOptions;
    private CycleTimer loadingHelper;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` has to run before the content view is set, which happens in
        // `ViewUtils.inject` below from `@ContentView`.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty set exists at once so `showPasterPopup` can use it before `PasterIdsLoader`
        // replaces it.
        seenIds = new HashSet();
        // The injected views are null until this call, so every header and search box setup must
        // come after it.
        ViewUtils.inject(this);
        adapter = new PasterListAdapter(getLayoutInflater());
        header.setLeftIcon(R.drawable.back_icon);
        header.setRightIcon(R.drawable.whitelist_delete_button);
        header.setTitle(this.getString(R.string.paster_title));
        header.setClickListener(new HeaderActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnItemClickListener(new SearchItemClickListener(this));
        this.imageOptions = new DisplayImageOptions.Builder().displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ThreadPools.executeCached(new PasterIdsLoader(this));
        // Asks for the top-level categories (`ParentId` 0); the reply goes to the category-list
        // branch of `onResult`, which fills the tabs.
        if (!this.requested) {
            if (this.pasterRequest == null) {
                pasterRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST, this);
            }
            pasterRequest.callback = this;
            pasterRequest.params.put("ParentId", 0);
            BusinessFacade.getInstance().submit(pasterRequest);
            this.requested = true;
        }
        loadingHelper = CycleTimer.create(new PasterLoadingListener(this));
    }
    
    protected void onResume() {
        // Started on every resume; the first reply of any type stops it.
        loadingHelper.start();
        super.onResume();
    }
    
    public void onBackPressed() {
        // Back closes an open preview popup first and leaves the activity only when no popup is
        // showing.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * 显示贴纸预览
     */
    public final void showPasterPopup(Paster paster) {
        // The first preview of an id adds it to the set and records it off the UI thread; later
        // previews of the same id record nothing.
        if (!this.seenIds.contains(paster.id)) {
            this.seenIds.add(paster.id);
            ThreadPools.executeCached(new PasterAddTask(this, paster));
        }
        // The popup is created once and reused; its content view's tag holds the current paster,
        // which the favorite branch of `onResult` reads.
        if (null == popupWindow) {
            View v = LayoutInflater.from(this).inflate(R.layout.paster_preview_layout, null);
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            popupWindow.getContentView().findViewById(R.id.alert_button_cancel).setOnClickListener(new PopupDismissListener(this));
        }
        popupWindow.getContentView().setTag(paster);
        Button button = (Button) popupWindow.getContentView().findViewById(R.id.download_button);
        // New listeners on every call bind the buttons to the paster being previewed now.
        button.setOnClickListener(new PasterDownloadListener(this, paster));
        View favButton = popupWindow.getContentView().findViewById(R.id.po_paster_btn_fav);
        favButton.setOnClickListener(new FavoriteToggleListener(this, paster));
        ((TextView) popupWindow.getContentView().findViewById(R.id.pasterName)).setText(paster.name);
        ((TextView) popupWindow.getContentView().findViewById(R.id.pasterDesc)).setText(paster.description);
        String id = paster.id;
        // The popup is not shown here: it appears only when the example reply carries at least one
        // image URL.
        this.previewRequest.callback = this;
        this.previewRequest.params.put("ResId", id);
        BusinessFacade.getInstance().submit(this.previewRequest);
        // Read by the download branch of `onResult` to build the result item.
        this.selectedPaster = paster;
    }
    
    @Override
    public final void onResult(BusinessResult rsp) {
        // Any reply stops the loading timer and clears `requested`, whatever its type or outcome.
        loadingHelper.stop();
        this.requested = false;
        switch (rsp.type) {
        case Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST:
            if (null != rsp.data) {
                ApiResponse response = (ApiResponse) rsp.data;
                // `loadTabs` inserts the "new paster" tab into `response.items` itself.
                pasterMainView.loadTabs(this, response.items);
            }
            break;
        case Constants.BUSINESS_CODE_PASTER_LIST:
            if (null != rsp.data) {
                // If the box is empty, the list is cleared and the "no results" row is shown.
                // Otherwise, a reply counts only if its `requestId` equals the current text's
                // hash: typing "ab" tags the request "3105", so once the text is "abc" (hash
                // 96354) that reply is dropped.
                String key = searchInput.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    adapter.mode = 1;
                    adapter.clearPasters();
                    adapter.notifyDataSetChanged();
                    break;
                }
                // only results for the text currently in the input are shown
                if (String.valueOf(key.hashCode()).equals(rsp.requestId)) {
                    ApiResponse response = (ApiResponse) rsp.data;
                    // An empty reply switches to mode 1; the list is still cleared and the empty
                    // items added, so the single "no results" row shows.
                    if (response.items.size()==0) {
                        adapter.mode = 1;
                    } else {
                        adapter.mode = 0;
                    }
                    adapter.clearPasters();
                    adapter.getPasters().addAll(response.items);
                    // Attaching the adapter here means the dropdown gets it only once a matching
                    // non-empty-text reply arrives.
                    searchInput.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        case Constants.BUSINESS_CODE_PASTER_EXAMPLE:
            if (null != rsp.data) {
                ApiResponse response = (ApiResponse) rsp.data;
                // The first item is the preview image URL; the popup is shown at gravity 17, which
                // equals `Gravity.CENTER`, before the image starts loading.
                if (response.items.size() != 0) {
                    String imgUrl = (String) response.items.get(0);
                    ImageView thumb = (ImageView) popupWindow.getContentView().findViewById(R.id.pasterView);
                    popupWindow.showAtLocation(pasterMainView, 17, 0, 0);
                    ImageLoader.getInstance().displayImage(imgUrl, thumb, imageOptions);
                }
            }
            break;
        case Constants.BUSINESS_CODE_PASTER_FAV:
        case Constants.BUSINESS_CODE_PASTER_DELETE_FAV:
            // A reply without data shows a failure toast and leaves the flag and icon unchanged.
            if (null == rsp.data) {
                ToastUtils.makeText(this, "操作失败").show();
                return;
            }
            // If the popup was closed before the reply, the paster's `favorited` flag is not
            // updated.
            if (!popupWindow.isShowing()) {
                return;
            }
            Paster paster = (Paster) popupWindow.getContentView().getTag();
            ImageView favButton = (ImageView) popupWindow.getContentView().findViewById(R.id.po_paster_btn_fav);
            // Sets the flag that `FavoriteToggleListener` reads on the next click, so the button
            // alternates between adding and removing.
            if (rsp.type==Constants.BUSINESS_CODE_PASTER_FAV) {
                paster.favorited = true;
                favButton.setImageResource(R.drawable.btn_action_bar_liked);
            } else if (rsp.type==Constants.BUSINESS_CODE_PASTER_DELETE_FAV) {
                paster.favorited = false;
                favButton.setImageResource(R.drawable.btn_action_bar_unlike);
            }
            break;
        case Constants.BUSINESS_CODE_DOWNLOAD_FILE:
            // Missing data, no selected paster or an empty item list all end in the same retry
            // toast, and the activity stays open.
            if (null == rsp.data || selectedPaster == null) {
                ToastUtils.makeText(this.getBaseContext(), "下载贴纸失败,请重试").show();
                return;
            }
            ApiResponse response = (ApiResponse)rsp.data;
            if (response.items.size() == 0) {
                ToastUtils.makeText(this.getBaseContext(), "下载贴纸失败,请重试").show();
            } else {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent();
                PasterItem item = new PasterItem();
                // The category is the paster id parsed as a decimal int; a non-numeric id makes
                // `parseInt` throw `NumberFormatException`.
                item.category = Integer.parseInt(selectedPaster.id);
                item.name = selectedPaster.name;
                // The first reply item becomes the icon path handed back to the caller.
                item.iconPath = (String) response.items.get(0);
                intent.putExtra("extra_data", item);
                // Hands the `PasterItem` to the caller under "extra_data" and closes the screen.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            break;
        default:
            break;
        
        }
    }
    
    private Paster selectedPaster;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        previewRequest.enabled = false;
        pasterRequest.enabled = false;
    }

    @Override
    @OnClick(R.id.search_cancel)
    public void onClick(View v) {
        // The cancel button hides the keyboard and the clear button.
        this.hideKeyboard();
        clearButton.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Uses the window's decor view to obtain a token, so no focused view is needed.
     */
    public final void hideKeyboard(){
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).  
        hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }
}
