/*
 * Builds a header bar in code with an icon button on the left, clickable text on the right and a
 * centered title, all vertically centered. The view is its own click listener and forwards taps to
 * one OnHeaderActionListener as action 1 for the left button or 2 for the right text. Taps are
 * dropped while no listener is set. The icon and both texts start empty and are filled by
 * setCloseIcon, setRightText and setTitle.
 */
package com.nd.android.widget.pandahome.zxing;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ScanHeaderView extends RelativeLayout implements
		View.OnClickListener {

	private ImageView leftButton;
	private TextView rightText;
	private TextView titleText;

	private OnHeaderActionListener listener;
	private Context context;

	public ScanHeaderView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ScanHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {

		// The height comes from the common_header_height dimension and the width fills the parent;
		// these params hold only until a parent assigns its own when adding the view.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(
						R.dimen.common_header_height)));

		leftButton = new ImageView(context);
		leftButton.setScaleType(ImageView.ScaleType.CENTER);
		leftButton.setOnClickListener(this);

		LayoutParams rp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The side margins copy the header's padding as read during construction, so padding set
		// later does not move the children.
		rp1.leftMargin = getPaddingLeft();

		rp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		this.addView(leftButton, rp1);

		rightText = new TextView(context);
		rightText.setGravity(Gravity.CENTER);
		rightText.setTextColor(Color.WHITE);
		rightText.setTextSize(18);

		rightText.setOnClickListener(this);

		LayoutParams rp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rp2.rightMargin = getPaddingRight();
		rp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		rp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		this.addView(rightText, rp2);


		titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(20);

		LayoutParams rp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rp3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		this.addView(titleText, rp3);
	}

	public final void setTitle(String title) {
		titleText.setText(title);
	}
	
	/**
	 * Sets the close drawable as the button's background rather than its image, so the CENTER
	 * scale type does not apply to it.
	 */
	public final void setCloseIcon(){
	    leftButton.setBackgroundResource(R.drawable.ic_scan_header_close);
	}

	public final void setRightText(String shareString) {
		rightText.setText(shareString);
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			if (listener != null) {
				listener.onAction(1);
			}
		} else if (v == rightText) {
			if (listener != null) {
				listener.onAction(2);
			}
		}
	}

	public final void setOnHeaderActionListener(OnHeaderActionListener listener) {
		this.listener = listener;
	}
}
