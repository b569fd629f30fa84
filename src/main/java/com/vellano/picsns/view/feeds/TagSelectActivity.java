/*
 * Lets the user pick a tag for a photo. onCreate asks the server for a list of active tags, from
 * index 0 to 150. onResult skips tags flagged as checked and tags already on the Photo from
 * "extra_feed", putting each remaining tag's name in the adapter and the tag itself in items. A
 * tap returns the Tag at that position under "extra_data" with RESULT_OK and finishes.
 */
package com.vellano.picsns.view.feeds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 标签选择弹出框
 */
@ContentView(R.layout.activity_tag_select)
public class TagSelectActivity extends HiActivity implements AdapterView.OnItemClickListener, BusinessCallback {

    @ViewInject(2131099675)
    private HeaderView header;
    @ViewInject(R.id.lstView)
    private ListView listView;

    private ArrayAdapter adapter;
    /**
     * Runs in step with the adapter's names, so a list position indexes straight into this list.
     */
    private ArrayList items = new ArrayList();
    private Photo feed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // feed may be null, in which case only the checked flag filters tags.
        feed = (Photo) getIntent().getSerializableExtra("extra_feed");
        // A field id of 0 tells ArrayAdapter that item_tag's root view is itself the TextView for
        // each name.
        adapter = new ArrayAdapter(this, R.layout.item_tag, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        header.setLeftIcon(R.drawable.ic_finish);
        header.setTitle(getString(R.string.edit_tag));
        header.setClickListener(new TagSelectFinishListener(this));
        header.setBackgroundColor(Color.BLACK);

        BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, this);
        request.params.put("defaulticon", 1);
        request.params.put("sort", 1);
        request.params.put("ptype", "2");
        request.params.put("idxbegin", 0);
        request.params.put("idxend", 150);
        BusinessFacade.getInstance().submit(request);
    }

    @Override
    public final void onResult(BusinessResult businessResult) {
        ApiResponse response = (ApiResponse) businessResult.data;
        if (response == null || response.items.size() == 0) {
            return;
        }
        // Turns off notify-on-add so the loop does not refresh the list for each name; one notify
        // follows, and only if any name was added.
        adapter.setNotifyOnChange(false);
        for (int i = 0; i < response.items.size(); i++) {
            Tag tag = (Tag) response.items.get(i);
            if (tag.isChecked()) {
                continue;
            }
            // 这里要判断一下,是否已经被添加
            if (feed != null && feed.getTags().contains(tag)) {
                continue;
            }
            String name = tag.getName();
            adapter.add(name);
            items.add(tag);
        }
        if (adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works because items holds the tags in the same order as the names in the adapter.
        Tag tag = (Tag) items.get(position);
        Intent intent = new Intent();
        intent.putExtra("extra_data", tag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The tag list is cleared before the superclass teardown.
        items.clear();
        super.onDestroy();
    }
}
