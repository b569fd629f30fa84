/*
 * Applies the tone-curve texture given to setTexture, blends it with the original by ratio and
 * keeps alpha.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;

/** Per-channel tone curve: r, g and b are read from the curve picture's row at their own level. */
public final class RgbCurveFilter extends TextureRatioFilter {
	/**
	 * Samples the curve's middle row (y 0.5) at x equal to the channel's value and keeps only that
	 * channel, so red 0.25 becomes the red of the curve texel a quarter of the way across.
	 */
	private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float ratio;\n"
			+ "void main() {\n lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
			+ " lowp vec3 curved = vec3(texture2D(inputImageTexture2, vec2(color.r, 0.5)).r,"
			+ " texture2D(inputImageTexture2, vec2(color.g, 0.5)).g, texture2D(inputImageTexture2, vec2(color.b, 0.5)).b);\n"
			+ " gl_FragColor = vec4(mix(color.rgb, curved, ratio), color.a);\n}";

	public RgbCurveFilter(Context context) {
		super(context, null, FRAGMENT_SHADER);
	}

	public void setTexture(Bitmap curve) {
		setTextures(new Bitmap[] { curve });
	}
}
