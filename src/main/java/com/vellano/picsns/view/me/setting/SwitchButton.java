/*
 * A checkbox drawn from bitmaps that keeps its own checked flag in place of the superclass state.
 * A touch is either a tap, which animates to the opposite state, or a drag, which moves the thumb
 * with the finger between leftPosition and rightPosition and on release animates toward the nearer
 * end. The animation advances the thumb in 16 ms steps scheduled through DelayedPoster until it
 * reaches an end, then hands that end state to DelayedStep. setChecked moves the thumb at once and
 * notifies both listeners.
 */
package com.vellano.picsns.view.me.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.vellano.picsns.R;

/**
 * on/off switch button 
 */
public class SwitchButton extends CheckBox {

  
  private final int maxAlpha = 255;
  private int alpha = maxAlpha;
  private float lastX;
  private float lastY;
  /**
   * Own checked state; isChecked, toggle and setChecked all use this flag rather than the
   * superclass state.
   */
  private boolean checked = false;
  private boolean targetChecked;
  private boolean notifying;

  /**
   * Centre of the thumb along the track; thumbDrawX is its left edge for drawing.
   */
  float thumbPosition;
  private float startPosition;

  private Bitmap thumbBitmap;
  private Bitmap backgroundBitmap;
  private Bitmap thumbPressedBitmap;
  private Bitmap drawnBitmap;
  private Bitmap offBitmap;
  private Bitmap frameBitmap;
  
  private float thumbWidth;
  private float backgroundWidth;
  private float backgroundHeight;
  float leftPosition;
  float rightPosition;
  float thumbDrawX;
  
  private float animDistance;
  private float paddingPx;

  private int clickTimeout;
  private int touchSlop;

  private Paint paint;
  private PorterDuffXfermode xferMode;
  private RectF clipRect;
  private final float thresholdWidth = 350;
  private final float extraHeightDp = 15;
  
  private ClickRunnable clickRunnable;
  private ViewParent parentView;
  private CompoundButton.OnCheckedChangeListener checkedListener;
  private CompoundButton.OnCheckedChangeListener secondCheckedListener;

  public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    paint = new Paint();
    paint.setColor(0xffffffff);
    Resources resources = context.getResources();
    // record tap timeout
    clickTimeout = ViewConfiguration.getTapTimeout()
            + ViewConfiguration.getPressedStateDuration();
    // touchSlop and clickTimeout together separate taps from drags. A release that moves less than
    // touchSlop on both axes and comes within clickTimeout of the press is a tap.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    thumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_circle);
    thumbPressedBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_circle_pressed);
    offBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_circle_off);
    frameBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_frame);
    backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_bg);
    drawnBitmap = offBitmap;
    thumbWidth = thumbPressedBitmap.getWidth();
    backgroundWidth = backgroundBitmap.getWidth();
    backgroundHeight = backgroundBitmap.getHeight();
    // The thumb centre stays half a thumb in from each end of the track. For example, a 100 px
    // background and a 40 px thumb give a centre range of 20 to 80, drawn at x 0 to 60.
    leftPosition = thumbWidth / 2;
    rightPosition = backgroundWidth - thumbWidth / 2;
    thumbPosition = checked ? rightPosition:leftPosition;
    thumbDrawX = toThumbX(thumbPosition);
    float desity = getResources().getDisplayMetrics().density;
    // animDistance is the animation speed in px per second, 350 dp rounded to pixels. Density 2
    // gives 700, which is 11.2 px per 16 ms step.
    animDistance = (int) (thresholdWidth * desity + 0.5f);
    // Adds 15 dp of blank space above and below the track; drawing is offset by it, and onMeasure
    // adds it twice.
    paddingPx = (int) (extraHeightDp * desity + 0.5f);
    // The save layer covers only the track area, shifted down by the padding.
    clipRect = new RectF(0, paddingPx, backgroundBitmap.getWidth(), backgroundBitmap.getHeight() + paddingPx);
    // SRC_IN keeps thumb pixels only where the background has already drawn, so the thumb is
    // clipped to the track shape.
    xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
  }
  
  public SwitchButton(Context context, AttributeSet attrs) {
      this(context, attrs, android.R.attr.checkboxStyle);
  }


  public SwitchButton(Context context) {
    this(context, null);
  }
  

  @Override
  public void setEnabled(boolean enabled) {
    // A disabled switch draws at half alpha, which is 255 / 2 = 127 with integer division.
    alpha = enabled ? maxAlpha : maxAlpha / 2;
    super.setEnabled(enabled);
  }


  @Override
  public boolean isChecked() {
    return checked;
  }


  @Override
  public void toggle() {
    setChecked(!checked);
  }

  /**
   * After an animation ends, DelayedStep receives the end state 10 ms later.
   */
  private void postAnimationStep(boolean tag) {
    postDelayed(new DelayedStep(this, tag), 10);
  }

  @Override
  public void setChecked(boolean checked) {
    // Setting the current value does nothing at all, including notification.
    if (this.checked != checked) {
      this.checked = checked;
      thumbPosition = checked ? rightPosition:leftPosition;
      thumbDrawX = toThumbX(thumbPosition);
      invalidate();
      // The notifying flag blocks re-entry. A listener that calls setChecked changes the state and
      // the thumb, but no second round of callbacks starts.
      if(!notifying) {
        notifying = true;
        if (checkedListener != null) {
          checkedListener.onCheckedChanged(this, this.checked);
        }
        if(secondCheckedListener != null) {
          secondCheckedListener.onCheckedChanged(this, this.checked);
        }
        notifying = false;
      }
    }
  }



  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    // Kept in this class rather than passed to the superclass; setChecked calls it before
    // secondCheckedListener.
    this.checkedListener = listener;
  }



  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int actionMasked = event.getAction();
    float x = event.getX();
    float y = event.getY();
    // Distances from the ACTION_DOWN point, used on release to tell a tap from a drag.
    float dx = Math.abs(x - lastX);
    float dy = Math.abs(y - lastY);
    switch(actionMasked) {
      case MotionEvent.ACTION_DOWN:
        parentView = getParent();
        if(parentView != null) {
          // Stops a scrolling parent from taking over the gesture while the thumb is held.
          parentView.requestDisallowInterceptTouchEvent(true);
        }
        lastX = x;
        lastY = y;
        drawnBitmap = thumbPressedBitmap;
        // Drag offsets start from the end that matches the committed state, not from the animated
        // thumb position.
        startPosition = checked ? rightPosition:leftPosition;
        break;
      case MotionEvent.ACTION_MOVE:
        long time = event.getEventTime();
        long downTime = event.getDownTime();
        float delta = x - lastX;
        // The thumb follows the finger and is clamped to the track ends.
        thumbPosition = startPosition + delta;
        if (thumbPosition <= leftPosition) {
          thumbPosition = leftPosition;
        }
        if (thumbPosition >= rightPosition) {
          thumbPosition = rightPosition;
        }
        // Becomes true once the centre passes the midpoint, (left + right) / 2. With ends at 20
        // and 80, a centre at 51 targets on and a centre at 50 targets off.
        targetChecked = ((thumbPosition > (rightPosition + (leftPosition - rightPosition) / 2))) ? true
                : false;
        thumbDrawX = toThumbX(thumbPosition);
        break;
      case MotionEvent.ACTION_UP:
        drawnBitmap = offBitmap;
        time = event.getEventTime();
        downTime = event.getDownTime();
        // A tap posts ClickRunnable and falls back to a direct performClick when posting fails.
        // Otherwise the release animates toward targetChecked.
        if (dy < touchSlop && dx < touchSlop && (time - downTime) < clickTimeout) {
          if (this.clickRunnable == null) {
            this.clickRunnable = new ClickRunnable();
          }
          if (!post(this.clickRunnable)) {
            performClick();
          }
        } else {
          boolean targetState = targetChecked;
          animateTo(targetState);
        }
        break;
    }
    invalidate();
    // Events are consumed only while the switch is enabled.
    return isEnabled();
  }
  
  private class ClickRunnable implements Runnable {
    @Override
    public void run() {
      performClick();
    }
  }
  
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean performClick() {
    // A tap always aims at the opposite of the committed state, wherever the thumb currently sits.
    boolean targetState = !checked;
    animateTo(targetState);
    return true;
  }
  
  private float toThumbX(float positionX) {
    return positionX - thumbWidth / 2;
  }
  


  @Override
  protected void onDraw(Canvas canvas) {
    // Draws the track first, then the thumb clipped by SRC_IN, then the frame, then the pressed or
    // off overlay at the thumb. The layer alpha dims all of it when the switch is disabled.
    canvas.saveLayerAlpha(clipRect, alpha, Canvas.ALL_SAVE_FLAG);
    canvas.drawBitmap(backgroundBitmap, 0, paddingPx, paint);
    paint.setXfermode(xferMode);
    canvas.drawBitmap(thumbBitmap, thumbDrawX, paddingPx, paint);
    paint.setXfermode(null);
    canvas.drawBitmap(frameBitmap, 0, paddingPx, paint);
    canvas.drawBitmap(drawnBitmap, thumbDrawX, paddingPx, paint);
    canvas.restore();
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size comes from the background bitmap alone, with the padding added above and below, and
    // the measure specs are ignored.
    setMeasuredDimension((int) backgroundWidth, (int)(backgroundHeight + paddingPx * 2));
  }

  boolean animating;
  float animVelocity;
  float animPosition;


  /**
   * Starts from the current thumbPosition, so a drag release animates from where the finger left
   * the thumb, and the first step runs at once.
   */
  private void animateTo(boolean targetState) {
    animating = true;
    animVelocity = targetState ? animDistance : -animDistance;
    animPosition = thumbPosition;
    new AnimateRunnable().run();
  }

  // Moves the thumb by one 16 ms frame and stops at either end.
  private void animateStep() {
    // At 700 px per second, moving from 20 to 80 takes six steps, and the sixth is clamped from
    // 87.2 down to 80.
    animPosition += animVelocity * 16.0F / 1000.0F;
    if (animPosition >= rightPosition) {
      animating = false;
      animPosition = rightPosition;
      postAnimationStep(true);
    } else if (animPosition <= leftPosition) {
      animating = false;
      animPosition = leftPosition;
      postAnimationStep(false);
    }
    thumbPosition = animPosition;
    thumbDrawX = toThumbX(thumbPosition);
    invalidate();
  }

  private class AnimateRunnable implements Runnable {
    @Override
    public void run() {
      // After the clamping step clears animating, the one extra post this run made returns here
      // without moving the thumb.
      if (!animating) {
        return;
      }
      animateStep();
      DelayedPoster.postDelayed(this);
    }
  }

}
