package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

/**
 * Base of the app's filters: GPUImageFilter whose fragment shader can be set before init, plus an
 * adjustable strength, the ratio (hasRatio: adjustable?, getDefaultRatio: default ratio,
 * setRatio(float): set ratio).
 */
public class AdjustableFilter extends GPUImageFilter {
	private final String vertexShader;
	private String fragmentShader;

	public AdjustableFilter(String vertex, String fragment) {
		super(vertex, fragment == null ? NO_FILTER_FRAGMENT_SHADER : fragment);
		vertexShader = vertex;
		fragmentShader = fragment == null ? NO_FILTER_FRAGMENT_SHADER : fragment;
	}

	public void setFragmentShader(String fragment) {
		fragmentShader = fragment == null ? fragmentShader : fragment;
	}

	@Override
	public void onInit() {
		mGLProgId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
	}

	public boolean hasRatio() {
		return false;
	}

	public float getDefaultRatio() {
		return 1.0f;
	}

	/** Ratio for filters that have one (hasRatio() true); the others have none to set. */
	public void setRatio(float ratio) {
	}
}
