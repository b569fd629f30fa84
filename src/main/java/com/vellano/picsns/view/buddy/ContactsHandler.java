/*
 * Runs the contacts screen's two steps on the thread this handler is bound to. Message 0 submits
 * the prepared requestManager through BusinessFacade, message 1 hands the pending and remaining
 * contacts to the adapter, and any other code is ignored.
 */
package com.vellano.picsns.view.buddy;

import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.core.business.BusinessFacade;

final class ContactsHandler extends Handler
{
  ContactsHandler(ContactsActivity activity)
  {
    this.activity = activity;
  }

  final ContactsActivity activity;
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case 0:
        BusinessFacade.getInstance().submit(activity.requestManager);
        break;
      case 1:
        activity.adapter.setData(activity.pending, activity.contacts);
        break;
    }
  }
}
