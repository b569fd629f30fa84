// Stand-in for the app's servers (not the real service): the login server's /account/ calls as the login ApiClient sends and reads them.
package standin;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * InitSession opens a session and hands out the RSA public key; SetKey (RSA body) stores the session's
 * 3DES key; SendVerifyCode (fixed-key 3DES body) texts a code, printed to stdout; every other call has a
 * 3DES body under the session key. Replies carry ResultCode, ResultMessage (URL-encoded) and
 * BodyEncryptType (0 plain, 6 3DES with the session key). A third-party account not yet registered logs
 * in as user 0 with a RegisterToken that ThirdPartRegister turns into a user.
 */
final class LoginServer implements StandInServer.Route {
	private final Store store;
	private final SecureRandom random = new SecureRandom();
	/** "accounttype:id" of a third-party account → its user id. */
	private final Map<String, Long> thirdParty = new HashMap<String, Long>();
	/** RegisterToken → the third-party account it registers. */
	private final Map<String, String> registerTokens = new HashMap<String, String>();

	LoginServer(Store store) {
		this.store = store;
	}

	/** A failure reply: ResultCode code with message. */
	private static final class Fail extends Exception {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	@Override
	public void handle(StandInServer.Call c) throws Exception {
		String name = c.path.startsWith("/account/") ? c.path.substring("/account/".length()) : "";
		synchronized (store) {
			Store.Session s = store.session(c.header("SessionId"));
			try {
				if (name.equals("InitSession")) {
					s = store.newSession();
					byte[][] key = Crypto.rsaPublic();
					Map<String, Object> j = new LinkedHashMap<String, Object>();
					j.put("SessionId", s.id);
					j.put("Modulus", Base64.getEncoder().encodeToString(key[0]));
					j.put("Exponent", Base64.getEncoder().encodeToString(key[1]));
					send(c, 0, "", j, null);
				} else if (name.equals("SetKey")) {
					if (s == null) {
						throw new Fail(8, "会话无效");
					}
					String key = ContentServer.str(body(c, null).get("Des3Key"));
					if (key.length() < 24) {
						throw new Fail(1, "密钥无效");
					}
					s.des3Key = key;
					send(c, 0, "", null, null);
				} else if (name.equals("SendVerifyCode")) {
					Map<String, Object> in = body(c, Crypto.FIXED_3DES_KEY);
					String phone = ContentServer.str(in.get("phonenumber"));
					if (!phone.matches("[0-9]{11,}")) {
						throw new Fail(1, "请输入正确手机号");
					}
					String code = String.format("%06d", random.nextInt(1000000));
					store.verifyCodes.put(phone, code);
					System.out.println("[standin] SMS to +" + ContentServer.str(in.get("phonecountrycode")) + " " + phone
							+ ": verify code " + code);
					send(c, 0, "", null, null);
				} else {
					if (s == null || s.des3Key == null) {
						throw new Fail(8, "会话无效");
					}
					Object out = serve(name, s, body(c, s.des3Key));
					if (out == null) {
						c.unknown();
					} else {
						send(c, 0, "", out instanceof Map ? out : null, s.des3Key);
					}
				}
			} catch (Fail f) {
				send(c, f.code, f.getMessage(), null, null);
			}
		}
	}

	/** The reply of a call with a 3DES body: a Map to send, Boolean.TRUE for ResultCode only, null when unknown. */
	private Object serve(String name, Store.Session s, Map<String, Object> in) throws Fail {
		Store.User u = store.user(s.uid);
		if (name.equals("AutoLogin")) {
			u = store.user(ContentServer.num(in.get("UserId"), -1));
			if (u == null || u.token.isEmpty() || !u.token.equals(ContentServer.str(in.get("AutoLoginToken")))) {
				throw new Fail(1, "自动登录失败");
			}
			return login(s, u, null);
		} else if (name.equals("Login")) {
			u = byPhone(ContentServer.str(in.get("username")));
			if (u == null) {
				throw new Fail(1, "用户不存在");
			}
			if (!u.password.equals(ContentServer.str(in.get("password")))) {
				throw new Fail(1, "密码错误");
			}
			return login(s, u, null);
		} else if (name.equals("Register")) {
			String phone = ContentServer.str(in.get("phonenumber"));
			checkCode(phone, in.get("validatecode"));
			if (byPhone(phone) != null) {
				throw new Fail(1, "该手机号已注册");
			}
			u = store.addUser(phone, phone, ContentServer.str(in.get("password")));
			return login(s, u, null);
		} else if (name.equals("Resetpassword")) {
			String phone = ContentServer.str(in.get("phonenumber"));
			u = byPhone(phone);
			if (u == null) {
				throw new Fail(1, "用户不存在");
			}
			checkCode(phone, in.get("validatecode"));
			u.password = ContentServer.str(in.get("newpassword"));
			return Boolean.TRUE;
		} else if (name.equals("ThirdPartLogin")) {
			return thirdPartLogin(s, in);
		} else if (name.equals("ThirdPartRegister")) {
			String account = registerTokens.get(ContentServer.str(in.get("registertoken")));
			if (account == null) {
				throw new Fail(1, "注册信息已失效");
			}
			String phone = ContentServer.str(in.get("phonenumber"));
			if (!phone.isEmpty()) {
				checkCode(phone, in.get("validatecode"));
			}
			u = byPhone(phone);
			if (u == null) {
				u = store.addUser(phone, phone, "");
			}
			registerTokens.remove(ContentServer.str(in.get("registertoken")));
			thirdParty.put(account, u.uid);
			return login(s, u, null);
		}
		if (u == null) {
			throw new Fail(8, "请先登录");
		}
		if (name.equals("Cancel")) {
			s.uid = -1;
			return Boolean.TRUE;
		} else if (name.equals("ChangePassWord")) {
			if (!u.password.equals(ContentServer.str(in.get("oldpassword")))) {
				throw new Fail(1, "原密码错误");
			}
			u.password = ContentServer.str(in.get("newpassword"));
			return Boolean.TRUE;
		} else if (name.equals("BindUserPhone")) {
			String phone = ContentServer.str(in.get("newnumber"));
			checkCode(phone, in.get("validatecode"));
			Store.User other = byPhone(phone);
			if (other != null && other != u) {
				throw new Fail(1, "该手机号已绑定其他帐号");
			}
			u.phone = phone;
			u.countryCode = ContentServer.str(in.get("newcountrycode"));
			return Boolean.TRUE;
		} else if (name.equals("GetCurrentUserInfo")) {
			Map<String, Object> j = new LinkedHashMap<String, Object>();
			j.put("userid", u.uid);
			j.put("username", u.username);
			j.put("nickname", u.nickname);
			j.put("faceicon", u.avatar);
			j.put("smallfaceicon", u.avatar);
			j.put("originalfaceicon", u.avatar);
			j.put("signature", u.signature);
			j.put("sex", u.sex);
			j.put("province", u.province);
			j.put("city", u.city);
			j.put("phonecountrycode", u.countryCode);
			j.put("phonenumber", u.phone);
			j.put("mail", u.mail);
			j.put("birthday", u.birthday);
			return j;
		} else if (name.equals("UpdateUserChannelid")) {
			u.channelId = ContentServer.str(in.get("channelid"));
			return Boolean.TRUE;
		} else if (name.equals("UpdateUserInfo")) {
			u.nickname = in.get("nickname") == null ? u.nickname : ContentServer.str(in.get("nickname"));
			u.avatar = in.get("faceicon") == null ? u.avatar : ContentServer.str(in.get("faceicon"));
			u.signature = in.get("signature") == null ? u.signature : ContentServer.str(in.get("signature"));
			u.mail = in.get("mail") == null ? u.mail : ContentServer.str(in.get("mail"));
			u.birthday = in.get("birthday") == null ? u.birthday : ContentServer.str(in.get("birthday"));
			u.sex = (int) ContentServer.num(in.get("sex"), u.sex);
			u.province = in.get("province") == null ? u.province : ContentServer.str(in.get("province"));
			u.city = in.get("city") == null ? u.city : ContentServer.str(in.get("city"));
			return Boolean.TRUE;
		}
		return null;
	}

	/** QQ (2) and Weibo (4) send uid and accesstoken, WeChat (3) an auth code; an unknown account gets a RegisterToken. */
	@SuppressWarnings("unchecked")
	private Object thirdPartLogin(Store.Session s, Map<String, Object> in) throws Fail {
		long type = ContentServer.num(in.get("accounttype"), -1);
		Map<String, Object> info = in.get("accountinfo") instanceof Map ? (Map<String, Object>) in.get("accountinfo")
				: new HashMap<String, Object>();
		String id = type == 3 ? ContentServer.str(info.get("code"))
				: ContentServer.str(info.get("accesstoken")).isEmpty() ? "" : ContentServer.str(info.get("uid"));
		if (type < 2 || type > 4 || id.isEmpty()) {
			throw new Fail(1, "第三方授权无效");
		}
		String account = type + ":" + id;
		Store.User u = thirdParty.containsKey(account) ? store.user(thirdParty.get(account)) : null;
		if (u != null) {
			return login(s, u, "");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		registerTokens.put(token, account);
		s.uid = 0;
		Map<String, Object> j = new LinkedHashMap<String, Object>();
		j.put("userid", 0);
		j.put("SessionId", s.id);
		j.put("AutoLoginToken", "");
		j.put("RegisterToken", token);
		return j;
	}

	/** Binds the session to u and answers as Login does (plus RegisterToken when given). */
	private static Map<String, Object> login(Store.Session s, Store.User u, String registerToken) {
		s.uid = u.uid;
		Map<String, Object> j = new LinkedHashMap<String, Object>();
		j.put("userid", u.uid);
		j.put("SessionId", s.id);
		j.put("AutoLoginToken", u.token);
		if (registerToken != null) {
			j.put("RegisterToken", registerToken);
		}
		return j;
	}

	private Store.User byPhone(String phone) {
		for (Store.User u : store.users) {
			if (!phone.isEmpty() && phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	/** A code is good once: the last one texted to the phone. */
	private void checkCode(String phone, Object code) throws Fail {
		String sent = store.verifyCodes.get(phone);
		if (sent == null || !sent.equals(ContentServer.str(code))) {
			throw new Fail(1, "验证码错误");
		}
		store.verifyCodes.remove(phone);
	}

	/** The JSON body, 3DES-decrypted with key (null: RSA); one that does not decrypt is a bad session. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> body(StandInServer.Call c, String key) throws Exception {
		String t;
		try {
			t = new String(key == null ? Crypto.rsaDecrypt(c.body) : Crypto.des3(Cipher.DECRYPT_MODE, key, c.body), "UTF-8").trim();
		} catch (Exception e) {
			throw new Fail(8, "会话无效");
		}
		return t.isEmpty() ? new LinkedHashMap<String, Object>() : (Map<String, Object>) Json.parse(t);
	}

	/** Sends the payload plain (key null, BodyEncryptType 0) or 3DES-encrypted with key (BodyEncryptType 6). */
	private static void send(StandInServer.Call c, int code, String message, Object payload, String key) throws Exception {
		Map<String, String> h = new LinkedHashMap<String, String>();
		h.put("ResultCode", String.valueOf(code));
		h.put("ResultMessage", URLEncoder.encode(message, "UTF-8"));
		h.put("BodyEncryptType", key == null || payload == null ? "0" : "6");
		byte[] data = payload == null ? null : Json.write(payload).getBytes("UTF-8");
		if (data != null && key != null) {
			data = Crypto.des3(Cipher.ENCRYPT_MODE, key, data);
		}
		c.reply(200, h, data);
	}
}
