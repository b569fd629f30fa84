package com.vellano.picsns.view;

/**
 * A page shown by PoViewContainer: named, told when it is shown or hidden, and given the
 * container's lifecycle calls and registry events.
 */
public interface FeedViewListener {
	String getPageName();

	void setListener(ContainerListener listener);

	void onShow(Object data);

	void onHide();

	void onStart();

	void onAttach();

	void onDetach();

	void onPause();

	void onResume();

	void onStop();

	void release();

	void dispatchEvent(int event, Object data);
}
