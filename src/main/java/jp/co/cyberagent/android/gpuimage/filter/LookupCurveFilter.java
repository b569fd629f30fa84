/*
 * Maps each pixel's colour through the lookup texture given to setTexture and blends the result
 * with the original by ratio.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;

/** Colour lookup through a 512x512 table of 8x8 tiles (GPUImage's lookup layout), mixed in by "ratio". */
public final class LookupCurveFilter extends TextureRatioFilter {
	/**
	 * blue*63 selects two adjacent tiles of the 8x8 grid (tile = row*8 + column). Red and green
	 * select the spot inside each tile, inset by half a texel of 512, and the two samples mix by
	 * fract(blue). Example: blue 0.5 gives 31.5, so tiles 31 (row 3, column 7) and 32 (row 4,
	 * column 0) are mixed half and half.
	 */
	private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float ratio;\n"
			+ "void main() {\n highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
			+ " highp float blue = color.b * 63.0;\n"
			+ " highp vec2 q1; q1.y = floor(floor(blue) / 8.0); q1.x = floor(blue) - q1.y * 8.0;\n"
			+ " highp vec2 q2; q2.y = floor(ceil(blue) / 8.0); q2.x = ceil(blue) - q2.y * 8.0;\n"
			+ " highp vec2 t1 = q1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
			+ " highp vec2 t2 = q2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
			+ " lowp vec4 mapped = mix(texture2D(inputImageTexture2, t1), texture2D(inputImageTexture2, t2), fract(blue));\n"
			+ " gl_FragColor = mix(color, vec4(mapped.rgb, color.a), ratio);\n}";

	public LookupCurveFilter(Context context) {
		super(context, null, FRAGMENT_SHADER);
	}

	public void setTexture(Bitmap table) {
		setTextures(new Bitmap[] { table });
	}
}
