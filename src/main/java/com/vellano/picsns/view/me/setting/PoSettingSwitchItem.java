/*
 * Settings row that inflates a title and a switch into itself and keeps the two enabled or
 * disabled together. There is no Context-only constructor, only the two that take an AttributeSet.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

public class PoSettingSwitchItem extends RelativeLayout {

	private SwitchButton switchButton;
	private TextView titleView;
	
	public PoSettingSwitchItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public PoSettingSwitchItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		// attachToRoot is true, so the inflated children are added straight into this layout.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_switch_item, this, true);
		this.switchButton = (SwitchButton) this.findViewById(R.id.sb_toggle);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		setBackgroundColor(0xffffffff);
	}

	@Override
	public void setEnabled(boolean bool) {
		// super.setEnabled is not called, so only the title and switch change state, not this
		// layout itself.
		titleView.setEnabled(bool);
		switchButton.setEnabled(bool);
	}
	
}
