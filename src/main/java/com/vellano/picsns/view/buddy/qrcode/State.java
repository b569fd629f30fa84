/*
 * Scan phases tracked by CaptureActivityHandler; restartPreview requests frames only from SUCCESS.
 */
package com.vellano.picsns.view.buddy.qrcode;

enum State {
  PREVIEW, SUCCESS, DONE
}
