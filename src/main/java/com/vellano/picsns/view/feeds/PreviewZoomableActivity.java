/*
 * Shows a single image from the URL in the "extra_uri" intent extra. The layout comes from the
 * ContentView annotation and the ImageView is injected by xUtils before ImageLoader displays the
 * image.
 */
package com.vellano.picsns.view.feeds;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_preview_zoomable)
public class PreviewZoomableActivity extends HiActivity {

    @ViewInject(R.id.main_img)
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageView stays null until injection, so this must run before displayImage.
        ViewUtils.inject(this);
        String url = getIntent().getStringExtra("extra_uri");
        // A missing or empty URL closes the activity at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView);
    }

}
