/*
 * Runs a barcode scanner screen that opens the camera on a preview surface, may beep and vibrate
 * on a hit, and sends decoded text to a user profile or a topic list. Camera frames are decoded
 * through a CaptureActivityHandler created in initCamera, which starts its own DecodeThread, and
 * results come back to handleDecode. A second path lets the user pick a gallery image and crop it.
 * The cropped bitmap is then decoded directly, and the result is posted through ResultHandler into
 * the same handleDecode. initCamera runs only once a surface exists, which hasSurface tracks, and
 * onPause tears the handler and camera driver down.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.model.Subject;
import com.vellano.picsns.model.Timestamped;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.QrCodeContent;
import com.vellano.picsns.util.UriPathUtil;
import com.nd.android.widget.pandahome.zxing.BitmapDecoder;
import com.nd.android.widget.pandahome.zxing.OnHeaderActionListener;
import com.nd.android.widget.pandahome.zxing.ScanHeaderView;
import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;
import com.nd.android.widget.pandahome.zxing.client.decode.InactivityTimer;
import com.nd.android.widget.pandahome.zxing.client.decode.ViewfinderView;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 */
public class CaptureActivity extends HiActivity implements
		SurfaceHolder.Callback, OnHeaderActionListener {
	/**
	 * Package name from start activity for result.
	 */
	public static String packageName = "";

	/**
	 * Header bar that reports its actions to onAction.
	 */
	private ScanHeaderView headerView;
	/**
	 * Gallery image scaled to the framing rect. It is drawn in place of the live viewfinder while
	 * cropping is true and recycled in onDestroy.
	 */
	private Bitmap cropBitmap;
	// 是否开启相机
	private boolean cameraPreviewEnabled = true;

	/**
	 * Main-thread handler that passes a delayed gallery decode result to handleDecode.
	 */
	private Handler resultHandler = new ResultHandler(this);

	// 是否显示剪切页面
	private boolean cropping = false;

	private final OnCompletionListener beepListener = new BeepCompletionListener(
			this);

	/**
	 * Package-visible so RestartClickListener can resume decoding. It is null until initCamera
	 * succeeds and again after onPause.
	 */
	CaptureActivityHandler decodeHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. It lets onResume open the camera at once
	 * when the surface survived a pause.
	 */
	private boolean hasSurface;
	/**
	 * Left null, so DecodeThread falls back to its default format set.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each onResume from the ringer mode.
	 */
	private boolean playBeep;
	private boolean vibrate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads two optional extras. A bundle without pkg_name sets the static packageName to
		// null, and a missing bundle leaves it unchanged.
		Intent i = getIntent();
		if (i != null) {
			Bundle b = i.getExtras();
			String cuid = "";
			if (b != null) {
				cuid = b.getString("cuid_key");
				packageName = b.getString("pkg_name");
			}
			// A null or empty cuid skips the store.
			if (cuid != null && !"".equals(cuid)) {
				SharedPreferences sp = this.getSharedPreferences("Setting",
						Context.MODE_PRIVATE);
				// Stores the cuid only when none is saved yet, so an earlier value is never
				// overwritten.
				if ("".equals(sp.getString("cuid_key", ""))) {
					Editor eidtor = sp.edit();
					eidtor.putString("cuid_key", cuid);
					eidtor.commit();
				}
			}
		}
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Below API level 8 the preview flag is turned off and the screen is forced to landscape.
		// DecodeHandler then skips its 90-degree frame rotation.
		if (currentapiVersion < 8) {
			cameraPreviewEnabled = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(R.layout.activity_capture);

		boolean flag = cameraPreviewEnabled;
		// Hands the preview flag decided above to the camera manager before any later
		// CameraManager.get() call in this activity.
		CameraManager.init(getApplication(), flag);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		headerView = (ScanHeaderView) findViewById(R.id.scan_header_view);
		headerView.setOnHeaderActionListener(this);
		headerView.setBackgroundColor(Color.BLACK);
		headerView.setCloseIcon();
		headerView.setTitle(getResources().getString(R.string.scan_title));
		headerView.setRightText("相册");

	}

	public final boolean isCameraPreviewEnabled() {
		return this.cameraPreviewEnabled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view))
				.getHolder();
		// If the surface survived, the camera opens now. Otherwise surfaceCreated calls initCamera
		// once the surface exists.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both values are read only when initCamera builds a new CaptureActivityHandler.
		decodeFormats = null;
		characterSet = "ISO-8859-1";

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off until the next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across pauses until onDestroy releases it.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep_zxing);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If the sound cannot be loaded the player is dropped, and handleDecode then skips
				// the beep.
				mediaPlayer = null;
			}
		}
		vibrate = true;
	}

	@Override
	protected void onPause() {
		// Stops the decode thread and drops the handler, so the next initCamera builds a fresh
		// one.
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}
		CameraManager.get().closeDriver();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Frees the timer, camera driver, beep player and any cropped bitmap.
		inactivityTimer.shutdown();
		CameraManager.get().closeDriver();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		BitmapUtils.recycleIfValid(cropBitmap);
		cropBitmap = null;
		System.gc();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// While a cropped image is on screen the driver is not opened, but the handler below
			// may still be created.
			if (!cropping) {
				CameraManager.get().openDriver(surfaceHolder);
			}
		} catch (Exception e) {
			// If opening the camera throws, an alert is shown whose button finishes the activity,
			// and no decode handler is made.
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.warning))
					.setMessage(
							getResources().getString(R.string.msg_camera_framework_bug))
					.setPositiveButton(
							getResources().getString(R.string.button_ok),
							new FinishDialogListener(this)).show();
			return;
		}
		// Creating the handler starts the decode thread and the preview. An existing handler is
		// reused.
		if (decodeHandler == null) {
			decodeHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice if the callback repeats.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; the camera itself is closed in onPause.
		hasSurface = false;
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final Handler getDecodeHandler() {
		return decodeHandler;
	}

	/**
	 * Called on each preview restart and from onActivityResult. It shows the cropped image instead
	 * of the live frame only while cropping is true.
	 */
	public final void drawViewfinder() {
		if (!cropping) {
			viewfinderView.drawViewfinder();
		} else {
			viewfinderView.drawResultBitmap(cropBitmap);
		}
	}

	/**
	 * A barcode scan has finished. Gives an indication of success and handles
	 * the content, or shows the failure dialog.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 */
	public final void handleDecode(Result rawResult) {
		final CaptureActivity scanner = this;
		// A null result or empty text goes straight to the failure path below.
		String qrCode = null;
		if (rawResult != null) {
			qrCode = rawResult.getText();
		}
		if (qrCode != null && !TextUtils.isEmpty(qrCode)) {
			if (playBeep && mediaPlayer != null) {
				mediaPlayer.start();
			}
			if (vibrate) {
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(200L);
			}

			// try to handle the QrCode internally.
			QrCodeContent qrCodeContent = new QrCodeContent(qrCode);

			Timestamped data = qrCodeContent.getData();
			// success.
			if (null != data) {
			    // Type 1 treats the data as a User and opens its profile, and type 2 treats it as
			    // a Subject and opens its topic list. Both then finish. Any other type, or null
			    // data, falls through to failure.
			    if (qrCodeContent.getType() == 1) {
			        // start UserProfileActivity.
			        NavigationUtils.openUserProfile(scanner,
			                ((User)data).getId());
			        scanner.finish();
			        return;
			    }
			    else if (qrCodeContent.getType() == 2) {
				      // open the topic list.
				        NavigationUtils.openTopicList(scanner, ((Subject) data).getId());
				        scanner.finish();
				        return;
			    }
			}
		}
		// failed.
		if (decodeHandler != null) {
			// Pauses the decode thread while the dialog is up. Its OK button resumes decoding
			// through RestartClickListener.
			decodeHandler.pauseDecoding();
		}
		new ResultDialog(scanner).setOkListener(
				new RestartClickListener(scanner)).show();
	}

	@Override
	public final void onAction(int id) {
		// Id 1 closes the screen. Id 2 opens the image picker with request code 11, whose result
		// arrives in onActivityResult.
		switch (id) {
		case 1:
			finish();
			break;
		case 2:
			// 进入本地图库
			NavigationUtils.openImagePicker(this, 11);
			break;

		default:
			// no-op.
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 11 copies the picked image to a new JPEG path and opens the cropper with request
		// 12. Request 12 then decodes the cropped file.
		if (requestCode == 11
				&& data != null && resultCode == Activity.RESULT_OK) {
			java.lang.String imagePath = UriPathUtil.getPathFromIntent(this,
					data);
			Bitmap bitmap = BitmapUtils.decodeScreen(imagePath);

			String cropPath = PicPaths.newPicFilePath();
			BitmapUtils.saveAsJpeg(bitmap, cropPath);
			// 进入图片剪切窗口
			NavigationUtils.openCropper(this, cropPath, false, 12);
			/*
			 * 图片剪切后扫描 PO_CROP_OP_BITMAP
			 */
		} else if (requestCode == 12
				&& data != null && resultCode == Activity.RESULT_OK) {
			// 剪切后的图片路径
			String cropedPath = data.getStringExtra("PO_CROP_OP_BITMAP");
			// 生成对应的Bitmap对象
			Bitmap bitmap = BitmapUtils.decodeScreen(cropedPath);
			// 删除创建的文件
			FileUtils.deleteFile(cropedPath);

			// Stays null if the cropped bitmap is invalid, and handleDecode then shows the failure
			// dialog.
			Result rawResult = null;
			if (BitmapUtils.isValid(bitmap)) {
				this.cropping = true;
				// 将图片宽高调整注成缺省值
				Rect rect = CameraManager.get().getFramingRect();
				// Stretches the crop to the framing rect size so the viewfinder can draw it. For
				// example, a 300 x 300 rect turns any crop into 300 x 300.
				cropBitmap = Bitmap.createScaledBitmap(bitmap, rect.width(),
						rect.height(), false);
				drawViewfinder();
				// 回收图片
				BitmapUtils.recycleIfValid(bitmap);

				rawResult = BitmapDecoder.decodeBitmap(cropBitmap);
			}
			// Reset before the result is delivered, so later drawViewfinder calls show the live
			// viewfinder again.
			this.cropping = false;

			Message msg = Message.obtain();
			msg.obj = rawResult;
			// The result, possibly null, reaches handleDecode 100 ms later through ResultHandler.
			resultHandler.sendMessageDelayed(msg, 100);
		}
	}
}
