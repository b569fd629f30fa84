/*
 * Screenless activity that reads a share type from its launch intent and hands the other extras to
 * the WXShareManager singleton. Type 1 shares a local image path, and type 2 shares a web page
 * with its title, description, link and icon path; both pass the moments flag. Any other type,
 * including the -1 default when the extra is absent, shares nothing, and the activity finishes at
 * once.
 */
package com.vellano.picsns.util.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SharePoToWXActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int shareType = getIntent().getIntExtra("extra_wx_share_type",-1);
		boolean toMoments = getIntent().getBooleanExtra("extra_to_moments",false);
		Log.e("ABC","SharePoToWXActivity "+shareType+", "+toMoments);
		if(shareType == 1){
			String path = getIntent().getStringExtra("extra_local_path");
			Log.e("ABC","SharePoToWXActivity PATH = "+path);
			WXShareManager.getInstance(getApplicationContext()).shareImage(getApplicationContext(),path,toMoments);
		}
		else if(shareType == 2){
			String title = getIntent().getStringExtra("extra_title");
			String desc = getIntent().getStringExtra("extra_desc");
			String url = getIntent().getStringExtra("extra_target_url");
			String localIcon = getIntent().getStringExtra("extra_icon_local_path");
			WXShareManager.getInstance(getApplicationContext()).shareWebPage(getApplicationContext(),title,desc,url,localIcon,toMoments);
		}
		finish();
	}

}
