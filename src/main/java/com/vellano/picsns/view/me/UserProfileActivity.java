/*
 * Hosts ProfileView for the user whose id arrives in the extra_user_id extra and handles the
 * header buttons around it. As the view's profile listener, it gets each bound user and labels the
 * edit button from isVerified. For other users, the profile_action tap sends a follow request and
 * updates the view and the fan count before any reply comes back. ListenerRegistry is notified
 * with the user id.
 */
package com.vellano.picsns.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.picsns.R;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.ImageActionMenu;
import com.vellano.picsns.view.ResultCallback;
import com.vellano.picsns.view.me.setting.PoSettingActivity;
import com.vellano.picsns.view.me.setting.PoSettingUserInfoActivity;

public class UserProfileActivity extends HiActivity implements View.OnClickListener, BusinessCallback, ResultCallback {
    /**
     * Read from the extra_user_id extra in onCreate. Any value of 0 or less, including a missing
     * extra, finishes the activity at once.
     */
    private long userId = 0;
    private ProfileView profileView;
    private TextView actionButton, editButton;

    @Override
    public final void onResult(BusinessResult result) {
        if (result.data == null) return;
    }

    @Override
    public final void onResult(Object data) {
        User user = (User) data;
        if (editButton != null && user != null) {
            if (user.isVerified()) {
                editButton.setText(getString(2131230884));
            } else {
                editButton.setText(getString(2131230779));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903155);
        try {
            userId = getIntent().getLongExtra("extra_user_id", 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }

        // Finishing here skips every findViewById and the profile load, so nothing below runs
        // without a positive id.
        if (userId <= 0) {
            finish();
            return;
        }

        ImageView main_view_icon = (ImageView) findViewById(R.id.profile_back);
        main_view_icon.setImageResource(2130837569);
        main_view_icon.setOnClickListener(this);

        actionButton = (TextView) findViewById(R.id.add_qr);
        actionButton.setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.profile_action);
        editButton.setOnClickListener(this);

        findViewById(R.id.avatar).setOnClickListener(this);

        long id = userId;
        profileView = (ProfileView) findViewById(R.id.profile_view);
        profileView.setProfileListener(this);
        // The one-argument loadUser uses loadDown, so the first page of posts replaces any shown
        // list.
        profileView.loadUser(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.profile_back) {
            finish();
        } else if (view.getId() == R.id.add_qr) {
            // On one's own profile this button opens settings. For any other loaded user it opens
            // an action menu with the id cast to int. Before a user loads it does nothing.
            if (profileView.getUser() != null && profileView.getUser().getId() == Constants.getUserIDLong()) {
                startActivity(new Intent(this, PoSettingActivity.class));
            } else if (profileView.getUser() != null) {
                ImageActionMenu.showFor(this, 4, (int) profileView.getUser().getId(), this);
                HiAnalytics.submitEvent(UserProfileActivity.this, "5006");
            }
        } else if (view.getId() == R.id.profile_action) {
            if (profileView.getUser() != null && profileView.getUser().getId() == Constants.getUserIDLong()) {
                startActivity(new Intent(this, PoSettingUserInfoActivity.class));
            } else {
                // The network check comes first, so offline taps only show a toast and change
                // nothing.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.makeText(this, getString(2131230780)).show();
                    return;
                }
                final User user = profileView.getUser();
                if (user == null) {
                    Toast.makeText(this, 2131230780, Toast.LENGTH_SHORT).show();
                } else {
                    BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
                    request.params.put("uid", Constants.getUserIDStr());
                    request.params.put("objectid", user.getId());
                    int what = 0;
                    // isVerified picks the direction. True sends action 2, dispatch code 32 and a
                    // fan count of -1. False sends action 1, code 16 and +1.
                    if (user.isVerified()) {
                        HiAnalytics.submitEvent(UserProfileActivity.this, "5005");
                        what = 32;
                        request.params.put("action", 2);
                        profileView.addFanCount(-1);
                    } else {
                        HiAnalytics.submitEvent(UserProfileActivity.this, "5004");
                        what = 16;
                        request.params.put("action", 1);
                        profileView.addFanCount(1);
                    }
                    request.params.put("objecttype", 2);
                    BusinessFacade.getInstance().submit(request);
                    TextView view2 = (TextView) view;
                    // The label and icon change right away to the state after the toggle, without
                    // waiting for the request's result.
                    if (user.isVerified()) {
                        view2.setText(getString(2131230779));
                        view2.setCompoundDrawablesWithIntrinsicBounds(2130837827, 0, 0, 0);
                    } else {
                        view2.setText(getString(2131230778));
                        view2.setCompoundDrawablesWithIntrinsicBounds(2130837650, 0, 0, 0);
                    }
                    // Flipping the flag makes the next tap send the opposite action and keeps
                    // bindUser's label logic in step.
                    user.setVerified(!user.isVerified());
                    ListenerRegistry.getInstance().dispatch(what, Long.valueOf(user.getId()));
                }
            }
        } else if (view.getId() == R.id.avatar) {
            // Compares the id from the intent, not the loaded user. Own id opens the user-info
            // settings. Any other id opens the QR code screen with the loaded user, which may
            // still be null.
            if (userId == Constants.getUserIDLong()) {
                Intent intent = new Intent(this, PoSettingUserInfoActivity.class);
                intent.putExtra("extra_user_id", userId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MyQrCodeActivity.class);
                intent.putExtra("extra_user", profileView.getUser());
                ActivityTransitions.startWithTransition(this, intent, 1);
            }
        }
    }
}
