/*
 * Turns on hardware acceleration for an Activity's window, or forces a View onto a software layer,
 * both through reflection and only on API 14 or later. On older versions, on null input or on any
 * reflection failure, the call returns without effect, and failures only print their stack trace.
 */
package com.vellano.picsns.core;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * <b>硬件加速处理类</b>
 * <p>
 */
public final class HardwareAccelerator {

	/**
	 * 加速器状态
	 */
	private static int acceleratorState = 0;

	/**
	 * 在API14及以上版本中为某个View设置软件绘制层
	 * 
	 * @param targetView
	 *            目标View
	 */
	public static void setSoftwareLayer(View targetView) {
		if (isOldSdk() || targetView == null) {
			return;
		}

		// getMethod also finds inherited public methods, so any View subclass resolves
		// View.setLayerType. The null Paint means no paint is applied to the layer.
		try {
			// setLayerType方法是API11才有的，通过反射调用
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Method method = targetView.getClass().getMethod("setLayerType",
					int.class, Paint.class);
			method.invoke(targetView, View.LAYER_TYPE_SOFTWARE, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * 开启指定Activity的硬件加速功能
	 * 
	 * @param activity
	 *            加速的Activity
	 */
	public static void enableHardwareAcceleration(Activity activity) {
		if (isOldSdk() || activity == null || activity.getWindow() == null
				|| activity.getWindow().getAttributes() == null) {
			return;
		}

		// 通过反射取得FLAG_HARDWARE_ACCELERATED，该属性在低版本的API中不存在
		Field field;
		// FLAG_HARDWARE_ACCELERATED is static, so the instance passed to getInt is ignored. The
		// value read is added to the window's flags.
		try {
			WindowManager.LayoutParams attributes = activity.getWindow()
					.getAttributes();
			field = attributes.getClass().getField(
					"FLAG_HARDWARE_ACCELERATED");
			int FLAG_HARDWARE_ACCELERATED = field.getInt(attributes);
			activity.getWindow().addFlags(FLAG_HARDWARE_ACCELERATED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * 是否低于API14
	 * 
	 * @return 是否低于API14的逻辑值
	 */
	private static boolean isOldSdk() {
		return Build.VERSION.SDK_INT < 14;
	}
}
