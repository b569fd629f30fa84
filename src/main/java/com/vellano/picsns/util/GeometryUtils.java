package com.vellano.picsns.util;

import android.graphics.RectF;

import com.vellano.picsns.core.PicPaths;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class GeometryUtils {

	/**
	 * 解析RectBySize描述的浮层坐标.
	 * <p>
	 * 例如:<br>
	 * <code>
	 * {
	 * <blockquote>
	 * X(left), <br>
	 * Y(top), <br>
	 * Width(rect.right - rect.left), <br>Height(rect.bottom - rect.top)
	 * </blockquote>
	 * }
	 * </code>
	 */
	public static RectF parseRectBySize(String paramsStr) {
		// Braces are stripped everywhere, so both "{10, 20, 30, 40}" and the nested output of
		// formatRect split into four parts. Left 10, top 20, width 30, height 40 gives right 40
		// and bottom 60. A wrong part count or a non-number returns null, and a null string
		// throws.
		String[] coords = paramsStr.replace("{", "").replace("}", "")
				.split(",");
		if (coords.length == 4) {
			try {
				RectF result = new RectF();
				result.left = Float.parseFloat(coords[0].trim());
				result.top = Float.parseFloat(coords[1].trim());
				result.right = result.left + Float.parseFloat(coords[2].trim());
				result.bottom = result.top + Float.parseFloat(coords[3].trim());
				return result;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 解析RectByEdges描述的浮层坐标.
	 * <p>
	 * 例如:<br>
	 * <code>
	 * {
	 * <blockquote>X(left), <br>
	 * Y(top), <br>
	 * X(right), <br>
	 * Y(bottom) </blockquote>
	 * }
	 * </code>
	 */
	public static RectF parseRectByEdges(String paramsStr) {
		// The values are taken as edges: "{10,20,30,40}" gives right 30 and bottom 40. Right is
		// not checked against left.
		String[] coords = paramsStr.replace("{", "").replace("}", "")
				.split(",");
		if (coords.length == 4) {
			try {
				RectF result = new RectF();
				result.left = Float.parseFloat(coords[0].trim());
				result.top = Float.parseFloat(coords[1].trim());
				result.right = Float.parseFloat(coords[2].trim());
				result.bottom = Float.parseFloat(coords[3].trim());
				return result;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Parse a 2D point, return the 2D point represented by float arrays.
	 * <p>e.g. <br>
	 * <code>
	 * {
	 * <blockquote>X(left), <br>
	 * Y(top), <br>
	 * }
	 * </code>
	 */
	public static float[] parsePoint(String xyStr) {
		// Needs exactly two parts; anything else returns null.
		String[] coords = xyStr.replace("{", "").replace("}", "").split(",");
		if (coords.length == 2) {
			try {
				float[] result = new float[2];
				result[0] = Float.parseFloat(coords[0].trim());
				result[1] = Float.parseFloat(coords[1].trim());
				return result;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Format a 2D point, return the 2D point represented by a String.
	 * <p>e.g.
	 * <p>'{x,y}'
	 * @param point 2D表示的点
	 */
	public static String formatPoint(float[] point) {
		// Coordinates are rounded to whole numbers, so {12.6, 3.2} becomes "{13,3}". Any other
		// length gives "".
		if (point.length != 2) {
			return "";
		} else {
			return String.format("{%1$.0f,%2$.0f}", point[0], point[1]);
		}
	}

	public static String formatRect(RectF rect) {
		// Writes left, top, width and height as full float text, for example
		// "{{10.0,20.0},{30.0,40.0}}", which parseRectBySize reads back.
		return String.format("{{%s,%s},{%s,%s}}", rect.left, rect.top,
				rect.width(), rect.height());
	}

	public static String buildPoPath(long id) {
		StringBuffer uriPath = new StringBuffer(PicPaths.LOCAL_DB_DIR);
		// An id of 42 gives LOCAL_DB_DIR + separator + "po42".
		uriPath.append(File.separator).append("po").append(id);
		return uriPath.toString();
	}

	public static String urlEncode(String key) {
		String value = "";
		try {
			value = URLEncoder.encode(key, "UTF-8");
			// URLEncoder writes spaces as "+". Turning them into "%20" cannot touch a real plus
			// sign, which was already encoded as "%2B": "a b+c" becomes "a%20b%2Bc". Returns "" if
			// encoding throws.
			value = value.replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}
}
