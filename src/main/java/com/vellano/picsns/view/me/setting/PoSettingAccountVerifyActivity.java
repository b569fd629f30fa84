/*
 * Account security screen that shows the phone number the account is bound to, with part of it
 * masked, and offers buttons to change the password or open the bind flow. Layout and annotated
 * views are filled by xUtils during ViewUtils.inject. On create it asks the business layer for the
 * current user. onResult stores the first returned user and calls loadUserInfo again with loading
 * turned off, which either renders the binding text or closes the screen.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellano.login.ChangePasswordActivity;
import com.vellano.login.RegisterOrBindActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(value=R.layout.activity_setting_account_verify)
public class PoSettingAccountVerifyActivity extends HiActivity implements BusinessCallback, ItemClickListener {

	@ViewInject(value=R.id.header)
	private HeaderView header;
	
	@ViewInject(value=R.id.info_bind)
	private TextView bindInfoText;
	
	private BusinessRequest requestTask;
	private User userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inject must run before the header is touched, since the annotated fields stay null until
		// then.
		ViewUtils.inject(this);
		
		header.setBackgroundColor(getResources().getColor(R.color.pic_pink_top));
		header.setTitle(getResources().getString(R.string.str_setting_verify));	
		header.setLeftIcon(R.drawable.icon_feed_return_btn_normal);
		header.setClickListener(this);
		
		loadUserInfo(true);
	}
	
	/**
	 * loadData decides what a missing user means: true starts a fetch, while false means a fetch
	 * already answered without a user, so the screen shows an error and finishes instead of
	 * requesting again.
	 */
	private void loadUserInfo(boolean loadData) {
		if(userInfo == null) {
			if(loadData) {
				// The activity is both the context and the callback, so the answer comes back to
				// onResult.
				requestTask = BusinessRequest.create (Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
				requestTask.callback = this;
				BusinessFacade.getInstance().submit(requestTask);
			} else {
				ToastUtils.makeText(this, getString(R.string.error_unknown)).show();
				this.finish();
			}
		} else {
			String phoneNumber = userInfo.getPhoneNumber();
			// The part of the phone number at indices 3 to 7 (or to its end, if shorter), and any repeat
			// of it, is replaced by five asterisks. An empty phone number adds nothing.
			String hideNickname = TextUtils.isEmpty(phoneNumber) ? "" : String.format(getString(R.string.verify_bind_nickname_text), phoneNumber.length() > 3 ? phoneNumber.replace(phoneNumber.subSequence(3, Math.min(8, phoneNumber.length())), "*****") : phoneNumber);
			String bindInfo = String.format(getString(R.string.verify_bind_info), hideNickname);
			
			// The formatted text is parsed as HTML, so the string resources may carry markup.
			bindInfoText.setText(Html.fromHtml(bindInfo));
	
		}
	}
	
	@Override
	public void onItemClick2(View view, int command) {
		switch (command) {
		case 1:
			finish();
			break;
		}
	}

	@OnClick(value={R.id.btn_modify_pwd, R.id.btn_bindtopos})
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_modify_pwd: // 修改密码
			intent = new Intent(this, ChangePasswordActivity.class);
			// The user id is passed only once the user has been loaded.
			if (userInfo != null) intent.putExtra("uid", userInfo.getId());
			break;
		case R.id.btn_bindtopos:  // 绑定到通行证
			intent = new Intent(this, RegisterOrBindActivity.class);
			intent.putExtra("type", 3);
			break;
		}
		
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@Override
	public void onResult(BusinessResult result) {
		if( result.type == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
			ApiResponse response = (ApiResponse) result.data;
			// A null response only shows a toast; the screen stays open without binding info.
			if(response == null) {
				ToastUtils.makeText(this, "获取用户信息失败").show();
			} else {
				// An empty item list sets userInfo to null, so the next call finishes the screen.
				// Passing false keeps this from looping back into another request.
				userInfo = response.items.isEmpty() ? null : (User)response.items.get(0);
				loadUserInfo(false);
			}
		}
	}
	

}
