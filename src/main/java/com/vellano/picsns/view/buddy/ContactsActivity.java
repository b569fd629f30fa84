/*
 * Contacts-based friend list: onCreate builds the header and list, prepares a contacts-identity
 * business request and starts a background thread running ContactsLoadRunnable. Each matching
 * server result starts another thread running ContactsResultRunnable, and ContactsHandler receives
 * messages bound to this activity. onDestroy disables the request, interrupts both threads and
 * drops queued load and finish messages.
 */
package com.vellano.picsns.view.buddy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.view.buddy.adapter.BuddyMixedAdapter;

import java.util.ArrayList;
import java.util.Map;

public class ContactsActivity extends HiActivity implements BusinessCallback,ItemClickListener
{
	private HeaderView header;
	private ListView listView;
	BuddyMixedAdapter adapter;
	BusinessRequest requestManager;
	Map params;
	ArrayList contacts;
	private Thread loadThread, dispatchThread; 
	private final int msgLoad = 0, msgFinish = 1;
	Handler handler = new ContactsHandler(this) ;
	
	ArrayList pending = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buddy_contact_list_layout);
		header = (HeaderView) findViewById(R.id.buddy_list_header);
		header.setClickListener(this);
		header.setLeftIcon(2130837524);
		header.setTitle(getResources().getString(R.string.friend_address_friend));
		
		listView = (ListView) findViewById(R.id.buddy_contact_list);
		adapter = new BuddyMixedAdapter(this);
		listView.setAdapter(adapter);
		
		requestManager = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY, this);
		loadThread = new Thread(new ContactsLoadRunnable(this));
		loadThread.start();

	}
	@Override
	public final void onResult(BusinessResult result) {
		
		// Results of any other type are ignored; each matching one gets its own thread, and
		// dispatchThread keeps only the latest.
		if (result.type == Constants.BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY) {
			ApiResponse response = (ApiResponse) result.data;
			dispatchThread = new Thread(new ContactsResultRunnable(this,response));
			dispatchThread.start();
		}
		
	}
	@Override
	public final void onItemClick2(View view,int tag) {
		switch (tag) {
		case 1:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Disabled before the threads are stopped; interrupt only sets a flag, so each runnable
		// must check it to stop early.
		requestManager.enabled = false;
		if(dispatchThread!=null && dispatchThread.isAlive())
		{
			try
			{
				dispatchThread.interrupt();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			dispatchThread = null;
		}
		if(loadThread!=null && loadThread.isAlive())
		{
			try
			{
				loadThread.interrupt();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			loadThread = null;
		}
		// Removes queued messages with both codes so none of them is handled after destruction.
		handler.removeMessages(msgLoad);
		handler.removeMessages(msgFinish);
		super.onDestroy();
	}
}
