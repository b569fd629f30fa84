/*
 * Loads the device contacts into the activity, drops entries whose phone number repeats, and
 * builds the lookup request from what is left. params maps each kept phone number to its Account,
 * and the JSON array lists each kept phone number with its country code. The runnable then fills
 * requestManager's myuid and phonenumbers, sets the activity as callback and sends message 0 so
 * that ContactsHandler submits the request.
 */
package com.vellano.picsns.view.buddy;

import com.vellano.picsns.util.ContactsLoader;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.buddy.account.Account;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactsLoadRunnable implements Runnable
{
  ContactsLoadRunnable(ContactsActivity activity)
  {
    this.activity = activity;
  }

  final ContactsActivity activity;
  
  public final void run()
  {
    this.activity.contacts = ContactsLoader.loadContacts(this.activity);

    // With no contacts, nothing is built and no message is sent, so no request goes out.
    if (this.activity.contacts == null) {
      return;
    }

    this.activity.params = new HashMap();
    JSONArray array = new JSONArray();

    // Walk backwards so duplicate phone numbers can be removed in place.
    for (int i = this.activity.contacts.size() - 1; i >= 0; --i) {
      Account item = (Account)this.activity.contacts.get(i);
      // The highest-indexed contact with a given number is kept. For example, [A:111, B:222,
      // C:111] keeps C and B, removes A, and the array lists C before B.
      if (!(this.activity.params.containsKey(item.getPhoneNumber()))) {
        this.activity.params.put(item.getPhoneNumber(), item);
        try {
          array
            .put(new JSONObject()
            .put("phonenumber", item.getPhoneNumber())
            .put("phonecountrycode", item.getCountryCode()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        this.activity.contacts.remove(i);
      }
    }

    // Every field must be set before message 0 is sent, because the handler submits requestManager
    // as it stands.
    this.activity.requestManager.params.put("myuid", Constants.getUserIDLong());
    this.activity.requestManager.params.put("phonenumbers", array.toString());
    this.activity.requestManager.callback = activity;
    this.activity.handler.sendEmptyMessage(0);
  }
}
