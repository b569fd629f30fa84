/*
 * Reacts to the edit area sliding. On closing it cancels the pending task, posts a GONE size
 * message, removes dismissed decorators and clears the text after 100 ms. On opening it posts
 * VISIBLE with the position as an int.
 */
package com.vellano.picsns.view.po.edit;

import android.view.View;

final class SlideListener implements ScrollListener {
	final PoEditPreviewView previewView;
	
	SlideListener(PoEditPreviewView previewView) {
		this.previewView = previewView;
	}
	
	@Override
	public final void onScroll(boolean in, float position) {
		if (!in) {
			previewView.cancelPendingTask();
			previewView.postSizeMessage(View.GONE, 0);
			previewView.decoratorsRenderer.removeDismissed();
			previewView.handler.sendEmptyMessageDelayed(0, 100L);
		}
		else if (in)
			previewView.postSizeMessage(View.VISIBLE, (int)position);
	}	
}
