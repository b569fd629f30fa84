/*
 * About screen that shows the app version and a link to the user agreement. The header's back
 * command finishes the activity. A tap on the agreement link opens the agreement screen, and a
 * long press on the version area is handed to AboutLongClickListener.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellano.picsns.PoAgreementActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.login.helper.LoginUtils;

public class PoSettingAboutActivity extends HiActivity implements View.OnClickListener, ItemClickListener {

	private HeaderView header;
	private TextView agreementLink;
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about);
		
		this.header = (HeaderView) this.findViewById(R.id.header);
		header.setBackgroundColor(getResources().getColor(R.color.pic_white));
		header.setTitle(getResources().getString(R.string.str_me_about));	
		header.setLeftIcon(R.drawable.icon_feed_return_btn_normal);
		header.setClickListener(this);
		
		this.agreementLink = (TextView) this.findViewById(R.id.link_agreement);
		this.versionText = (TextView) this.findViewById(R.id.tv_about_version);	
		
		this.agreementLink.setOnClickListener(this);
		// The version name from LoginUtils fills the placeholder in the about_version string; the
		// array is passed as the format arguments.
		String vtip = String.format(getResources().getString(R.string.about_version), new Object [] {LoginUtils.getVersionName(this)});
		this.versionText.setText(vtip);		
		
		this.findViewById(R.id.layout_about_version).setOnLongClickListener(new AboutLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the agreement link is wired to this listener; any other view reaching here does
		// nothing.
		if (v == this.agreementLink) {
			Intent intent = new Intent(this, PoAgreementActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick2(View view, int command) {
		// Command 1 from the header closes the screen; other commands are ignored.
		switch (command) {
		case 1:
			finish();
			break;
		}
	}

}
