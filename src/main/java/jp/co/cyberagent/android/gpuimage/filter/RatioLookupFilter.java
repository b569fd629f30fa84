package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

/**
 * A shader-driven filter whose single float uniform "ratio" starts at 0.8.
 */
public final class RatioLookupFilter extends AdjustableFilter {

    private int ratioLocation;

    private static final float DEFAULT_RATIO = 0.8f;

    private float ratio = DEFAULT_RATIO;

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

    /**
     * This constructor is private, so the context always comes from the public constructor.
     */
    private RatioLookupFilter() {
        // the fragment shader is supplied in onInit()
        super(VERTEX_SHADER, null);
    }

    public RatioLookupFilter(Context context) {
        this();
        this.context = context;
    }

    @Override
    public void onInit() {
        // The fragment source depends on context, so the context must be set before onInit() runs.
        // The source must also be in place before super.onInit().
        setFragmentShader(jp.co.cyberagent.android.gpuimage.factory.FilterFactory.readFilterAsset(context, jp.co.cyberagent.android.gpuimage.factory.FilterType.french));
        super.onInit();
        // The lookup comes after super.onInit(), because it needs the linked program.
        ratioLocation = GLES20.glGetUniformLocation(getProgram(),"ratio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the stored ratio after the base setup.
        setRatio(ratio);
    }

    @Override
    public void setRatio(final float ratio) {
        this.ratio = ratio;
        setFloat(ratioLocation, this.ratio);
    }

    @Override
    public boolean hasRatio() {
        return true;
    }

    @Override
    public float getDefaultRatio() {
        // This is the same 0.8 the ratio starts with.
        return DEFAULT_RATIO;
    }

}
