/*
 * Handles two messages for the preview on the looper of the thread that created the handler.
 * Message 1 shows or hides the text edit container and sets its bottom margin; message 0 clears
 * the text field.
 */
package com.vellano.picsns.view.po.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class PreviewHandler extends Handler {
	final PoEditPreviewView previewView;
	
	public PreviewHandler(PoEditPreviewView previewView) {
		this.previewView = previewView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:			
			RelativeLayout.LayoutParams pr = (RelativeLayout.LayoutParams) previewView.editContainer.getLayoutParams();
			// arg1 carries a View visibility constant and arg2 the bottom margin in pixels.
			pr.bottomMargin = msg.arg2;
			ViewHelper.setAlpha(previewView.editContainer, ViewHelper.getAlpha(previewView.editContainer));
			previewView.editContainer.setVisibility(msg.arg1);					
			// Fades to alpha 0 when arg1 is GONE and to 1 for any other value, over 500 ms.
			ViewPropertyAnimator.animate(previewView.editContainer).alpha(msg.arg1 == View.GONE ? 0 : 1).setDuration(500).setInterpolator(new AccelerateInterpolator()).start();
			break;
		case 0:	
			previewView.editText.getText().clear();  
			break;
		}			
	}
}
