/*
 * Full-screen search with two pages in a ViewPager, tags at index 0 and users at index 1. Each
 * page has a tab, and tab clicks and page swipes both keep the tab looks in sync. On open and
 * close, a panel slides in from the right while two backgrounds fade. animateTo drives
 * updateTransition through a shared ValueAnimator. search sends a non-empty keyword to both pages.
 * Back clears typed text first and exits on a second press.
 */
package com.vellano.picsns.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.core.analystics.HiActivity;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class PoSearchActivity extends HiActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager                   viewPager             = null;
    /**
     * The order here must match the positions used by selectPage and onClick: 0 is tags, 1 is
     * users.
     */
    ArrayList<View>                     pages                 = new ArrayList<View>();
    String                              keyword               = "";

    private LinearLayout                clearLayout;
    private RelativeLayout              backgroundLayout;
    private RelativeLayout              panelLayout;

    private SearchTagInfoPageView       tagPage;

    private SearchUserPageView          userPage;

    private ImgAndTvTabLayout           tagTab, userTab;

    private ValueAnimator               animator;

    /**
     * showListener is attached to the opening animation. exitSearch detaches it before closing,
     * and hideListener is attached to the closing animation.
     */
    private AnimatorListenerAdapter     showListener          = new KeyboardHideAnimListener(this);

    private AnimatorListenerAdapter     hideListener          = new FinishOnAnimationEnd(this);
    TextWatcher                         textWatcher           = new SearchTextWatcher(this);

    private LinearInterpolator          linearInterpolator    = new LinearInterpolator();
    private OvershootInterpolator       overshootInterpolator = new OvershootInterpolator(1.3f);

    private ValueAnimator.AnimatorUpdateListener updateListener = new SearchAnimationUpdateListener(this);

    private TextView                    cancelButton;
    EditText                            searchInput;
    ImageView                           clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_2);

        // prepare the pages
        // (1) tag page
        tagPage = (SearchTagInfoPageView) LayoutInflater.from(this).inflate(R.layout.view_search_tag_info_page, null);

        // (2) user page
        userPage = (SearchUserPageView) LayoutInflater.from(this).inflate(R.layout.view_search_user_info_page, null);

        panelLayout = ((RelativeLayout) findViewById(R.id.panelLayout));
        // Setting a color background gives the panel a drawable whose alpha updateTransition can
        // change.
        panelLayout.setBackgroundColor(Color.BLACK);
        clearLayout = (LinearLayout) findViewById(R.id.clearLayout);
        backgroundLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        
        // tabbarItem1 is the user tab and tabbarItem0 is the tag tab, matching the ids in onClick.
        userTab = (ImgAndTvTabLayout) findViewById(R.id.tabbarItem1);
        tagTab = (ImgAndTvTabLayout) findViewById(R.id.tabbarItem0);

        userTab.setLabel(getString(R.string.search_person))
                .setTextColors(getColorCompat(R.color.half_white), getColorCompat(R.color.white))
                .setIconResources(R.drawable.search_user_normal, R.drawable.search_user_selected);

        tagTab.setLabel(getString(R.string.search_tag))
                .setTextColors(getColorCompat(R.color.half_white), getColorCompat(R.color.white))
                .setIconResources(R.drawable.search_tag_normal, R.drawable.search_tag_selected);

        userTab.setOnClickListener(this);
        tagTab.setOnClickListener(this);

        pages.add(tagPage);
        pages.add(userPage);

        viewPager.setAdapter(new SearchPagerAdapter(this));
        viewPager.setOnPageChangeListener(this);

        searchInput = (EditText) findViewById(R.id.searchEdit);
        clearButton = (ImageView) findViewById(R.id.clearButton);
        cancelButton = (TextView) findViewById(R.id.cancelButton);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setFocusable(true);

        // update the clear layout
        updateClearLayout();

        // select the first page
        selectPage(0);

        // start from the closed state
        updateTransition(0f);

        // animate to fully open state
        animateTo(0f, 1f, 10, showListener);
    }

    private int getColorCompat(int color) {
        return getResources().getColor(color);
    }

    /**
     * Clamps the rate to [0, 1]. The background alpha ramps from 0 to 230 over the first
     * 0.43478262 of the rate, and the panel alpha ramps from 0 to 100 over the rest. For example,
     * rate 0.2 gives a background of 105 and a panel of 0. Rate 0.7 gives 230 and 46.
     */
    void updateTransition(float rate) {
        float rawRate = Math.min(1f, Math.max(0f, rate));
        // The overshoot curve goes past 1 near the end, so the panel slides slightly beyond its
        // resting place before settling.
        float move = overshootInterpolator.getInterpolation(rawRate);
        // The linear interpolator returns its input, so the alpha ramps follow the raw rate.
        rate = linearInterpolator.getInterpolation(rawRate);

        int alpha = 230;

        // [0.0, 0.44]
        if (rate < 0.43478262f) {
            alpha = (int) (230 * (rate / 0.43478262f));
        }

        backgroundLayout.getBackground().setAlpha(alpha);

        alpha = 0;
        // [0.44, 1.0]
        if (rate < 0.43478262f) {
            // do nothing
        } else {
            alpha = (int) (100 * (rate - 0.43478262f) / (1f - 0.43478262f));
        }
        panelLayout.getBackground().setAlpha(alpha);

        // update the translation of panel layout
        final float panelWidth = ScreenUtil.getScreenWidth(this);
        // The offset is the full screen width at move 0, which is off-screen right, and 0 at move
        // 1.
        float tx = panelWidth * (1f - move);
        ViewHelper.setTranslationX(panelLayout, tx);
    }

    /**
     * Ends any running animation first, so it jumps to its final value before it is replaced. The
     * start state is applied at once so nothing stale shows during the delay. The animation runs
     * linearly for 400 ms, and the overshoot comes from updateTransition.
     */
    private void animateTo(float start, float end, long delay, AnimatorListenerAdapter listener) {
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }

        updateTransition(start);

        animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(updateListener);
        animator.setDuration(400);
        animator.setInterpolator(linearInterpolator);
        animator.setStartDelay(delay);
        animator.addListener(listener);

        animator.start();
    }

    /**
     * Detaching showListener keeps it from running when animateTo ends a still-running open
     * animation. That end leaves the panel at 1, which matches the close animation's start value.
     * The close starts after 300 ms.
     */
    private void exitSearch() {
        if (animator != null) {
            animator.removeListener(showListener);
        }
        NavigationUtils.hideSoftKeyboardOf(searchInput);
        animateTo(1f, 0f, 300, hideListener);
    }

    final void updateClearLayout() {
        // The clear layout is shown only when keyword is non-empty.
        if (TextUtils.isEmpty(keyword)) {
            clearLayout.setVisibility(View.INVISIBLE);
        } else {
            clearLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // Tab clicks set both the tab look and the pager. onPageSelected covers the case where a
        // swipe changes the page.
        case R.id.tabbarItem0:
            selectPage(0);
            viewPager.setCurrentItem(0);
            break;

        case R.id.tabbarItem1:
            selectPage(1);
            viewPager.setCurrentItem(1);
            break;

        case R.id.cancelButton:
            exitSearch();
            break;

        case R.id.clearButton:
            // Setting empty text also notifies textWatcher.
            searchInput.setText("");
            break;

        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    private void selectPage(int position) {
        // Positions other than 0 and 1 leave the tabs unchanged.
        if (position == 0) {
            tagTab.select();
            userTab.deselect();
        } else if (position == 1) {
            tagTab.deselect();
            userTab.select();
        }
    }

    public final void search(String keyword) {
        // Null or empty keywords are ignored. Both pages get the same keyword.
        if (!TextUtils.isEmpty(keyword)) {
            tagPage.searchTag(keyword);
            userPage.search(keyword);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the user page's listeners before the activity is torn down.
        userPage.unregisterListeners();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.applyTransition(this, 0);
    }

    @Override
    public void onBackPressed() {
        // Non-empty text is cleared instead of closing, so exiting takes a second back press and
        // plays the close animation rather than finishing at once.
        if (TextUtils.isEmpty(searchInput.getText())) {
            exitSearch();
        } else {
            searchInput.getText().clear();
        }
    }

    /**
     * SearchTagInfoPageView reads the live search text through this accessor to discard stale
     * results.
     */
    final EditText getSearchInput() {
        return searchInput;
    }
}
