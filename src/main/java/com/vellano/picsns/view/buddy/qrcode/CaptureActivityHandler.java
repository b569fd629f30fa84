/*
 * Drives the camera scan cycle on the main thread. It starts the DecodeThread, asks the camera for
 * preview frames and autofocus, and reacts to replies from the decode side. State is PREVIEW while
 * a frame is out for decoding, SUCCESS after a hit, and DONE once quitSynchronously stops
 * everything. A what 3 reply requests the next frame, so frames are decoded one at a time until a
 * what 2 success hands the Result to CaptureActivity.handleDecode.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.decode.ViewfinderResultPointCallback;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {

  private static final String TAG = CaptureActivityHandler.class.getSimpleName();

  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  private State state;

  public CaptureActivityHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
    this.activity = activity;
    decodeThread =
        new DecodeThread(activity, decodeFormats, characterSet, new ViewfinderResultPointCallback(
            activity.getViewfinderView()));
    decodeThread.start();
    // Starts in SUCCESS so that restartPreview below passes its guard and issues the first frame
    // request.
    state = State.SUCCESS;

    // Start ourselves capturing previews and decoding.
    CameraManager.get().startPreview();
    restartPreview();
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {

      case 0:
        // Repeats the autofocus request only while previewing.
        if (state == State.PREVIEW) {
          CameraManager.get().requestAutoFocus(this);
        }
        break;

      case 1:
        Log.d(TAG, "Got restart preview message");
        restartPreview();
        break;

      case 2:
        Log.d(TAG, "Got decode succeeded message");
        // No frame is requested here. Scanning goes on only after a later what 1 or what 3
        // message.
        state = State.SUCCESS;

        // Show results.
        activity.handleDecode((Result) message.obj);
        break;

      case 3:
        state = State.PREVIEW;
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler());
        break;

      case 4:
        Log.d(TAG, "Got return scan result message");
        activity.setResult(-1, (Intent) message.obj);
        activity.finish();
        break;

      case 5:
        Log.d(TAG, "Got product query message");

        String url = (String) message.obj;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(0x80000);
        activity.startActivity(intent);
        break;

    }
  }

  /**
   * Sets DONE, stops the preview, sends what 7 so the decode looper quits, and waits for the
   * thread to end. It then drops queued what 2 and what 3 messages so none run after shutdown.
   */
  public final void quitSynchronously() {
    state = State.DONE;
    CameraManager.get().stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), 7);
    quit.sendToTarget();
    try {
      decodeThread.join();
    } catch (InterruptedException e) {}

    // Be absolutely sure we don't send any queued up messages
    removeMessages(2);
    removeMessages(3);
  }

  /**
   * Pause decoding.
   */
  public final void pauseDecoding() {
    // Asks the decode thread to answer later frames without decoding them.
    Message.obtain(decodeThread.getHandler(), 8).sendToTarget();
  }

  /**
   * Resume decoding.
   */
  public final void resumeDecoding() {
    Message.obtain(decodeThread.getHandler(), 9).sendToTarget();
  }

  private void restartPreview() {
    // Acts only from SUCCESS, so a restart while already previewing adds no duplicate frame
    // request.
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      CameraManager.get().requestPreviewFrame(decodeThread.getHandler());
      CameraManager.get().requestAutoFocus(this);
      activity.drawViewfinder();
    }
  }

}
