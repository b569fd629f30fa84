/*
 * Lays out a background ImageView to fill the given bounds and places each PasterView child by the
 * margins and size in its DefaultFrameParams. Touches choose an action on ACTION_DOWN: the first
 * paster in the list whose top-left, bottom-left or top-right handle is hit gets delete, scale or
 * rotate. If no handle is hit, the first paster whose bounds contain the point gets move if
 * enabled and select if not, and a miss on every paster means background. ACTION_MOVE feeds move
 * and scale to activePaster, and ACTION_UP applies delete, flip, select or background and resets
 * the mode to 0.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class MainView extends ViewGroup {
	/**
	 * Codes stored in touchMode; 0 means no gesture is in progress.
	 */
	final private int modeBackground = 1;
	final private int modeSelect = 2;
	final private int modeMove = 3;
	final private int modeDelete = 4;
	final private int modeRotate = 5;
	final private int modeScale = 6;
	private ArrayList pasters = new ArrayList();
	private int touchMode;;
	private boolean dragging = false;
	private PasterView activePaster;
	private ImageView backgroundImage;

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.touchMode = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each PasterView's params must be DefaultFrameParams, or the cast throws.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view == backgroundImage)
				view.layout(l, t, r, b);
			if (view instanceof PasterView) {
				DefaultFrameParams params = (DefaultFrameParams) view
						.getLayoutParams();
				view.layout(params.leftMargin, params.topMargin, params.leftMargin
						+ params.width, params.topMargin + params.height);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandled = false;
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			// resetTouch is called on every paster, not just the hit one, and the first handle hit
			// in list order wins.
			for (Object obj : pasters) {
				PasterView paster = (PasterView) obj;
				paster.resetTouch();
				if (!isHandled ) {
					if(paster.isInTopLeftHandle(x,y))
                    {
                        touchMode = modeDelete;
                        activePaster = paster;
                        isHandled = true;
                    }else if(paster.isInBottomLeftHandle(x,y)){
                        touchMode = modeScale;
                        activePaster = paster;
                        isHandled = true;
                    }else if(paster.isInTopRightHandle(x,y)){
                        touchMode = modeRotate;
                        activePaster = paster;
                        isHandled = true;
                    }
				}
			}
			// Bounds are checked only after no handle matched, so handles take priority even where
			// they overlap another paster's body.
			if(!isHandled) {
                for (Object obj : pasters) {
                    PasterView paster = (PasterView) obj;
                    if (!isHandled && paster.isInBounds(x, y)) {
                            if(paster.enabled) {
                                touchMode = modeMove;
                            }else{
                                touchMode = modeSelect;
                            }
                            activePaster = paster;
                            isHandled = true;
                    }
                }
            }
			if(!isHandled){
			    touchMode = this.modeBackground;
            }
			break;

		case MotionEvent.ACTION_MOVE:
			// dragging is cleared on down and set on up or pointer-up, so movement counts only
			// until a finger lifts; delete and rotate break out without invalidating.
			if (!dragging && activePaster != null) {
				if (touchMode == modeMove) {
					activePaster.recordTouch(x, y);
				}else if (touchMode == modeScale){
                    activePaster.updateAngleAndDistance(x,y);

                }else if(touchMode==this.modeDelete || touchMode==this.modeRotate){
                    break;
                }

				activePaster.invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			// The delete mode both detaches the view from its parent and drops it from pasters;
			// select enables only the active paster and disables the rest.
			dragging = true;
			if (touchMode == this.modeDelete) {
				activePaster.removeFromParent();
                pasters.remove(activePaster);
            }else if(touchMode == this.modeRotate){
                activePaster.flipBitmap();

            }  else if (touchMode == modeSelect) {
				for (Object obj : pasters) {
					PasterView paster = (PasterView) obj;
					if (paster == activePaster) {
						activePaster.enable();
					} else {
						paster.disable();
					}
				}
			} else if (touchMode == modeBackground) {
				for (Object obj : pasters) {
					PasterView paster = (PasterView) obj;
					paster.disable();
				}
			}
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			dragging = true;
			break;
		}
		// Every event is consumed, so this view keeps receiving the rest of each gesture.
		return true;
	}
}
