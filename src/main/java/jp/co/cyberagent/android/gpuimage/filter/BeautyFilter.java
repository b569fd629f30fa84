package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

/**
 * Samples a 3x3 neighbourhood whose spacing is the texel size times pixelNumAUnit. The texel size
 * is one pixel of the output, set in onOutputSizeChanged(); pixelNumAUnit is sent in onInitialized().
 */
public final class BeautyFilter extends AdjustableFilter {
    /**
     * Ratio
     */
    private float ratio;
    private int ratioLocation;

    /**
     * pixel num every unit
     */
    private int pixelNum;
    private int pixelNumLocation;

    private float texelWidth;
    private int texelWidthLocation;

    private float texelHeight;
    private int texelHeightLocation;

    /**
     * brightness
     */
    private float brightness;
    private int brightnessLocation;

    /**
     * Context
     */
    private Context context;

    public BeautyFilter(Context context) {
        // Each neighbour is offset by (texelWidth * pixelNumAUnit, texelHeight * pixelNumAUnit).
        // With one output pixel as the texel and pixelNumAUnit 5, the step is 5 pixels.
        // Top neighbours subtract from y and bottom ones add to it.
        super(
            "" +
                " attribute vec4 position;" +
                " attribute vec4 inputTextureCoordinate;" +
                " uniform float texelWidth;" +
                " uniform float texelHeight;" +
                " uniform int pixelNumAUnit;" +
                " varying vec2 textureCoordinate;" +
                " varying vec2 leftTextureCoordinate;" +
                " varying vec2 rightTextureCoordinate;" +
                " varying vec2 topTextureCoordinate;" +
                " varying vec2 topLeftTextureCoordinate;" +
                " varying vec2 topRightTextureCoordinate;" +
                " varying vec2 bottomTextureCoordinate;" +
                " varying vec2 bottomLeftTextureCoordinate;" +
                " varying vec2 bottomRightTextureCoordinate;" +
                " void main() {" +
                " gl_Position = position;" +
                " float fPixelNumAUnit = float(pixelNumAUnit);" +
                " float realTexWidth = texelWidth * fPixelNumAUnit;" +
                " float realTexHeight = texelHeight * fPixelNumAUnit;" +
                " vec2 widthStep = vec2(realTexWidth, 0.0);" +
                " vec2 heightStep = vec2(0.0, realTexHeight);" +
                " vec2 widthHeightStep = vec2(realTexWidth, realTexHeight);" +
                " vec2 widthNegativeHeightStep = vec2(realTexWidth, -realTexHeight);" +
                " textureCoordinate = inputTextureCoordinate.xy;" +
                " leftTextureCoordinate = inputTextureCoordinate.xy - widthStep;" +
                " rightTextureCoordinate = inputTextureCoordinate.xy + widthStep;" +
                " topTextureCoordinate = inputTextureCoordinate.xy - heightStep;" +
                " topLeftTextureCoordinate = inputTextureCoordinate.xy - widthHeightStep;" +
                " topRightTextureCoordinate = inputTextureCoordinate.xy + widthNegativeHeightStep;" +
                " bottomTextureCoordinate = inputTextureCoordinate.xy + heightStep;" +
                " bottomLeftTextureCoordinate = inputTextureCoordinate.xy - widthNegativeHeightStep;" +
                " bottomRightTextureCoordinate = inputTextureCoordinate.xy + widthHeightStep;" +
                " }",
            null);
        // Same value as returned by getDefaultRatio(). onInitialized() sends this field, so it holds
        // until setRatio(float) changes it.
        this.ratio = 0.8f;
        this.brightness = 0.0f;
        this.context = context;
    }

    @Override
    public final void onInit() {
        setFragmentShader(jp.co.cyberagent.android.gpuimage.factory.FilterFactory.readFilterAsset(context, jp.co.cyberagent.android.gpuimage.factory.FilterType.Beauty));
        super.onInit();
        // Names must match the uniform declarations, and a name that is not an active uniform
        // yields -1. "pixelNumAUnit" is the vertex shader's name. "ratio" is not declared in the
        // vertex shader above.
        this.ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        this.texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        this.texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
        this.pixelNumLocation = GLES20.glGetUniformLocation(getProgram(), "pixelNumAUnit");
        this.brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Resends the stored ratio, so a value set earlier through setRatio(float) is kept.
        setRatio(ratio);

        setFloat(brightnessLocation, brightness);
        // The texel size is the one last set by onOutputSizeChanged(); pixelNum is overwritten
        // on every call.
        setFloat(texelHeightLocation, texelHeight);
        setFloat(texelWidthLocation, texelWidth);
        pixelNum = 5;
        setInteger(pixelNumLocation, pixelNum);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One output pixel in texture coordinates, which run from 0 to 1 across the image.
        texelWidth = 1.0f / width;
        setFloat(texelWidthLocation, texelWidth);
        texelHeight = 1.0f / height;
        setFloat(texelHeightLocation, texelHeight);
    }

    @Override
    public final void setRatio(float ratio) {
        // Stored before sending, so later calls to onInitialized() resend the latest value.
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
