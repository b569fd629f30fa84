/*
 * Shows a user's QR card: name, avatar, a gender and region line, bio, and a QR bitmap built from
 * the user's data. The user comes from an intent extra. When it is absent, loadUser submits a
 * current-user request, and onResult stores the user and calls loadUser again with update false,
 * so a second miss closes the screen instead of requesting again. The header's item 1 closes the
 * activity and item 2 opens an action sheet. onDestroy recycles the bitmap, removes handler
 * messages 0 and 1, and dismisses the sheet.
 */
package com.vellano.picsns.view.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.QrCodeContent;
import com.vellano.picsns.util.QrCodeUtil;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.me.setting.ActionSheetDialog;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.core.view.UserHeadCircleView;

public class MyQrCodeActivity extends HiActivity implements BusinessCallback,
        ItemClickListener {

    private User user;

    private HeaderView header;
    private UserHeadCircleView avatarView;
    private ImageView qrImageView;
    private TextView infoView;
    private TextView signatureView;
    private TextView nameView;
    private Bitmap qrBitmap;
    private BusinessRequest request;
    ActionSheetDialog menuDialog;
    Handler handler;

    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        try {
            // If reading the extra throws, user stays null and loadUser falls back to fetching the
            // current user.
            user = (User) getIntent().getSerializableExtra("extra_user");
        } catch (Exception e) {
            e.printStackTrace();
        }
        header = (HeaderView) findViewById(R.id.header_view);
        header.setClickListener(this);
        header.setLeftIcon(R.drawable.com_btn_selector_back_icon);
        // With no user, loadUser fetches the current one, so the title is the user's own.
        if (user == null || user.getId() == NavigationUtils.getAppSession(this).getId()) {
            header.setTitle(getResources().getString(R.string.my_qrcode_title,
                    getResources().getString(R.string.my_qrcode_title_me)));
        } else {
            header.setTitle(getResources().getString(R.string.my_qrcode_title, user.getName()));
        }
        header.setRightIcon(R.drawable.com_btn_selector_more_icon);
        avatarView = (UserHeadCircleView) this.findViewById(R.id.avatar);
        qrImageView = (ImageView) this.findViewById(R.id.qrcode);
        infoView = (TextView) this.findViewById(R.id.userinfo);
        signatureView = (TextView) this.findViewById(R.id.signature);
        nameView = (TextView) this.findViewById(R.id.name);
        contentView = findViewById(R.id.qr_content);

        // Created before loadUser so that onDestroy can always remove its messages.
        handler = new QrSaveHandler(this);
        loadUser(true);
    }

    /**
     * update true allows one network fetch when user is null. update false treats a null user as a
     * failure and closes the screen.
     */
    private void loadUser(final boolean update) {
        if (user == null) {
            if (update) {
                request = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
                // Setting the callback routes the fetched data to onResult on this activity.
                request.callback = this;
                BusinessFacade.getInstance().submit(request);
            } else {
                ToastUtils.makeText(this, getString(R.string.error_get_profile_detail)).show();
                finish();
            }
            return;
        } else {
            nameView.setText(user.getName());
            avatarView.loadHead((user.getFaceIcon()));

            // Province and city are joined with no separator, and a missing part adds nothing. For
            // example, an empty province with city "Hangzhou" gives "Hangzhou".
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append(TextUtils.isEmpty(user.getProvince()) ? "" : user.getProvince());
            sbuilder.append(TextUtils.isEmpty(user.getCity()) ? "" : user.getCity());
            String info = String.format(getResources().getString(R.string.my_qrcode_userinfo),
                    User.getGenderLabel(this, user.getSex()), sbuilder.toString());

            infoView.setText(info);
            signatureView.setText(user.getBio());

            // The third argument is the current time plus 10 * 1000 ms.
            final String summary = new QrCodeContent(user, user.getId(),
                    System.currentTimeMillis() + 10 * 1000).getContent();

            // 生成二维码
            qrBitmap = QrCodeUtil.createQrBitmap(summary);
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    // 自定义操作点击回调
    @Override
    public final void onItemClick2(View view, int index) {
        // Item 1 acts as back and item 2 opens the menu. Other indices do nothing.
        if (index == 1) {
            finish();
        } else if (index == 2) {
            // A new sheet is built on each tap. Only the latest is kept in menuDialog, and that is
            // the one onDestroy dismisses.
            menuDialog = new ActionSheetDialog(this);
            menuDialog
                    .addCancelItem(new QrCodeMenuListener(this));
            menuDialog.show();
        }
    }

    @Override
    public final void onResult(BusinessResult result) {
        // Only the current-user result is handled here, and other result types are ignored.
        switch (result.type) {
            case Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO: {
                ApiResponse response = (ApiResponse) result.data;
                if (response == null) {
                    // A null response shows a toast and keeps the screen open with empty fields.
                    ToastUtils.makeText(this, "\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25").show();
                } else {
                    // The first item is taken as the user, and loadUser(false) then fills the
                    // views without submitting another request.
                    user = (User) response.items.get(0);
                    loadUser(false);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.applyTransition(this, 3);
    }

    @Override
    protected void onDestroy() {
        // Releasing the bitmap and pending messages here means no queued handler work runs against
        // a destroyed activity.
        BitmapUtils.recycleIfValid(qrBitmap);
        handler.removeMessages(0);
        handler.removeMessages(1);
        ViewHelper.dismissSafely(menuDialog);
        super.onDestroy();
    }
}
