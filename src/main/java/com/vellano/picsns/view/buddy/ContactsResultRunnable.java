/*
 * Applies the server's answer to the contacts lists. Each returned Member is matched to an Account
 * through params using the member's nickname value, the same map the loader keyed by phone number.
 * A match for another user that is not selected gets the member's data copied in and moves from
 * contacts to pending. Any other match is only dropped from contacts.
 */
package com.vellano.picsns.view.buddy;

import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Member;
import com.vellano.picsns.view.buddy.account.Account;

import java.util.ArrayList;

final class ContactsResultRunnable implements Runnable
{
  final ContactsActivity activity;
  
  ContactsResultRunnable(ContactsActivity activity, ApiResponse response)
  {
    this.activity = activity;
    this.response = response;
  }

  private final ApiResponse response;
  
  public final void run()
  {
    if ((this.response != null) && (this.response.items != null) && (this.response.items.size() > 0)) {
      for (Member member : (ArrayList<Member>) this.response.items) {
        Account account = (Account)this.activity.params.get(member
          .getNickname());
        // A member whose key is not in params is skipped, and so is a repeat of a key already
        // removed below.
        if (account == null) {
          continue;
        }

        if ((member.getUser().getId() != Constants.getUserIDLong()) && (!(member.isSelected()))) {
          account.setCountryCode(member.getAvatarUrl());
          // In this branch isSelected() is false, so the account always ends up not logged in.
          account.setLoggedIn(member.isSelected());
          account.setPhoneNumber(member.getNickname());
          account.setNickname(member.getUser().getFaceIcon());
          account.setToken(member.getUser().getName());
          account.setUserId(member.getUser().getId());
          account.setAccountName(account.getAccountName());
          // Removing the key from both params and contacts keeps the same Account out of the plain
          // contacts list once it is in pending.
          Account removeAccount = (Account)this.activity.params.remove(member.getNickname());
          this.activity.contacts.remove(removeAccount);
          this.activity.pending.add(account);
        } else {
          Account removeAccount = (Account)this.activity.params.remove(member.getNickname());
          this.activity.contacts.remove(removeAccount);
        }
      }
    }

    // Sent even when the response is null or empty, so the adapter is always refreshed with
    // whatever lists remain.
    this.activity.handler.sendEmptyMessage(1);
  }
}
