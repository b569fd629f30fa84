/*
 * Runs the photo editing screen for the image whose path arrives in EXTRA_FILE_PATH, with an
 * optional Tag in EXTRA_TAG. A PoEditView is wired to a PoEditPreviewView. The button bar in
 * container either adds a text decorator to previewView or opens LocationActivity, and stickers,
 * cropped bitmaps and location titles come back through onActivityResult. Publishing runs run() on
 * a new thread: it calls the preview's save methods with one timestamp, builds a Photo from the
 * TagView decorators and the launch Tag, and starts PoSendActivity with request code 16.
 * clickEnabled blocks every button while this is in flight, and finishDelayed re-enables them on
 * the main thread.
 */
package com.vellano.picsns.view.po;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.TagView;
import com.vellano.picsns.lbs.LocationActivity;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.util.TagBackgroundUtils;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.po.edit.EditItem;
import com.vellano.picsns.view.po.edit.KeyboardRelativeLayout;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;
import com.vellano.picsns.view.po.edit.PoEditView;
import com.vellano.picsns.view.po.edit.TextItem;

import java.util.ArrayList;

public class PoEditActivity extends HiActivity implements
		View.OnClickListener, Runnable {

	PoEditView editView;
	private String filePath;
	PoEditPreviewView previewView;
	private SeekBar seekBar;
	Handler handler = new Handler();

	private EditText txtEdit;
	ViewGroup container;
	private View sloganButton;
	private View locationButton;
	private View starButton;
	private View backButton;
	View progressView;

	private Tag tag;
	/**
	 * Set to false when publishing starts and back to true only inside finishDelayed's posted
	 * runnable, so onClick ignores every button while a publish is running.
	 */
	boolean clickEnabled = true;
	private Dialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_po_edit);

		// The extras are read inside a try, so a bad Intent only logs a stack trace. For example,
		// a non-Tag object under EXTRA_TAG throws ClassCastException after filePath is already
		// set. The empty-path check below then decides whether the screen continues.
		try {

			filePath = getIntent().getStringExtra(
					PoEditActivity.EXTRA_FILE_PATH);
			tag = (Tag) getIntent().getSerializableExtra(
					PoEditActivity.EXTRA_TAG);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		// With no path there is nothing to edit, so the activity finishes before any view is
		// looked up or bound.
		if (TextUtils.isEmpty(filePath)) {
			// 找不到图片
			finish();
			return;
		}

		backButton = this.findViewById(R.id.back);
		publishButton = this.findViewById(R.id.upload);
		progressView = this.findViewById(R.id.uploading);
		publishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		container = (ViewGroup) this.findViewById(R.id.facebars);
		sloganButton = this.findViewById(R.id.create);
		locationButton = this.findViewById(R.id.slogan);
		starButton = this.findViewById(R.id.star);

		sloganButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		starButton.setOnClickListener(this);

		// Every touch on the bar's background is consumed by returning true. On ACTION_UP,
		// exitWithData(null) animates the buttons away without adding a decorator.
		container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击空白处收起按钮栏
				if (event.getAction() == MotionEvent.ACTION_UP) {
					exitWithData(null);
				}
				return true;
			}
		});

		seekBar = (SeekBar) findViewById(R.id.filterbar);

		previewView = (PoEditPreviewView) this.findViewById(R.id.preview);
		previewView.setFilterSeekBar(seekBar);

		editView = (PoEditView) this.findViewById(R.id.edit);
		editView.setPreview(previewView, filePath);
		txtEdit = (EditText) findViewById(R.id.add);
		// Limits typed text to 15 characters, the same limit onActivityResult applies to location
		// titles.
		txtEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		previewView.bindEditor(
				txtEdit,
				(RelativeLayout) findViewById(R.id.changes),
				(KeyboardRelativeLayout) this
						.findViewById(R.id.keyboardRelativeLayout));
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	/**
	 * The confirm dialog is built once and then reused. The isShowing check stops a repeated back
	 * press or back-button click from showing it twice.
	 */
	private void showExitDialog() {
		if (exitDialog == null) {
			exitDialog = ViewHelper.createConfirmDialog(this,
					getString(R.string.modifiy_currentmodify_exit),
					getString(R.string.exit_edit), new ExitConfirmListener(this),
					new DismissDialogListener(this));
		}
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	public static final String EXTRA_FILE_PATH = "extra_file_path";
	public static final String EXTRA_TAG = "extra_tag";


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result carries an EditItem under "extra_data", the key PoPasterChooseActivity uses
		// for its chosen item. editView is refreshed after the sticker is added.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			EditItem editItem = (EditItem) data.getSerializableExtra("extra_data");
			previewView.addSticker(editItem);
			editView.refresh();
		} else if (requestCode == 16 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
			return;
		} else if (requestCode == 7
				&& resultCode == RESULT_OK) {
			String path = data
					.getStringExtra("PO_CROP_OP_BITMAP");
			Bitmap newbm = BitmapUtils.decodeScreen(path);
			if (BitmapUtils.isValid(newbm)) {
				previewView.setBitmap(newbm);
			}
			FileUtils.deleteFile(path);
		} else if (requestCode == 14) {// 选择地理位置
			if (resultCode == RESULT_OK) {
				String titleString = data.getStringExtra("extra_data");
				if (!TextUtils.isEmpty(titleString)) {

					// Trims the title to at most 15 characters. A 20-character title keeps its
					// first 15 characters, and a 9-character title stays whole.
					titleString = titleString.substring(0,
							Math.min(15, titleString.length()));
					// Location titles become a TextItem with id 2 and a random tag background. The
					// text is passed straight to createDecorator.
					EditItem editItem = new TextItem();
					editItem.id = 2;
					editItem.extra = TagBackgroundUtils
							.pickRandomTagBackgroundId(this);
					previewView.createDecorator(null, titleString, editItem);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (clickEnabled) {
			// Hides the bar before opening the location picker. The result comes back under
			// request code 14.
			if (v == locationButton) {
				container.setVisibility(View.INVISIBLE);
				HiAnalytics.submitEvent(this, "9020");
				Intent intent = new Intent(this, LocationActivity.class);
				startActivityForResult(intent, 14);
			} else if (v == starButton) {
				HiAnalytics.submitEvent(this, "9021");
				EditItem editItem = new TextItem();
				editItem.extra = TagBackgroundUtils.pickRandomTagBackgroundId(
						this);
				exitWithData(editItem);
			} else if (v == sloganButton) {
				HiAnalytics.submitEvent(this, "9019");
				EditItem editItem = new TextItem();
				editItem.id = 1;
				editItem.extra = TagBackgroundUtils.pickRandomTagBackgroundId(
						this);
				exitWithData(editItem);
			} else if (v == publishButton) {
				// Disables all clicks and swaps the publish button for the progress view. It then
				// runs this activity's run() on a fresh thread.
				clickEnabled = false;
				publishButton.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);
				new Thread(this).start();
			} else if (v == backButton) {
				showExitDialog();

			}
		}
	}

	/**
	 * Does nothing while editView reports editing. Each bar child is delayed by i*50 ms, then
	 * slides down by its own height while fading from 1.0 to 0.2 over 300 ms. With 3 children the
	 * animations start at 0, 50 and 100 ms, so the last one ends at 400 ms. Only the last child's
	 * end callback adds data as a decorator (when it is non-null) and fades the whole container
	 * from 0.6 to 0 before hiding it.
	 */
	final void exitWithData(final EditItem data) {

		if (editView.isEditing()) {
			return;
		}

		for (int i = 0; i < container.getChildCount(); i++) {
			final View button = container.getChildAt(i);
			final AnimationSet set = new AnimationSet(false);

			TranslateAnimation trans = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			trans.setDuration(300);
			trans.setInterpolator(new AccelerateDecelerateInterpolator());
			set.addAnimation(trans);

			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.2f);
			alpha.setDuration(300);
			alpha.setInterpolator(new LinearInterpolator());
			set.addAnimation(alpha);

			final int index = i;
			// Computed when the loop runs, so the child count must not change before the
			// animations end.
			final boolean isLast = index == container.getChildCount() - 1;
			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// A view animation does not change visibility, so each button is hidden
					// explicitly or it would reappear at its original spot.
					button.setVisibility(View.INVISIBLE);

					if (isLast) {
						if (data != null) {
							previewView.createDecorator(null, null, data);
						}
						container.startAnimation(createFadeOutAnimation(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								container.setVisibility(View.INVISIBLE);
							}
						}));
					}
				}
			});
			handler.postDelayed(new Runnable() {
				public void run() {
					button.startAnimation(set);
				}
			}, i * 50);
		}
	}

	/**
	 * Reverses exitWithData and is skipped while editing. The container is made visible and faded
	 * from 0 to 0.6. Each child is hidden, then shown with the slide-in animation after i*50 ms.
	 */
	public final void animateIn() {
		if (editView.isEditing()) {
			return;
		}
		container.setVisibility(View.VISIBLE);
		container.clearAnimation();
		Animation alpha = createFadeAnimation(0, 0.6f,
				new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						container.clearAnimation();
					}
				});
		container.startAnimation(alpha);
		for (int i = 0; i < container.getChildCount(); i++) {
			final View button = container.getChildAt(i);
			button.setVisibility(View.INVISIBLE);
			final int round = i;
			handler.postDelayed(new Runnable() {
				public void run() {
					button.setVisibility(View.VISIBLE);
					button.startAnimation(createSlideInAnimation());

				}
			}, round * 50);
		}
	}

	// 按钮从下方滑入并渐显
	private static Animation createSlideInAnimation() {
		AnimationSet set = new AnimationSet(false);
		TranslateAnimation trans = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// The slide-in runs for 350 ms, 50 ms longer than the slide-out in exitWithData. It moves
		// up from one own-height below and fades from 0.2 to 1.0.
		trans.setDuration(350);
		trans.setInterpolator(new AccelerateDecelerateInterpolator());
		set.addAnimation(trans);
		AlphaAnimation alpha = new AlphaAnimation(0.2f, 1.0f);
		alpha.setDuration(350);
		alpha.setInterpolator(new LinearInterpolator());
		set.addAnimation(alpha);
		return set;
	}

	private static Animation createFadeOutAnimation(
			Animation.AnimationListener listener) {
		return createFadeAnimation(0.6f, 0.0f, listener);
	}

	/**
	 * Linear alpha fade lasting BRAND_FADE_DURATION (300 ms). The listener is optional, and null
	 * attaches none.
	 */
	static Animation createFadeAnimation(float from, float to,
			Animation.AnimationListener listener) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(BRAND_FADE_DURATION);
		animation.setInterpolator(new LinearInterpolator());
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		return animation;
	}

	public static final long BRAND_FADE_DURATION = 300;

	public final boolean isClickEnabled() {
		return clickEnabled;
	}

	private View publishButton;

	@Override
	public void run() {
		// The one timestamp goes to saveFilteredImage, saveThumbnail, getDecoratorImage and
		// buildPoPath, which ties all four outputs to the same value.
		long timeMillis = System.currentTimeMillis();
		final Bitmap bitmap = previewView.saveFilteredImage(timeMillis);

		// A null bitmap skips the whole publish and only restores the UI.
		if (bitmap != null) {

			previewView.saveThumbnail(bitmap, timeMillis);
			final String coverUrl = previewView
					.getDecoratorImage(timeMillis);

			// 获取tag
			ArrayList<CanvasItem> decorators = previewView
					.getDecoratorsRenderer().getDecorators();
			Photo photo = new Photo();
			// Only TagView decorators with non-empty text are used. Each becomes a new Tag named
			// by its text and is passed to addSelectedTag.
			for (CanvasItem item : decorators) {
				if (item instanceof TagView) {
					TagView tagView = ((TagView) item);
					if (TextUtils.isEmpty(tagView.text)) {
						continue;
					}
					Tag mTag = new Tag();
					mTag.setSelected(false);
					mTag.setName(tagView.text);
					photo.addSelectedTag(mTag);
				}
			}
			// The launch Tag is passed to addTag when its isSelected() is true, and to
			// addSelectedTag otherwise.
			if (tag != null) {
				if (tag.isSelected()) {
					photo.addTag(tag);
				} else {
					photo.addSelectedTag(tag);
				}
			}

			photo.setShareUrl(GeometryUtils
					.buildPoPath(timeMillis));
			photo.setCoverUrl(coverUrl);

			// 上传图片
			Intent it = new Intent(PoEditActivity.this,
					PoSendActivity.class);
			it.putExtra("extra_feed", photo);
			startActivityForResult(it, 16);
			// The editor UI is restored after starting the send screen, so it is usable again if
			// the user returns without sending.
			finishDelayed();
		} else {
			finishDelayed();
		}

	}

	/**
	 * Posts to handler, which was created on the main thread, with a 300 ms delay. Clicks are
	 * re-enabled only after the progress view is hidden and the bar is animated back in.
	 */
	private void finishDelayed() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				progressView.setVisibility(View.GONE);
				publishButton.setVisibility(View.VISIBLE);
				animateIn();
				clickEnabled = true;
			}
		}, 300);
	}
}
