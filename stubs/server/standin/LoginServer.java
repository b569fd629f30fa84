// Stand-in for the app's servers (not the real service): the login server's /account/ calls as the login ApiClient sends and reads them.
package standin;

import java.net.URLEncoder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * InitSession opens a session and hands out the RSA public key; SetKey (RSA body) stores the session's
 * 3DES key; AutoLogin (3DES body) binds the session to a user whose id and token match. Replies carry
 * ResultCode, ResultMessage (URL-encoded) and BodyEncryptType (0 plain, 6 3DES with the session key).
 */
final class LoginServer implements StandInServer.Route {
	private final Store store;

	LoginServer(Store store) {
		this.store = store;
	}

	@Override
	public void handle(StandInServer.Call c) throws Exception {
		String name = c.path.startsWith("/account/") ? c.path.substring("/account/".length()) : "";
		synchronized (store) {
			Store.Session s = store.session(c.header("SessionId"));
			if (name.equals("InitSession")) {
				s = store.newSession();
				byte[][] key = Crypto.rsaPublic();
				Map<String, Object> j = new LinkedHashMap<String, Object>();
				j.put("SessionId", s.id);
				j.put("Modulus", Base64.getEncoder().encodeToString(key[0]));
				j.put("Exponent", Base64.getEncoder().encodeToString(key[1]));
				send(c, 0, "", j, null);
			} else if (name.equals("SetKey") || name.equals("AutoLogin")) {
				if (s == null || (name.equals("AutoLogin") && s.des3Key == null)) {
					send(c, 8, "会话无效", null, null);
					return;
				}
				Map<String, Object> in;
				try {
					byte[] plain = name.equals("SetKey") ? Crypto.rsaDecrypt(c.body)
							: Crypto.des3(Cipher.DECRYPT_MODE, s.des3Key, c.body);
					in = body(plain);
				} catch (Exception e) {
					send(c, 8, "会话无效", null, null);
					return;
				}
				if (name.equals("SetKey")) {
					String key = ContentServer.str(in.get("Des3Key"));
					if (key.length() < 24) {
						send(c, 1, "密钥无效", null, null);
						return;
					}
					s.des3Key = key;
					send(c, 0, "", null, null);
					return;
				}
				Store.User u = store.user(ContentServer.num(in.get("UserId"), -1));
				if (u == null || u.token.isEmpty() || !u.token.equals(ContentServer.str(in.get("AutoLoginToken")))) {
					send(c, 1, "自动登录失败", null, null);
					return;
				}
				s.uid = u.uid;
				Map<String, Object> j = new LinkedHashMap<String, Object>();
				j.put("userid", u.uid);
				j.put("AutoLoginToken", u.token);
				j.put("SessionId", s.id);
				send(c, 0, "", j, s.des3Key);
			} else {
				c.unknown();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> body(byte[] plain) throws Exception {
		String t = new String(plain, "UTF-8").trim();
		return t.isEmpty() ? new LinkedHashMap<String, Object>() : (Map<String, Object>) Json.parse(t);
	}

	/** Sends the payload plain (key null, BodyEncryptType 0) or 3DES-encrypted with key (BodyEncryptType 6). */
	private static void send(StandInServer.Call c, int code, String message, Object payload, String key) throws Exception {
		Map<String, String> h = new LinkedHashMap<String, String>();
		h.put("ResultCode", String.valueOf(code));
		h.put("ResultMessage", URLEncoder.encode(message, "UTF-8"));
		h.put("BodyEncryptType", key == null ? "0" : "6");
		byte[] data = payload == null ? null : Json.write(payload).getBytes("UTF-8");
		if (data != null && key != null) {
			data = Crypto.des3(Cipher.ENCRYPT_MODE, key, data);
		}
		c.reply(200, h, data);
	}
}
