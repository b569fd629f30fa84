/*
 * Reports screen size and converts dp and sp values to pixels. getScreenWH, getScreenWidth and
 * getScreenHeight report sizes as if the device were upright, narrower side first. getRealScreenWH
 * returns the display's current size, preferring the full size read through reflection. The two
 * density factors are cached in static fields on first use.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Screen size
 */
public final class ScreenUtil {

	public static int getSdkLimit(){
		// Build.VERSION_CODES.N_MR1 is API level 25.
		return Build.VERSION_CODES.N_MR1;
	}
	
	/**
	 * 获取屏幕分辨率
	 * @return array
	 */
	public static int[] getScreenWH(Context applicationContext){
		try{
			// 720x1280 is what callers get when the context is null or any step throws.
			int[] screen = new int[]{720, 1280};
			
			if(applicationContext == null){
				Log.e("ScreenUtil.getScreenWH", "ApplicationContext is null!");
			}else{
				WindowManager windowManager = (WindowManager)applicationContext.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();
				
				//根据设备旋转矫正屏幕的宽高
				int rNumDisplay = display.getWidth() < display.getHeight() ? 1 : 0;
				int realDisplayWidth = rNumDisplay == 1 ? display.getWidth() : display.getHeight();
				int realDisplayHeight = rNumDisplay == 1? display.getHeight() : display.getWidth();
				screen[0] = realDisplayWidth;
				screen[1] = realDisplayHeight;
			}
			
			return screen;
		}catch(Exception e){
			//获取屏幕信息错误
			e.printStackTrace();
		}
		return new int[]{720, 1280};
	}
	
	/**
	 * 屏幕宽度
	 * @return int 屏幕宽度
	 */
	public static int getScreenWidth(Context con){
		DisplayMetrics metrics = con.getResources().getDisplayMetrics();
		// In landscape the metrics are swapped so that the result is the portrait width;
		// getScreenHeight does the reverse.
		return isLandscape(con)?metrics.heightPixels:metrics.widthPixels;
	}
	
	/**
	 * 屏幕高度
	 * @return int 屏幕高度
	 */
	public static int getScreenHeight(Context con){
		DisplayMetrics metrics = con.getResources().getDisplayMetrics();
		return isLandscape(con)?metrics.widthPixels:metrics.heightPixels;
	}
	
	/**
	 * 横屏
	 * @return 是否横屏
	 */
	private static boolean isLandscape(Context con){
		Configuration configuration = con.getResources().getConfiguration();
		
		return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	private static float screenDensity = 0;
    private static float scaledDensity = 0;
    
    /**
     * 转换dip为px
     */
	public static int dp2px(Context con, float dpValue) {
		if (screenDensity > 0) {
			// The density from the first call is reused for every later call, whichever context is
			// passed. Adding 0.5 and truncating rounds positive values to the nearest integer: 10
			// dp at density 2.625 gives 26.75, so 26. Negative values are truncated toward zero
			// instead.
			return (int) (dpValue * screenDensity + 0.5f);
		}
		Resources res = con.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		screenDensity = dm.density;
		return (int) (dpValue * screenDensity + 0.5f);
	}

	/**
	 * 转换sp为px
	 */
	public static int sp2px(Context con, float sp) {
		if (scaledDensity > 0) {
			return (int) (sp * scaledDensity + 0.5f);
		}
		Resources res = con.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		// scaledDensity includes the user's font scale as it was on the first call, and that value
		// is reused afterwards.
		scaledDensity = dm.scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}
	
	/**
	 * 获取屏幕的真实宽高
	 * @return int[]{屏幕宽度，屏幕高度}
	 */
	public static int[] getRealScreenWH(Context con) {
		int[] wh = new int[2];
		int sdkInt = android.os.Build.VERSION.SDK_INT;
		WindowManager wm = (WindowManager)con.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		
		display.getMetrics(dm);
		wh[0] = dm.widthPixels;
		wh[1] = dm.heightPixels;

		// Only on API 17 and later is getRealSize looked up by reflection. If it runs, its size
		// replaces the metrics values; any failure leaves those values in place.
		if (sdkInt > 16) {
			Point outSize = new Point();
			try{
				Class c = display.getClass();
		        Method method = c.getDeclaredMethod("getRealSize", Point.class);
		        if(method != null){
		        	method.invoke(display, outSize);
		        	wh[0] = outSize.x;
					wh[1] = outSize.y;
		        }
			}catch(SecurityException e){
				e.printStackTrace();
			}catch (NoSuchMethodException e) {
				e.printStackTrace();
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}catch (IllegalAccessException e) {
				e.printStackTrace();
			}catch (InvocationTargetException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return wh;
	}
}
