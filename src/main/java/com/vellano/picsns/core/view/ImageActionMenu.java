/*
 * Bottom popup menu offering share, save, report and delete actions for one photo. The popup is
 * inflated on the first show() call. Its views are stored in package fields that
 * ActionClickListener and the helper tasks read directly, so setImageInfo should be called before
 * the menu is used. show() both opens and closes the popup, and it switches delete and report
 * visibility by whether the photo belongs to the signed-in user. Delete and report answers come
 * back through onResult, which ignores them.
 */
package com.vellano.picsns.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.ShareHelper;
import com.vellano.picsns.view.ViewHelper;

public final class ImageActionMenu implements BusinessCallback {
	TextView weixinOption;
	TextView pengyouquanOption;
	TextView qzoneOption;
	TextView qqOption;
	TextView weiboOption;
	/**
	 * Null until the first show(), then replaced with a new helper each time the popup opens.
	 */
	ShareHelper actionSender;

	TextView deleteView;
	TextView saveView;
	TextView reportView;
	Button cancelButton;

	private PopupWindow popupWindow;

	private View.OnClickListener clickListener;
	Activity activity;
	Photo imageInfo = null;
	Uri imageUri = null;
	/**
	 * Created on the constructing thread and bound to its Looper. Save results and the delayed
	 * confirm dialog are posted here, so the menu must be built on a thread with a Looper,
	 * normally the UI thread.
	 */
	Handler handler = new Handler();

	boolean finishOnDelete = false;

	public ImageActionMenu(Activity activity) {
		this.activity = activity;
		clickListener = new ActionClickListener(this);
	}

	/**
	 * Because the popup is created lazily, every option field is null until the first call.
	 */
	public void show() {
		if (popupWindow == null) {
			View menuView = LayoutInflater.from(activity).inflate(
					R.layout.image_share_menu, null);
			popupWindow = new PopupWindow(menuView);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.WindowPopAnimStyle);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(
					Color.WHITE));
			// Focus lets the popup's content receive the key events handled by BackKeyListener.
			popupWindow.setFocusable(true);
			popupWindow.setOnDismissListener(new DismissListener(this));

			menuView.setFocusableInTouchMode(true);
			menuView.setOnKeyListener(new BackKeyListener(this));

			weixinOption = (TextView) menuView
					.findViewById(R.id.btn_share_weixin);
			pengyouquanOption = (TextView) menuView
					.findViewById(R.id.btn_share_pengyouquan);
			qzoneOption = (TextView) menuView
					.findViewById(R.id.btn_share_qzone);
			qqOption = (TextView) menuView.findViewById(R.id.btn_share_qq);
			weiboOption = (TextView) menuView
					.findViewById(R.id.btn_share_weibo);
			saveView = (TextView) menuView.findViewById(R.id.btn_save);
			reportView = (TextView) menuView.findViewById(R.id.btn_report);
			cancelButton = (Button) menuView.findViewById(R.id.btn_cancel);
			deleteView = (TextView) menuView.findViewById(R.id.btn_delet);

			weixinOption.setOnClickListener(clickListener);
			pengyouquanOption.setOnClickListener(clickListener);
			qzoneOption.setOnClickListener(clickListener);
			qqOption.setOnClickListener(clickListener);
			weiboOption.setOnClickListener(clickListener);
			saveView.setOnClickListener(clickListener);
			reportView.setOnClickListener(clickListener);
			cancelButton.setOnClickListener(clickListener);
			deleteView.setOnClickListener(clickListener);
		}

		// Ownership compares the photo owner's numeric id, as a string, with the session user id.
		// With no photo, or with ids "42" and "7", the report button shows instead of delete.
		boolean ownPhoto = false;
		if (imageInfo != null) {
			String uid = UserSession.getUserId(activity);
			ownPhoto = String.valueOf(imageInfo.getOwner().getId()).equals(uid);
		}
		if (ownPhoto) {
			deleteView.setVisibility(View.VISIBLE);
			reportView.setVisibility(View.GONE);
		} else {
			deleteView.setVisibility(View.GONE);
			reportView.setVisibility(View.VISIBLE);
		}

		// A second call while the popup is open closes it, which is how ActionClickListener closes
		// the menu after an action.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAtLocation(activity.getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			actionSender = new ShareHelper(activity);
		}
	}

	public void setImageInfo(Photo imageInfo) {
		this.imageInfo = imageInfo;
	}

	@Override
	public void onResult(BusinessResult result) {
	}

	private Dialog confirmDialog = null;

	/**
	 * The dialog is built once with the confirm and cancel listeners and then reused; a call while
	 * it is already showing does nothing.
	 */
	protected void showConfirmDialog() {
		if (confirmDialog == null) {
			confirmDialog = ViewHelper.createConfirmDialog(activity,
					activity.getString(R.string.delete),
					activity.getString(R.string.alert_delete_confirm),
					new ConfirmClickListener(this), new CancelClickListener(
							this));
		}

		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * Opens a new ReportDialog on each call, passing targetType and targetId through unchanged.
	 */
	public static void showFor(Context context, int targetType, int targetId,
			BusinessCallback onReportedListener) {
		new ReportDialog(context, targetType, targetId, onReportedListener)
				.show();
	}

	public void setFinishOnDelete(boolean finishOnDelete) {
		this.finishOnDelete = finishOnDelete;
	}
}
