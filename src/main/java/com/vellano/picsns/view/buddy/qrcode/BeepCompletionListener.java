/*
 * Rewinds the beep player to the start once it finishes, so the next successful scan can replay
 * the same prepared sound.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

final class BeepCompletionListener implements OnCompletionListener {

	final CaptureActivity activity;

	BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
