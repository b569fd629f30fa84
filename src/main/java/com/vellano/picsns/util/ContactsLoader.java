/*
 * Turns each phone row from the device contacts provider into an Account holding the row's display
 * name, its number with spaces removed and a fixed country code of 86.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.vellano.picsns.view.buddy.account.Account;

import java.util.ArrayList;

public final class ContactsLoader {
	
	private static final String[] CONTACT_PROJECTION = {
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.CommonDataKinds.Phone.TYPE,
		ContactsContract.CommonDataKinds.Phone.IS_PRIMARY,
		ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
		ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
	};
	
	public static ArrayList loadContacts(Context context) {
		ArrayList accountList = new ArrayList();
		Cursor cursor = null;
		try {
			// Rows come sorted by sort_key; a contact with several numbers yields one Account per
			// number, and indices 1 and 2 read DISPLAY_NAME and NUMBER from the projection.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, "sort_key asc");
			if(cursor != null) {
				while(cursor.moveToNext()) {
					String phoneNumber = cursor.getString(2);
					if(!TextUtils.isEmpty(phoneNumber)) {
						String accountName = cursor.getString(1);
						Account account = new Account();
						account.setCountryCode("86");
						phoneNumber = phoneNumber.replace(" ", "");
						account.setPhoneNumber(phoneNumber);
						account.setAccountName(accountName);
						accountList.add(account);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return accountList;
	}
	
}
