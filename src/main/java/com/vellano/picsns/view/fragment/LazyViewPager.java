/*
 * Extends the package's ViewPager so that each page's data is loaded through loadPageData only
 * when needed. A page counts as loaded once loadPageData returns true; a false result leaves it to
 * be tried again on the next visit. The middle page is loaded during measuring, and other pages
 * when smoothScrollToPage or setCurrentPage targets them.
 */
package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public abstract class LazyViewPager extends ViewPager {

    private boolean needsInit = true;
    /**
     * One flag per child, sized on the first measure that finds children; children added later
     * have no flag.
     */
    private boolean[] loaded;
    private boolean lazyEnabled = true;

    public LazyViewPager(Context context) {
	super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public LazyViewPager(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    /**
     * Return true once the page's data is loaded, so it is not requested again.
     */
    protected abstract boolean loadPageData(int index);

    @Override
    protected void onMeasure(int int1, int int2) {
	super.onMeasure(int1, int2);

	int childCount = getChildCount();
	if (childCount == 0) {
	    return;
	}

	if (needsInit) {
	    loaded = new boolean[childCount];
	    for (int i = 0; i < childCount; i++) {
		loaded[i] = false;
	    }
	    needsInit = false;
	}

	if (lazyEnabled) {
	    // Same middle page that ViewPager starts on: 5 children give index 2, 4 children give
	    // index 1.
	    int middle = (getChildCount() - 1) / 2;
	    if (!loaded[middle]) {
		loaded[middle] = loadPageData(middle);
	    }
	}
    }

    @Override
    public void smoothScrollToPage(int index) {
	super.smoothScrollToPage(index);
	// Before the first measure with children there are no flags yet, so nothing is loaded.
	if (loaded == null) {
	    return;
	}
	// The raw index is checked here even though the superclass clamps it, so an out-of-range
	// request scrolls to an edge page without loading it.
	if (index < 0 || index >= loaded.length) {
	    Log.e("MyPhoneLazyViewPager", "LazyViewPager ERROR!!!!!!!!");
	    return;
	}

	if (!loaded[index]) {
	    loaded[index] = loadPageData(index);
	}
    }

    @Override
    public final void setCurrentPage(int index) {
	super.setCurrentPage(index);
	if (loaded == null) {
	    return;
	}
	if (index < 0 || index >= loaded.length) {
	    Log.e("MyPhoneLazyViewPager", "LazyViewPager ERROR!!!!!!!!");
	    return;
	}

	if (!loaded[index]) {
	    loaded[index] = loadPageData(index);
	}
    }
}
