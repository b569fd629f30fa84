/*
 * Pager for the category pages that loads a page's content when the lazy pager asks for its data,
 * and logs analytics event "9014" on each smooth scroll to a page.
 */
package com.vellano.picsns.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.shop.tabs.PasterTopView;
import com.vellano.picsns.shop.tabs.TabInfo;
import com.vellano.picsns.view.fragment.LazyViewPager;

public class PasterTabViewPager extends LazyViewPager {
    public PasterTabViewPager(Context context) {
        super(context);
    }

    public PasterTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PasterTabViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean loadPageData(int index) {
        View child = this.getChildAt(index);
        // Index 0 is skipped because `loadTabs` already loaded it. A missing child (null from
        // `getChildAt`) or a non-`PasterTopView` fails the `instanceof` test and is ignored, and
        // every path returns true.
        if (child instanceof PasterTopView && index != 0) {
            PasterTopView view = (PasterTopView) child;
            // The tab id comes from the `TabInfo` that `loadTabs` put in the page's tag.
            view.loadParent(((TabInfo) view.getTag()).id);
        }
        return true;
    }
    
    @Override
    public final void smoothScrollToPage(int index) {
        super.smoothScrollToPage(index);
        HiAnalytics.submitEvent(this.getContext(), "9014");
    }

}
