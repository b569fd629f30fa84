/*
 * Shows one parent category's paster groups, with a ListView of groups and a Spinner for jumping
 * between them. loadParent must be called first: it starts ImageLoader if needed, builds a new
 * group adapter and submits a batch paster-list request for the parent id. When onResult receives
 * a non-empty response, the same items fill both the group list and the spinner. The list's scroll
 * listener is then replaced, and choosing a spinner entry scrolls the list.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.shop.PoPasterActivity;

import java.util.ArrayList;

public class PasterTopView extends RelativeLayout implements BusinessCallback {
    public boolean enabled = false;
    /**
     * Written by PasterScrollListener, where 0 means idle.
     */
    public int scrollState;
    PasterSpinnerAdapter tabAdapter;
    Spinner spinner;
    private BusinessRequest request;
    int parentId;
    ListView listView;
    DisplayImageOptions imageOptions;
    private PasterGroupAdapter groupAdapter;
    private PoPasterActivity activity;

    /**
     * Installed only once results arrive; a ListView keeps a single scroll listener, so this
     * replaces the PauseOnScrollListener set in the constructor.
     */
    private AbsListView.OnScrollListener scrollListener = new PasterScrollListener(this);
    
	public PasterTopView(Context context, PoPasterActivity activity) {
		super(context);
		this.activity = activity;
        // Rounded corners of radius 10, memory and disk caching, and RGB_565 bitmaps, which use
        // half the memory of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(false)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
        LayoutInflater.from(getContext()).inflate(R.layout.paster_top_view, this);
        listView = (ListView)findViewById(R.id.listView1);
        spinner = (Spinner)findViewById(R.id.spinner_xx);
        tabAdapter = new PasterSpinnerAdapter(LayoutInflater.from(getContext()));

        // Created once and reused, so each loadParent call overwrites ParentId and submits the
        // same request again.
        request = BusinessRequest.create(Constants.BUSINESS_CODE_BATCH_PASTER_LIST_4_CATEGORY, this);
        
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}
	
	public final void loadParent(int id) {
		this.parentId = id;
        // Initialises ImageLoader with the default configuration only if no earlier code did,
        // before any grid asks it to display images.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader loader = ImageLoader.getInstance();
            Context context = getContext();
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
            loader.init(config.build());
        }
        // A new adapter is created on each call, but it becomes the list's adapter only when
        // onResult receives items.
        groupAdapter = new PasterGroupAdapter(getContext(), activity,
                (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), imageOptions);

        request.params.put("ParentId", id);
        BusinessFacade.getInstance().submit(request);
	}

    @Override
    public final void onResult(BusinessResult result) {
        // Null data or an empty item list leaves the views as they were.
        if (result.data != null) {
            ApiResponse response = (ApiResponse)result.data;
            if (response.items.size() != 0) {
                ArrayList items = response.items;
                listView.setAdapter(groupAdapter);
                listView.setOnScrollListener(scrollListener);
                // Items are appended without clearing, which starts from empty because loadParent
                // made a fresh adapter; the spinner's list is cleared explicitly instead.
                groupAdapter.getItems().addAll(items);
                groupAdapter.notifyDataSetChanged();
                spinner.setAdapter(tabAdapter);
                tabAdapter.getItems().clear();
                tabAdapter.getItems().addAll(items);
                tabAdapter.notifyDataSetChanged();
                spinner.setOnItemSelectedListener(new PasterItemSelectedListener(this));
            }
        }
    }    
    
    
    public static void setGridMode(PasterItemAdapter pasterItemAdapter, int psize) {
        // More than seven pasters collapse to mode 1: eight pasters give mode 1, while seven give
        // mode 0 with all of them shown.
        if (psize > 7) {
            pasterItemAdapter.setMode(1);
            return;
        }
        pasterItemAdapter.setMode(0);
    }
}
