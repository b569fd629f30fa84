// Stand-in for xUtils' ViewUtils (com.lidroid.xutils): reflection injection of @ContentView, @ViewInject and @OnClick.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		ContentView content = activity.getClass().getAnnotation(ContentView.class);
		if (content != null) {
			activity.setContentView(content.value());
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(View view) {
		inject(view, view);
	}

	/** Fills the handler's @ViewInject fields from root and wires its @OnClick methods. */
	public static void inject(final Object handler, View root) {
		// Only @ViewInject and @OnClick are read here, unlike xUtils, whose inject also handles
		// annotations such as @ResInject and @OnLongClick.
		Class<?> type = handler.getClass();
		for (Field field : type.getDeclaredFields()) {
			ViewInject vi = field.getAnnotation(ViewInject.class);
			if (vi == null) {
				continue;
			}
			View v = root.findViewById(vi.value());
			if (v != null) {
				try {
					field.setAccessible(true);
					field.set(handler, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		for (final Method method : type.getDeclaredMethods()) {
			OnClick oc = method.getAnnotation(OnClick.class);
			if (oc == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : oc.value()) {
				View v = root.findViewById(id);
				if (v != null) {
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clicked) {
							try {
								if (method.getParameterTypes().length == 0) {
									method.invoke(handler);
								} else {
									method.invoke(handler, clicked);
								}
							} catch (InvocationTargetException e) {
								Throwable t = e.getCause();
								throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
							} catch (IllegalAccessException e) {
								throw new RuntimeException(e);
							}
						}
					});
				}
			}
		}
	}
}
