/*
 * Runs a fragment shader loaded from the ChildHood asset, paired with a vertex shader that
 * computes a 3x3 neighbourhood of texture coordinates, and exposes a ratio uniform that can be
 * changed at runtime. The constructor fixes ratio, texel sizes and pixelNum. onInit() installs the
 * fragment shader, runs super.onInit() and then looks up the uniform locations in getProgram().
 * onInitialized() pushes the stored values into those locations. setRatio(float) both stores and
 * uploads the ratio, so a later initialization resends the latest value.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

/**
 * Same neighbourhood layout as BeautyFilter, but the step is one texel per unit. The texel sizes
 * and pixelNum are set in the constructor rather than overwritten in onInitialized().
 */
public final class ChildHoodFilter extends AdjustableFilter {
    /**
     * ratio
     */
    private float ratio;
    private int ratioLocation;

    private float texelWidth;
    private int texelWidthLocation;
    private float texelHeight;
    private int texelHeightLocation;

    /**
     * pixel num per unit
     */
    private int pixelNum;
    private int pixelNumLocation;

    private Context context;

    public ChildHoodFilter(Context context) {
        // pixelNum is declared int here and converted to float before scaling, so with pixelNum 1
        // each neighbour lies exactly one texel away: a texelWidth of 1/640 puts the left and
        // right neighbours at x - 0.0015625 and x + 0.0015625.
        super("attribute vec4 position; attribute vec4 inputTextureCoordinate; " +
            "uniform float texelWidth; " +
            "uniform float texelHeight; " +
            "uniform int pixelNum; " +
            "varying vec2 textureCoordinate; varying vec2 leftTextureCoordinate; " +
            "varying vec2 rightTextureCoordinate; varying vec2 topTextureCoordinate; " +
            "varying vec2 topLeftTextureCoordinate; varying vec2 topRightTextureCoordinate; " +
            "varying vec2 bottomTextureCoordinate; varying vec2 bottomLeftTextureCoordinate; " +
            "varying vec2 bottomRightTextureCoordinate; void main() { gl_Position = position; " +
            "float fpn = float(pixelNum); " +
            "float realTexWidth = texelWidth * fpn; " +
            "float realTexHeight = texelHeight * fpn; " +
            "vec2 widthStep = vec2(realTexWidth, 0.0); " +
            "vec2 heightStep = vec2(0.0, realTexHeight); " +
            "vec2 widthHeightStep = vec2(realTexWidth, realTexHeight); " +
            "vec2 widthNegativeHeightStep = vec2(realTexWidth, -realTexHeight); " +
            "textureCoordinate = inputTextureCoordinate.xy; " +
            "leftTextureCoordinate = inputTextureCoordinate.xy - widthStep; " +
            "rightTextureCoordinate = inputTextureCoordinate.xy + widthStep; " +
            "topTextureCoordinate = inputTextureCoordinate.xy - heightStep; " +
            "topLeftTextureCoordinate = inputTextureCoordinate.xy - widthHeightStep; " +
            "topRightTextureCoordinate = inputTextureCoordinate.xy + widthNegativeHeightStep; " +
            "bottomTextureCoordinate = inputTextureCoordinate.xy + heightStep; " +
            "bottomLeftTextureCoordinate = inputTextureCoordinate.xy - widthNegativeHeightStep; " +
            "bottomRightTextureCoordinate = inputTextureCoordinate.xy + widthHeightStep; }", null);
        // Matches the value returned by getDefaultRatio().
        this.ratio = 0.8f;
        // This class does not override onOutputSizeChanged(), so these texel sizes stay constant
        // whatever the output size is.
        this.texelWidth = 1 / 640.0f;
        this.texelHeight = 0.001173709f;
        // A value of 1 makes the sampling step equal to one texel in each direction.
        this.pixelNum = 1;
        this.context = context;
    }

    @Override
    public final void onInit() {
        setFragmentShader(jp.co.cyberagent.android.gpuimage.factory.FilterFactory.readFilterAsset(context, jp.co.cyberagent.android.gpuimage.factory.FilterType.ChildHood));
        // The fragment shader must be set before this call, and getProgram() is read only after
        // it.
        super.onInit();

        // glGetUniformLocation returns -1 for a name the linked program lacks, and uploads to -1
        // are ignored by GL.
        this.ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        // The uniform name here is pixelNum, matching this vertex shader rather than the
        // pixelNumAUnit name used by BeautyFilter.
        this.pixelNumLocation = GLES20.glGetUniformLocation(getProgram(), "pixelNum");
        this.texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        this.texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Resends the stored ratio, so a value set through setRatio(float) is kept.
        setRatio(ratio);

        // Fixed values are still sent on each initialization because uniform values live in the
        // program object.
        setFloat(texelHeightLocation, this.texelHeight);
        setFloat(texelWidthLocation, this.texelWidth);
        // The uniform is declared int, so it goes through setInteger rather than setFloat.
        setInteger(pixelNumLocation, this.pixelNum);
    }

    @Override
    public final void setRatio(float ratio) {
        // Stored first so that onInitialized() can replay it.
        this.ratio = ratio;
        setFloat(ratioLocation, this.ratio);
    }

    @Override
    public final boolean hasRatio() {
        return true;
    }

    @Override
    public final float getDefaultRatio() {
        // Equal to the constructor's starting ratio, so resetting to the default reproduces a
        // fresh filter.
        return 0.8f;
    }
}
