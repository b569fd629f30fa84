/*
 * Starts an activity or finishes one with a fixed pair of enter and exit animations, chosen by a
 * small integer type.
 */
package com.vellano.picsns.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity切换动画
 */
public final class ActivityTransitions {

	/**
	 * 在startActivity时执行输入的效果
	 * 
	 * @param curActivity
	 *            当前的Activity
	 * @param targetIntent
	 *            目标Activity的的表意信息
	 * @param transitionType
	 *            转换效果类型<br>
	 *            0: 无效果<br>
	 *            1、2: 启动时的切换动画<br>
	 */
	public static void startWithTransition(Activity curActivity,
			Intent targetIntent, int transitionType) {
		// A null activity or intent does nothing, and the activity is not started.
		if (curActivity == null || targetIntent == null)
			return;
		curActivity.startActivity(targetIntent);
		// The override must follow startActivity because it applies to the transition just
		// requested. Types other than 0, 1 and 2 keep the platform's default animation.
		switch (transitionType) {
		case 0:
			// Passing 0 for both animations means neither activity animates.
			curActivity.overridePendingTransition(0, 0);
			break;
		case 1:// 在startActivity时使用
			curActivity.overridePendingTransition(2130968581, 2130968583);
			break;
		case 2:// 在startActivity时使用
			curActivity.overridePendingTransition(2130968582, 2130968584);
			break;
		}
	}

	/**
	 * 在finish时使用传入的切换效果
	 * 
	 * @param curActivity
	 *            当前的Activity
	 * @param transitionType
	 *            转换效果类型<br>
	 *            0: 无效果<br>
	 *            3、4: 结束时的切换动画<br>
	 */
	public static void applyTransition(Activity curActivity, int transitionType) {
		// Meant to follow finish(), for the same reason as in startWithTransition. Only 0, 3 and 4
		// are handled, and any other type keeps the default animation.
		if (curActivity != null) {
			switch (transitionType) {
			case 0:
				curActivity.overridePendingTransition(0, 0);
				break;
			case 3:// 在finish时使用
				curActivity.overridePendingTransition(2130968576, 2130968578);
				break;
			case 4:// 在finish时使用
				curActivity.overridePendingTransition(2130968577, 2130968579);
				break;
			}
		}
	}
}
