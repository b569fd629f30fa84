/*
 * Main settings screen that routes taps on its rows to sub-screens, clears local caches, starts
 * the feedback switch and confirms logout. Storage work runs on plain threads: the cache size task
 * starts on create, and cache clearing and the feedback reload start on demand. The flags
 * hasCache, clearing and cacheState are shared with that work, alongside a Handler whose pending
 * messages are dropped on destroy. The current user comes from the launching intent or, failing
 * that, from a business request answered in onResult.
 */
package com.vellano.picsns.view.me.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.CustomDialog;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.model.User;
import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.ViewHelper;

public class PoSettingActivity extends HiActivity implements View.OnClickListener, BusinessCallback, ItemClickListener {

	private HeaderView header;
	private RelativeLayout accountRow;
	private RelativeLayout cacheRow;
	private RelativeLayout profileRow;
	private RelativeLayout feedbackRow;
	private RelativeLayout aboutRow;
	private TextView logoutButton;
	
	TextView hintText;
	private TextView versionLabel;
	
	ProgressDialog loadingDialog;
	ProgressDialog clearDialog;
	
	private CustomDialog logoutDialog;
	
	/**
	 * Directories treated as cache, each ending in a slash; filled in onCreate before the size
	 * thread starts.
	 */
	String[] cacheDirs;
	
	/**
	 * Handler message codes, removed on destroy together with codes 0 to 2.
	 */
	private final int msgSizeDone = 3;
	private final int msgCleanDone = 4;
	private User user;
	
	private Thread cacheSizeThread;
	private Thread clearCacheThread;
	private Thread updateThread;
	
	/**
	 * hasCache says whether there is anything to clear, and clearing blocks a second clear while
	 * one is under way; both can be reset through the static helpers below.
	 */
	boolean hasCache = false, clearing = false;
	/**
	 * Starts at -1; a cache tap reports that there is nothing to clean only when this is 0 and
	 * hasCache is false.
	 */
	int cacheState = -1;
	
	public Handler handler = new CacheHandler(this);
	
	/**
	 * Static helpers that reset the shared flags on a given activity.
	 */
	static void resetHasCache(PoSettingActivity activity) {
		activity.hasCache = false;
	}
	
	static void resetClearing(PoSettingActivity activity) {
		activity.clearing = false;
	}
	
	static void resetCacheState(PoSettingActivity activity) {
		activity.cacheState = 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		this.header = (HeaderView) this.findViewById(R.id.header);
		header.setBackgroundColor(getResources().getColor(R.color.pic_pink_top));
		header.setTitle(getResources().getString(R.string.str_setting));	
		header.setLeftIcon(R.drawable.icon_feed_return_btn_normal);
		header.setClickListener(this);
		
		this.accountRow = findRow(R.id.manage_row);
		this.cacheRow = findRow(R.id.cache_row);
		
		this.hintText = (TextView) this.findViewById(R.id.shortcut_hint_text);
		
		this.profileRow = findRow(R.id.profile_row);
		this.feedbackRow = findRow(R.id.feedback_row);
		this.aboutRow = findRow(R.id.about_row);
		
		this.logoutButton = (TextView) this.findViewById(R.id.logout_btn);
		
		this.versionLabel = (TextView) this.findViewById(R.id.tv_version);
		
		this.accountRow.setOnClickListener(this);
		this.cacheRow.setOnClickListener(this);
		
		this.profileRow.setOnClickListener(this);
		this.feedbackRow.setOnClickListener(this);
		this.aboutRow.setOnClickListener(this);
		
		this.logoutButton.setOnClickListener(this);
		
		String hint = "V " + LoginUtils.getVersionName(this);
		// Both arguments are the same local text here, while checkVersion passes a separate target
		// name.
		this.updateVersionLabel(hint, hint);
		
		Intent intent = getIntent();
		if(intent != null) {
			// A user passed in by the caller spares the network request below.
			this.user = (User)intent.getSerializableExtra("extra_user");
		}
		
		if(this.user == null) {
			BusinessRequest req = BusinessRequest.create (Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
			req.callback = this;
			BusinessFacade.getInstance().submit(req);
		}
		
		// The first path is the app's folder under external storage; the others come from
		// PicPaths.
		cacheDirs = new String[]{
				"" + Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/cache/",
				PicPaths.LOCAL_DB_DIR + "/",
				PicPaths.RULE_DIR + "/",
				PicPaths.CACHE_DIR + "/",
		};
		
		// hasCache starts true, so a tap before any size result arrives still goes ahead with
		// clearing.
		hasCache = true;
		
		cacheSizeThread = new Thread(new CacheSizeTask(PoSettingActivity.this));
		cacheSizeThread.start();
	}
	
	
	@Override
	protected void onDestroy () {
		super.onDestroy();
		
		// Each live thread is interrupted and dropped; the try/catch keeps a failing interrupt
		// from stopping the rest of the cleanup.
		if(cacheSizeThread != null && cacheSizeThread.isAlive()){
			try {
				cacheSizeThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			cacheSizeThread = null;
		}
		
		if(updateThread != null && updateThread.isAlive()){
			try {
				updateThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateThread = null;
		}
		
		if(clearCacheThread != null && clearCacheThread.isAlive()){
			try {
				clearCacheThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			clearCacheThread = null;
		}
		
		// Removing every message code keeps queued messages from reaching the destroyed activity.
		handler.removeMessages(1);
		handler.removeMessages(0);
		handler.removeMessages(2);
		handler.removeMessages(msgSizeDone);
		handler.removeMessages(msgCleanDone);
		
		ViewHelper.dismissSafely(loadingDialog);
		ViewHelper.dismissSafely(clearDialog);
		ViewHelper.dismissSafely(logoutDialog);
	}

	private void updateVersionLabel(String destVersionName, String curName) {
		if (this.versionLabel == null) {
			return;
		}

		// When the two names differ, the target name is shown; when they match, the latest_version
		// string is shown instead.
		if (!NetworkUtils.isSameVersion(curName, destVersionName)) {
			curName = destVersionName;
		} else {
			curName = getString(R.string.latest_version);
		}
		
		// Any drawable beside the label is cleared before the text is set.
		this.versionLabel.setCompoundDrawables(null, null, null, null);
		this.versionLabel.setText(Html.fromHtml(curName));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (v == this.accountRow) {
			intent = new Intent(this, PoSettingAccountVerifyActivity.class);
		} else if (v == this.cacheRow) {
			
			// While a clear is under way, further taps do nothing.
			if(this.clearing) {
				return;
			}
			
			this.clearing = true;
			
			// With the starting values (-1 and true) this never matches, so the clear runs. In the
			// matching case the flag is released, since no clear will start.
			if(!this.hasCache && cacheState == 0) {
				ToastUtils.makeText(this, "无需清理").show();
				this.clearing = false;
				return ;
			}
			
			// The clear dialog is built once and reused on later taps.
			if(clearDialog == null) {
				clearDialog = ViewHelper.createProgressDialog(this, getString(R.string.msg_cache_cleaning),false);
			}
				
			clearDialog.show();
			startClearCache();
		} else if (v == this.profileRow ) {
			intent = new Intent(this, PoSettingUserInfoActivity.class);
			intent.putExtra("PARAM_USER_INFO", this.user);
		} else if (v == this.feedbackRow) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.makeText(this, getString(R.string.error_network_check)).show();
				return;
			}
			
			// A new dialog is made on each tap; the network check above means the reload thread
			// only starts when online.
			this.loadingDialog = ViewHelper.createProgressDialog(this,
					getString(R.string.str_switch_to_customer_feedback), false);
			this.loadingDialog.show();
			
			updateThread = new Thread(new ReloadCacheTask(this));
			updateThread.start();	
		} else if (v == this.aboutRow) {
			intent = new Intent(this, PoSettingAboutActivity.class);
		} else if (v == this.logoutButton) {
			
			// The confirm dialog is created once, with its confirm and dismiss listeners, and
			// shown again on later taps.
			if(logoutDialog == null) {
				this.logoutDialog = ViewHelper.createConfirmDialog( this,
							"退出登录",
							this.getText (R.string.str_logout_tip),
							new LogoutClickListener(this),
							new DismissClickListener(this));
			}
			
			this.logoutDialog.show();
		}

		if (intent != null) {
			startActivity(intent);
		}
	}
	
	
	/**
	 * Each call starts a new thread, and only the latest one is kept in clearCacheThread for
	 * onDestroy.
	 */
	final void startClearCache() {
		clearCacheThread = new Thread(new ClearCacheTask(this));
		clearCacheThread.start();
	}
	
	
	@Override
	public void onItemClick2(View view, int command) {
		switch (command) {
		case 1:
			finish();
			break;
		}
	}

	private RelativeLayout findRow(int resId) {
		return ((RelativeLayout) findViewById(resId));
	}

	/**
	 * Builds the local "V x" text and passes it as the target, with destVersionName as the current
	 * name. The label then shows the local version when the two differ and latest_version when
	 * they match.
	 */
	protected final void checkVersion(String destVersionName) {
		StringBuilder localString = new StringBuilder("V");
		String version = LoginUtils.getVersionName(this);
		localString.append(" ").append(version);
		this.updateVersionLabel(localString.toString(), destVersionName);
	}
	
	/**
	 * Dismisses the dialog only if it exists and is showing.
	 */
	static void dismissLoadingDialog(PoSettingActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onResult(BusinessResult result) {
		if( result.type == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
			ApiResponse response = (ApiResponse) result.data;
			// A null or empty response leaves user as it was, so the profile row may pass null.
			if(response != null && !response.items.isEmpty()) {
				user = (User)response.items.get(0);
			}
		}
	}
	
}
