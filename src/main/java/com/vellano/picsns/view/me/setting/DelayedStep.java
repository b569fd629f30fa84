package com.vellano.picsns.view.me.setting;

/**
 * Last step of a SwitchButton animation: applies the state the thumb ended in.
 */
final class DelayedStep implements Runnable {
	final SwitchButton button;
	final boolean checked;

	DelayedStep(SwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public final void run() {
		button.setChecked(checked);
	}
}
