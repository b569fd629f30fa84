/*
 * Profile editing screen. The user comes from the PARAM_USER_INFO intent extra or, when that is
 * absent, from a current-user query whose result loadUserInfo shows, and loading also records each
 * field's original value. Saving validates the nickname, then submits one batch update with
 * avatar, nickname, gender, location and signature, and a zero result code closes the screen. Back
 * and header action 1 compare the fields with their originals and ask before discarding changes. A
 * new avatar goes from camera or album to startCrop to the cropper, returning through request
 * codes 9 or 10 and then 8.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.display.CircleDrawable;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.util.UriPathUtil;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.me.MyQrCodeActivity;
import com.vellano.picsns.view.me.setting.wheelview.DatePickerDialog;
import com.vellano.picsns.view.me.setting.wheelview.WheelPickerDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.po_setting_userinfo)
public class PoSettingUserInfoActivity extends HiActivity implements BusinessCallback, ItemClickListener{

	@ViewInject(R.id.headercircle)
	private UserHeadCircleView headCircleView;
	@ViewInject(R.id.signatureEdit)
	private EditText signatureEdit;
	@ViewInject(R.id.nicknameEdit)
	private EditText nicknameEdit;
    @ViewInject(R.id.location)
    TextView locationView;
    @ViewInject(R.id.sex)
    TextView sexView;
	@ViewInject(R.id.headsettingheader)
	private HeaderView headerView;
	ActionSheetDialog actionSheet;
	private BusinessRequest queryRequest;
	private BusinessRequest updateRequest;
	/**
	 * Holds the cropped avatar from request 8. When it is set, saving sends it as Base64 instead
	 * of the original face icon.
	 */
	private Bitmap	croppedBitmap;
	private User userInfo;
	/**
	 * Values captured by loadUserInfo; confirmExit compares the current fields with them to detect
	 * edits.
	 */
	private String originalAvatarUrl;
	private String originalNickname;
	private String originalSex;
	private String originalLocation;
	private String originalSignature;
	/**
	 * Starts as the original avatar URL and becomes the crop result path, so any completed crop
	 * counts as an avatar change in confirmExit.
	 */
	private String croppedImagePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Limits the nickname to 20 characters while typing.
		nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

		headerView.setBackgroundColor(getResources().getColor(R.color.bg_header_view));
		headerView.setTitle(getResources().getString(R.string.valus_edtiDataDone));
		headerView.setLeftIcon(R.drawable.index_left);
		headerView.setRightText(getResources().getString(R.string.valus_save));
		headerView.setClickListener(this);
		
		int[] hintRes = {R.string.set_my_signature1, R.string.set_my_signature2, R.string.set_my_signature3};
		// Picks one of three hints at random; for example, nextInt(3) returning 1 shows
		// set_my_signature2.
		int index = new Random().nextInt(hintRes.length);
		signatureEdit.setHint(hintRes[index]);
		// Created once and reused for every save, so each save overwrites the same parameter keys.
		updateRequest = BusinessRequest.create(Constants.BUSINESS_CODE_BATCH_USER_INFO_COMPLETE, this);
		Intent intent = getIntent();
		if(intent != null) {
			userInfo = (User) intent.getSerializableExtra("PARAM_USER_INFO");
		}
		loadUserInfo(true);
	}
	
	/**
	 * 用户信息装载
	 * @param isFirst true-浏览本页最初进入时调用
	 */
	private void loadUserInfo(boolean isFirst) {
		if(userInfo != null) {
			originalAvatarUrl = userInfo.getFaceIcon();
			this.croppedImagePath = originalAvatarUrl;
			originalNickname = userInfo.getName();
			originalSex = User.getGenderLabel(this, userInfo.getSex());
			// A null province or city becomes an empty string. For example, province A with a null
			// city shows A followed by the separator.
			String provinceName = userInfo.getProvince() == null ? "" : userInfo.getProvince();
			String cityName = userInfo.getCity() == null ? "": userInfo.getCity();
			// Location text is province, then the separator string, then city. The save path
			// splits on the same resource string, so both places must keep using it.
			originalLocation = new StringBuilder(provinceName).append(getString(R.string.home_page_local_base_info_expect))
					.append(cityName).toString();
			originalSignature = userInfo.getBio();
			headCircleView.loadHead(originalAvatarUrl);
			nicknameEdit.setText(originalNickname);
			sexView.setText(originalSex);
			locationView.setText(originalLocation);
			signatureEdit.setText(originalSignature);
		} else {
			// With no user, the first call queries the server, and onResult comes back here with
			// isFirst false. A second miss shows the failure toast and finishes, so the query runs
			// at most once.
			if(isFirst) {
				queryRequest = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
				queryRequest.callback = this;
				BusinessFacade.getInstance().submit(queryRequest);
			} else {
				ToastUtils.makeToast(PoSettingUserInfoActivity.this, getString(R.string.server_fail_tips)).show();
				finish();
			}
		}
	}

	@Override
	public final void onItemClick2(View clickedView, int action) {
		switch(action) {
		case 1:
			confirmExit(true);
			break;
		case 2:
			boolean valid = true;
			String nickname = nicknameEdit.getText().toString();
			// Rejects a nickname containing any of / : @ # $ * ? < > | " newline or tab. For
			// example, "a#b" fails, while an empty nickname passes.
			Pattern p = Pattern.compile("[/\\:@#$*?<>|\"\n\t]");
			Matcher m = p.matcher(nickname);
			if (m != null) {
				if (m.find()) {
						valid = false;
					}
			}
			if (valid == false) {
				ToastUtils.makeToast(PoSettingUserInfoActivity.this, getString(R.string.illegal_name)).show();
			}
			if (valid == true) {
				// Without a loaded user, nothing is sent and no message is shown.
				if (userInfo != null) {
					updateRequest.callback = this;
					updateRequest.params.put("userid", userInfo.getId());
					updateRequest.params.put("nickname", nicknameEdit.getText().toString());
					// faceicon is the cropped image as Base64 when one exists, else
					// userInfo.getOriginalFaceIcon(), else an empty string; it is never sent as null.
					String faceicon = "";
					if(croppedBitmap != null) {
						faceicon = BitmapUtils.encodeBase64(croppedBitmap);
					}
					if(TextUtils.isEmpty(faceicon)) {
						faceicon = userInfo.getOriginalFaceIcon();
					}
					if (TextUtils.isEmpty(faceicon)) {
						faceicon = "";
					}
					updateRequest.params.put("faceicon", faceicon);
					updateRequest.params.put("signature", signatureEdit.getText().toString());
					// Mail and birthday are always sent as empty strings.
					updateRequest.params.put("mail", "");
					updateRequest.params.put("birthday","");
					// The displayed gender label is converted back into its code.
					updateRequest.params.put("sex", User.parseGender(PoSettingUserInfoActivity.this, sexView.getText().toString()));
					String locationStr = locationView.getText().toString();
					// String.split treats the separator as a regular expression and drops trailing
					// empty parts. So "A"+sep+"B" gives province A and city B, but "A"+sep with no
					// city gives one part and both fields go empty.
					String[] split = locationStr.split(getString(R.string.home_page_local_base_info_expect));
					if (split.length == 2) {
						updateRequest.params.put("province", split[0]);
						updateRequest.params.put("city", split[1]);
					} else {
						updateRequest.params.put("province", "");
						updateRequest.params.put("city", "");
					}
					BusinessFacade.getInstance().submit(updateRequest);
				}
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 is an album pick, and the chosen image's path goes to startCrop.
		if (requestCode == 10 && data != null && resultCode == Activity.RESULT_OK) {
			String photoPath = UriPathUtil.getPathFromIntent(PoSettingUserInfoActivity.this, data);
			startCrop(photoPath);
		} else if(requestCode == 9 && resultCode == Activity.RESULT_OK) {
			// Only a file URI yields a path. Any other scheme leaves filename null, so the photo
			// is not cropped.
			if (cameraUri != null) {
				String filename = null;
				if ("file".equals(cameraUri.getScheme())) {
					filename = cameraUri.getPath();
				} else {
					filename = cameraUri.getScheme();
					filename = null;
				}
				if (!TextUtils.isEmpty(filename)) {
					startCrop(filename);
				}
			}
		} else if(requestCode == 8 && resultCode == Activity.RESULT_OK) {
			// Request 8 is the cropper's reply. The cropped file is decoded to a thumbnail, shown
			// in the avatar circle and then deleted, so after this only croppedBitmap holds the
			// image.
			this.croppedImagePath = data.getStringExtra("PO_CROP_OP_BITMAP");
			croppedBitmap = BitmapUtils.decodeThumbnail(croppedImagePath);
			if(croppedBitmap != null) {
				headCircleView.setImageDrawable(new CircleDrawable(croppedBitmap, 0));
			}
			FileUtils.deleteFile(croppedImagePath);
		}
	}


    /**
     * 对源图片进行裁剪
     */
    private void startCrop(final String picture) {
    	// Loads the picked file synchronously on the calling thread with a 1080x1080 target size,
    	// re-saves it as a JPEG at a fresh path, and opens the cropper on that copy with request
    	// code 8.
    	ImageLoader contentLoader = ImageLoader.getInstance();
		Bitmap bitmap = contentLoader.loadImageSync("file:///" + picture, new com.nostra13.universalimageloader.core.assist.ImageSize(1080, 1080),
	    		DisplayOptions.getExactArgbOptions());
    	String savePath = PicPaths.newPicFilePath();
    	BitmapUtils.saveAsJpeg(bitmap, savePath);
    	NavigationUtils.openCropper(PoSettingUserInfoActivity.this, savePath, false, 8);
    }


	WheelPickerDialog sexPicker;
	DatePickerDialog datePicker;
	
    @OnClick({R.id.headcirclelayout, R.id.usercodeExchange, R.id.sexlayout, R.id.birthday})
	public void onClick(View view){
		switch(view.getId()){
		case R.id.usercodeExchange:
		    // The QR screen receives the current userInfo, which is null if no user has loaded.
		    Intent intent = new Intent(this, MyQrCodeActivity.class);
		    intent.putExtra("extra_user", userInfo);
		    ActivityTransitions.startWithTransition(this, intent, 1);
		    break;
		case R.id.headcirclelayout:
			// A new sheet is built on each tap, with camera and album rows whose listeners hold
			// this activity.
			actionSheet = new ActionSheetDialog(this);
			actionSheet.addItem("拍照", new CameraItemClickListener(this));
			actionSheet.addItem("相册", new AlbumItemClickListener(this));
			actionSheet.show();
			break;
		case R.id.sexlayout:
		    // Wheel order is gender 1 then 2, so getSex() - 1 maps 1 and 2 to items 0 and 1.
		    String[] sexItems = new String[]{User.getGenderLabel(this, 1), User.getGenderLabel(this, 2)};
		    sexPicker = new WheelPickerDialog(this, sexItems);
		    if (userInfo != null) {
		        sexPicker.setCurrentItem(userInfo.getSex() -1);
		    }
		    sexPicker.setOnSelectListener(new SexSelectListener(this, sexItems));
		    sexPicker.show();
		    break;
		case R.id.birthday:
		    // The picked date goes to DateSelectListener. Saving does not read it and always sends
		    // birthday as an empty string.
		    datePicker = new DatePickerDialog(this);
		    datePicker.setOnDateSelectListener(new DateSelectListener(this));
		    datePicker.show();
			break;
		}
	}
	
	@Override
	public final void onResult(BusinessResult result) {
		// Replies to both requests arrive here and are told apart by result.type.
		switch (result.type) {
		case Constants.BUSINESS_CODE_BATCH_USER_INFO_COMPLETE:
		    ApiResponse succesdata =(ApiResponse) result.data;
			if(succesdata != null) {
				// A zero result code closes the screen without the unsaved-changes check. Any
				// other code shows the server message, and a null response does nothing.
				if(succesdata.getResultCode() == 0) {
					confirmExit(false);
				} else {
					ToastUtils.makeToast(this, succesdata.getMessage()).show();
				}
			}
			break;
		case Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO:
			ApiResponse data =(ApiResponse) result.data;
			if(data == null) {
				ToastUtils.makeToast(PoSettingUserInfoActivity.this, "获取用户信息失败").show();
			} else {
				// An empty item list gives a null user, which loadUserInfo(false) answers with a
				// toast and finish.
				userInfo = data.items.isEmpty() ? null : (User) data.items.get(0);
				loadUserInfo(false);
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		confirmExit(true);
	}
	
	/**
	 * With confirm false, the screen closes at once. Otherwise it closes only when every field
	 * matches its original, and if any field differs it shows the discard dialog.
	 */
	private void confirmExit(boolean confirm) {
		if(!confirm) {
			finish();
		} else {
			// The two avatar checks together make a null-safe equality: both null, or equal
			// strings, count as unchanged. For example, original "u" with crop path "/c.jpg"
			// counts as changed, and so does a null against a non-null.
			boolean unchanged = ((originalAvatarUrl == null) || originalAvatarUrl.equals(croppedImagePath));
			unchanged = unchanged && ((croppedImagePath == null) || croppedImagePath.equals(originalAvatarUrl));
			unchanged = unchanged && nicknameEdit.getText().toString().equals(originalNickname);
			unchanged = unchanged && sexView.getText().toString().equals(originalSex);
			unchanged = unchanged && locationView.getText().toString().equals(originalLocation);
			unchanged = unchanged && signatureEdit.getText().toString().equals(originalSignature);

			if(unchanged) {
				finish();
			} else {
				exitDialog = ViewHelper.createConfirmDialog(this, 
						getString(R.string.exit_confirmation), getString(R.string.valus_cancel), 
						new ExitConfirmListener(this),
						new ExitCancelListener(this));
				exitDialog.show();
			}
		}
	}
	
	private Dialog exitDialog;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    /**
     * Package-visible; request 9 in onActivityResult reads its path when the camera returns.
     */
    Uri cameraUri;
}
