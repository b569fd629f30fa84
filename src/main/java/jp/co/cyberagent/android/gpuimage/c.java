package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

/**
 * Base of the app's filters: GPUImageFilter whose fragment shader can be set before init, plus an
 * adjustable strength (h: adjustable?, i: default strength, a(float): set strength).
 */
public class c extends GPUImageFilter {
	private final String vertexShader;
	private String fragmentShader;

	public c(String vertex, String fragment) {
		super(vertex, fragment == null ? NO_FILTER_FRAGMENT_SHADER : fragment);
		vertexShader = vertex;
		fragmentShader = fragment == null ? NO_FILTER_FRAGMENT_SHADER : fragment;
	}

	public void a(String fragment) {
		fragmentShader = fragment == null ? fragmentShader : fragment;
	}

	@Override
	public void onInit() {
		mGLProgId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
	}

	public boolean h() {
		return false;
	}

	public float i() {
		return 1.0f;
	}

	/** Strength for filters that have one (h() true); the others have none to set. */
	public void a(float strength) {
	}
}
