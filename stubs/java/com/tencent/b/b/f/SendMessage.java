// Stand-in for the WeChat SDK's message-sharing request (com.tencent.b.b, a send-message request carrying a media message): what the app hands WeChat to share.
package com.tencent.b.b.f;

public class SendMessage extends com.tencent.b.b.d.a {
	/** scene: a chat, or the moments timeline. */
	public static final int SCENE_SESSION = 0, SCENE_TIMELINE = 1;

	public String transaction;
	public int scene;
	public Media message;

	/** The shared content: a picture file (imagePath) or a web page (webpageUrl), with a small thumbnail. */
	public static class Media {
		public String title, description, imagePath, webpageUrl;
		public byte[] thumbData;
	}
}
