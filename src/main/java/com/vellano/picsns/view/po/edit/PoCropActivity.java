/*
 * Lets the user crop an image to a preset ratio. onCreate reads an image file path from the
 * intent, decodes the file and deletes it, then stacks a white background, the image and a
 * highlight overlay inside the CropImageView and picks the starting ratio. After that, the ratio
 * buttons and the rotate button drive the crop view through selectRatio, rotateClockwise and
 * resetLayout. finish() always calls restoreRotation before closing.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.HardwareAccelerator;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 裁切编辑
 */
@ContentView(2130903071)
public class PoCropActivity extends HiActivity implements View.OnClickListener {
//  @formatter:off

    @ViewInject(R.id.header)
    private HeaderView headerView;
    @ViewInject(R.id.ratioPanel)
    private LinearLayout ratioPanel;
    @ViewInject(R.id.ratio916)
    private TextView ratio916Button;
    @ViewInject(R.id.ratio34)
    private TextView ratio34Button;
    @ViewInject(R.id.ratio11)
    private TextView ratio11Button;
    @ViewInject(R.id.ratio43)
    private TextView ratio43Button;
    @ViewInject(R.id.ratio169)
    private TextView ratio169Button;
    @ViewInject(R.id.cropView)
    CropImageView cropView;

//  @formatter:on

    private int imageWidth;
    private int imageHeight;

    private float proportion;

    private boolean showRatioPanel;

    private TextView selectedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Bitmap sourceBitmap = null;
        Intent args = getIntent();
        if (args != null) {
            // Extras are the image path, whether to show the ratio panel (default true) and a
            // requested ratio (default 1).
            String imageFile = args.getStringExtra("PO_CROP_OP_BITMAP");
            showRatioPanel = args.getBooleanExtra("PO_CROP_OP_PANNEL", true);
            proportion = args.getFloatExtra("PO_CROP_OP_PROPORTION", 1F);
            sourceBitmap = BitmapUtils.decodeScreen(imageFile);
            // The file is deleted right after decoding, so from here on the image exists only as
            // the decoded bitmap.
            FileUtils.deleteFile(imageFile);
        }

        // With no intent, sourceBitmap is still null when it reaches this check. A bitmap that
        // fails isValid ends the activity with a toast.
        if (!BitmapUtils.isValid(sourceBitmap)) {
            Toast.makeText(this, "出了点小错误！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        cropView.setBitmap(sourceBitmap);

        // Children are drawn in the order they are added: the background at the bottom, then the
        // image, then the highlight on top. All three take the image's pixel size.
        ImageView background = new ImageView(this);
        background.setBackgroundColor(Color.WHITE);
        background.setLayoutParams(new PoFrameParams(imageWidth, imageHeight));
        cropView.setBackground(background);
        cropView.addView(background);

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(sourceBitmap);
        imageView.setLayoutParams(new PoFrameParams(imageWidth, imageHeight));
        cropView.setPictureSize(imageView, imageWidth, imageHeight);
        cropView.addView(imageView);

        HightlightView highlightView = new HightlightView(this);
        highlightView.setLayoutParams(new PoFrameParams(imageWidth, imageHeight));
        cropView.setHighlight(highlightView);
        cropView.addView(highlightView);

        HardwareAccelerator.setSoftwareLayer(highlightView);

        headerView.setLeftIcon(2130837847);
        headerView.setRightIcon(2130837850);
        headerView.setBackgroundColor(Color.BLACK);
        headerView.setClickListener(new CropActionListener(this));

        // selectRatio deselects selectedButton before selecting the new one, so this must be set
        // before the first call.
        selectedButton = ratio916Button;

        if (showRatioPanel) {
            selectRatio(ratio916Button, 9F / 16);
            ratioPanel.setVisibility(View.VISIBLE);
        } else {
            // Only exact matches of the preset floats are kept; anything else, such as 0.7, falls
            // back to 1. 9/16 and 3/4 are exact in binary, but 4/3 and 16/9 match only when the
            // sender computed them the same way as floats.
            float proportion = this.proportion;
            if (proportion != 9F / 16 && proportion != 3F / 4 && proportion != 4F / 3
                            && proportion != 16F / 9) {
                proportion = 1.0F;
            }
            // The 9:16 button is marked selected here as well, but the panel is hidden, so the
            // marking is not seen.
            selectRatio(ratio916Button, proportion);
            ratioPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the selected state and orange text from the previous button to this one, then passes
     * the ratio to the crop view and resets its layout.
     */
    private void selectRatio(TextView textView, float ratio) {
        HiAnalytics.submitEvent(this, "9006");
        selectedButton.setSelected(false);
        selectedButton.setTextColor(Color.parseColor("#a6a9ab"));
        textView.setSelected(true);
        textView.setTextColor(Color.parseColor("#f9a313"));
        selectedButton = textView;

        cropView.setScale(ratio);
        cropView.disableCrop();
        cropView.resetLayout();
    }

    @Override
    @OnClick( {
            R.id.ratio916, R.id.ratio34, R.id.ratio11, R.id.ratio43, R.id.ratio169, R.id.ratioRotation
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ratio916:
                selectRatio(ratio916Button, 9F / 16);
                break;
            case R.id.ratio34:
                selectRatio(ratio34Button, 3F / 4);
                break;
            case R.id.ratio11:
                selectRatio(ratio11Button, 1F);
                break;
            case R.id.ratio43:
                selectRatio(ratio43Button, 4F / 3);
                break;
            case R.id.ratio169:
                selectRatio(ratio169Button, 16F / 9);
                break;
            // Rotation keeps the current ratio and only re-lays out the crop view.
            case R.id.ratioRotation:
                HiAnalytics.submitEvent(this, "9007");
                cropView.rotateClockwise();
                cropView.resetLayout();
                break;
        }
    }

    @Override
    public void finish() {
        // Runs on every finish() call, including the early return from onCreate.
        cropView.restoreRotation();
        super.finish();
    }

}
