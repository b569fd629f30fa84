/*
 * Tests PoWebViewActivity's page loading and its script bridge under Robolectric's WebView shadow.
 * Calls from the page are made directly on the BridgeWebView registered as PoBridge. Answers are
 * read back from the last script the view evaluated, which answer unwraps into JSON. The first
 * test covers user info, following and login state. The second covers the native share handler and
 * the file it hands to a share target.
 */
package com.vellano.picsns.view.discover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.view.discover.jsbridge.BridgeWebView;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PoWebViewActivityTest {
	/** What the page function named callback was called with, as the page would read it. */
	private static JSONObject answer(ShadowWebView web, String callback) throws Exception {
		String js = web.getLastEvaluatedJavascript();
		// The script must be exactly the callback applied to one argument; anything else fails
		// with the script as the message.
		assertTrue(js, js.startsWith(callback + "(") && js.endsWith(")"));
		// The argument is a quoted JSON string, so JSONTokener first yields the plain text, which
		// is then parsed as an object: for onUser("{...}") the text {...} is what becomes the
		// JSONObject.
		String text = (String) new JSONTokener(js.substring(callback.length() + 1, js.length() - 1)).nextValue();
		return new JSONObject(text);
	}

	@Test
	public void pageLoadsFromTheServerAndHandlersCalledByNameAnswerThroughTheirCallback() throws Exception {
		Store store = Screen.server().store();
		Store.User me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Store.User bob = store.addUser("Bob", "137" + System.nanoTime() % 100000000L, "secret");
		bob.signature = "runs at dawn";
		Screen.logIn(me);
		Screen.restartBusiness();
		ApiClient.setSessionIdUnchecked("");
		String link = "http://content.service.example/activity/7.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoWebViewActivity.class).putExtra("extra_uri", link);
		PoWebViewActivity page = Robolectric.buildActivity(PoWebViewActivity.class, intent).setup().get();
		ShadowWebView web = Shadows.shadowOf((WebView) page.findViewById(R.id.webView));
		assertEquals(Screen.server().baseUrl() + "/content.service.example/activity/7.html", web.getLastLoadedUrl());

		// the page's script: window.PoBridge.callHandler(name, data, callback)
		BridgeWebView bridge = (BridgeWebView) web.getJavascriptInterface("PoBridge");
		// The first argument names the handler, the second is its data as JSON text, and the third
		// names the page function that receives the answer.
		bridge.callHandler("getUserInfo", "{\"userId\":" + bob.uid + "}", "onUser");
		Screen.settle();
		JSONObject user = answer(web, "onUser");
		assertEquals(1, user.getInt("isSuccess"));
		assertEquals(bob.uid, user.getLong("userId"));
		assertEquals("Bob", user.getString("nickName"));
		assertEquals("runs at dawn", user.getString("signature"));
		// following is 0 because no follow exists yet; the concernUser call below creates one.
		assertEquals(0, user.getInt("following"));

		bridge.callHandler("concernUser", "{\"userId\":" + bob.uid + "}", "onFollow");
		Screen.settle();
		assertEquals(1, answer(web, "onFollow").getInt("isSuccess"));
		// The follow is recorded in the store as a FOLLOW_USER entry from me to bob.
		assertNotNull(store.follow(me.uid, bob.uid, Store.FOLLOW_USER));

		bridge.callHandler("isLogin", "", "onLogin");
		Screen.settle();
		assertEquals(1, answer(web, "onLogin").getInt("isLogin"));
	}

	@Test
	public void nativeShareHandsWechatThePictureFileOfAnAddressNeverShown() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		// The picture is stored on the server, so the handler can only get it through this url.
		String picture = Screen.server().store().saveFile(0, 1, "png", png.toByteArray()).url;
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		// A share target is registered with an ACTION_SEND filter for images in the default
		// category, so the package manager resolves the share to it.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, filter);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoWebViewActivity.class).putExtra("extra_uri", "http://content.service.example/activity/7.html");
		PoWebViewActivity page = Robolectric.buildActivity(PoWebViewActivity.class, intent).setup().get();
		BridgeWebView bridge = (BridgeWebView) Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("PoBridge");
		// The data names the platform, the text and the picture url.
		bridge.callHandler("callNativeShare", new JSONObject().put("platform", "wechat").put("content", "look").put("imageUrl", picture).toString(), "onShare");
		Screen.settle();
		Intent share = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(wechat, share.getComponent());
		// The stream extra is a file URI whose file holds exactly the stored PNG bytes, so the
		// handler downloaded the picture before sharing.
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(Paths.get(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
	}
}
