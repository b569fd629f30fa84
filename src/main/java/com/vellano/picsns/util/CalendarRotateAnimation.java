/*
 * Turns a view about its vertical axis like a page being flipped, using the start and end angles,
 * pivot and depth limits held in a CalendarRotateAnimationParam. Each frame interpolates the angle
 * and pushes the view back along Z in proportion to the sine of that angle. The camera result is
 * then shifted so the turn pivots on the view center rather than its top-left corner.
 */
package com.vellano.picsns.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * As calendar page turning animation
 */
public final class CalendarRotateAnimation extends Animation {
	// 动画参数
	private CalendarRotateAnimationParam mParam;
	// 相机
	private Camera mCamera;

	/**
	 * The one Camera is reused for every frame, which is why each frame brackets its changes with
	 * save and restore.
	 */
	public CalendarRotateAnimation(CalendarRotateAnimationParam params) {
		this.mParam = params;
		mCamera = new Camera();
	}

	/**
	 * Example with 0 to 180 degrees and a 200 px boundary: at interpolatedTime 0.5 the angle is
	 * 90, the sine is 1 and the view sits 200 px deeper; near 0 and 180 the depth falls to about
	 * 0.
	 */
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// 当动画参数为空时，不进行动画
		if (mParam == null || mParam.getAnimationMode() == 0) {
			return;
		}
		// 保存当前视图坐标系状态
		mCamera.save();
		// 获得当前视图变换矩阵。
		Matrix matrix = transformation.getMatrix();

		// 获得当前旋转的角度
		float degrees = mParam.getFromDegrees() + (mParam.getToDegrees() - mParam.getFromDegrees())
				* interpolatedTime;

		// 获得绕Y轴旋转-180到180之间的最大距离。
		float boundary = mParam.getBoundary(degrees);

		// 计算当前翅膀在Z轴方向的偏移
		float angle = (float) (Math.sin(Math.toRadians(degrees) % Math.PI) * boundary);
		// 利用当前距离获得在Z轴上的深度值
		float depthZ = Math.abs(angle);

		// 设置深度值
		mCamera.translate(0.0f, 0.0F, depthZ);
		// 设置绕Y轴旋转值
		mCamera.rotateY(degrees);
		// 记录视图矩阵变换效果对象
		mCamera.getMatrix(matrix);
		// 恢复当前视图坐标系状态
		mCamera.restore();

		// 设置视图矩阵效果对象的，翻转中心点
		// 逆向旋转
		matrix.preRotate(mParam.getDegreesCenterLineAndY());
		// 平移
		matrix.preTranslate(-mParam.getCenterX(), -mParam.getCenterY());
		// 顺向旋转
		matrix.postRotate(-mParam.getDegreesCenterLineAndY());
		// 平移
		matrix.postTranslate(mParam.getCenterX(), mParam.getCenterY());
	}
}
