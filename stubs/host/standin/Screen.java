// Host helper (not app code): launches the app's launcher under Robolectric and reads its screen.
package standin;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.server.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public final class Screen {
	private static StandInServer server;

	private Screen() {
	}

	/**
	 * The stand-in server, started once on the loopback port that "po.server" names (or a free one);
	 * the app's server URLs point at it.
	 * Registers BouncyCastle and namespace-aware SAX parsing, which an Android device has built in.
	 */
	public static synchronized StandInServer server() throws IOException {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceSaxParserFactory.class.getName());
		if (server == null) {
			String url = System.getProperty("po.server", "");
			try {
				server = StandInServer.start(url.isEmpty() ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
			} catch (IOException e) {
				// the port is taken by the server of another Robolectric sandbox of this run
				server = StandInServer.start(0);
			}
		}
		System.setProperty("po.server", server.baseUrl());
		return server;
	}

	/** Stores the user as the one logged in on this device, as a finished login leaves it. */
	public static void logIn(Store.User user) {
		Context context = RuntimeEnvironment.getApplication();
		LoginUtils.saveUserId(context, user.uid);
		LoginUtils.saveAutoLoginToken(context, user.token);
		Constants.setUserID(String.valueOf(user.uid));
	}

	/**
	 * The business engine is a process-wide singleton that keeps the first test's application:
	 * points it at this test's one, so no worker reads an earlier test's prefs or files.
	 */
	public static void restartBusiness() throws ReflectiveOperationException {
		Field dispatcher = BusinessFacade.class.getDeclaredField("dispatcher");
		dispatcher.setAccessible(true);
		dispatcher.set(BusinessFacade.getInstance(), null);
		BusinessFacade.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/** Starts the activity that the package's launcher intent names, as a user's tap on the icon. */
	public static Activity launch() {
		try {
			if (server == null) {
				server();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Lets the main looper and the app's background work finish, within a bounded wait: at least
	 * one second, and on a slow machine up to fifteen while business requests are still running.
	 */
	public static void settle() {
		for (int i = 0; i < 50 || (i < 750 && businessRequestsRunning()); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			runStartedServices();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the services that the app has started, as Android would; Robolectric only records them. */
	public static void runStartedServices() {
		Intent start;
		while ((start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				Robolectric.buildService(Class.forName(start.getComponent().getClassName()).asSubclass(Service.class), start).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** One touch event of the action at (x, y) on the view, as a finger gives it. */
	public static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/**
	 * Scrolls a pull-to-refresh list or grid to its end, drags upwards past it and lets go, then
	 * lets the page it asks for arrive.
	 */
	public static void pullUp(PullToRefreshBase<? extends AbsListView> pull) {
		AbsListView list = pull.getRefreshableView();
		for (int i = 0; i < 200 && list.canScrollList(1); i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		drag(pull, pull.getHeight() - 5, -60);
	}

	/** Drags a pull-to-refresh list or grid downwards from its top and lets go, as pullUp does. */
	public static void pullDown(PullToRefreshBase<? extends AbsListView> pull) {
		drag(pull, 5, 60);
	}

	private static void drag(View pull, float y, float step) {
		float x = pull.getWidth() / 2f;
		touch(pull, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			touch(pull, MotionEvent.ACTION_MOVE, x, y + i * step);
		}
		touch(pull, MotionEvent.ACTION_UP, x, y + 10 * step);
		for (int i = 0; i < 3; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			settle();
		}
	}

	private static boolean businessRequestsRunning() {
		try {
			Field dispatcher = BusinessFacade.class.getDeclaredField("dispatcher");
			dispatcher.setAccessible(true);
			Object running = dispatcher.get(BusinessFacade.getInstance());
			if (running == null) {
				return false;
			}
			Field executor = running.getClass().getDeclaredField("executor");
			executor.setAccessible(true);
			return ((ThreadPoolExecutor) executor.get(running)).getActiveCount() > 0;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One line per visible view: its class, its id name and its text. */
	public static String describe(View view) {
		StringBuilder out = new StringBuilder();
		describe(view, "", out);
		return out.toString();
	}

	private static void describe(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		out.append(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			try {
				out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				out.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" \"").append(((TextView) view).getText()).append('"');
		}
		out.append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), indent + "  ", out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static File save(Activity activity, String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}
