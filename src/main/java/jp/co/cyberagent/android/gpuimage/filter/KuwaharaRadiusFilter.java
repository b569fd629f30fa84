package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

/**
 * A shader-driven filter with an int uniform "radius" that is fixed at 3. No method here changes
 * it.
 */
public final class KuwaharaRadiusFilter extends AdjustableFilter {
    private int radius = 3;
    private int radiusLocation;

    private Context context;

    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    public KuwaharaRadiusFilter(final Context context) {
        this();
        this.context = context;
    }

    /**
     * The fragment shader is only loaded in onInit(), because it needs the context that the public
     * constructor stores.
     */
    private KuwaharaRadiusFilter() {
        // the fragment shader is supplied in onInit()
        super(VERTEX_SHADER, null);
    }

    @Override
    public void onInit() {
        // The source must be set before super.onInit() links the program.
        setFragmentShader(jp.co.cyberagent.android.gpuimage.factory.FilterFactory.readFilterAsset(context, jp.co.cyberagent.android.gpuimage.factory.FilterType.Kuwahara));
        super.onInit();
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Radius is sent as an int, so the shader's radius uniform must be an integer type.
        setInteger(radiusLocation, radius);
    }

}
