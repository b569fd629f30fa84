/*
 * Input panel that offers two kinds of symbol entry and inserts them into an EmojiEditText. Each
 * constructor starts LoadEmojiTask on a new thread; initViews, which binds the child views, reads
 * emojiPages and emojiGroups, so those must be filled first. One mode shows a single ViewPager of
 * 7-column grids; the other shows one ViewPager per group, picked with radio tabs, whose pages are
 * rows of weighted text cells. Every pager has a blank spacer page at each end and starts on item
 * 1, and both modes share one indicator strip whose views are swapped on each mode change. The
 * switch button toggles between this panel and the soft keyboard.
 */
package com.vellano.picsns.core.view.smiley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.adapter.SmileyAdapter;
import com.vellano.picsns.core.view.smiley.adapter.SmileyPagerAdapter;
import com.vellano.picsns.core.view.smiley.model.SmileyItem;
import com.vellano.picsns.core.view.smiley.view.BorderTextView;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.NavigationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 本控件适用于表情输入。内部提供字符表情输入panel.<br />
 */
public class SmileyInput extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Group name mapped to its pages; each page is a list of SmileyItem.
	 */
	Map emojiGroups;
	/**
	 * One list of items per grid page, each handed to its own SmileyAdapter.
	 */
	List emojiPages;
    /**
     * Spacer, one GridView per entry of emojiPages, spacer.
     */
    ArrayList pageViews;
    ArrayList pageIndicators;
    List adapters;
    /**
     * Per group, its page views including both spacers; same order as groupPagers.
     */
    private List groupLists;
    List groupPagers;
	EmojiEditText inputEditText;
	//存放表情与分页按钮的布局
	View emojiPanelView;
	//label to switch mode
	TextView toggleTextButton;
	LinearLayout indicatorContainer;
	ArrayList currentIndicators;
	RelativeLayout panelLayout;
	//存放分组表情
	RelativeLayout groupContainer;
	ViewPager emojiPager;
	RadioGroup groupTabs;
	ImageView emojiIcon;
	ImageView switchButton;
	/**
	 * One indicator list per group, indexed like groupPagers and currentGroup.
	 */
	List groupIndicators;
	TextView sendButton;
	
	Context context;
	int extraCount;
	int pageIndex = 0;
	/**
	 * True while emojiPager is shown, false while a group pager and the tabs are shown.
	 */
	boolean textMode = true;
	/**
	 * 当前所在的表情组
	 */
	int currentGroup = 0;
	/**
	 * Set once setInputEditText moves the switch to btn_switch, so show() makes it visible again.
	 */
	boolean switchVisible = false;

	/**
	 * Set before the delayed show task runs, so it can be true while the panel is still hidden.
	 */
	boolean panelShown = false;
	VisibilityListener visibilityListener;
	InitListener initListener;
	public static int ACTION_SEND = 1;
	public static int ACTION_DONE = 2;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new InitHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * Skips the first and last entries, which belong to the spacer pages. Example: 5 indicators
	 * and count 2 give index 2 one background and indices 1 and 3 the other.
	 */
	private static void updateIndicators(List indicators, int count) {

		for (int i = 1; i < indicators.size() - 1; i++) {
			if (count == i)
				((ImageView) indicators.get(i))
						.setBackgroundResource(2130837852);
			else
				((ImageView) indicators.get(i))
						.setBackgroundResource(2130837851);

		}
	}

	void updatePageIndicators(int page) {
		updateIndicators(pageIndicators, page);
	}

	void updateGroupIndicators(int page) {
		updateIndicators((List) groupIndicators.get(currentGroup), page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids route here: 2131100338 is the switch bound in initViews, btn_switch the one
		// used after setInputEditText.
		case R.id.btn_switch:
		case 2131100338:
			if (emojiPanelView.getVisibility() == View.VISIBLE) {
				hidePanel();
				NavigationUtils.showSoftKeyboard(inputEditText);
			} else {
				NavigationUtils.hideSoftKeyboardOf(inputEditText);
				panelShown = true;
				/* 为输入法做出延时效果 */
				handler.postDelayed(new PanelShowTask(this), 150L);
			}
			break;
		case R.id.btn_text:
			// The label itself holds the mode: its text is compared to decide which way to switch.
			if (toggleTextButton.getText().toString().trim().equals("颜文字")) {
				toggleTextButton.setText("返回");
				toggleTextButton.setTextColor(0xffffffff);
				toggleTextButton.setBackgroundColor(0xffff672e);
				emojiPager.setVisibility(View.GONE);
				textMode = false;
				((ViewPager) groupPagers.get(currentGroup))
						.setVisibility(View.VISIBLE);
				showGroupIndicators();
				groupTabs.setVisibility(View.VISIBLE);
			} else {
				toggleTextButton.setText("颜文字");
				toggleTextButton.setTextColor(0xffafafb1);
				toggleTextButton.setBackgroundColor(0xffffffff);
				// Every group pager is hidden, not just the current one.
				hideGroupPagers();
				textMode = true;
				groupTabs.setVisibility(View.GONE);
				emojiPager.setVisibility(View.VISIBLE);
				showPageIndicators();
			}
			break;
		case R.id.btn_send:
			if (sendCallback != null)
				sendCallback.onSend();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when the panel was visible and is now hidden, resetting the switch icon
	 * and notifying the listener with false.
	 */
	public final boolean hidePanel()
	{
		if (null != emojiPanelView)
		{
			if (emojiPanelView.getVisibility() == View.VISIBLE) {
				emojiPanelView.setVisibility(View.GONE);
				switchButton.setImageResource(2130837850);
				if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
				panelShown = false;
				return true;
			}
		}
		return false;
	}
	
	public final void show()
	{
		// The panel always starts collapsed when the whole view is shown.
		setVisibility(View.VISIBLE);
		hidePanel();
		if (switchVisible)
		{
			switchButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns false and does nothing if the view was not visible.
	 */
	public final boolean hide()
	{
		if (getVisibility() == View.VISIBLE)
		{
			hidePanel();
			setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public SmileyInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Child views are not bound yet; setters that touch them need initViews to have run.
		loadEmojiAsync();
	}

	public SmileyInput(Context context) {
		super(context);
		this.context = context;
		loadEmojiAsync();
	}

	public SmileyInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadEmojiAsync();
	}
	
	/**
	 * Each instance starts its own loader thread.
	 */
	private void loadEmojiAsync() {
		Thread t = new Thread(new LoadEmojiTask(this));
		t.start();
	};

	/**
	 * 表情数据加载完成后初始化各个视图。
	 */
	void initViews() {
		// Looks up children by id, so the layout must already be inflated into this view.
		panelLayout = (RelativeLayout) findViewById(2131100336);
		emojiIcon = (ImageView) findViewById(2131100340);
		emojiPager = (ViewPager) findViewById(2131100343);
		inputEditText = (EmojiEditText) findViewById(2131100339);
		indicatorContainer = (LinearLayout) findViewById(2131100344);
		switchButton = (ImageView) findViewById(2131100338);
		emojiPanelView = findViewById(2131100341);
		toggleTextButton = (TextView) findViewById(R.id.btn_text);
		groupTabs = (RadioGroup) findViewById(2131100350);
		groupContainer = (RelativeLayout) findViewById(2131100342);
		sendButton = (TextView) findViewById(R.id.btn_send);
		inputEditText.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		toggleTextButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		pageViews = new ArrayList();
		adapters = new ArrayList();
		ColorDrawable selector = new ColorDrawable(0);
		// The same params and selector are shared by every grid.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		// 首尾各加一个空白页
		pageViews.add(createSpacerView());
		for (int i = 0; i < emojiPages.size(); i++) {
			GridView grid = new GridView(context);
			SmileyAdapter adapter = new SmileyAdapter(context, (List) emojiPages.get(i));
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(itemClickListener);
			grid.setNumColumns(7);
			grid.setBackgroundColor(0x00000000);
			grid.setHorizontalSpacing(1);
			grid.setVerticalSpacing(1);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setCacheColorHint(0x00000000);
			grid.setPadding(5, 0, 5, 0);
			grid.setSelector(selector);
			grid.setLayoutParams(params);
			grid.setGravity(Gravity.CENTER);
			pageViews.add(grid);
			adapters.add(adapter);
		}
		// Example: 3 item lists give 5 pages, with real pages at items 1 to 3.
		pageViews.add(createSpacerView());
		emojiPager.setAdapter(new SmileyPagerAdapter(pageViews));
		// Item 1 skips the leading spacer.
		emojiPager.setCurrentItem(1);
		emojiPager.setOnPageChangeListener(pageChangeListener);
		// Page indicators must exist before showPageIndicators adds them to the strip.
		buildPageIndicators();
		showPageIndicators();
		// Group pagers come before their indicators and tabs, since those are built from
		// groupLists and the group order.
		buildGroupPagers();
		buildGroupIndicators();
		buildTabs();
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		// Called last, once every child view and listener is set up.
		if (initListener != null) {
			initListener.onInit();
		}
	}
	
	/**
	 * 
	 * @param editor
	 * @param hasEmojiButton 输入框是否有表情按钮。
	 */
	public final void setInputEditText(EmojiEditText editor,
			boolean hasEmojiButton) {
		// A null editor changes nothing. Otherwise this relies on initViews having bound
		// panelLayout and the buttons.
		if (editor == null)
			return;
		if (hasEmojiButton) {
			panelLayout.setBackgroundColor(0x00000000);
			emojiIcon.setVisibility(View.GONE);
			inputEditText.setVisibility(View.GONE);
			switchButton.setVisibility(View.GONE);
			// Rebinds the field, so later icon changes in hidePanel and show act on this button.
			switchButton = (ImageView) findViewById(R.id.btn_switch);
			switchButton.setVisibility(View.VISIBLE);
			switchButton.setOnClickListener(this);
			switchVisible = true;
		}
		this.inputEditText = editor;
	}

	/**
	 * 创建分组表情的各个分页。
	 */
	final void buildGroupPagers() {
		groupPagers = new ArrayList();
		groupLists = new ArrayList();
		// Shared across pages, but width restarts at 0 on each page, so the first item always
		// opens a new row.
		LinearLayout row = null;
		for (Object key : emojiGroups.keySet()) {
			String groupName = (String) key;
			ArrayList pages = new ArrayList();
			pages.add(createSpacerView());
			List groupPages = (List) emojiGroups.get(groupName);
			for (int page = 0; page < groupPages.size(); page++) {
				LinearLayout pageLayout = new LinearLayout(context);
				pageLayout.setOrientation(LinearLayout.VERTICAL);
				List items = (List) groupPages.get(page);
				int width = 0;
				for (int idx = 0; idx < items.size(); idx++) {
					SmileyItem item = (SmileyItem) items.get(idx);
					int weight = item.getWeight();
					TextView symbol;
					if (item.getText() != null) {
						// On the last page, an item whose weight brings the running width to a
						// multiple of 4 gets a different border flag.
						if (page == groupPages.size() - 1 && (width + weight) % 4 == 0) {
							symbol = new BorderTextView(context, true, false);
						} else {
							symbol = new BorderTextView(context, true, true);
						}
						symbol.setText(item.getText());
						symbol.setTextSize(14.0F);
						symbol.setTextColor(0xff000000);
						symbol.setBackgroundResource(2130837853);
						symbol.setGravity(Gravity.CENTER);
						symbol.setOnClickListener(new EmojiClickListener(this));
					} else {
						// Items without text become blank cells with no click listener.
						symbol = new BorderTextView(context, false, false);
					}
					symbol.setLayoutParams(new LinearLayout.LayoutParams(0,
							ScreenUtil.dp2px(context, 45.0F), weight));
					// 每行宽度为4
					if (width % 4 == 0) {
						row = new LinearLayout(context);
						row.setWeightSum(4.0F);
						pageLayout.addView(row);
					}
					row.addView(symbol);
					width += weight;
					// After the last item of a page, a delete cell of weight 1 is added to the
					// current row.
					if (idx == items.size() - 1) {
						ImageView delete = new ImageView(context);
						delete.setImageResource(2130837848);
						delete.setBackgroundResource(2130837853);
						delete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						delete.setLayoutParams(new LinearLayout.LayoutParams(0,
								ScreenUtil.dp2px(context, 45.0F), 1.0F));
						delete.setOnClickListener(new DeleteClickListener(this));
						row.addView(delete);
					}
				}
				pages.add(pageLayout);
			}
			pages.add(createSpacerView());
			ViewPager pager = new ViewPager(context);
			pager.setAdapter(new SmileyPagerAdapter(pages));
			pager.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
			pager.setCurrentItem(1);
			// Hidden until text mode shows the pager at currentGroup.
			pager.setVisibility(View.GONE);
			// Shares the listener with emojiPager.
			pager.setOnPageChangeListener(pageChangeListener);
			groupPagers.add(pager);
			groupLists.add(pages);
			groupContainer.addView(pager);
		}
	}
	
	final void buildTabs() {

		// Iterates the same key set as buildGroupPagers, so each tab's tag matches its pager's
		// index.
		Set keys = emojiGroups.keySet();
		int weight = 0;

		// One 70dp-wide params object is shared by every tab.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ScreenUtil.dp2px(context,70f),
						LinearLayout.LayoutParams.MATCH_PARENT));

		for (Object key : keys) {
			String title = (String) key;
			RadioButton rb = new RadioButton(context);

			rb.setLayoutParams(layoutParams1);
			rb.setText(title);
			rb.setTextColor(0xff4c4c4e);
			rb.setTextSize(18);
			rb.setGravity(Gravity.CENTER);
			rb.setTag(weight);
			rb.setButtonDrawable(this.getResources().getDrawable(
					android.R.color.transparent));
			rb.setOnCheckedChangeListener(new GroupCheckedListener(this));
			rb.setOnClickListener(new GroupTabClickListener(this));
			groupTabs.addView(rb);
			// The first tab starts checked.
			if (weight == 0) {
				groupTabs.check(rb.getId());
			}
			++weight;
		}
		// Tabs stay hidden until the panel is switched to group mode.
		groupTabs.setVisibility(View.GONE);
	}

	final void hideGroupPagers() {
		for (Object o : groupPagers) {
			((View) o).setVisibility(View.GONE);
		}
	}

	/**
	 * 创建Emoji表情的页指示器。
	 */
	final void buildPageIndicators() {
		pageIndicators = new ArrayList();
		// One indicator per page, spacers included, so indicator indices match pager item indices.
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView iv = createIndicator(i, pageViews.size());
			pageIndicators.add(iv);
		}
	}

	/**
	 * 创建分组Emoji表情的页指示器。
	 */
	final void buildGroupIndicators() {
		groupIndicators = new ArrayList();

		for (int idx = 0; idx < groupLists.size(); idx++) {
			List gl = (List) groupLists.get(idx);
			// Used only as a temporary list for each group and cleared afterwards.
			currentIndicators = new ArrayList();
			for (int i = 0; i < gl.size(); i++) {
				ImageView iv = createIndicator(i, gl.size());
				currentIndicators.add(iv);

			}
			groupIndicators.add(currentIndicators);
			currentIndicators = null;
		}
	}

	/**
	 * 创建每一页的页指示器。
	 *
	 * @param curPage
	 * @param count
	 */
	private ImageView createIndicator(int curPage, int count) {
		ImageView symType = new ImageView(context);
		symType.setBackgroundResource(2130837851);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Size and margins are set in pixels, not dp.
		layoutParams.leftMargin = 10;
		layoutParams.rightMargin = 10;
		layoutParams.width = 10;
		layoutParams.height = 10;

		symType.setLayoutParams(layoutParams);

		// Spacer pages at both ends get hidden indicators.
		if (curPage == 0 || curPage == count - 1)
			symType.setVisibility(View.GONE);

		// Index 1 gets the highlighted background because every pager starts on item 1.
		if (curPage == 1)
			symType.setBackgroundResource(2130837852);

		return symType;
	}

	final void showPageIndicators() {
		// The strip is shared by both modes, so it is cleared before refilling.
		indicatorContainer.removeAllViews();
		for (Object v : pageIndicators)
			indicatorContainer.addView((View) v);
	}

	final void showGroupIndicators() {
		indicatorContainer.removeAllViews();
		for (Object v : (List) groupIndicators
				.get(currentGroup))
			indicatorContainer.addView((View) v);
	}

	final View createSpacerView() {
		View view = new View(context);
		view.setBackgroundColor(0x00000000);
		return view;
	}

	public final void setButtonAction(int action) {
		// Any value other than ACTION_DONE, including ACTION_SEND, shows the send label.
		if (ACTION_DONE == action) {
			sendButton.setText("完成");
		} else {
			sendButton.setText("发送");
		}
	}

	public final void setSendCallback(SendCallback sendCallback) {
		this.sendCallback = sendCallback;
	}

	private SendCallback sendCallback;

	public final void setVisibilityListener(VisibilityListener visibilityListener) {
		this.visibilityListener = visibilityListener;
	}

	public final void setInitListener(InitListener initListener) {
		this.initListener = initListener;
	}

}
