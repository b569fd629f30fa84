package com.vellano.picsns.util;

import com.vellano.picsns.model.Subject;
import com.vellano.picsns.model.Timestamped;
import com.vellano.picsns.model.User;

/**
 * Payload of the app's QR codes: "po:type:id:time" (type 1 user, 2 topic; time = creation time
 * given by the maker). A string in any other form has type 0 and no data.
 */
public final class QrCodeContent {
	private static final String PREFIX = "po:";
	private int type;
	private Timestamped data;
	private String content;

	public QrCodeContent(User user, long id, long time) {
		type = 1;
		data = user;
		content = PREFIX + type + ":" + id + ":" + time;
	}

	public QrCodeContent(String text) {
		content = text;
		if (text == null || !text.startsWith(PREFIX)) {
			return;
		}
		String[] parts = text.substring(PREFIX.length()).split(":");
		if (parts.length != 3) {
			return;
		}
		try {
			int t = Integer.parseInt(parts[0]);
			long id = Long.parseLong(parts[1]);
			long time = Long.parseLong(parts[2]);
			if (t == 1) {
				User user = new User();
				user.setId(id);
				data = user;
			} else if (t == 2) {
				Subject subject = new Subject();
				subject.setId(id);
				data = subject;
			} else {
				return;
			}
			data.setCreatedAt(time);
			type = t;
		} catch (NumberFormatException e) {
			data = null;
		}
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public Timestamped getData() {
		return data;
	}
}
