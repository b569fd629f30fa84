/*
 * Holds the tab strip and the paging view of paster categories. `loadTabs`, given the category
 * reply, prepends a local "new paster" tab with id -1 and builds one `PasterTopView` page per tab,
 * tagged with its `TabInfo`. It loads the first page at once and leaves the others to
 * `PasterTabViewPager.loadPageData`. It then wires titles, strip and pager together, which needs
 * `onFinishInflate` to have found both child views first.
 */
package com.vellano.picsns.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.shop.tabs.PasterTopView;
import com.vellano.picsns.shop.tabs.TabInfo;
import com.vellano.picsns.view.fragment.ViewPagerTab91;

import java.util.ArrayList;
import java.util.List;

public class PasterMainView extends RelativeLayout {
    private PasterTabViewPager tabViewPager;
    private ViewPagerTab91 tabBar;
    /**
     * Pages in tab order; index i matches `tabs` index i and the pager's child index i.
     */
    private ArrayList topViews;
    private String[] tabTitles;

    public PasterMainView(Context context) {
        super(context);
        topViews = new ArrayList();
    }
    
    public PasterMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topViews = new ArrayList();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups must succeed before `loadTabs` runs, since it dereferences both fields.
        tabBar = (ViewPagerTab91) this.findViewById(R.id.po_paster_tabbar);
        tabViewPager = (PasterTabViewPager) this.findViewById(R.id.po_paster_viewpager);
    }
    
    public final void loadTabs(PoPasterActivity activity, List tabs) {
        TabInfo newTab = new TabInfo();
        newTab.id = -1;
        newTab.name = this.getContext().getString(R.string.paster_main_tab_new_paster);
        newTab.enabled = true;
        newTab.showBadge = false;
        // This changes the caller's list: the activity's `response.items` gains the new tab at
        // index 0, so every later index is shifted by one.
        tabs.add(0, newTab);
        
        // Builds one page per tab; after the loop, only page 0 is loaded right away, with its tab
        // id (-1 for the new tab). `PasterTabViewPager` skips index 0 so that page is not loaded
        // twice.
        for (Object object : tabs) {
            TabInfo tabInfo = (TabInfo) object;
            PasterTopView topView = new PasterTopView(activity, activity);
            // The page's `enabled` field is only ever set to true here; a disabled tab keeps
            // whatever value `PasterTopView` starts with.
            if (tabInfo.enabled) {
                topView.enabled = true;
            }
            topView.setTag(tabInfo);
            topViews.add(topView);
        }
        ((PasterTopView)topViews.get(0)).loadParent(((TabInfo) tabs.get(0)).id);
        for (int i = 0; i < topViews.size(); i++) {
            tabViewPager.addView((PasterTopView) topViews.get(i), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The strip is sized to this drawable's intrinsic height; if the drawable is missing, the
        // layout height is left unchanged.
        Drawable drawable = this.getResources().getDrawable(R.drawable.zbishi_moren);
        if (drawable != null) {
            int height = drawable.getIntrinsicHeight();
            ViewGroup.LayoutParams params = tabBar.getLayoutParams();
            params.height = height;
            tabBar.setLayoutParams(params);
        }
        // Titles are taken after the insert at 0, so the new tab's title comes first, matching
        // page 0.
        tabTitles = new String[tabs.size()];
        for (int j = 0; j < tabs.size(); j++) {
            tabTitles[j] = ((TabInfo) tabs.get(j)).name;
        }
        // Titles are set first, then the strip and pager are linked both ways, and only then is
        // the pager reset.
        tabBar.setTitles(tabTitles);
        tabBar.setViewPager(tabViewPager);
        tabViewPager.setTabStrip(tabBar);
        tabViewPager.reset();
    }
}
