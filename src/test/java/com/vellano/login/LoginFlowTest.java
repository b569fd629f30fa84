/*
 * Robolectric tests of the sign-in flows: phone registration, password login, password reset and
 * change, third-party sign-in and binding, auto-login at start, and account calls. Each test
 * starts as a signed-out user. It drives activities by typing into fields and clicking views, and
 * follows them with next(). It checks the result against the users, sessions and verify codes held
 * in Screen.server().store(), which the tests read and change directly.
 */
package com.vellano.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.po.R;
import com.baidu.po.wxapi.WXEntryActivity;
import com.tencent.b.b.h.e;
import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginServerApi;
import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.DoLoginService;
import com.vellano.picsns.PoAgreementActivity;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.NavigationUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	/**
	 * The server's data, read for codes and sessions and changed directly to add users.
	 */
	private Store store;

	@Before
	public void asANewUser() throws Exception {
		store = Screen.server().store();
		Screen.restartBusiness();
		// Resets the saved user id to -1 and clears the auto-login token and the session id, so
		// that no test inherits a login.
		LoginUtils.saveUserId(app(), -1);
		LoginUtils.saveAutoLoginToken(app(), null);
		ApiClient.setSessionIdUnchecked(null);
		// Registers these three packages with the shadow package manager, so that package lookups
		// for them succeed.
		for (String p : new String[] {"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = p;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = p;
			Shadows.shadowOf(app().getPackageManager()).installPackage(info);
		}
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Waits for the next started activity, resolves its intent through the manifest and opens it. */
	private static Activity next() throws Exception {
		Intent intent = null;
		// Up to 20 settle rounds, so that activities started after background work are also found.
		for (int i = 0; i < 20 && intent == null; i++) {
			Screen.settle();
			intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("no activity started", intent);
		// Resolving through the package manager finds the target class for implicit intents as
		// well as explicit ones.
		ResolveInfo r = app().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("nothing resolves " + intent, r);
		// setup() drives the activity through create, start and resume before it is returned.
		Activity a = Robolectric.buildActivity(Class.forName(r.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		Screen.settle();
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Screen.settle();
	}

	private static String newPhone() {
		// An 11-digit number, "138" plus the last eight digits of System.nanoTime() zero-padded: a
		// time ending in 0012345678 gives 13812345678, so repeated runs rarely hit an existing
		// user.
		return "138" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	private Store.User byPhone(String phone) {
		// Walks the users under store's lock and returns the first one with this phone, or null.
		synchronized (store) {
			for (Store.User u : store.users) {
				if (u.phone.equals(phone)) {
					return u;
				}
			}
		}
		return null;
	}

	/** From the launcher to the login chooser, as where the app asks for a login. */
	private static Activity chooser() throws Exception {
		// requireLogin on the launched screen must return false, and the activity it starts must
		// be this package's MainActivity.
		assertFalse(NavigationUtils.requireLogin(Screen.launch()));
		Activity a = next();
		assertTrue(a instanceof MainActivity);
		return a;
	}

	/** Sends a verify code from a register/bind screen and returns the code the stand-in texted. */
	private String sendCode(Activity a, String phone) {
		type(a, R.id.input_phone_number, phone);
		click(a, R.id.send_check_code);
		// Waits up to 20 settle rounds for a code stored under this phone; the result is null if
		// none appears.
		for (int i = 0; i < 20 && store.verifyCodes.get(phone) == null; i++) {
			Screen.settle();
		}
		return store.verifyCodes.get(phone);
	}

	private static void assertLoggedInAs(Store.User u) {
		assertEquals(u.uid, LoginUtils.getUserId(app()));
		assertTrue(UserSession.isLoggedIn(app()));
	}

	private void assertSessionOf(Store.User u) {
		// The session id that ApiClient holds must belong to u in the store.
		assertEquals(u.uid, store.session(ApiClient.getSessionId()).uid);
	}

	@Test
	public void chooserLeadsToPhoneLoginAndTheAgreement() throws Exception {
		Activity chooser = chooser();
		click(chooser, R.id.user_agreement);
		// The chooser is clicked again after the agreement opens; only after the phone login is it
		// asserted to be finishing.
		assertTrue(next() instanceof PoAgreementActivity);
		click(chooser, R.id.login_phone_number);
		assertTrue(next() instanceof LoginActivity);
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void registerWithTheTextedCodeLogsInAndReturnsToTheMainScreen() throws Exception {
		click(chooser(), R.id.login_phone_number);
		Activity login = next();
		click(login, R.id.top_pannel_register);
		Activity reg = next();
		String phone = newPhone();
		assertNotNull(sendCode(reg, phone));
		TextView send = (TextView) reg.findViewById(R.id.send_check_code);
		// The hint masks the number after its first three digits: 13812345678 gives 138****5678,
		// via substring(7).
		assertEquals("验证码已发送到138****" + phone.substring(7), ((TextView) reg.findViewById(R.id.send_check_code_hint)).getText().toString());
		assertFalse(send.isClickable());
		// Right after sending, the button is disabled and shows a 60 countdown; one second of
		// main-looper time takes it to 59.
		assertEquals("60)", send.getText().toString());
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59)", send.getText().toString());
		type(reg, R.id.input_check_code, store.verifyCodes.get(phone));
		type(reg, R.id.input_password, "secret1");
		click(reg, R.id.bind_phone_number);
		Activity done = next();
		assertTrue(done instanceof LoginSuccessActivity);
		// The new user is found by phone, and its password must be the one typed at registration.
		Store.User u = byPhone(phone);
		assertEquals("secret1", u.password);
		assertLoggedInAs(u);
		assertSessionOf(u);
		click(done, R.id.top_pannel_back);
		assertTrue(done.isFinishing());
	}

	@Test
	public void phoneLoginWithThePasswordOpensTheSuccessScreen() throws Exception {
		// Adds the user directly to the store, so the test starts from an existing account.
		Store.User u = store.addUser("Ann", newPhone(), "secret1");
		click(chooser(), R.id.login_phone_number);
		Activity login = next();
		type(login, R.id.input_phone_number, u.phone);
		type(login, R.id.input_password, "secret1");
		click(login, R.id.submit_login);
		Activity done = next();
		assertTrue(done instanceof LoginSuccessActivity);
		// The success screen receives the uid as its "uid" extra.
		assertEquals(u.uid, done.getIntent().getLongExtra("uid", -1));
		assertLoggedInAs(u);
		assertSessionOf(u);
		assertTrue(login.isFinishing());
	}

	@Test
	public void theSuccessScreensBindButtonOpensABindScreenWhoseSkipKeepsTheSession() throws Exception {
		Store.User u = store.addUser("Ann", newPhone(), "secret1");
		LoginUtils.saveUserId(app(), u.uid);
		LoginUtils.saveAutoLoginToken(app(), u.token);
		// Logs in from the saved id and token, then opens the success screen straight from the
		// intent that LoginUtils builds.
		String session = ApiClient.fetchSession(app(), true);
		Activity done = Robolectric.buildActivity(LoginSuccessActivity.class, LoginUtils.buildLoginSuccessIntent(app(), u.uid, session)).setup().get();
		click(done, R.id.bind_phone_number);
		click(next(), R.id.top_pannel_skip);
		Activity again = next();
		assertTrue(again instanceof LoginSuccessActivity);
		// Skipping the bind returns to the success screen with the same session under "secretkey".
		assertEquals(session, again.getIntent().getStringExtra("secretkey"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndEmptyFieldsSendNothing() throws Exception {
		Store.User u = store.addUser("Ann", newPhone(), "secret1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.input_phone_number, u.phone);
		// Three rejected submits in order: no password, then an empty phone, then a wrong
		// password. The null session id after the first two shows that no session was opened, and
		// the third shows the server's message after an extra settle.
		click(login, R.id.submit_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.input_phone_number, "");
		type(login, R.id.input_password, "secret1");
		click(login, R.id.submit_login);
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		assertNull(ApiClient.getSessionId());
		type(login, R.id.input_phone_number, u.phone);
		type(login, R.id.input_password, "secret2");
		click(login, R.id.submit_login);
		Screen.settle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// The failed login saves no user id, which stays at the -1 set in the @Before method.
		assertEquals(-1, LoginUtils.getUserId(app()));
	}

	@Test
	public void aForgottenPasswordIsResetWithACode() throws Exception {
		Store.User u = store.addUser("Ann", newPhone(), "secret1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forget_password);
		Activity reset = next();
		String code = sendCode(reset, u.phone);
		// Enters a code that always differs from the texted one: 000001 when that code was 000000,
		// otherwise 000000.
		type(reset, R.id.input_check_code, code.equals("000000") ? "000001" : "000000");
		type(reset, R.id.input_password, "secret2");
		click(reset, R.id.bind_phone_number);
		Screen.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.input_check_code, code);
		click(reset, R.id.bind_phone_number);
		// With the right code, the reset returns to the login screen and the store holds the new
		// password.
		assertTrue(next() instanceof LoginActivity);
		assertEquals("secret2", u.password);
	}

	@Test
	public void changePasswordReplacesTheStoredOne() throws Exception {
		Store.User u = store.addUser("Ann", newPhone(), "secret1");
		LoginUtils.saveUserId(app(), u.uid);
		LoginUtils.saveAutoLoginToken(app(), u.token);
		assertNotNull(ApiClient.fetchSession(app(), true));
		Activity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(a, R.id.input_old_password, "wrong1");
		type(a, R.id.input_new_password, "secret2");
		click(a, R.id.submit_new_password);
		Screen.settle();
		// A wrong old password leaves the stored password as it was.
		assertEquals("secret1", u.password);
		type(a, R.id.input_old_password, "secret1");
		click(a, R.id.submit_new_password);
		Screen.settle();
		assertEquals("secret2", u.password);
		assertTrue(a.isFinishing());
	}

	@Test
	public void weChatSignInSkipsBindingToTheSuccessScreen() throws Exception {
		// The user count before sign-in; the sign-in must add exactly one user, at that index.
		int users = store.users.size();
		click(chooser(), R.id.login_weixin);
		Activity entry = next();
		assertTrue(entry instanceof WXEntryActivity);
		// After the entry activity the bind screen opens, and skipping it leads to the success
		// screen.
		Activity bind = next();
		assertTrue(bind instanceof RegisterOrBindActivity);
		click(bind, R.id.top_pannel_skip);
		assertTrue(next() instanceof LoginSuccessActivity);
		assertEquals(users + 1, store.users.size());
		Store.User u = store.users.get(users);
		// A user created this way has an empty phone.
		assertEquals("", u.phone);
		assertLoggedInAs(u);
	}

	private static Intent weChatReply(int errCode) {
		// A reply intent for WXEntryActivity carrying the app id from resources, the given error
		// code and a fixed auth code.
		return new Intent(app(), WXEntryActivity.class).putExtra(e.EXTRA_APP_ID, app().getString(R.string.WX_APPID))
				.putExtra(e.EXTRA_ERR_CODE, errCode).putExtra(e.EXTRA_AUTH_CODE, "wx-code-0");
	}

	@Test
	public void aWeChatReplyAfterTheAppWasRestartedOpensTheApp() throws Exception {
		// Clears the static wxApi before the reply arrives; the entry activity must then finish
		// and start PoMainActivity.
		MainActivity.wxApi = null;
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(0)).setup().get();
		assertTrue(entry.isFinishing());
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PoMainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aCancelledWeChatSignInClosesTheProgressDialog() throws Exception {
		// The chooser is opened first so that its progress dialog exists; the reply with code -2
		// must leave the latest dialog hidden.
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildActivity(WXEntryActivity.class, weChatReply(-2)).setup();
		Screen.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void qqSignInBindsAPhoneNumber() throws Exception {
		click(chooser(), R.id.login_qq);
		Activity bind = next();
		assertTrue(bind instanceof RegisterOrBindActivity);
		String phone = newPhone();
		// Types the texted code; no password is typed on this screen.
		type(bind, R.id.input_check_code, sendCode(bind, phone));
		click(bind, R.id.bind_phone_number);
		assertTrue(next() instanceof LoginSuccessActivity);
		assertLoggedInAs(byPhone(phone));
		assertSessionOf(byPhone(phone));
	}

	@Test
	public void weiboSignInSkipsBindingToTheSuccessScreen() throws Exception {
		int users = store.users.size();
		click(chooser(), R.id.lgoin_weibo);
		Activity bind = next();
		click(bind, R.id.top_pannel_skip);
		assertTrue(next() instanceof LoginSuccessActivity);
		// The new user is the one at the old count.
		assertLoggedInAs(store.users.get(users));
	}

	@Test
	public void autoLoginAtStartOpensASessionForTheStoredUser() throws Exception {
		Store.User u = store.addUser("Ann", newPhone(), "secret1");
		LoginUtils.saveUserId(app(), u.uid);
		LoginUtils.saveAutoLoginToken(app(), u.token);
		// Runs one start command of DoLoginService; the result comes back as a broadcast.
		Robolectric.buildService(DoLoginService.class).create().startCommand(0, 1);
		Intent result = null;
		for (int i = 0; i < 20 && result == null; i++) {
			Screen.settle();
			for (Intent b : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				// Each round scans all recorded broadcasts and keeps the last one with the
				// auto-login action; the loop stops after the first round that found one.
				result = "com.baidu.po_AUTO_LOGIN".equals(b.getAction()) ? b : result;
			}
		}
		// The broadcast's result extra must be true, and the store's session must be u's.
		assertTrue(result.getBooleanExtra("extra_auto_login_result", false));
		assertSessionOf(u);
	}

	@Test
	public void aVisitorGetsASessionButNoAutoLogin() throws Exception {
		String session = ApiClient.fetchSession(app(), true);
		assertNotNull(session);
		// A session fetched with no saved user belongs to uid -1 in the store, and the 8001 call
		// answers resultCode -1.
		assertEquals(-1, store.session(session).uid);
		assertTrue(LoginServerApi.loginApi_8001(app(), null).contains("\"resultCode\":-1"));
	}

	@Test
	public void accountCallsReadAndUpdateTheCurrentUserThenLogOut() throws Exception {
		Store.User u = store.addUser("Ann", newPhone(), "secret1");
		LoginUtils.saveUserId(app(), u.uid);
		LoginUtils.saveAutoLoginToken(app(), u.token);
		// With the saved id and token, the reply to the 8002 call includes the user's phone.
		assertTrue(LoginServerApi.loginApi_8002(app(), null).contains(u.phone));
		BusinessRequest update = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO, null);
		update.params.put("nickname", "Neo");
		BusinessFacade.getInstance().submit(update);
		BusinessRequest channel = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_UPLOAD_DEVICE_ID, null);
		channel.params.put("channelid", "ch-1");
		BusinessFacade.getInstance().submit(channel);
		// Both requests run in the background; this polls up to 20 settle rounds until the store
		// shows both changes on u.
		for (int i = 0; i < 20 && !(u.nickname.equals("Neo") && u.channelId.equals("ch-1")); i++) {
			Screen.settle();
		}
		assertEquals("Neo", u.nickname);
		assertEquals("ch-1", u.channelId);
		String session = ApiClient.getSessionId();
		BusinessFacade.getInstance().submit(BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_LOG_OUT, null));
		// After logout, the same session id stays in the store, but its uid must return to -1.
		for (int i = 0; i < 20 && store.session(session).uid != -1; i++) {
			Screen.settle();
		}
		assertEquals(-1, store.session(session).uid);
	}
}
