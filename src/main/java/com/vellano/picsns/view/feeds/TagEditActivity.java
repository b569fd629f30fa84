/*
 * Lists a photo's tags as rows with check marks and sends a request when a tag is acted on.
 * onCreate injects views, reads the Photo from the "feedinfo" extra and calls setupViews.
 * setupViews prepares the fixed all-tags row and starts two list requests, one for hot tags and
 * one for other tags. addTagViews adds a row per tag and stores each row's index, tag id, check
 * icon and checked flag as view tags for the shared click listener. updateTagBest builds the
 * request behind commitTagBest and cancelTagBest, and showConfirmDialog shows a dialog whose
 * button listeners receive the tag id.
 */
package com.vellano.picsns.view.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.view.ViewHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_tag_edit)
public class TagEditActivity extends Activity {
	
	Dialog confirmDialog;
	@ViewInject(R.id.header) private HeaderView headerView;

	@ViewInject(R.id.all_tags) private RelativeLayout allTagsLayout;
	@ViewInject(R.id.all_tag_check) private ImageView allTagsCheck;
	@ViewInject(R.id.hot_tags) LinearLayout hotTagsContainer;
	@ViewInject(R.id.other_tags) LinearLayout otherTagsContainer;
	
	/**
	 * Row views keyed by tag id as a string, including the fixed "12" row.
	 */
	Map tagViews;
	/**
	 * Check icons keyed the same way as tagViews.
	 */
	Map tagCheckViews;
	/**
	 * Its tag list decides which rows start checked, and its id goes into each tag request.
	 */
	Photo feedInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

        // The launching intent must carry a Photo under "feedinfo", because setupViews reads its
        // tags right away.
        feedInfo = (Photo)getIntent().getSerializableExtra("feedinfo");
        
        // Both maps are created before setupViews, which fills them.
        tagViews = new HashMap();
        tagCheckViews = new HashMap();
        
        setupViews();
	}
	
	private void setupViews(){
		headerView.setTitle(getResources().getString(R.string.title_tag_edit));
		headerView.setLeftIcon(R.drawable.header_btn_back);
		headerView.setClickListener(new HeaderClickListener(this));
		
		// The fixed row gets the same view-tag keys as the loaded rows, with index 0 and tag id
		// 12, so one click listener serves every row.
		allTagsLayout.setTag(R.id.tag_tag_index, 0);
        allTagsLayout.setTag(R.id.tag_tag_id, Long.valueOf(12));
        allTagsLayout.setTag(R.id.tag_check_icon, allTagsCheck);
        // The scan stops at the first photo tag with id 12 and shows the check mark.
        Iterator it = feedInfo.getTags().iterator();
        for(; it.hasNext();) {
        	 Tag cur = (Tag) it.next();
        	 if (12 == cur.getId()) {
        		 allTagsCheck.setVisibility(View.VISIBLE);
				 break;
			}
        }
        // The checked flag copies the icon's visibility at setup.
        if (allTagsCheck.getVisibility() == View.VISIBLE) {
            allTagsLayout.setTag(R.id.tag_tag_checked, true);
       } else {
    	   allTagsLayout.setTag(R.id.tag_tag_checked, false);
       }
		allTagsLayout.setOnClickListener(itemClickListener);
		tagViews.put("12", allTagsLayout);
		tagCheckViews.put("12", allTagsCheck);

		// Both lists share one callback, and the type is set as requestId so their responses can
		// be told apart.
		loadTags(1);// 热门TAG
		loadTags(2);// 其他TAG
	}
	
	 private void loadTags(int type) {
	        BusinessRequest req = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST,tagListCallback);
	        req.params.put("sort", 1);
	        req.params.put("ptype", type);// 1-热门 2-其他
	       
	        req.params.put("defaulticon", 1);
	        req.params.put("maxtuversion", Constants.RESOURCE_PACKAGE_VERSION);// 图标版本号
	        req.params.put("idxbegin", 0);
	        // Entries 0 through 150 are fetched in one request, with no paging here.
	        req.params.put("idxend",150);
	        req.requestId = String.valueOf(type);
	        BusinessFacade.getInstance().submit(req);
	    }

	// 为一组标签生成条目并加入对应的容器
	void addTagViews(int type, List tags) {
		for (int i = 0; i < tags.size(); i++) {
			Tag tag = (Tag) tags.get(i);
			LinearLayout itemLayout = (LinearLayout) View.inflate(this, 2130903185, null);
			TextView nameView = (TextView) itemLayout.findViewById(2131100351);
			ImageView checkView = (ImageView) itemLayout.findViewById(2131100352);
			View divider = itemLayout.findViewById(2131100353);
			nameView.setText(tag.getName());
			// A row starts checked when the photo already has a tag with the same id; the cast
			// assumes getTags holds Tag objects.
			for (Tag selected : (ArrayList<Tag>) feedInfo.getTags()) {
				if (tag.getId() == selected.getId()) {
					checkView.setVisibility(View.VISIBLE);
					break;
				}
			}
			// The last row hides its divider, so the list has no trailing line.
			if (i == tags.size() - 1) {
				divider.setVisibility(View.GONE);
			}
			// Type 1 rows go to the hot container with index 1, and every other type goes to the
			// other container with index 2.
			if (1 == type) {
				itemLayout.setTag(R.id.tag_tag_index, 1);
				hotTagsContainer.addView(itemLayout);
			} else {
				itemLayout.setTag(R.id.tag_tag_index, 2);
				otherTagsContainer.addView(itemLayout);
			}
			itemLayout.setTag(R.id.tag_tag_id, Long.valueOf(tag.getId()));
			itemLayout.setTag(R.id.tag_check_icon, checkView);
			if (checkView.getVisibility() == View.VISIBLE) {
				itemLayout.setTag(R.id.tag_tag_checked, true);
			} else {
				itemLayout.setTag(R.id.tag_tag_checked, false);
			}
			itemLayout.setOnClickListener(itemClickListener);
			// If an id repeats, the row added last replaces the earlier map entry.
			tagViews.put(String.valueOf(tag.getId()), itemLayout);
			tagCheckViews.put(String.valueOf(tag.getId()), checkView);
		}
	}

	void showConfirmDialog(long tagId) {
		// A dialog and its button listeners are made for the tag tapped, unless one is showing.
		if (confirmDialog == null || !confirmDialog.isShowing()) {
			confirmDialog = ViewHelper.createConfirmDialog(this, getResources().getString(2131231038),
					getResources().getString(2131231039), new PositiveButtonListener(this, tagId),
					new NegativeButtonListener(this, tagId));
		}
		// A dialog that is already visible is not shown again, so repeated taps leave one dialog.
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * Sends action 1 with the given best flag, e.g. commitTagBest(5, true) sends isbest 1 and
	 * action 1.
	 */
	void commitTagBest(long tagId, boolean checked) {
		updateTagBest(tagId, checked, true);
	}
	    
	    /**
	     * Field initializers run at construction, before onCreate, so loadTags can use this
	     * callback.
	     */
	    private BusinessCallback tagListCallback = new TagListCallback(this);
	    View.OnClickListener itemClickListener = new TagClickListener(this);
	    
		final void updateTagBest(long tagId, boolean checked, boolean isRemoveTag) {
			
			// Sends the user id, tag id, photo id and two 1/0 flags; cancelTagBest(5) sends isbest
			// 0 and action 0.
			BusinessRequest req = BusinessRequest.create(58,tagActionCallback);
	        req.params.put("myuid", Constants.getUserIDLong());
	        req.params.put("tagid", tagId);
	        req.params.put("poid", feedInfo.getId());
	        req.params.put("isbest", checked ? 1 : 0);
	        req.params.put("action", isRemoveTag ? 1 : 0);
	        // Each action response carries the tag id as its requestId.
	        req.requestId = String.valueOf(tagId);
	        BusinessFacade.getInstance().submit(req);
	}

	void cancelTagBest(long tagId) {
		updateTagBest(tagId, false, false);
	}
	private BusinessCallback tagActionCallback = new TagActionCallback(this);

}
