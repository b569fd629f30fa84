/*
 * Shows a one-pixel activity that, 10 ms after creation, posts a runnable built from itself onto a
 * handler and closes on any touch. Handler and runnable only interact through this delayed post.
 */
package com.baidu.android.pushservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.frontia.base.a.a.a;

public class PushKeepAlive extends Activity {

	/**
	 * Created during construction on the thread that builds the activity, so postDelayed runs the
	 * runnable on that thread's looper.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View localView = new View(this);
		// A 1x1 layout keeps the content view nearly invisible while the activity is still in
		// front.
		localView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
		setContentView(localView);
		try {
			// Errors from scheduling are only logged, so onCreate always completes.
			handler.postDelayed(new m(this), 10L);
		} catch (Exception e) {
			a.e("PushKeepAlive", e.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		try {
			// Any touch reaching the activity ends it, and the event is still passed to the
			// superclass.
			finish();
		} catch (Exception localException) {
			a.e("PushKeepAlive", localException.getMessage());
		}
		return super.onTouchEvent(paramMotionEvent);
	}

}
