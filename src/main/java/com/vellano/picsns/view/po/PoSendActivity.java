/*
 * Compose screen for sending a photo feed. It reads a Photo from the intent, shows its thumbnail
 * from the feed directory, counts characters with CharCountWatcher, lets the user attach up to
 * maxTags tags, and starts a location request whose result SendLocationListener writes into
 * longitude and latitude. The package-visible fields are shared state that the helper listeners
 * read and write, and SendClickListener builds and broadcasts the final feed from them. Tags live
 * both in the feed's tag list and as tagContainer's child views, and the add and remove paths keep
 * the two in step.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.feeds.TagSelectActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PoSendActivity extends HiActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Checked against tagContainer's child count, so it counts the displayed tag views, including
	 * those loaded from the feed.
	 */
	private int maxTags = 3;
	LinearLayout tagContainer;
	String longitude;
	String latitude;
	Photo feed;
	TextView countText;
	View sendButton;
	EditText contentEdit;
	CheckBox publicCheck;
	CheckBox saveAlbumCheck;
	private ImageView thumbnailView;
	/**
	 * Set from the feed's share URL and used as a local directory path that holds src_thumbnail.a
	 * and src_filter.a.
	 */
	String feedDir;
	/**
	 * Set from the feed's cover URL and written back to it when sending.
	 */
	String feedName;
	LocationClient locationClient;
	SendLocationListener locationListener;

	public PoSendActivity() {
		this.locationListener = new SendLocationListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_po_send);

		// Both Exception and Error are caught, so a bad extra leaves feed null and the screen
		// finishes instead of crashing.
		try {
			feed = (Photo) getIntent().getSerializableExtra("extra_feed");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		if (feed == null)
			finish();
		else {
			this.feedDir = this.feed.getShareUrl();
			this.feedName = this.feed.getCoverUrl();

			this.thumbnailView = ((ImageView) findViewById(R.id.thumbnailView));
			this.countText = ((TextView) findViewById(R.id.countText));
			this.sendButton = findViewById(R.id.sendButton);
			this.tagContainer = ((LinearLayout) findViewById(R.id.tagContainer));

			findViewById(R.id.closeButton).setOnClickListener(
					new SendCloseClickListener(this));
			findViewById(R.id.lableButton).setOnClickListener(this);
			findViewById(R.id.lableText).setOnClickListener(this);
			this.thumbnailView.setOnClickListener(new SendNoOpClickListener(
					this));
			this.sendButton.setOnClickListener(new SendClickListener(this));

			this.contentEdit = ((EditText) findViewById(R.id.contentEdit));
			this.publicCheck = ((CheckBox) findViewById(R.id.publicCheck));
			this.saveAlbumCheck = ((CheckBox) findViewById(R.id.saveAlbumCheck));
			this.contentEdit.addTextChangedListener(new CharCountWatcher(this));

			ImageLoader localImageLoader = ImageLoader.getInstance();
			String str = "file://" + this.feedDir + File.separator
					+ "src_thumbnail.a";
			ImageView localImageView = this.thumbnailView;
			localImageLoader.displayImage(str, localImageView);

			// The client is stopped in onDestroy, and SendLocationListener also stops it on its
			// first callback.
			this.locationClient = new LocationClient(this);
			this.locationClient.registerLocationListener(this.locationListener);
			LocationClientOption localLocationClientOption = new LocationClientOption();
			localLocationClientOption.setOpenGps(true);
			localLocationClientOption.setCoorType("bd09ll");
			this.locationClient.setLocOption(localLocationClientOption);
			this.locationClient.start();

			// Only views are built here, because these tags are already in the feed's list.
			loadExistingTags();
		}
	}

	private void loadExistingTags() {
		ArrayList localArrayList = this.feed.getTags();
		if ((localArrayList == null)
				|| (localArrayList.size() == 0))
			return;

		Iterator localIterator = localArrayList.iterator();
		while (true) {
			if (!localIterator.hasNext())
				break;
			Tag localTag = (Tag) localIterator.next();
			addTagView(localTag);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.locationClient != null)
			this.locationClient.stop();
	}

	@Override
	public void onClick(View paramView) {
		if ((paramView.getId() == R.id.lableText)
				|| (paramView.getId() == R.id.lableButton))
			openTagSelector();
	}

	private void openTagSelector() {
		// Counting child views ties the limit to what is displayed: with 3 tags shown, a toast
		// appears and no selector opens.
		if (this.tagContainer.getChildCount() >= this.maxTags)
			ToastUtils.makeText(getBaseContext(), getString(R.string.tag_limit))
					.show();
		else {
			Intent localIntent = new Intent(this, TagSelectActivity.class);
			localIntent.putExtra("extra_feed", this.feed);
			// Request code 17 is matched in onActivityResult to receive the picked tag.
			startActivityForResult(localIntent, 17);
		}
	}

	@Override
	public void finish() {
		// Hides the keyboard on every exit path that goes through finish, including close and
		// send.
		NavigationUtils.hideSoftKeyboardOf(this.contentEdit);
		super.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		// Only RESULT_OK (-1) with request 17 is handled. A null tag extra is ignored; a picked
		// tag is added to the feed's list and shown as a view.
		if (paramInt2 == -1)
			if (paramInt1 == 17) {
				Tag localTag = (Tag) paramIntent
						.getSerializableExtra("extra_data");
				if (localTag != null) {
					this.feed.getTags().add(localTag);
					addTagView(localTag);
				}
			}
	}

	private void addTagView(Tag tag) {
		View localView = View.inflate(this, R.layout.list_item_tag, null);
		TextView localTextView = (TextView) localView
				.findViewById(R.id.tagText);
		View localImageView = localView.findViewById(R.id.tagCloseButton);
		String localTagNameStr = tag.getName();
		localTextView.setText(localTagNameStr);
		TagRemoveClickListener localTagRemoveClickListener = new TagRemoveClickListener(
				this, localView, tag);
		localImageView.setOnClickListener(localTagRemoveClickListener);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);
		// Every tag after the first gets a 10 dp left margin, converted to pixels, so the first
		// tag sits flush left.
		if (this.tagContainer.getChildCount() > 0)
			localLayoutParams.leftMargin = ScreenUtil.dp2px(this, 10.0F);
		this.tagContainer.addView(localView, localLayoutParams);
	}
}
