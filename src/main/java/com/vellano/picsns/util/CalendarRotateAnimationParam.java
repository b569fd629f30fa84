/*
 * Precomputes, from a view's size and two angles, what CalendarRotateAnimation reads each frame.
 * These are the view center used as pivot, the tilt of the turning axis against the Y axis, and
 * the farthest signed corner distance on each side of that axis. The axis runs from the center to
 * an end point picked by animationMode, and the corners are measured by computeDistance and folded
 * into left and right maxima by updateMaxDis. getBoundary truncates degrees/180 toward zero and
 * returns the right maximum for an even result and the left one for an odd result, so 90 gives
 * right while 200 and -200 give left.
 */
package com.vellano.picsns.util;

import android.view.View;

/**
 * Animation parameters
 */
public final class CalendarRotateAnimationParam {
	// 当前值
	private float interpolatedTime;
	// 左边翅膀的最大距离
	private float leftMaxDis;
	// 右边翅膀的最大距离
	private float rightMaxDis;
	// 开始变换的角度
	private float fromDegrees;
	// 结束变换的角度
	private float toDegrees;
	// 连线和Y轴的夹角值
	private float degreesCenterLineAndY;
	// 锚中心的X坐标
	private float centerX;
	// 锚中心的Y坐标
	private float centerY;
	// 视图
	private View view;
	// 绕哪里旋转
	private int animationMode;
	// 结束X坐标
	private float toLineX;
	// 结束Y坐标
	private float toLineY;

	/**
	 *  @param fromDegrees
	 *            起始角度
	 *  @param toDegrees
	 *            结束角度
	 */
	public CalendarRotateAnimationParam(final View view, float fromDegrees,
			float toDegrees) {
		// Width and height are read once here, so the view should already be laid out. A 0x0 view
		// gives a zero center and zero distances, hence no depth effect. Integer division drops
		// odd pixels, so a width of 401 gives centerX 200.
		this.view = view;
		centerX = this.view.getWidth() / 2;
		centerY = this.view.getHeight() / 2;
		// 默认从上向下
		animationMode = 4;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		// 根据动画的具体方向设置各个参数
		switch (animationMode) {

		// 从右向左
			case 1:
				toLineX = 0;
				toLineY = centerY;
				break;
			// 从左向右
			case 2:
				toLineX = centerX * 2;
				toLineY = centerY;
				break;
			// 从下向上
			case 3:
				toLineX = centerX;
				toLineY = 0;
				break;
			// 从上向下
			case 4:
				// animationMode is set to 4 just above, so this is the branch taken: the axis runs
				// from the center straight down to the bottom edge.
				toLineX = centerX;
				toLineY = centerY * 2;
				break;
			default:
				toLineX = 0;
				toLineY = centerY;
				break;
		}
		// 两个X坐标的差值
		double centerBetweenToLineX = toLineX - centerX;
		// 两个Y坐标的差值
		double centerBetweenToLineY = toLineY - centerY;
		// 两个坐标的差值不全为0
		if ((centerBetweenToLineX != 0) || (centerBetweenToLineY != 0)) {
			// 设置偏移量
			int offset = centerBetweenToLineX >= 0 ? 1 : -1;
			// 计算线段的长度
			double d = Math.sqrt(centerBetweenToLineX * centerBetweenToLineX
					+ centerBetweenToLineY * centerBetweenToLineY);
			// 与Y轴方向向量求出的余弦值，获得夹角
			double sin = (0 * centerBetweenToLineX + centerBetweenToLineY
					* 5) / (Math.sqrt((0 * 0 + 5 * 5)) * d);

			// sin holds the dot product with (0, 5) over both lengths, which is a cosine. For the
			// downward axis of a 600 px tall view the difference vector is (0, 300), the cosine is
			// 1, and the angle is 0 degrees.
			degreesCenterLineAndY = (float) (Math.toDegrees(Math.acos(sin)) * offset);
		}

		float fW = centerX * 2;
		float fH = centerY * 2;

		// 左上角
		float cornerLT = computeDistance(0, 0);
		// For a 400x600 view with the vertical axis, the left corners give -200 and the right
		// corners 200, so both maxima end at 200.
		updateMaxDis(cornerLT);
		// 左下角
		float cornerLB = computeDistance(0, fH);
		updateMaxDis(cornerLB);

		// 右上角
		float cornerRT = computeDistance(fW, 0);
		updateMaxDis(cornerRT);

		// 右下角
		float cornerRB = computeDistance(fW, fH);
		updateMaxDis(cornerRB);
	}

	/**
	 * 获取区域
	 * 
	 * @param degrees
	 *            当前翻转的角度
	 */
	public float getBoundary(float degrees) {
		// 计算被翻转了几次
		int area = (int) (degrees / 180F);
		// 如果被翻转了偶数次，那么一定显示左翅膀
		return (area & 0x1) == 0 ? rightMaxDis : leftMaxDis;
	}

	/**
	 * 更新左右边翅膀的最大距离
	 */
	private void updateMaxDis(float value) {
		// 负值，在屏幕左方
		if (value < 0) {
			// Negative distances lie left of the axis and are kept as magnitudes; zero and
			// positive distances go to the right maximum. Both maxima start at 0.
			float abs_value = -value;
			leftMaxDis = abs_value > leftMaxDis ? abs_value : leftMaxDis;
		} else {
			// 正值，在屏幕右方
			rightMaxDis = value > rightMaxDis ? value : rightMaxDis;
		}
	}

	/**
	 * 点离直线的距离
	 * 
	 * @param x
	 *            点的X坐标
	 * @param y
	 *            点的Y坐标
	 * @return 点到线的距离，方向由符号决定
	 */
	private float computeDistance(float x, float y) {
		// y轴差距
		double u1 = toLineY - centerY;
		// x轴差距
		double u2 = toLineX - centerX;
		// y轴差距
		double v1 = y - centerY;
		// x轴差距
		double v2 = x - centerX;

		// 左右边，点在左边还是右边 u1*v2 - u2*v1> 0 即为左，否则为右
		int flag = u1 * v2 - u2 * v1 > 0 ? 1 : -1;
		// 线段的长度sqrt(u1*u1 + u2*u2)
		double u = Math.sqrt(u2 * u2 + u1 * u1);
		// 点到圆心的距离
		double v = Math.sqrt(v1 * v1 + v2 * v2);

		float radian = (float) Math.acos(u * v != 0 ? (u1 * v1 + u2 * v2)
				/ (u * v) : 0);

		// The sine of the angle between the axis and the center-to-point vector, times the
		// distance to the center, is the perpendicular distance to the axis. In a 400x600 view,
		// corner (0,0) lies 360.6 from the center with a sine of 200/360.6, which gives 200.
		float value = (float) (Math.sin(radian) * v);

		// flag is the sign of the cross product, so for the downward axis points with x below
		// centerX come out negative.
		return value * flag;
	}

	public float getFromDegrees() {
		return fromDegrees;
	}

	public float getToDegrees() {
		return toDegrees;
	}

	public float getDegreesCenterLineAndY() {
		return degreesCenterLineAndY;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public int getAnimationMode() {
		return animationMode;
	}

	@Override
	public String toString() {
		return "CalendarRotateAnimationParam [mInterpolatedTime="
				+ interpolatedTime + ", mFromDegrees=" + fromDegrees
				+ ", mToDegrees=" + toDegrees + ", mLeftMaxDis=" + leftMaxDis
				+ ", mRightMaxDis=" + rightMaxDis + ", mDegreesCenterLineAndY="
				+ degreesCenterLineAndY + ", mCenterX=" + centerX
				+", mCenterY=" + centerY + ", mToLineX=" + toLineX
				+ ", mToLineY=" + toLineY + ", mAnimationMode=" + animationMode
				+ "]";
	}

}
