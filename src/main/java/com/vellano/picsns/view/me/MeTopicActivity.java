/*
 * Shows a user's topics on two pages, followed and created, with a tab header kept in step with a
 * ViewPager. The user id comes from the intent, and without one the screen closes. Page indices 0
 * and 1 map to tab indices 1 and 2 in both directions, in onPageSelected and onTabSelected.
 */
package com.vellano.picsns.view.me;

import android.os.Bundle;
import android.os.Handler;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.view.fragment.OnPageSelectedListener;
import com.vellano.picsns.view.fragment.ViewPager;
import com.vellano.picsns.view.me.view.CommonTabHeaderView;
import com.vellano.picsns.view.me.view.MeTopicCreateView;
import com.vellano.picsns.view.me.view.MeTopicFollowView;
import com.vellano.picsns.view.me.view.OnTabSelectedListener;

public class MeTopicActivity extends HiActivity implements OnPageSelectedListener,
        OnTabSelectedListener {

    private ViewPager viewPager;
    private CommonTabHeaderView tabHeader;
    private MeTopicFollowView followView;
    MeTopicCreateView hotView1;

    private long userId;

    /**
     * TopicHandler is given this activity and receives the delayed message sent in onCreate.
     */
    private Handler handler = new TopicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_topic_activity);

        // -1 marks a missing id. The activity finishes before any tab or page is set up.
        userId = getIntent().getLongExtra("extra_user_id", -1l);
        if (userId == -1) {
            finish();
            return;
        }
        final String follow = getString(R.string.me_topic_tab_follow);
        final String hot = getString(R.string.me_topic_tab_create);
        // Both branches yield an empty string, which fills the format argument of each tab title.
        String hisTA = userId == NavigationUtils.getAppSession(this).getId() ? "" : "";
        tabHeader = (CommonTabHeaderView) findViewById(R.id.common_tabs);
        tabHeader.setOnTabSelectedListener(this);
        tabHeader.setTabTitle(1, String.format(follow, hisTA));
        tabHeader.setTabTitle(2, String.format(hot, hisTA));

        viewPager = (ViewPager) this.findViewById(R.id.view_pager);

        followView = new MeTopicFollowView(this, userId);
        // The follow view sits at page 0 and the create view at page 1, which matches the mappings
        // below.
        viewPager.addView(followView, 0);
        hotView1 = new MeTopicCreateView(this, userId);

        // Message 0 reaches TopicHandler 500 ms after setup.
        handler.sendEmptyMessageDelayed(0, 500);
        
        viewPager.addView(hotView1, 1);
        viewPager.setOnPageSelectedListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.applyTransition(this, 3);
    }

    @Override
    public final void onPageSelected(int index) {
        // Page 0 selects tab 1 and page 1 selects tab 2. Other pages leave the header unchanged.
        switch (index) {
            case 0:
                tabHeader.setSelectedTab(1);
                break;
            case 1:
                tabHeader.setSelectedTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTabSelected(int tabIndex) {
        // Tab 1 scrolls to page 0 and tab 2 scrolls to page 1. Other tab indices are ignored.
        if (tabIndex == 1) {
            viewPager.smoothScrollToPage(0);
        } else if (tabIndex == 2) {
            viewPager.smoothScrollToPage(1);
        }
    }
}
