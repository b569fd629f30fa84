/*
 * Drives one hardware camera behind a SurfaceView and a mask view: start opens and configures it,
 * stop and pause release it, and resume reopens it with the next flash mode. Tapping the preview
 * focuses on that point through FocusTouchListener and focusAt; release either focuses first or
 * shoots at once depending on focusState, and AutoFocusListener completes the shot when
 * focusPending is set. Picture data goes to PictureSaveCallback, which writes the file and reports
 * back through onPhotoSaved. Subclasses supply onCameraReady, onCaptureStart and onPhotoSaved, and
 * OrientationTracker keeps orientation current for rotating the JPEG.
 */
package com.vellano.picsns.view.po.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.vellano.picsns.util.CalendarRotateAnimation;
import com.vellano.picsns.util.CalendarRotateAnimationParam;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.po.PoPicMaskView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CameraController
        implements
        CaptureController {
    /**
     * Cycle order used by resume: each call moves to the next entry, so auto goes to off, off to
     * on, and on back to auto.
     */
    public static final String[] FLASH_MODES = { "auto", "off", "on" };
    private OrientationTracker orientationListener;
    protected Camera camera;
    protected int cameraId;
    protected Context context;
    private View.OnTouchListener touchListener;
    private Camera.ShutterCallback shutterCallback;
    private Camera.AutoFocusCallback autoFocusCallback;
    /**
     * Package-private so AutoFocusListener can pass it to takePicture after a successful focus.
     */
    Camera.PictureCallback pictureCallback;
    protected PhotoSavedListener listener;
    protected CameraHelper cameraManager;
    protected String flashMode;
    protected String focusMode;
    protected Handler handler;
    /**
     * Set by release when a capture is requested and cleared after a shot or a new tap;
     * takePicture does nothing while it is false.
     */
    protected boolean focusPending;
    /**
     * Progress of the current focus cycle, written by focusAt and AutoFocusListener and read by
     * release to choose between focusing first and shooting now.
     */
    protected FocusState focusState;
    protected Vibrator vibrator;
    protected SurfaceView surfaceView;
    protected PoPicMaskView maskView;
    /**
     * Last device orientation in degrees from OrientationTracker, used by takePicture to rotate
     * the JPEG.
     */
    protected int orientation;

    public CameraController(Context context, SurfaceView surfaceView,
            PoPicMaskView maskView) {
        // The callbacks are built once here and reused for every capture and focus cycle.
        this.shutterCallback = new ShutterListener(this);
        this.autoFocusCallback = new AutoFocusListener(this);
        this.touchListener = new FocusTouchListener(this);
        this.pictureCallback = new PictureSaveCallback(this);
        this.context = context;
        this.handler = new Handler();
        this.surfaceView = surfaceView;
        this.maskView = maskView;
        this.cameraManager = new CameraHelper(this.context);
        this.cameraId = 0;
        this.flashMode = FLASH_MODES[0];
        this.vibrator = ((Vibrator) this.context
                .getSystemService(Context.VIBRATOR_SERVICE));
        // Touches on the preview go to FocusTouchListener for tap-to-focus.
        this.surfaceView.setOnTouchListener(this.touchListener);
        this.focusState = FocusState.NONE;
    }

    protected void configureCamera(int cameraId) {
        // openCamera returns null on failure, which leads to the toast in the else branch.
        this.camera = openCamera(cameraId);
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            // JPEG is requested only when the device lists it, and the list may be null.
            if ((parameters.getSupportedPictureFormats() != null)
                    && (parameters.getSupportedPictureFormats()
                            .contains(Integer.valueOf(ImageFormat.JPEG)))) {
                parameters.setPictureFormat(ImageFormat.JPEG);
            }
            parameters.setJpegQuality(100);
            Camera.Size size = parameters.getPictureSize();
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            // Passing -1 makes chooseSize match the picture size to the real screen's aspect
            // ratio.
            size = chooseSize(pictureSizes, size, -1.0F);
            parameters.setPictureSize(size.width, size.height);
            // Long side over short side, so the ratio is at least 1 whichever way the size is
            // oriented; 1920x1080 gives about 1.78.
            float pictureRatio = Math.max(size.width, size.height) * 1.0F
                    / Math.min(size.width, size.height);
            int screenWidth = ScreenUtil.getScreenWidth(this.context);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.surfaceView
                    .getLayoutParams();
            layoutParams.width = screenWidth;
            // The surface gets the full screen width and a height scaled by the picture ratio:
            // 1080 wide at about 1.78 gives 1920.
            layoutParams.height = ((int) (pictureRatio * screenWidth));
            ScreenUtil.getSdkLimit();
            layoutParams.topMargin = -25;
            // Mask and surface are given the same LayoutParams object, so both take the same size
            // and margin.
            this.maskView.setLayoutParams(layoutParams);
            this.maskView.requestLayout();
            this.surfaceView.setLayoutParams(layoutParams);
            this.surfaceView.requestLayout();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = parameters.getPreviewSize();
            // the preview keeps the aspect ratio of the chosen picture size
            float previewRatio = Math.max(size.width, size.height) * 1.0F
                    / Math.min(size.width, size.height);
            previewSize = chooseSize(previewSizes, previewSize, previewRatio);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            List<String> focusModes = parameters.getSupportedFocusModes();

            // Auto focus is preferred, then the current mode; with no supported list the mode
            // stays null and is never set.
            if ((focusModes == null) || (focusModes.size() == 0)) {
                this.focusMode = null;
            } else if (focusModes.contains("auto")) {
                this.focusMode = "auto";
            } else {
                this.focusMode = parameters.getFocusMode();
            }
            if (this.focusMode != null) {
                parameters.setFocusMode(this.focusMode);
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            // The stored flash mode is applied only when the device lists it; otherwise the device
            // keeps its own setting.
            if ((flashModes != null) && (flashModes.contains(this.flashMode))) {
                parameters.setFlashMode(this.flashMode);
            }
            int currentapiVersion = Build.VERSION.SDK_INT;
            Configuration configuration = this.context
                    .getResources().getConfiguration();
            int screenOrientation = configuration.orientation;
            // In portrait the JPEG rotation is set to 90, and the preview is turned 90 degrees
            // except on ECLAIR_MR1, which predates setDisplayOrientation; in landscape that
            // release uses raw parameter strings instead.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (currentapiVersion != Build.VERSION_CODES.ECLAIR_MR1) {
                    this.camera.setDisplayOrientation(90);
                    parameters.setRotation(90);
                } else {
                    parameters.setRotation(90);
                }
            } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (currentapiVersion != Build.VERSION_CODES.ECLAIR_MR1) {
                    this.camera.setDisplayOrientation(0);
                } else {
                    parameters.set("orientation", "landscape");
                    parameters.set("rotation", 90);
                }
            }
            // All chosen settings are applied together in this single setParameters call.
            this.camera.setParameters(parameters);
        } else {
            ToastUtils.makeText(this.context, "打开相机失败 ！")
                    .show();
        }
        // Runs even when no camera opened, so subclasses must cope with a null camera here.
        onCameraReady();
    }

    /**
     * Picks the size whose aspect ratio is closest to the given one (the screen's when negative),
     * preferring the long side nearest to 1080 on ties.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes,
            Camera.Size defaultSize, float ratio) {
        float optimumValue = Float.MAX_VALUE;
        float aspectRatio = ratio;
        if (aspectRatio < 0) {
            int[] screenWH = ScreenUtil
                    .getRealScreenWH(this.context);
            int maxWH = Math.max(screenWH[0], screenWH[1]);
            int minWH = Math.min(screenWH[0], screenWH[1]);
            // The target is long side over short side of the real screen; a 2340x1080 screen gives
            // about 2.17.
            aspectRatio = Math.abs(1.0F * maxWH / minWH);
        }
        if ((sizes != null) && (sizes.size() > 0)) {
            float optimumLengthDiff = Float.MAX_VALUE;
            Camera.Size bestSize = defaultSize;
            Iterator<Camera.Size> iterator = sizes.iterator();
            float targetRatio = 1080.0F;
            while (iterator.hasNext()) {
                Camera.Size curSize = iterator.next();
                float curMax = Math.max(curSize.width,
                        curSize.height);
                float curMin = Math.min(curSize.width,
                        curSize.height);
                // curRatio is the distance from the target aspect ratio; currValue is how far the
                // long side is from 1080 pixels.
                float curRatio = Math.abs(curMax / curMin - aspectRatio);
                float currValue = Math.abs(curMax - targetRatio);
                // A smaller ratio distance always wins; on an exact tie the long side nearer 1080
                // wins, and with <= the later of equal candidates. Against a 16:9 target,
                // 1920x1080 and 1280x720 both match exactly, and 1280x720 wins because its long
                // side is 200 from 1080 against 840.
                if ((curRatio < optimumValue)
                        || ((curRatio == optimumValue) && (currValue <= optimumLengthDiff))) {
                    bestSize = curSize;
                    optimumValue = curRatio;
                    optimumLengthDiff = currValue;
                }
            }

            return bestSize;
        }
        // A null or empty list returns the caller's default size unchanged.
        return defaultSize;
    }

    /**
     * Any exception from CameraHelper is printed and turned into a null return.
     */
    private Camera openCamera(int camId) {
        Object camera = null;
        try {
            camera = this.cameraManager.getCamera(camId);
            return (Camera) camera;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (Camera) camera;
    }

    @Override
    public final void start() {
        // A new tracker is created on each start, and stop disables and drops it.
        this.orientationListener = new OrientationTracker(
                this, this.context);
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
        configureCamera(this.cameraId);
    }

    @Override
    public final void stop() {
        // Must follow start, because it disables the tracker that start created and then sets it
        // to null.
        releaseCamera();
        this.orientationListener.disable();
        this.orientationListener = null;
    }

    @Override
    public final int getStatus() {
        // Reports the number of cameras from CameraHelper.
        return this.cameraManager.getCameraCount();
    }

    @Override
    public final void pause() {
        // Releases the camera, then turns the surface from 0 to 90 degrees over 500 ms;
        // CaptureAnimationEndListener continues the turn from 270 to 360.
        this.surfaceView.clearAnimation();
        releaseCamera();
        CalendarRotateAnimation animation = new CalendarRotateAnimation(
                new CalendarRotateAnimationParam(
                        this.surfaceView, 0.0F, 90.0F));
        animation.setFillAfter(true);
        animation.setDuration(500L);
        animation.setInterpolator(new LinearInterpolator());
        animation
                .setAnimationListener(new CaptureAnimationEndListener(
                        this));
        this.surfaceView.startAnimation(animation);
    }

    @Override
    public final void resume() {
        // Steps the flash mode on by one, e.g. off (progress 1) becomes FLASH_MODES[2], on, then
        // reopens the camera so configureCamera applies it.
        this.flashMode = FLASH_MODES[((1 + getProgress()) % FLASH_MODES.length)];
        releaseCamera();
        configureCamera(this.cameraId);
    }

    @Override
    public final int getProgress() {
        // Maps the flash mode to its FLASH_MODES index; any value other than auto or off counts as
        // 2.
        if ("auto".equals(this.flashMode)) {
            return 0;
        }
        if ("off".equals(this.flashMode)) {
            return 1;
        }
        return 2;
    }

    @Override
    public final void release() {
        // Ignored while no camera is open or a focus cycle is still running; otherwise a capture
        // is marked as pending.
        if ((this.camera != null)
                && (this.focusState != FocusState.FOCUSING)) {
            this.focusPending = true;
        } else {
            return;
        }
        // FOCUSED shoots now; NONE and FOCUSFAIL run autofocus first when auto is supported,
        // leaving AutoFocusListener to shoot, and otherwise shoot at once; any other state clears
        // the pending flag.
        switch (this.focusState) {
        default:
            this.focusPending = false;
            break;
        case NONE:
        case FOCUSFAIL:
            Camera.Parameters parameters = this.camera.getParameters();
            List<String> focusModes = parameters
                    .getSupportedFocusModes();
            if (focusModes.contains("auto")) {
                this.camera.autoFocus(this.autoFocusCallback);
            } else {
                takePicture(this.pictureCallback);
            }
            return;
        case FOCUSED:
            takePicture(this.pictureCallback);
        }

    }

    protected final void takePicture(Camera.PictureCallback picCallback) {
        // Shoots only with an open camera, a pending capture and a callback, and clears
        // focusPending afterwards so one request yields one shot.
        if ((this.camera != null) && (this.focusPending)
                && (picCallback != null)) {
            Camera.Parameters parameters = this.camera.getParameters();
            CameraInfoHolder cameraInfo = new CameraInfoHolder();
            this.cameraManager.getCameraInfo(this.cameraId,
                    cameraInfo);
            // Rounds the device orientation to the nearest multiple of 90: 44 gives 0, 46 gives 90
            // and 350 gives 360, which the modulo below folds back.
            int surfaceRotation = (this.orientation + 45) / 90 * 90;
            int rotationJpeg;
            // With a sensor orientation of 90 and a surface rotation of 90, facing 1 gives (90 -
            // 90 + 360) % 360 = 0, while any other facing gives 180.
            if (cameraInfo.facing == 1) {
                rotationJpeg = (cameraInfo.orientation - surfaceRotation + 360) % 360;
            } else {
                rotationJpeg = (cameraInfo.orientation + surfaceRotation) % 360;
            }

            parameters.setRotation(rotationJpeg);

            this.camera.setParameters(parameters);
            this.camera.takePicture(this.shutterCallback, null, picCallback);
            this.focusPending = false;
        }

    }

    /**
     * True when auto focus with at least one focus area is offered, or when metering areas alone
     * are; false when no camera is open.
     */
    final boolean supportsTouchFocus() {
        boolean result = false;
        if (this.camera != null) {
            Camera.Parameters params = this.camera.getParameters();
            if ((params.getSupportedFocusModes().contains("auto"))
                    && (params.getMaxNumFocusAreas() > 0)) {
                result = true;
            } else if (params.getMaxNumMeteringAreas() > 0) {
                result = true;
            }
        }
        return result;
    }

    public final void focusAt(int viewWidth, int viewHeight, float x, float y) {
        if (supportsTouchFocus()) {
            Camera.Parameters parameters = this.camera.getParameters();
            // The focus area is set only with auto focus and focus-area support, while the
            // metering area is set on its own condition; both use weight 1000.
            if ((parameters.getSupportedFocusModes().contains("auto"))
                    && (parameters.getMaxNumFocusAreas() > 0)) {
                parameters.setFocusMode("auto");
                Rect rect = toFocusRect(viewWidth, viewHeight,
                        (int) x, (int) y);
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                areas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                Rect rect = toFocusRect(viewWidth, viewHeight,
                        (int) x, (int) y);
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                areas
                        .add(new Camera.Area(rect, 1000));
                parameters.setMeteringAreas(areas);
            }
            // A failure from setParameters is ignored and autofocus still starts with the old
            // settings.
            try {
                this.camera.setParameters(parameters);
            } catch (Exception e) {
            }
            // A tap cancels any pending capture and marks FOCUSING, so release ignores presses
            // until AutoFocusListener reports back.
            this.focusPending = false;
            this.focusState = FocusState.FOCUSING;
            this.camera.autoFocus(this.autoFocusCallback);
        }
    }

    // maps a point of the view to the camera's -1000..1000 area coordinates
    private Rect toFocusRect(int width, int height, int x, int y) {
        // The box is the mask's default rect scaled to area units and centered on the touch: for a
        // 1000x1000 view, a 200x200 default rect and a tap at (500, 500), w and h are 200, the
        // center is (0, 0), and the result spans -200..200 on each axis.
        Rect rect = this.maskView.getDefaultRect();
        int w = rect.width() * 2000 / (width * 2);
        int h = rect.height() * 2000 / (height * 2);
        int l = x * 2000 / width - 1000;
        int t = y * 2000 / height - 1000;
        int r = l + w;
        int b = t + h;
        return new Rect(l - w, t - h, r, b);
    }

    public final void releaseCamera() {
        // Does nothing when already released; otherwise stops callbacks and the preview before
        // release and nulls the field so later calls see no camera.
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Returns a File for the path after creating any missing parent directories; the file itself
     * is not created here.
     */
    protected static File prepareFile(String picPath) {
        File file = new File(picPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * Posts through the handler created with the controller, so the save worker can call it; the
     * runnable shows the toast and restarts the preview.
     */
    protected final void showMessage(String msg) {
        this.handler
                .post(new PreviewRestartRunnable(
                        this, msg));
    }

    @Override
    public final void setListener(PhotoSavedListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the save worker thread with the saved path and the decoded bitmap.
     */
    protected abstract void onPhotoSaved(String path,
            Bitmap bitmap);

    /**
     * Called at the end of every configureCamera, whether or not a camera opened.
     */
    protected abstract void onCameraReady();

    /**
     * Called first when picture data arrives, before anything is written.
     */
    protected abstract void onCaptureStart();

}
