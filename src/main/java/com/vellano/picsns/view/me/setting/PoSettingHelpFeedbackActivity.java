/*
 * Feedback form screen where the user types a message and an optional contact. On submit,
 * SubmitFeedbackTask runs on a cached thread pool while a progress dialog shows. The header's
 * second command opens the list of feedback replies. The destroyed flag, the helper and the
 * handler have package access, so the task and handler classes in this package can read them.
 */
package com.vellano.picsns.view.me.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.me.setting.feedback.FeedbackReplyActivity;
import com.vellano.picsns.view.me.setting.feedback.FeedbackUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vellano.login.helper.ThreadPools;

@ContentView(value=R.layout.pos_activity_setting_help_feedback)
public class PoSettingHelpFeedbackActivity extends HiActivity implements ItemClickListener {

    ProgressDialog progressDialog;

 
    @ViewInject(value=R.id.header)
 	private HeaderView header;

	@ViewInject(value=R.id.et_feedback_content)
	private EditText contentInput;
	
	@ViewInject(value=R.id.et_feedback_contact)
	private EditText contactInput;
	
	boolean destroyed;
	FeedbackUtil feedbackHelper;
	// 对message进行操作 
	Handler handler = new FeedbackHandler(PoSettingHelpFeedbackActivity.this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		
		header.setBackgroundColor(getResources().getColor(R.color.pic_pink_top));
		header.setTitle(getResources().getString(R.string.str_pos_help_feedback));
		header.setRightText(getResources().getString(R.string.str_feedback_msg));
		header.setCompactMode();
		header.setLeftIcon(R.drawable.icon_feed_return_btn_normal);
		header.setClickListener(this);
		
		feedbackHelper = new FeedbackUtil(this);
	}

	@Override
	public void onItemClick2(View view, int command) {
		switch (command) {
		case 1:    // 返回
			finish();
			break;
		case 2:    // 查看反馈消息
			ToastUtils.makeText(PoSettingHelpFeedbackActivity.this, "客服反馈").show();
			Intent intent = new Intent(this, FeedbackReplyActivity.class);
			startActivity(intent);
			break;
		}
	}

	
	@OnClick(R.id.btn_feedback_submit)
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.btn_feedback_submit:
			// Without network nothing is sent, and a generic error toast is shown.
			if (!FeedbackUtil.isNetworkAvailable(this)) {
				ToastUtils.makeText(PoSettingHelpFeedbackActivity.this, getString(R.string.error_unknown)).show();
				return;
			}
			
			// Contact may be empty; only the content is required.
			String contact = contactInput.getText().toString();
			String content = contentInput.getText().toString();
			
			// Content made only of whitespace counts as empty and is rejected.
			if (content == null || content.trim().length() == 0) {
				ToastUtils.makeText(PoSettingHelpFeedbackActivity.this, getString(R.string.str_notice_input_feedback)).show();		
				return;
			}
			
			progressDialog = ViewHelper.createProgressDialog(PoSettingHelpFeedbackActivity.this,
					getString(R.string.ndthemefeedback_sending), true);
			progressDialog.show();

			// The task gets the untrimmed content and contact text.
			SubmitFeedbackTask sendFeedback = new SubmitFeedbackTask(PoSettingHelpFeedbackActivity.this, content, contact);
			ThreadPools.executeCached(sendFeedback);
			break;
		}
	}
	@Override
	protected void onDestroy() {
	    // destroyed is set before super.onDestroy, so any later check of it sees the screen as
	    // gone.
	    destroyed = true;
		super.onDestroy();
	}
}
