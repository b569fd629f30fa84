/*
 * Runs a portrait-only camera screen that keeps the display on while a CameraPreview draws into
 * surfaceView with maskView as its overlay. The controller is started in onResume and stopped in
 * onPause before super.onPause. The three bottom buttons call pause, release and resume on it, and
 * each logs an analytics event. The header's close item finishes with a transition. A successful
 * request-16 result passes RESULT_OK up to the caller and closes the screen.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.view.po.camera.CameraPreview;
import com.vellano.picsns.view.po.camera.CaptureController;
import com.vellano.picsns.view.po.camera.PhotoSavedListener;

public class PoPicActivity extends HiActivity implements View.OnClickListener,
		ItemClickListener {

	private HorizontalWheelView wheel;
	private ImageView prevButton;
	private ImageView modeButton;
	private ImageView nextButton;

	CaptureController controller;
	String[] modeNames;
	private PoPicMaskView maskView;
	private PoPicMaskView secondMaskView;

	/**
	 * Both listeners are built with this activity when the object is created. The controller and
	 * wheel receive them later in onCreate.
	 */
	private PhotoSavedListener wheelCallback = new PicSelectCallbackListener(
			this);
	private PositionListener wheelListener = new PicIndexListener(this);

	Tag tag;
	private HeaderView header;
	private SurfaceView surfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_pocam_wheeled);

		prevButton = (ImageView) findViewById(R.id.multitap);
		modeButton = (ImageView) findViewById(R.id.purposely);
		nextButton = (ImageView) findViewById(R.id.next);
		wheel = (HorizontalWheelView) findViewById(R.id.wheel);
		maskView = (PoPicMaskView) findViewById(R.id.maskView);
		secondMaskView = (PoPicMaskView) findViewById(R.id.maskView2);
		surfaceView = (SurfaceView) findViewById(R.id.surface);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);

		header = (HeaderView) this.findViewById(R.id.header);
		header.setBackgroundColor(getResources().getColor(R.color.pocam_header_bg));
		header.setTitle(getResources().getString(R.string.po_photograph));
		header.setLeftIcon(R.drawable.ic_close);
		header.setClickListener(this);
		tag = (Tag) getIntent().getSerializableExtra(PoEditActivity.EXTRA_TAG);

		modeNames = getResources().getStringArray(R.array.pocam_mode_names);

		controller = new CameraPreview(this, surfaceView, maskView);

		controller.setListener(wheelCallback);

		wheel.setItems(getResources().getStringArray(R.array.po_edit_categorys));
		wheel.setOnItemSelectedListener(wheelListener);

		// The category wheel starts hidden. secondMaskView switches to its second color state
		// before its first draw.
		wheel.setVisibility(View.GONE);
		secondMaskView.switchToLinearMask();

		updateModeIcon();

		// The previous button is visible only when the controller's status is greater than 1 at
		// creation time.
		if (controller.getStatus() > 1) {
			prevButton.setVisibility(View.VISIBLE);
		} else {
			prevButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.start();
	}

	@Override
	protected void onPause() {
		// The controller is stopped before super.onPause, while the activity is still fully valid.
		controller.stop();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (v == prevButton) {
			controller.pause();
			HiAnalytics.submitEvent(this, "8003");
		} else if (v == nextButton) {
			controller.release();
			HiAnalytics.submitEvent(this, "8005");
		} else if (v == modeButton) {
			// The icon is refreshed right after resume, so it matches the controller's new
			// progress value.
			controller.resume();
			updateModeIcon();
			HiAnalytics.submitEvent(this, "8004");
		}
	}


	/**
	 * getProgress() indexes a three-entry array, so it must return 0, 1 or 2. Any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private void updateModeIcon() {
		modeButton.setImageResource(new int[] { 2130837749, 2130837750,
				2130837751 }[controller.getProgress()]);
	}

	@Override
	public final void onItemClick2(View v, int id) {
		if (id == 1) {
			HiAnalytics.submitEvent(this, "8000");
			finish(); // 返回
		} else if (id == 2) {
			maskView.changeMode(100);
		}
	}

	@Override
	public void finish() {
		// The transition is applied after super.finish() in this override, so every close path
		// uses it, including the request-16 result.
		super.finish();
		ActivityTransitions.applyTransition(this, 4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 16 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
