/*
 * Grades color per channel: three packed-color tables become 256×1 lookup textures, and the
 * fragment shader replaces each input channel with the blue component of the texel found at that
 * channel's value, then blends with the original by filterRatio. Each step depends on the one
 * before: onInit() links the program and finds the uniforms, onInitialized() sends the ratio,
 * adjusts the tables and queues one loader per channel through runOnDraw, and onDrawArraysPre()
 * binds the textures to units 3, 4 and 5. The loaders write redTexture, greenTexture and
 * blueTexture, and onDrawArraysPre() reads them.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.AdjustableFilter;

public final class RgbLookupFilter extends AdjustableFilter {

    /**
     * Filled by onInit(); setRatio() writes the blend weight through it.
     */
    private int filterRatioLocation;
    /**
     * Sampler handles for the three lookup textures, found in onInit() and used by
     * onDrawArraysPre() to point each sampler at its texture unit.
     */
    private int redLookupLocation;
    private int greenLookupLocation;
    private int blueLookupLocation;

    /**
     * Packed colors, one per input red level; createBitmap in onInitialized() reads them as a
     * 256×1 row, and the shader reads only the blue component of the texel at x = curColor.r as
     * the new red value.
     */
    private int[] redLookupTable = new int[]{
            -33554408, -33554408, -33554408, -33554407, -33554406, -33554405, -33554404, -33554404,
            -33554403, -33554403, -33554401, -33554401, -33554400, -33554399, -33554399, -33554398, -33554397,
            -33554396, -33554395, -33554394, -33554394, -33554393, -33554392, -33554391, -33554390, -33554389,
            -33554389, -33554387, -33554386, -33554386, -33554385, -33554384, -33554383, -33554382, -33554380,
            -33554379, -33554379, -33554378, -33554376, -33554376, -33554375, -33554373, -33554372, -33554371,
            -33554370, -33554369, -33554368, -33554367, -33554366, -33554364, -33554362, -33554361, -33554360,
            -33554359, -33554358, -33554357, -33554355, -33554352, -33554351, -33554349, -33554349, -33554348,
            -33554347, -33554345, -33554343, -33554342, -33554340, -33554340, -33554338, -33554337, -33554335,
            -33554334, -33554333, -33554331, -33554330, -33554329, -33554327, -33554326, -33554322, -33554322,
            -33554321, -33554320, -33554318, -33554317, -33554315, -33554314, -33554313, -33554311, -33554309,
            -33554308, -33554306, -33554304, -33554304, -33554301, -33554300, -33554298, -33554297, -33554295,
            -33554294, -33554293, -33554291, -33554291, -33554289, -33554287, -33554286, -33554285, -33554284,
            -33554281, -33554280, -33554278, -33554277, -33554276, -33554274, -33554273, -33554271, -33554271,
            -33554269, -33554268, -33554267, -33554266, -33554264, -33554263, -33554262, -33554261, -33554259,
            -33554259, -33554257, -33554256, -33554255, -33554253, -33554252, -33554251, -33554250, -33554250,
            -33554248, -33554247, -33554246, -33554244, -33554243, -33554242, -33554242, -33554241, -33554240,
            -33554239, -33554238, -33554237, -33554236, -33554234, -33554233, -33554233, -33554232, -33554232,
            -33554232, -33554231, -33554230, -33554228, -33554227, -33554226, -33554225, -33554224, -33554223,
            -33554223, -33554223, -33554223, -33554223, -33554222, -33554221, -33554220, -33554219, -33554219,
            -33554219, -33554218, -33554217, -33554216, -33554216, -33554215, -33554214, -33554214, -33554214,
            -33554214, -33554213, -33554213, -33554213, -33554213, -33554212, -33554212, -33554211, -33554211,
            -33554210, -33554210, -33554210, -33554209, -33554209, -33554209, -33554208, -33554208, -33554207,
            -33554207, -33554207, -33554207, -33554206, -33554206, -33554206, -33554205, -33554205, -33554205,
            -33554205, -33554205, -33554205, -33554205, -33554204, -33554204, -33554204, -33554204, -33554203,
            -33554203, -33554203, -33554203, -33554203, -33554203, -33554203, -33554203, -33554203, -33554203,
            -33554203, -33554203, -33554202, -33554202, -33554202, -33554202, -33554202, -33554202, -33554201,
            -33554201, -33554201, -33554201, -33554201, -33554201, -33554201, -33554200, -33554200, -33554200,
            -33554200, -33554200, -33554200, -33554200, -33554200, -33554199, -33554199, -33554199, -33554199,
            -33554199, -33554199, -33554199, -33554199, -33554198
    };
    /**
     * Same layout for green: the blue component of the texel at x = curColor.g becomes mapped.g.
     */
    private int[] greenLookupTable = new int[]{
            -33554408, -33554408, -33554408, -33554407, -33554407, -33554406, -33554405, -33554404,
            -33554403, -33554403, -33554402, -33554402, -33554401, -33554400, -33554399, -33554397, -33554397,
            -33554396, -33554395, -33554394, -33554393, -33554392, -33554391, -33554390, -33554389, -33554386,
            -33554385, -33554384, -33554383, -33554381, -33554380, -33554377, -33554376, -33554375, -33554372,
            -33554370, -33554369, -33554367, -33554365, -33554363, -33554362, -33554358, -33554358, -33554357,
            -33554356, -33554354, -33554353, -33554352, -33554351, -33554349, -33554349, -33554348, -33554347,
            -33554346, -33554344, -33554343, -33554342, -33554340, -33554340, -33554339, -33554337, -33554336,
            -33554335, -33554333, -33554332, -33554331, -33554331, -33554328, -33554327, -33554327, -33554326,
            -33554325, -33554324, -33554322, -33554321, -33554320, -33554319, -33554317, -33554315, -33554314,
            -33554313, -33554312, -33554311, -33554310, -33554309, -33554308, -33554306, -33554304, -33554304,
            -33554302, -33554301, -33554300, -33554299, -33554299, -33554295, -33554295, -33554294, -33554292,
            -33554291, -33554290, -33554289, -33554288, -33554286, -33554286, -33554286, -33554285, -33554283,
            -33554281, -33554280, -33554279, -33554277, -33554277, -33554276, -33554275, -33554274, -33554272,
            -33554271, -33554270, -33554269, -33554268, -33554267, -33554266, -33554265, -33554264, -33554263,
            -33554262, -33554261, -33554259, -33554259, -33554258, -33554257, -33554256, -33554255, -33554254,
            -33554253, -33554251, -33554250, -33554250, -33554249, -33554248, -33554247, -33554246, -33554245,
            -33554245, -33554244, -33554243, -33554242, -33554241, -33554241, -33554241, -33554240, -33554239,
            -33554238, -33554237, -33554236, -33554235, -33554234, -33554233, -33554232, -33554232, -33554231,
            -33554229, -33554228, -33554228, -33554226, -33554225, -33554224, -33554223, -33554222, -33554222,
            -33554221, -33554220, -33554218, -33554217, -33554216, -33554215, -33554214, -33554214, -33554214,
            -33554213, -33554212, -33554211, -33554210, -33554210, -33554209, -33554208, -33554207, -33554206,
            -33554205, -33554205, -33554205, -33554205, -33554205, -33554205, -33554204, -33554203, -33554203,
            -33554202, -33554201, -33554201, -33554201, -33554200, -33554200, -33554199, -33554199, -33554198,
            -33554197, -33554197, -33554197, -33554196, -33554196, -33554196, -33554196, -33554195, -33554195,
            -33554195, -33554194, -33554194, -33554194, -33554193, -33554193, -33554192, -33554192, -33554192,
            -33554191, -33554191, -33554191, -33554191, -33554190, -33554190, -33554190, -33554190, -33554189,
            -33554189, -33554188, -33554188, -33554188, -33554188, -33554188, -33554187, -33554187, -33554187,
            -33554187, -33554187, -33554187, -33554187, -33554187, -33554186, -33554186, -33554186, -33554186,
            -33554186, -33554185, -33554185, -33554185, -33554184
    };
    /**
     * Same layout for blue: the blue component of the texel at x = curColor.b becomes mapped.b.
     */
    private int[] blueLookupTable = new int[]{
            -33554328, -33554328, -33554328, -33554328, -33554328, -33554327, -33554327, -33554327,
            -33554327, -33554326, -33554326, -33554326, -33554326, -33554326, -33554326, -33554325, -33554325,
            -33554324, -33554324, -33554324, -33554323, -33554322, -33554322, -33554322, -33554322, -33554321,
            -33554321, -33554320, -33554319, -33554319, -33554318, -33554317, -33554316, -33554316, -33554314,
            -33554313, -33554313, -33554312, -33554310, -33554309, -33554308, -33554306, -33554305, -33554304,
            -33554304, -33554301, -33554300, -33554299, -33554297, -33554295, -33554295, -33554295, -33554294,
            -33554293, -33554292, -33554291, -33554290, -33554288, -33554287, -33554287, -33554286, -33554286,
            -33554284, -33554283, -33554282, -33554281, -33554280, -33554278, -33554277, -33554277, -33554276,
            -33554275, -33554274, -33554272, -33554271, -33554270, -33554269, -33554268, -33554266, -33554266,
            -33554264, -33554263, -33554262, -33554261, -33554260, -33554259, -33554259, -33554257, -33554256,
            -33554254, -33554254, -33554252, -33554251, -33554250, -33554249, -33554248, -33554247, -33554246,
            -33554244, -33554244, -33554242, -33554241, -33554241, -33554240, -33554239, -33554238, -33554237,
            -33554235, -33554234, -33554232, -33554232, -33554231, -33554230, -33554229, -33554228, -33554227,
            -33554226, -33554225, -33554224, -33554223, -33554223, -33554222, -33554221, -33554220, -33554219,
            -33554218, -33554217, -33554216, -33554215, -33554214, -33554214, -33554213, -33554212, -33554211,
            -33554210, -33554209, -33554209, -33554207, -33554207, -33554206, -33554205, -33554205, -33554205,
            -33554203, -33554203, -33554202, -33554201, -33554200, -33554199, -33554199, -33554199, -33554198,
            -33554197, -33554196, -33554196, -33554196, -33554195, -33554194, -33554193, -33554192, -33554191,
            -33554191, -33554189, -33554189, -33554189, -33554188, -33554187, -33554187, -33554187, -33554187,
            -33554186, -33554186, -33554185, -33554184, -33554184, -33554184, -33554183, -33554183, -33554183,
            -33554183, -33554182, -33554181, -33554181, -33554181, -33554181, -33554181, -33554180, -33554180,
            -33554179, -33554179, -33554179, -33554179, -33554179, -33554179, -33554179, -33554178, -33554178,
            -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178,
            -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178,
            -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178,
            -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178,
            -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178,
            -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178, -33554178,
            -33554178, -33554178, -33554178, -33554178, -33554178
    };
    private int[] buffer = new int[64 * 3];

    /**
     * Package-private because the three loader runnables in this package write them; -1 marks a
     * texture not yet created, and each loader checks for it before uploading.
     */
    int redTexture = -1;
    int greenTexture = -1;
    int blueTexture = -1;


    /**
     * Blend weight used until setRatio() is called; 0.8 puts 80% of the mapped color into each
     * output pixel.
     */
    private static final float DEFAULT_RATIO = 0.8f;

    private float filterRatio = DEFAULT_RATIO;

    /**
     * Passes the quad position through unchanged and forwards the texture coordinate so the
     * fragment shader can sample inputImageTexture.
     */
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
     * Each channel value, 0 to 1, is used as the x coordinate into its 256-wide lookup texture at
     * y 0. With filterRatio 0.8, a red of 0.5 that maps to 0.7 gives 0.2·0.5 + 0.8·0.7 = 0.66, and
     * an alpha of 0.5 becomes 0.2·0.5 + 0.8·1.0 = 0.9 because mapped.a is fixed at 1.0.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            " varying vec2 textureCoordinate;" +
            " uniform sampler2D inputImageTexture;" +
            " uniform sampler2D inputImageTextureR;" +
            " uniform sampler2D inputImageTextureG;" +
            " uniform sampler2D inputImageTextureB;" +
            " uniform float filterRatio;" +
            " void main() {" +
            " vec4 curColor = texture2D(inputImageTexture, textureCoordinate);" +
            " vec4 originalColor = curColor;" +
            " vec4 mapped;" +
            "vec2 vpR=vec2(curColor.r,0.0);"+
            "vec4 vR=texture2D(inputImageTextureR, vpR);"+
            "mapped.r=vR.b;" +
            "vec2 vpG=vec2(curColor.g,0.0);"+
            "vec4 vG=texture2D(inputImageTextureG, vpG);"+
            "mapped.g=vG.b;" +
            "vec2 vpB=vec2(curColor.b,0.0);"+
            "vec4 vB=texture2D(inputImageTextureB, vpB);"+
            "mapped.b=vB.b;" +
            " mapped.a = 1.0;" +
            " gl_FragColor = mix(originalColor, mapped, filterRatio);" +
            " }";

    /**
     * The byte argument is never read; it only gives this constructor a signature distinct from
     * the public no-argument one.
     */
    private RgbLookupFilter(byte ignored) {
        // the fragment shader is supplied in onInit()
        super(VERTEX_SHADER, null);
    }

    /**
     * Delegates to the private constructor; any byte value would do.
     */
    public RgbLookupFilter() {
        this((byte) 0);
    }

    /**
     * Installs the fixed FRAGMENT_SHADER and caches the four uniform handles that setRatio() and
     * onDrawArraysPre() use later.
     */
    @Override
    public void onInit() {
        // This must come before super.onInit(), since the constructor passed no fragment shader.
        setFragmentShader(FRAGMENT_SHADER);
        super.onInit();
        // glGetUniformLocation needs a linked program, so these lookups come after super.onInit().
        // A name the shader lacks yields -1, and GL ignores uniform calls on -1.
        filterRatioLocation = GLES20.glGetUniformLocation(getProgram(), "filterRatio");
        redLookupLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTextureR");
        greenLookupLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTextureG");
        blueLookupLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTextureB");
    }

    /**
     * Each activate/bind/uniform triple must agree: glUniform1i gives the sampler a unit index, so
     * GL_TEXTURE3 pairs with 3, GL_TEXTURE4 with 4 and GL_TEXTURE5 with 5. These are the same
     * units the red, green and blue loaders activate when they upload.
     */
    @Override
    protected void onDrawArraysPre() {
        // bind the three lookup samplers to texture units 3, 4 and 5
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, redTexture);
        GLES20.glUniform1i(redLookupLocation, 3);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, greenTexture);
        GLES20.glUniform1i(greenLookupLocation, 4);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blueTexture);
        GLES20.glUniform1i(blueLookupLocation, 5);
    }

    /**
     * Runs after onInit(), so the uniform locations exist. It then builds the three lookup bitmaps
     * and queues their uploads.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();

        // Sends the stored ratio, whether the default or one set earlier, through the location
        // onInit() just found.
        setRatio(filterRatio);
        // lower each packed table entry by 0x01000000 before building the lookup bitmaps
        for (int i=0; i < greenLookupTable.length; i++) {
            int cells = greenLookupTable[i];
            // In ARGB_8888 packing, which createBitmap reads below, the top byte is alpha, so
            // subtracting 0x01000000 changes only that byte unless it borrows. The arrays are
            // modified in place, so the fields keep the lowered values.
            greenLookupTable[i] = cells - 16777216;
        }
        // Same adjustment for the red table; the three loops are independent, so their order does
        // not matter.
        for(int i=0 ; i < redLookupTable.length; i++){
            int cells = redLookupTable[i];
            redLookupTable[i] = cells - 16777216;
        }
        for(int i=0 ; i < blueLookupTable.length; i++){
            int cells = blueLookupTable[i];
            blueLookupTable[i] = cells - 16777216;
        }
        // createBitmap reads width × height = 256 × 1 colors from the array, so each table needs
        // at least 256 entries. The shader never reads the alpha these entries carry.
        Bitmap redBitmap = Bitmap.createBitmap(redLookupTable, 256, 1,
                Bitmap.Config.ARGB_8888);
        // The GL upload is deferred through runOnDraw; the loader then stores the texture id in
        // redTexture for onDrawArraysPre() to bind.
        runOnDraw(new RedTextureLoader(this, redBitmap));

        Bitmap greenBitmap = Bitmap.createBitmap(greenLookupTable, 256, 1,
                Bitmap.Config.ARGB_8888);
        // Same deferral for green, which lands in greenTexture on unit 4.
        runOnDraw(new GreenTextureLoader(this, greenBitmap));

        Bitmap blueBitmap = Bitmap.createBitmap(blueLookupTable, 256, 1,
                Bitmap.Config.ARGB_8888);
        // Same deferral for blue, which lands in blueTexture on unit 5.
        runOnDraw(new BlueTextureLoader(this, blueBitmap));
    }


    /**
     * Stores the weight and sends it to the filterRatio uniform. A weight of 0 leaves the input
     * unchanged, because mix returns the original, and 1 gives the pure lookup result with alpha
     * 1.0.
     */
    @Override
    public void setRatio(final float ratio) {
        this.filterRatio = ratio;
        setFloat(filterRatioLocation, this.filterRatio);
    }

    /**
     * Always true, so callers know this filter responds to setRatio().
     */
    @Override
    public boolean hasRatio() {
        return true;
    }

    /**
     * The same 0.8 that filterRatio starts with.
     */
    @Override
    public float getDefaultRatio() {
        return DEFAULT_RATIO;
    }
}
