/*
 * Shows the photo being edited under a GPU filter with an overlay of stickers and text, and
 * exports the result. setBitmap hands the image to the GPUImageView and requests a layout, after
 * which onLayout sizes imageContainer to the photo's aspect ratio. updateFilter swaps filters, and
 * the seek bar drives the current filter's ratio. Stickers and text items go to the
 * DecoratorsRenderer, and text is typed into the EditText bound in bindEditor. saveFilteredImage,
 * saveThumbnail and getDecoratorImage export the filtered photo, a composited thumbnail and the
 * decorator data. setFilterSeekBar must run before updateFilter or updateSeekBarVisibility, and
 * bindEditor before beginTextEdit or hideKeyboard, because those methods use the seek bar and
 * editor fields without null checks.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.BubbleView;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.SubtitleElement;
import com.vellano.picsns.core.view.TagView;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.PaintFactory;
import com.vellano.picsns.util.ToastUtils;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * 编辑预览界面
 */
public class PoEditPreviewView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    public Bitmap previewBitmap;

    DecoratorsRenderer decoratorsRenderer;
    FrameLayout imageContainer;
    // @formatter:off
    private GPUImageView gpuImageView;
    private SeekBar filterSeekBar;
    private jp.co.cyberagent.android.gpuimage.AdjustableFilter gpuFilter;
    /**
     * hasBitmap guards the filter and sticker actions. layoutDone makes onLayout size the
     * container once per bitmap.
     */
    private boolean hasBitmap = false;
    private boolean layoutDone = false;
    /**
     * Id of the last filter request. Because it starts at 0, a first request with id 0 builds no
     * filter.
     */
    private int currentFilterType = 0;

    PreviewHandler handler;
    EditableCallback pendingTask;

    EditText editText;
    RelativeLayout editContainer;
    // @formatter:on

    public PoEditPreviewView(Context context) {
        super(context);
    }

    public PoEditPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoEditPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler is created here, so postSizeMessage and onLayout depend on inflation having
        // finished.
        handler = new PreviewHandler(this);
        imageContainer = (FrameLayout) findViewById(R.id.imageContainer);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuImage);
        decoratorsRenderer = (DecoratorsRenderer) findViewById(R.id.canvasView);
        // Gives the renderer a back reference to this view.
        decoratorsRenderer.setPreviewView(this);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        gpuImageView.setBackgroundColor(0xaaff0000);
    }

    public final void loadImage(String bitmapPath) {
        // Loads synchronously on the calling thread through the image loader, with a 1080 by 1080
        // target size.
        Bitmap source = ImageLoader.getInstance().loadImageSync("file:///" + bitmapPath,
                                        new com.nostra13.universalimageloader.core.assist.ImageSize(1080, 1080), DisplayOptions.getExactArgbOptions());
        setBitmap(source);
    }

    public final void setBitmap(Bitmap source) {
        // The old image is released before the new one is checked, so a source rejected by isValid
        // leaves the view empty with hasBitmap false.
        releaseBitmap();
        previewBitmap = null;
        hasBitmap = false;
        if (!BitmapUtils.isValid(source)) {
            return;
        }

        this.previewBitmap = source;
        gpuImageView.setImage(previewBitmap);
        // Cleared so the next layout pass resizes imageContainer to the new bitmap.
        layoutDone = false;
        hasBitmap = true;
        requestLayout();
    }

    public final void updateFilter(EditItem editItem) {

        if (!hasBitmap) {
            showSelectPhotoHint();
            return;
        }

        // A null editItem changes nothing. When createFilter returns null, the old filter stays
        // but currentFilterType still takes the new id. A default ratio of 0.6 puts the seek bar
        // at 60.
        if (editItem != null) {
            // A filter is only built when the id changes. Picking the same id again just refreshes
            // the seek bar. Progress is getDefaultRatio() times 100, which mirrors onProgressChanged
            // passing progress / 100 to setRatio().
            if (editItem.id != currentFilterType) {
                jp.co.cyberagent.android.gpuimage.AdjustableFilter filter = FilterPresets.createFilter(getContext(), editItem.id);
                if (filter != null) {
                    gpuFilter = filter;
                    gpuImageView.setFilter(gpuFilter);
                    if (gpuFilter.hasRatio()) {
                        int progress = (int) (gpuFilter.getDefaultRatio() * 100);
                        filterSeekBar.setProgress(progress);
                        filterSeekBar.setVisibility(View.VISIBLE);
                    } else
                        filterSeekBar.setVisibility(View.INVISIBLE);
                }
                currentFilterType = editItem.id;
            } else {
                if (gpuFilter != null && gpuFilter.hasRatio()) {
                    int progress = (int) (gpuFilter.getDefaultRatio() * 100);
                    filterSeekBar.setProgress(progress);
                    filterSeekBar.setVisibility(View.VISIBLE);
                } else
                    filterSeekBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void addSticker(EditItem editItem) {

        // Without a photo the hint is shown, but the sticker is still added.
        if (!hasBitmap) {
            showSelectPhotoHint();
        }

        decoratorsRenderer.addDecorator(new PasterItem(getContext(), editItem));
        HiAnalytics.submitEvent(getContext(), "9012");
    }

    public final void updateText(CanvasItem canvasItem, String text) {
        if (canvasItem != null) {
            canvasItem.setResourcePath(text);
            // postInvalidate lets this be called from any thread.
            decoratorsRenderer.postInvalidate();
        }
    }

    public final CanvasItem createDecorator(CanvasItem canvasItem, String text, EditItem editItem) {

        // A new decorator is made only when none is passed: type 4 makes a tag, 5 a subtitle and 3
        // a bubble, and null or empty text becomes "". An existing item is returned unchanged and
        // is not added again.
        if (canvasItem == null) {
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (editItem.type == 4) {
                canvasItem = new TagView(getContext(), text, editItem);
            } else if (editItem.type == 5) {
                canvasItem = new SubtitleElement(getContext(), text, editItem);
            } else if (editItem.type == 3) {
                canvasItem = new BubbleView(getContext(), text, editItem);
            }
            decoratorsRenderer.addDecorator(canvasItem);
        }

        return canvasItem;
    }

    private void showSelectPhotoHint() {
        ToastUtils.makeText(getContext(), "请选择原图").show();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // Runs once per bitmap, on a pass where the view's bounds did not change and a bitmap is
        // present. layoutDone is set first so the layout requested at the end does not repeat this
        // work.
        if (!changed && !layoutDone && hasBitmap) {

            layoutDone = true;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContainer
                            .getLayoutParams();

            int bWidth = previewBitmap.getWidth();
            int bHeight = previewBitmap.getHeight();

            int layoutWidth = getWidth();
            int layoutHeight = getHeight();

            final RelativeLayout.LayoutParams layoutParams = params;
            layoutParams.width = layoutWidth;
            // Fits the photo to the width, then to the height if it is too tall. For a 1080 by
            // 1200 view and a 1000 by 1500 photo, height becomes 1620, which exceeds 1200, so
            // width becomes 1080 * 1200 / 1620 = 800 and height 1200. Integer division truncates.
            layoutParams.height = layoutWidth * bHeight / bWidth;
            if (layoutParams.height > layoutHeight) {
                layoutParams.width = layoutWidth * layoutHeight / layoutParams.height;
                layoutParams.height = layoutHeight;
            }

            imageContainer.setLayoutParams(layoutParams);
            String mobileModel = NetworkUtils.getPhoneModel();
            // On phones whose model string contains the checked text, the params are applied again
            // from a posted runnable; all other phones get a direct second call.
            if (!TextUtils.isEmpty(mobileModel) && mobileModel.contains("SCH-N719")) {
                imageContainer.postDelayed(new LayoutParamsRunnable(this, layoutParams), 0L);
            } else
                imageContainer.setLayoutParams(layoutParams);
            // Queues a further layout pass through the handler so the new container size takes
            // effect.
            handler.post(new RequestLayoutRunnable(this));
        }
    }

    private void releaseBitmap() {
        // Clears the GPUImage's image, then passes the bitmap to recycleIfValid.
        gpuImageView.getGPUImage().deleteImage();
        BitmapUtils.recycleIfValid(previewBitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBitmap();
        decoratorsRenderer.clear();
    }

    public final void setFilterSeekBar(SeekBar seekbar) {
        filterSeekBar = seekbar;
        // Stays hidden until a filter with an adjustable ratio is chosen; this view listens for
        // its progress.
        filterSeekBar.setVisibility(INVISIBLE);
        filterSeekBar.setOnSeekBarChangeListener(this);
    }

    public final void beginTextEdit(String text, CanvasItem item, EditItem editItem) {
        editText.requestFocus();
        editText.setClickable(true);

        item = createDecorator(item, text, editItem);
        // pendingTask is cleared before the new callback is built. Existing text is capped at 15
        // characters (0xF), so a 20-character text shows only its first 15, with the cursor at the
        // end.
        pendingTask = null;
        if (!TextUtils.isEmpty(text)) {
            final String temp = text.substring(0, Math.min(0xF, text.length()));
            editText.setText(temp);
            editText.setSelection(temp.length());
        }

        pendingTask = new PreviewTextCallback(this, item, editItem);
        NavigationUtils.showSoftKeyboard(editText);
    }

    public final void postSizeMessage(int width, int height) {
        // Sends what = 1, with width and height in arg1 and arg2, to the handler after 100 ms.
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = width;
        message.arg2 = height;
        handler.sendMessageDelayed(message, 100L);
    }

    public final void cancelPendingTask() {
        pendingTask = null;
    }

    public final void bindEditor(EditText _editText, RelativeLayout container,
                    KeyboardRelativeLayout keyboardLayout) {
        editText = _editText;
        editContainer = container;

        // The textWatcher instance created with this view is the one attached to the editor.
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(new EditorActionHandler(this));

        keyboardLayout.setKeyboardListener(new SlideListener(this));
    }

    final TextWatcher textWatcher = new PreviewTextWatcher(this);

    public final void hideKeyboard() {
        NavigationUtils.hideSoftKeyboardOf(editText);
    }

    public final String saveThumbnail(Bitmap selectedBitmap, long poId) {
        int targetWidth = decoratorsRenderer.getWidth();
        int targetHeight = decoratorsRenderer.getHeight();
        int maxContentLength = 640;

        // Scales the renderer's size so its longer side becomes 640. For 1080 by 1350, sc = 640 /
        // 1350, about 0.474, giving about 512 by 640.
        float sw = (float) maxContentLength / (float) targetWidth;
        float sh = (float) maxContentLength / (float) targetHeight;
        float sc = sw < sh ? sw : sh;
        targetWidth = (int) ((float) targetWidth * sc);
        targetHeight = (int) ((float) targetHeight * sc);

        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Rect rect = new Rect(0, 0, targetWidth, targetHeight);
        Bitmap decoratorBitmap = decoratorsRenderer.renderToBitmap();
        // The photo and then the decorator layer are both stretched to the full target rect, so
        // the decorators sit over the photo.
        canvas.drawBitmap(selectedBitmap, null, rect, PaintFactory.getDitherPaint());
        canvas.drawBitmap(decoratorBitmap, null, rect, PaintFactory.getDitherPaint());
        String savePath = BitmapUtils.saveBitmap(targetBitmap, GeometryUtils.buildPoPath(poId)
                        + File.separator + "src_thumbnail.a",
                        Bitmap.CompressFormat.JPEG);
        // recycleIfValid is called on all three bitmaps, including the caller's selectedBitmap.
        BitmapUtils.recycleIfValid(selectedBitmap);
        BitmapUtils.recycleIfValid(decoratorBitmap);
        BitmapUtils.recycleIfValid(targetBitmap);
        return savePath;
    }

    public final Bitmap saveFilteredImage(long poId) {

        Bitmap filteredBitmap = null;

        try {
            // If capture() is interrupted, nothing is saved and null is returned.
            filteredBitmap = gpuImageView.capture();
            BitmapUtils.saveBitmap(filteredBitmap, GeometryUtils.buildPoPath(poId)
                            + File.separator + "src_filter.a",
                            Bitmap.CompressFormat.JPEG);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The captured bitmap is returned without being recycled here, so the caller holds it.
        return filteredBitmap;
    }

    public final String getDecoratorImage(long poId) {
        return decoratorsRenderer.toJson(poId);
    }

    public final int getPreviewWidth() {
        // Returns 0 before onFinishInflate has found the GPUImageView, and the last measured size
        // after that.
        return gpuImageView != null ? gpuImageView.getMeasuredWidth() : 0;
    }

    public final int getPreviewHeight() {
        return gpuImageView != null ? gpuImageView.getMeasuredHeight() : 0;
    }

    public final DecoratorsRenderer getDecoratorsRenderer() {
        return decoratorsRenderer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (gpuFilter != null) {
            // Progress 45 sets a ratio of 0.45.
            gpuFilter.setRatio((float) progress / 100.0F);
        }

        // requestRender() is called even when no filter is set.
        gpuImageView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final int getFilterType() {
        // 0 until a filter id has been requested.
        return currentFilterType;
    }

    public final void updateSeekBarVisibility() {
        // Same rule as updateFilter: the seek bar is visible only when the current filter has a
        // ratio.
        if (gpuFilter != null && gpuFilter.hasRatio())
            filterSeekBar.setVisibility(VISIBLE);
        else
            filterSeekBar.setVisibility(INVISIBLE);
    }
}
