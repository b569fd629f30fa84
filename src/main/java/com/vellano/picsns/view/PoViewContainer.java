/*
 * Keeps the app's pages in a map keyed by page name, creates a page the first time it is
 * requested, and tells each page whether it is shown or hidden. Lifecycle calls (attach, detach,
 * pause, resume, stop, release) are forwarded to every page. Every event that arrives through the
 * seven ListenerRegistry entries is forwarded to every page as well. The name "po" never maps to a
 * page, and showPage, getPage and activatePage ignore it. A touch or Back press also hides the
 * soft keyboard and the activity's input panel, which requires the context to be a PoMainActivity.
 */
package com.vellano.picsns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.ListenerEntry;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.view.discover.DiscoverView;
import com.vellano.picsns.view.feeds.FeedView;
import com.vellano.picsns.view.me.ProfileView;
import com.vellano.picsns.view.message.MessageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PoViewContainer extends RelativeLayout implements EventListener,
		FeedViewListener {
	private HashMap pageMap;
	private ContainerListener listener;
	/**
	 * One registry entry per event code, created and registered in init and unregistered in
	 * release.
	 */
	private ListenerEntry eventFilter64;
	private ListenerEntry eventFilter4;
	private ListenerEntry eventFilter8;
	private ListenerEntry eventFilter16;
	private ListenerEntry eventFilter32;
	private ListenerEntry eventFilter1;
	private ListenerEntry eventFilter2;
	
	public PoViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PoViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PoViewContainer(Context context) {
		super(context);
		init();
	}

	private void init() {
		pageMap = new HashMap(4);
		pageMap.clear();
		
		eventFilter64 = new ListenerEntry(64, this);
		eventFilter4 = new ListenerEntry(4, this);
		eventFilter8 = new ListenerEntry(8, this);
		eventFilter16 = new ListenerEntry(16, this);
		eventFilter32 = new ListenerEntry(32, this);
		eventFilter1 = new ListenerEntry(1, this);
		eventFilter2 = new ListenerEntry(2, this);
		
		ListenerRegistry.getInstance().register(eventFilter64);
		ListenerRegistry.getInstance().register(eventFilter4);
		ListenerRegistry.getInstance().register(eventFilter8);
		ListenerRegistry.getInstance().register(eventFilter16);
		ListenerRegistry.getInstance().register(eventFilter32);
		ListenerRegistry.getInstance().register(eventFilter1);
		ListenerRegistry.getInstance().register(eventFilter2);
	}

	public final void setListener(ContainerListener l) {
		listener = l;
	}

	public final void addPage(FeedViewListener page) {
		String name = page.getPageName();
		// A second page with the same name is ignored and does not receive the listener.
		if (!pageMap.containsKey(name)) {
			// A page takes whatever listener is set at this moment, so setListener must be called
			// before addPage to reach it.
			page.setListener(listener);
			pageMap.put(page.getPageName(), page);
		}
	}

	public final void showPage(String name, Object data) {
		if ("po".equals(name)) {
			// do nothing
		} else {
			// keySet is a live view of pageMap, so a page the factory adds during createPage is
			// included in the loop below.
			Set keySet = pageMap.keySet();
			if (!keySet.contains(name)) {
				// An unknown name creates nothing; no page is shown and every existing page gets
				// onHide.
				createPage(name);
			}
			Iterator iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				FeedViewListener v = (FeedViewListener) pageMap.get(key);
				// Only the named page gets onShow with data; every other page is hidden.
				if (name.equals(key)) {
					v.onShow(data);
				} else {
					v.onHide();
				}
			}
		}
	}

	/**
	 * Returns null for "po" or for a page not yet created; it never creates one.
	 */
	public final FeedViewListener getPage(String tag) {
		FeedViewListener view = null;
		if (!"po".equals(tag)) {
			Set keySet = pageMap.keySet();
			if (keySet.contains(tag)) {
				view = (FeedViewListener) pageMap.get(tag);
			}
		}
		return view;
	}

	public final void activatePage(String name) {
		if ("po".equals(name)) {
			return;
		}

		boolean created = false;
		Set keySet = pageMap.keySet();
		if (!keySet.contains(name)) {
			createPage(name);
			created = true;
		}

		Iterator localIterator = keySet.iterator();
		while (localIterator.hasNext()) {
			String key = (String) localIterator.next();
			FeedViewListener v = (FeedViewListener) this.pageMap.get(key);
			if (name.equals(key)) {
				// A page created by this call gets no onStart; only pages that already existed are
				// started.
				if (!created) {
					v.onStart();
				}
			}
		}
	}

	/**
	 * Each factory receives this container; names other than these four create nothing.
	 */
	private void createPage(String name) {
		if (name.equals("discover")) {
			DiscoverView.create(getContext(), this);
		} else if (name.equals("me")) {
			ProfileView.attach(getContext(), this);
		} else if (name.equals("message")) {
			MessageView.attachTo(getContext(), this);
		} else if (name.equals("po_list")) {
			FeedView.attachTo(getContext(), this);
		}
	}
	
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// While the keyboard is up, the first touch only dismisses it and the panel, and
			// returning true keeps the gesture from the children.
			if (imm.isAcceptingText()) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
				closeInputPanel();
			} else {
				result = super.onInterceptTouchEvent(event);
			}
			break;
		default:
			result = super.onInterceptTouchEvent(event);
		}
		return result;
	}
	
	public final void closeInputPanel() {
		((PoMainActivity) getContext()).findViewById(R.id.input_panel).setVisibility(View.GONE);
		EditText editText = ((EditText) ((PoMainActivity) getContext()).findViewById(R.id.input_panel_text));
		// The panel text is cleared and unfocused, then the keyboard is hidden for it.
		editText.setText("");
		editText.clearFocus();
		NavigationUtils.hideSoftKeyboardOf(editText);
	}
	
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		int code = event.getKeyCode();
		PoMainActivity activity = (PoMainActivity) getContext();
		if (activity != null && code == KeyEvent.KEYCODE_BACK) {
			KeyEvent.DispatcherState state = getKeyDispatcherState();
			if (state != null) {
				// Back is tracked from its first down, so only a full press and release closes the
				// panel; the event goes on to super either way.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					state.startTracking(event, this);
				} else if (event.getAction() == KeyEvent.ACTION_UP
						&& !event.isCanceled()
						&& state.isTracking(event)) {
					closeInputPanel();
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public final FeedView getFeedView() {
		// Null until a page named po_list has been added.
		return ((FeedView) pageMap.get("po_list"));
	}

	public final void onAttach() {
		Iterator it = pageMap.values().iterator();
		while (it.hasNext()) {
			FeedViewListener v = (FeedViewListener) it.next();
			v.onAttach();
		}
	}

	public final void onDetach() {
		Iterator it = pageMap.values().iterator();
		while (it.hasNext()) {
			FeedViewListener v = (FeedViewListener) it.next();
			v.onDetach();
		}
	}

	/**
	 * Container-level hide, show, start and dispatchEvent do nothing; only the forwarding methods
	 * act on pages.
	 */
	public final void onHide() {
	}

	public final void onPause() {
		Iterator it = pageMap.values().iterator();
		while (it.hasNext()) {
			FeedViewListener v = (FeedViewListener) it.next();
			v.onPause();
		}
	}

	public final void onResume() {
		Iterator it = pageMap.values().iterator();
		while (it.hasNext()) {
			FeedViewListener v = (FeedViewListener) it.next();
			v.onResume();
		}
	}

	public final void onShow(Object data) {
	}

	public final void onStart() {
	}

	public final void onStop() {
		Iterator it = pageMap.values().iterator();
		while (it.hasNext()) {
			FeedViewListener v = (FeedViewListener) it.next();
			v.onStop();
		}
	}

	public final void dispatchEvent(int event, Object data) {
	}

	public final void release() {
		// Pages are released first, then all seven registry entries are removed; the map still
		// holds the released pages.
		Iterator it = pageMap.values().iterator();
		while (it.hasNext()) {
			FeedViewListener v = (FeedViewListener) it.next();
			v.release();
		}
		
		ListenerRegistry.getInstance().unregister(eventFilter64);
		ListenerRegistry.getInstance().unregister(eventFilter4);
		ListenerRegistry.getInstance().unregister(eventFilter8);
		ListenerRegistry.getInstance().unregister(eventFilter1);
		ListenerRegistry.getInstance().unregister(eventFilter2);
		ListenerRegistry.getInstance().unregister(eventFilter16);
		ListenerRegistry.getInstance().unregister(eventFilter32);
	}

	public final String getPageName() {
		return "";
	}

	@Override
	public final void onEvent(int event, Object data) {
		// Each event goes to every page's dispatchEvent, whichever page is showing.
		Iterator it = pageMap.values().iterator();
		while (it.hasNext()) {
			FeedViewListener v = (FeedViewListener) it.next();
			v.dispatchEvent(event, data);
		}
	}
}
