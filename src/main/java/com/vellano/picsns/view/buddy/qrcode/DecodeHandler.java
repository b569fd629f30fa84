/*
 * Decodes camera preview frames on the decode thread's looper and replies to CaptureActivity's
 * decode handler. It sends what 2 with the Result on success and what 3 otherwise. It also handles
 * quit (7), pause (8) and resume (9). While paused, decode requests (6) get an immediate what 3
 * without decoding. Each what 3 makes the main-thread handler request another frame, so the frame
 * loop keeps running.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.util.Hashtable;

/**
 * Class to receive/handle decode request from CaptureActivityHandler.
 */
final class DecodeHandler extends Handler {

  private static final String TAG = DecodeHandler.class.getSimpleName();

  private final CaptureActivity activity;
  private final MultiFormatReader reader;
  /**
   * Read and written only on the decode thread.
   */
  private boolean paused;

  DecodeHandler(CaptureActivity activity, Hashtable hints) {
    reader = new MultiFormatReader();
    reader.setHints(hints);
    paused = false;
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {

    switch (message.what) {

      // Got decode request.
      case 6:
        Log.d(TAG, "Got decode message  pause = " + paused);
        if (!paused) {
          // arg1 carries the frame width and arg2 its height.
          decode((byte[]) message.obj, message.arg1, message.arg2);
          break;
        } else {
          // paused, return failed message.
          Message std =
              Message.obtain(activity.getDecodeHandler(), 3);
          std.sendToTarget();
        }
        break;

      // Quit decoding.
      case 7:
        // Ending the looper lets DecodeThread.run return, which completes the join in
        // quitSynchronously.
        Looper.myLooper().quit();
        break;

      // Pause scanning.
      case 8:
        Log.e(TAG, "Got pause message  pause = " + paused);
        // Pause and resume both reply with what 3 so the main side keeps requesting frames.
        Message.obtain(activity.getDecodeHandler(), 3).sendToTarget();
        paused = true;
        break;

      // Resume decoding.
      case 9:
        Log.e(TAG, "Got resume message  pause = " + paused);
        Message.obtain(activity.getDecodeHandler(), 3).sendToTarget();
        paused = false;
        break;

    }
  }

  private void decode(byte[] yuvData, int width, int height) {
    long start = System.currentTimeMillis();
    Result rawResult = null;
    PlanarYUVLuminanceSource source = null;
    // Rotates each luminance byte so pixel (x, y) lands at x * height + height - y - 1. With width
    // 4 and height 2, pixel (1, 0) moves from index 1 to index 3. Only width * height bytes are
    // moved and the rest stay zero. The rotated image is height wide, hence the swapped sizes
    // below.
    if (activity.isCameraPreviewEnabled()) {
      // rotate the frame by 90 degrees for portrait preview
      byte[] rotatedData = new byte[yuvData.length];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          rotatedData[x * height + height - y - 1] = yuvData[x + y * width];
        }
      }

      source = CameraManager.get().buildLuminanceSource(rotatedData, height, width);
    } else {
      source = CameraManager.get().buildLuminanceSource(yuvData, width, height);
    }
    com.google.zxing.Binarizer binarizer = new com.google.zxing.common.HybridBinarizer(source);
    BinaryBitmap bitmap = new BinaryBitmap(binarizer);
    try {
      // A ReaderException leaves rawResult null, and the reader is reset either way so no state
      // carries to the next frame.
      rawResult = reader.decodeWithState(bitmap);
    } catch (ReaderException re) {
      // continue
    } finally {
      reader.reset();
    }

    if (rawResult != null) {
      long end = System.currentTimeMillis();
      Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
      Message message =
          Message.obtain(activity.getDecodeHandler(), 2,
              rawResult);
      Bundle bundle = new Bundle();
      // Attaches a greyscale render of the scanned area under "barcode_bitmap".
      bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
      message.setData(bundle);
      message.sendToTarget();
    } else {
      // failed.
      Message std = Message.obtain(activity.getDecodeHandler(), 3);
      std.sendToTarget();
    }
  }
}
