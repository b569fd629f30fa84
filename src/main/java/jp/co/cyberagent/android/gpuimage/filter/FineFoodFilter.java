/*
 * Applies a fragment shader loaded from the FineFood asset after a pass-through vertex shader,
 * with an adjustable ratio uniform and a brightness uniform that has no setter. The constructor
 * stores defaults. onInit() installs the shader and looks up both locations. onInitialized()
 * uploads the stored values.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

public final class FineFoodFilter extends AdjustableFilter {
    /**
     * Ratio
     */
    private float ratio;
    private int ratioLocation;

    /**
     * 亮度
     */
    private float brightness;
    private int brightnessLocation;

    /**
     * Context
     */
    private Context context;

    public FineFoodFilter(Context context) {
        // The vertex shader only forwards the position and texture coordinate, so any sampling
        // pattern is left to the fragment shader.
        super(
            "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
            null);
        // Matches the value returned by getDefaultRatio(). onInitialized() resends it from this field.
        this.ratio = 0.8f;
        // No method changes this value, so every initialization sends 0.8.
        this.brightness = 0.8f;
        this.context = context;
    }

    @Override
    public final void onInit() {
        // Must precede super.onInit() so the program is built with this shader.
        setFragmentShader(jp.co.cyberagent.android.gpuimage.factory.FilterFactory.readFilterAsset(context, jp.co.cyberagent.android.gpuimage.factory.FilterType.FineFood));
        super.onInit();
        this.ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        this.brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Replays the stored ratio, so a value set through setRatio(float) before initialization
        // is kept.
        setRatio(ratio);
        setFloat(brightnessLocation, brightness);
    }

    @Override
    public final void setRatio(float ratio) {
        // Storing first lets onInitialized() resend the latest value.
        this.ratio = ratio;
        setFloat(ratioLocation, this.ratio);
    }

    @Override
    public final boolean hasRatio() {
        return true;
    }

    @Override
    public final float getDefaultRatio() {
        return 0.8f;
    }

}
