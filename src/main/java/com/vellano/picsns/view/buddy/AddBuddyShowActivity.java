/*
 * Screen of ways to add a friend: onCreate wires the search box, header and four option rows to
 * this activity, header clicks arrive in onItemClick2 and row clicks in onClick. onClick opens the
 * contacts or capture screen with FLAG_ACTIVITY_NEW_TASK through ActivityTransitions; onResume
 * reshows the search box and header.
 */
package com.vellano.picsns.view.buddy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.view.buddy.qrcode.CaptureActivity;
import com.vellano.picsns.view.buddy.view.BuddySearchView;

public class AddBuddyShowActivity extends HiActivity implements View.OnClickListener,ItemClickListener{

	BuddySearchView searchView ;
	HeaderView header ;
	private RelativeLayout contactsLayout;
	private RelativeLayout captureLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout moreLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buddy_add_address_activity_layout);
		
		searchView = (BuddySearchView)findViewById(R.id.add_buddy_search_view);
		// Focus changes on the search box go to a ShowToFindListener bound to this activity.
		searchView.setFocusCallback(new ShowToFindListener(this));
		header = (HeaderView)findViewById(R.id.add_buddy_header);
		header.setClickListener(this);
		header.setBackgroundColor( Color.BLACK);
		header.setLeftIcon(R.drawable.newheader_back_btn_selector);
		header.setTitle(getResources().getString(R.string.add_buddy));
		this.contactsLayout = (RelativeLayout)findViewById(R.id.buddy_contact_layout);
		this.captureLayout = (RelativeLayout)findViewById(R.id.buddy_capture_layout);
		this.inviteLayout = (RelativeLayout)findViewById(R.id.buddy_invite_layout);
		this.moreLayout = (RelativeLayout)findViewById(R.id.buddy_more_layout);
		contactsLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
	}

	@Override
	public final void onItemClick2(View view,int tag) {
		// Only tag 1 closes the screen; other header tags are ignored.
		if (tag == 1) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		// Visibility is restored on every resume, before super.onResume, however the views were
		// left earlier.
		searchView.setVisibility(View.VISIBLE);
		header.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		// Only the contacts and capture row ids build an intent; any other id leaves it null and
		// nothing starts.
		switch (v.getId()) {
		case R.id.buddy_contact_layout:
			intent  = new Intent(AddBuddyShowActivity.this, ContactsActivity.class);
			break;
		case R.id.buddy_capture_layout:
			intent  = new Intent(AddBuddyShowActivity.this, CaptureActivity.class);
			break;
		default:
			break;
		}
		if(intent != null){
			// setFlags replaces any flags already on the intent.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
			ActivityTransitions.startWithTransition(this, intent, 0);
		}
		
	}
}
