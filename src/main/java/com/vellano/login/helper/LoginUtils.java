/*
 * Static helpers for the login screens. They cover a user id and auto-login token kept in the
 * loginprefs preferences file with in-memory caches, and device and app identifiers with fallback
 * values. Also included are phone and password checks, intents for the used_in_package package,
 * screen size, network state, and stored check-code and login-timing values.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.po.R;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginUtils {

    /**
     * Cached variables.
     */
    private static long cachedUserId = -1;

    /**
     * A null cache, including one caused by a missing stored token, makes getAutoLoginToken read
     * preferences on every call.
     */
    private static String cachedAutoLoginToken = null;

    /**
     * Get saved user id.
     *
     * @param context context
     * @return userId
     */
    public static long getUserId(final Context context) {
        long result;
        // The cached id is trusted only above zero, so a cached -1 or 0 sends each call back to
        // preferences.
        if (cachedUserId > 0) {
            result = cachedUserId;
        } else {
            // A missing key yields -1, which is cached but still causes a re-read next time.
            final SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
            result = sp.getLong("login_user_id", -1);
            cachedUserId = result;
        }
        return result;
    }

    /**
     * Save user id.
     *
     * @param context context
     * @param userId  user id
     */
    public static void saveUserId(final Context context, final long userId) {
        final SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        // commit writes synchronously before the cache is set, so later reads return this id,
        // including after a restart.
        sp.edit().putLong("login_user_id", userId).commit();
        cachedUserId = userId;
    }

    /**
     * Get saved autoLoginToken.
     *
     * @param context context
     * @return autoLoginToken
     */
    public static String getAutoLoginToken(final Context context) {
        String result;
        if (cachedAutoLoginToken != null) {
            result = cachedAutoLoginToken;
        } else {
            final SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
            result = sp.getString("login_auto_login_token", null);
            cachedAutoLoginToken = result;
        }
        return result;
    }

    /**
     * Save AutoLoginToken.
     *
     * @param context context
     * @param autoLoginToken  autoLoginToken
     */
    public static void saveAutoLoginToken(final Context context, final String autoLoginToken) {
        final SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        sp.edit().putString("login_auto_login_token", autoLoginToken).commit();
        // Saving null clears the cache too, so the next read goes back to preferences.
        cachedAutoLoginToken = autoLoginToken;
    }
    public static String getDeviceId2(final Context context) {
        // Returns the fixed text 91 when the context is null, the id is null or empty, or the
        // lookup throws, because the initial value is kept.
        String realDeviceId = "91";
        if (context == null) {
            realDeviceId = "91";
        } else {
            try {
            	final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    			final String deviceId = telephonyManager.getDeviceId();
            	if(deviceId != null && !"".equals(deviceId)) {
            		realDeviceId = deviceId;
            	} else {
                    realDeviceId = "91";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return realDeviceId;
    }
	
	public static String getSubscriberId2(final Context context) {
		// Uses the same fallback rules as getDeviceId2, applied to the subscriber id.
		String realSubscriberId = "91";
		if (context == null) {
			realSubscriberId = "91";
		} else {
			try {
				final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				final String subscriberId = telephonyManager.getSubscriberId();
				if (subscriberId != null && !"".equals(subscriberId)) {
					realSubscriberId = subscriberId;
				} else {
					realSubscriberId = "91";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return realSubscriberId;
	}
	
	public static String getCuid(final Context context) {
        String readCuid = "";
        if (context == null) {
            readCuid = "";
        } else {
            try {
                // get the reflect value
            	final Class cls = context.getClassLoader().loadClass("com.nd.analytics.NdAnalytics");
            	// Looks up getCUID(Context) on a class loaded by name through the context's class
            	// loader; any failure keeps the initial result.
            	final Method m = cls.getDeclaredMethod("getCUID", Context.class);
                // Succeeds only if getCUID is static, since the receiver passed is the Class
                // object.
                readCuid = (String) m.invoke(cls, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return readCuid;
    }

    public static String getVersionName(final Context context) {
        String versionName = "";
        try {
            // Reads versionName of this app's own package; on failure the initial value is
            // returned.
            versionName =
            		context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Check if a String is a numeric phone number.
     *
     * @param phone Phone string
     * @return true if it's numeric, else false
     */
    public static boolean isNumericPhone(final String phone) {
        boolean result = false;
        // Needs at least 11 characters, all digits. For example, 12345678901 passes, while
        // 1234567890a and 1234 fail.
        if (phone != null && phone.length() >= 11) {
            final Pattern pattern = Pattern.compile("^[0-9]*$");
            final Matcher matcher = pattern.matcher(phone);
            result = matcher.find();
        }
        return result;
    }

    /**
     * Check if the password is valid.
     *
     * @param password password to be validated
     * @return true if validation passes, else false
     */
    public static boolean isValidPassword(final String password) {
        boolean result = false;
        // Lengths 6 to 18 inclusive pass this check, while 5 or 19 characters return false before
        // the pattern runs.
        if (password != null && password.length() >= 6 && password.length() <= 18) {
            final Pattern pattern = Pattern.compile("");
            final Matcher matcher = pattern.matcher(password);
            result = matcher.find();
        }
        return result;
    }

    public static String getPasswordError(final String password) {
        // Picks a message by length. Null or empty gives the empty-password text, 1 to 5
        // characters the minimum-length text, over 18 the maximum-length text, and 6 to 18 the
        // allowed-characters text.
        String result = "密码不能为空";
        if (password != null && password.length() != 0) {
            if (password.length() < 6) {
                result = "密码至少要6位";
            } else if (password.length() > 18) {
                result = "密码不能超过18位";
            } else {
                result = "密码只能包含数字、字母、下划线、小数点";
            }
        }
        return result;
    }

    /**
     * Build the intent to tell the caller that login is successful.
     *
     * @param context context
     * @param userId  userId
     * @return the built intent
     */
    public static Intent buildLoginSuccessIntent(final Context context, final long userId,
                                                 final String secretKey) {
        // The action comes from a string resource, and the intent is limited to the
        // used_in_package package. The session value travels under the lowercase secretkey extra.
        final Intent intent = new Intent(context.getString(R.string.login_success_redirect_intent));
        intent.putExtra("uid", userId);
        intent.putExtra("secretkey", secretKey);
        intent.setPackage(context.getString(R.string.used_in_package));
        return intent;
    }

    /**
     * Get Launch intent.
     *
     * @param context host context
     * @return a built intent
     */
    public static Intent getLaunchIntent(final Context context) {
        final Intent intent
                = context.getPackageManager().getLaunchIntentForPackage(context.getString(R.string.used_in_package));
        intent.putExtra("extra_show_splash_anim", false);
        return intent;
    }

    public static String generateRandomString() {
        // The alphabet has 64 symbols, so each of the 24 positions is drawn uniformly from
        // letters, digits, dot and underscore.
        final String srouceStr =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789._";
        final Random random = new Random();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 24; i++) {
            int number = random.nextInt(srouceStr.length());
            sb.append(srouceStr.charAt(number));
        }
        return sb.toString();
    }

    private static int[] getScreenSize(final Context context) {
        // Returns the short side, then the long side, whatever the orientation. A 1280 by 720
        // display gives 720, 1280. The default is used for a null context or a failed lookup.
        int[] screenSize = new int[]{720, 1280}; // default screen size, portrait mode
        try {
            if (context != null) {
                final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final Display display = wm.getDefaultDisplay();
                final boolean isPortrait = display.getWidth() < display.getHeight(); // width < height means portrait mode
                // always portrait mode: width is the shorter side
                final int width = isPortrait ? display.getWidth() : display.getHeight();
                final int height = isPortrait ? display.getHeight() : display.getWidth();
                screenSize = new int[]{width, height};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    public static boolean isSmallScreen(final Context context) {
        // Compares the short side, so a 480 by 800 screen counts as small in either orientation.
        return getScreenSize(context)[0] <= 480;
    }

    public static void saveCheckCodeInfo(final Context context, final String phone, final long time) {
        final SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        // Phone and time are stored under separate keys and read back by getSavedPhone and
        // getCheckCodeTime.
        sp.edit().putString("phone", phone).commit();
        sp.edit().putLong("time_check_code", time).commit();
    }

    public static String getSavedPhone(final Context context) {
        // Returns the text 0 when no phone was saved.
        return context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .getString("phone", "0");
    }

    public static long getCheckCodeTime(final Context context) {
        // Returns 0 when no check-code time was saved.
        return context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .getLong("time_check_code", 0);
    }

    public static long getLoginStartTime(final Context context) {
        // LoginResultHandler reads this to compute the login duration; it is 0 when
        // saveLoginTiming was never called.
        return context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .getLong("time_login_start", 0);
    }

    public static String getLoginType(final Context context) {
        // The type is kept under the time_login_type key next to the start time.
        return context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .getString("time_login_type", "");
    }

    public static void saveLoginTiming(final Context context, final String type, final long time) {
        final SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        // Start time and type are written together, so the pair describes one login attempt.
        sp.edit().putLong("time_login_start", time).commit();
        sp.edit().putString("time_login_type", type).commit();
    }

    /**
     * Synchronized on the LoginUtils class. Returns true only when an active network exists and is
     * both available and connected, and false for a null context or a missing service.
     */
    public static synchronized boolean isNetworkAvailable(final Context context) {
        boolean result = false;
        if (context != null) {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                final NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.isConnected()) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    public static String stripLeadingZeros(final String str) {
        if (str == null) {
            return null;
        }
        // Removes only leading zeros, so 007 becomes 7 and 000 becomes an empty string.
        return str.replaceAll("^0+", "");
    }
}
