// Stand-in for the Baidu push SDK's obfuscated m (com.baidu.android.pushservice): closes the PushKeepAlive screen once posted.
package com.baidu.android.pushservice;

final class m implements Runnable {
	private final PushKeepAlive activity;

	m(PushKeepAlive activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
