/*
 * Prepares the shader and uniform locations in onInit, queues the bitmap uploads in onInitialized,
 * binds each uploaded texture before drawing and deletes them in onDestroy. Bitmaps must be given
 * with setTextures before init, because the locations are looked up only in onInit and the uploads
 * are queued only in onInitialized.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.AdjustableFilter;
import jp.co.cyberagent.android.gpuimage.factory.FilterFactory;
import jp.co.cyberagent.android.gpuimage.factory.FilterType;

/**
 * Shared part of the app's texture filters: a fragment shader (given, or the type's asset), extra
 * bitmaps bound as inputImageTexture2, 3, ... on units 3, 4, ..., and a "ratio" strength from 0.8.
 */
abstract class TextureRatioFilter extends AdjustableFilter {
	private static final float DEFAULT_RATIO = 0.8f;
	private final Context context;
	private final FilterType type;
	private Bitmap[] bitmaps = new Bitmap[0];
	private int[] textures = new int[0];
	private int[] textureLocations = new int[0];
	private int ratioLocation;
	private float ratio = DEFAULT_RATIO;

	TextureRatioFilter(Context context, FilterType type, String fragmentShader) {
		super(NO_FILTER_VERTEX_SHADER, fragmentShader);
		this.context = context;
		this.type = type;
	}

	final void setTextures(Bitmap[] images) {
		bitmaps = images;
		textures = new int[images.length];
		// -1 marks a slot that is not uploaded yet; the upload, bind and delete steps all test for
		// it.
		java.util.Arrays.fill(textures, -1);
		textureLocations = new int[images.length];
	}

	@Override
	public void onInit() {
		if (type != null)
			setFragmentShader(FilterFactory.readFilterAsset(context, type));
		super.onInit();
		ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
		for (int i = 0; i < textureLocations.length; i++)
			textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// Applies a ratio that was set before the program existed.
		setRatio(ratio);
		// Uploads run on the GL thread at the next draw. Slot i goes to unit GL_TEXTURE3 + i, and
		// a null bitmap stays -1 and is skipped when binding.
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < bitmaps.length; i++) {
					if (textures[i] == -1 && bitmaps[i] != null) {
						GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
						textures[i] = OpenGlUtils.loadTexture(bitmaps[i], -1, false);
					}
				}
			}
		});
	}

	@Override
	protected void onDrawArraysPre() {
		for (int i = 0; i < textures.length; i++) {
			if (textures[i] == -1)
				continue;
			GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			// Two bitmaps bind to units 3 and 4 as inputImageTexture2 and inputImageTexture3.
			GLES20.glUniform1i(textureLocations[i], 3 + i);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < textures.length; i++) {
			if (textures[i] != -1)
				GLES20.glDeleteTextures(1, new int[] { textures[i] }, 0);
			// Resetting to -1 lets a later init upload the bitmaps again.
			textures[i] = -1;
		}
	}

	@Override
	public void setRatio(float ratio) {
		this.ratio = ratio;
		setFloat(ratioLocation, ratio);
	}

	@Override
	public boolean hasRatio() {
		return true;
	}

	@Override
	public float getDefaultRatio() {
		return DEFAULT_RATIO;
	}
}
