/*
 * Bottom editing bar of the photo editor: a tab row plus a horizontal strip of edit items inside a
 * panel that animates in and out. Tabs 1 and 2 switch the strip between stickers and filters
 * through setMode, which refills the list shared with ItemAdapter. Tab 0 hides the panel or saves
 * the preview and opens the cropper; tab 3 hides the panel or calls the activity's animateIn.
 * Picking an item calls its apply with this view, which reaches the preview set by setPreview. The
 * context must be a PoEditActivity.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.PoHorizontalScollView;
import com.vellano.picsns.core.view.ViewPairListener;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.TabListener;
import com.vellano.picsns.view.po.PoEditActivity;

import java.util.ArrayList;

public class PoEditView extends RelativeLayout implements ViewPairListener, TabListener {
	private NavigationActionTab tabs;
	PoEditActivity activity;
	/**
	 * Current strip mode, 1 for stickers and 2 for filters. It starts at 0, so the first
	 * setMode(1) is not skipped.
	 */
	private int mode;
	PoHorizontalScollView scrollView;
	private ItemAdapter adapter;
	private ArrayList items;
	private Animation hideAnimation;
	Animation showAnimation;
	private PoEditPreviewView previewView;
	View panel;
	private boolean editing = false;
	View hintView;
	
	public PoEditView(Context context) {
		super(context);
		init(context);
	}
	public PoEditView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}
	
	private void init(Context context) {
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.panel_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.panel_hide);
		// The cast requires the view to be created with a PoEditActivity as its context.
		activity = (PoEditActivity)context;
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		panel = findViewById(R.id.panel);
		hintView = findViewById(R.id.tipsView);
		tabs = (NavigationActionTab) findViewById(R.id.barTabs);
		scrollView = (PoHorizontalScollView) findViewById(R.id.scrollView);
		tabs.setListener(this);
		String[] menu = getContext().getResources().getStringArray(R.array.EditMenu);
		// Zero-filled icon arrays of the menu's length are passed alongside the tab titles.
		tabs.setTabs(menu, new int[menu.length], new int[menu.length]);
		tabs.setCompactLayout();
		tabs.setIconTextGap(ScreenUtil.dp2px(getContext(), 3.0F));
		tabs.setLargeTextSize();
		tabs.enableReselect();
		tabs.setSelectedColor(getResources().getColor(R.color.po_master_color));
		// The list and adapter are created only once; later mode changes clear and refill this
		// same list object.
		if (adapter == null) {
			items = new ArrayList();
			adapter = new ItemAdapter(this, items);
			scrollView.setAdapter(adapter);
		}
		scrollView.setListener(this);
		// Starts on the sticker tab and loads the sticker list; this step does not touch the
		// preview.
		tabs.selectTab(1);
		setMode(1);
	}
	
	@Override
	public final void onTabReselected(int index, Object obj) {
		// Taps are ignored while the activity reports clicks as disabled.
		if (!((PoEditActivity)getContext()).isClickEnabled())
			return;
		switch (index) {
		case 1:
			// Reselecting the tab that is already current does nothing for tabs 1 and 2.
			if (tabs.getSelectedIndex() != index) {
				switchTab(index);
				HiAnalytics.submitEvent(getContext(), "9001");
			}
			break;
		case 2:
			if (tabs.getSelectedIndex() != index) {
				switchTab(index);
				HiAnalytics.submitEvent(getContext(), "9002");
			}
			break;				
		case 0:
			// A visible panel is first animated out with HidePanelListener attached. Only when the
			// panel is already hidden does the image get saved and the cropper opened.
			if (panel.getVisibility() == View.VISIBLE) {
				hideAnimation.cancel();
				panel.clearAnimation();
				hideAnimation.setAnimationListener(new HidePanelListener(this));
				panel.startAnimation(hideAnimation);
			}
			else
				saveAndShare();
			HiAnalytics.submitEvent(getContext(), "9000");
			break;
		case 3:			
			if (panel.getVisibility() == View.VISIBLE) {
				hideAnimation.cancel();
				hideAnimation.setAnimationListener(new ExitPanelListener(this));
				panel.startAnimation(hideAnimation);
			}
			else {
				activity.animateIn();
			}
			HiAnalytics.submitEvent(getContext(), "9003");
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the preview bitmap to a new JPEG path and opens the cropper on that file, passing
	 * true and 7 through to openCropper.
	 */
	final void saveAndShare() {
		String path = PicPaths.newPicFilePath();
		Context context = getContext();
		BitmapUtils.saveAsJpeg(previewView.previewBitmap, path);		
		NavigationUtils.openCropper(getContext(), path, true, 7);
	}

	/**
	 * A hidden panel is refilled and then shown with the show animation. A visible panel is first
	 * animated out, and ShowTabListener receives the index to switch to.
	 */
	private void switchTab(int index) {
		if (panel.getVisibility() == View.INVISIBLE) {
			panel.setVisibility(View.VISIBLE);
			setMode(index);
			panel.startAnimation(showAnimation);
		}
		else {
			hideAnimation.setAnimationListener(new ShowTabListener(this, index));
			panel.startAnimation(hideAnimation);
		}
	}
	
	/**
	 * Returns at once when asked for the current mode. Otherwise it clears the shared list and
	 * refills it for modes 1 and 2. Any other value leaves the list empty but is still recorded.
	 */
	public final void setMode(int mode) {
		if (mode == this.mode)
			return;
		items.clear();
		switch (mode) {
		case 1: // sticker
			adapter.setSelected(-1);
			items.addAll(PasterLoader.loadPasters(getContext()));
			hintView.setVisibility(View.INVISIBLE);
			break;
		case 2: { // filter
			// Reads the preview, so setPreview must have run before the filter mode is chosen.
			adapter.setSelected(previewView.getFilterType());
			Context context = getContext();
			ArrayList filters = new ArrayList();
			Resources resources = context.getResources();
			// parallel arrays: names, filter ids, icon drawable names
			String[] names = resources.getStringArray(2131427331);
			String[] ids = resources.getStringArray(2131427332);
			String[] icons = resources.getStringArray(2131427333);
			// The three arrays are read at the same index, so ids and icons must be at least as
			// long as names.
			for (int index = 0; index < names.length; index++) {
				FilterItem filter = new FilterItem();
				filter.type = 2;
				filter.name = names[index];
				// getIdentifier returns 0 when no drawable has that name, and ItemAdapter then
				// sets no icon resource.
				filter.iconRes = resources.getIdentifier(icons[index], "drawable", context.getPackageName());
				// A non-numeric id entry makes parseInt throw NumberFormatException.
				filter.id = Integer.parseInt(ids[index]);
				filters.add(filter);
			}
			items.addAll(filters);
			previewView.updateSeekBarVisibility();
			break;
		}
		}
		
		// The mode is recorded after the refill, so a repeat call with the same mode is caught by
		// the check at the top.
		this.mode = mode;
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onViewPairChanged(View oldSelected, View newSelected) {
		if (!((PoEditActivity)getContext()).isClickEnabled())
			return;
		// The tag was set in ItemAdapter.getView to the row's EditItem.
		EditItem item = (EditItem) newSelected.getTag();
		if (item != null) {		
			if (item.type == 2)
				HiAnalytics.submitEvent(getContext(), "9018");
			item.apply(getContext(), this);
			// Background highlights are swapped by hand only on the filter tab; picking a sticker
			// leaves all backgrounds unchanged.
			if (tabs.getSelectedIndex() == 2) {
				if (oldSelected != null) {
					View old = oldSelected.findViewById(R.id.icon);
					if (old != null)
						old.setBackgroundResource(R.drawable.filter_unselected);
				}
				
				View selected = newSelected.findViewById(R.id.icon);
				if (selected != null)					
					selected.setBackgroundResource(R.drawable.filter_selected);
			}
		}
	}

	@Override
	public final void onTabClicked(Object arg0) {
	}

	@Override
	public final void onTabDoubleClicked(Object arg0) {		
	}

	public final void setPreview(PoEditPreviewView view, String file) {
		previewView = view;
		previewView.loadImage(file);
	}
	
	public final boolean isEditing() {
		return editing;
	}
	
	public final void setEditing(boolean editing) {
		this.editing = editing;
	}
	
	final PoEditPreviewView getPreview() {
		return previewView;
	}

	/**
	 * Reloads stickers into the strip whatever the current mode is, and leaves mode unchanged.
	 */
	public final void refresh() {
		if (items != null && adapter != null) {
			items.clear();
			items.addAll(PasterLoader.loadPasters(getContext()));
			adapter.notifyDataSetChanged();
		}
	}
}
