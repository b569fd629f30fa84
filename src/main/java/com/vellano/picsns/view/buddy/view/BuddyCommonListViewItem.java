/*
 * Row view for a buddy list. After inflation it binds its avatar and three text children by id,
 * and callers fill them through the setters. Clicks on the chosen children go to a
 * BuddyItemListener together with the row position stored by setPosition. The child fields stay
 * null until onFinishInflate runs, so the setters need the row to be inflated from XML first.
 */
package com.vellano.picsns.view.buddy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.UserHeadCircleView;

/**
 * 好友
 */
public class BuddyCommonListViewItem extends RelativeLayout implements View.OnClickListener {
	private UserHeadCircleView avatarView;
	private BuddyItemListener listener;
	private int position;
	private TextView nameText;
	private TextView subText;
	private TextView countText;

	public BuddyCommonListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BuddyCommonListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BuddyCommonListViewItem(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		avatarView = (UserHeadCircleView) findViewById(R.id.buddy_item_head_img);
		nameText = (TextView) findViewById(R.id.buddy_item_name);
		subText = (TextView) findViewById(R.id.buddy_item_sub);
		countText = (TextView) findViewById(R.id.buddy_item_count);
	}

	/**
	 * The avatar's parent view is registered whatever the flags are; its clicks fall to the last
	 * branch of onClick and report onAvatarClick.
	 */
	public final void setClickListeners(boolean avatar, boolean count, boolean name) {
		View avatarLayout = (View) avatarView.getParent();
		avatarLayout.setOnClickListener(this);
		if (avatar) {
			avatarView.setOnClickListener(this);
		}
		if (count) {
			countText.setOnClickListener(this);
		}
		if (name) {
			nameText.setOnClickListener(this);
		}
	}

	public final void setAvatar(String color) {
		avatarView.loadHead(color);
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	/**
	 * With hideSub true the sub text is GONE, so it takes no space and keeps its old text; the
	 * count is set in either case.
	 */
	public final void setInfo(CharSequence sub, CharSequence count, boolean hideSub) {
		if (hideSub) {
			subText.setVisibility(GONE);
		} else {
			subText.setVisibility(VISIBLE);
			subText.setText(sub);
		}
		countText.setText(count);
	}

	/**
	 * Sizes are raw pixels, not scaled units, so callers pass already converted values.
	 */
	public final void setTextSizes(float subTextSize, float countTextSize) {
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
		subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
	}

	public final void setTextColors(int subTextColor, int countTextColor) {
		countText.setTextColor(countTextColor);
		subText.setTextColor(subTextColor);
	}

	public final void setNameText(String name, Drawable drawableV) {
		nameText.setText(name);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
		// size; a null drawable clears the left icon.
		if(drawableV != null)
			drawableV.setBounds(0, 0, drawableV.getIntrinsicWidth(), drawableV.getIntrinsicHeight());
		nameText.setCompoundDrawables(drawableV, null, null, null);
	}

	public final void setNameColor(int nameTextColor) {
		nameText.setTextColor(nameTextColor);
	}

	public final void setNameTextSize(float nameTextSize) {
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Matching is by identity against the bound children. The sub text is ignored, and any
			// other registered view, such as the avatar's parent, counts as an avatar click.
			// Nothing happens until setListener supplies a listener.
			if (v == avatarView) {
				listener.onAvatarClick(position);
			} else if (v == nameText) {
				listener.onItemClick(this, position);
			} else if (v == subText) {
				// 副文本点击不做处理
			} else if (v == countText) {
				listener.onCountClick(position);
			} else {
				listener.onAvatarClick(position);
			}
		}
	}

	/**
	 * 设置对应的Listener
	 * @param listener 回掉
	 */
	public final void setListener(BuddyItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 隐藏姓名
	 */
	public final void hideName(){
		// INVISIBLE rather than GONE keeps the name's space in the layout.
		nameText.setVisibility(View.INVISIBLE);
	}
}
