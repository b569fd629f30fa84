/*
 * Builds the list of canvas items for a scene from JSON text, either read from a file or passed in
 * directly. parseJson accepts an object wrapping a PacketScene array or a bare array, and falls
 * back to reading the whole text as one scene object. parseItems makes a background item from
 * Main, a PasterItem per Tags entry and a TagView per Label entry, filling the last two through
 * applyAttributes. The Photo is read for its id and share URL and written with rank and category.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.view.BaseStickerItem;
import com.vellano.picsns.core.view.EmptyCanvasItem;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.TagView;
import com.vellano.picsns.model.Photo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SceneParser {
	
	private static Comparator zOrderComparator;

	static {
		zOrderComparator = new ZOrderComparator();
	}

	/**
	 * 从文本文件中解析
	 */
	public static ArrayList loadFromFile(Context context, final File file,
			Photo photo) {
		FileInputStream in = null;
		Reader r = null;
		BufferedReader br = null;
		// Lines are appended without their line breaks. If reading fails midway, the text read so
		// far is still parsed, and a missing file yields an empty string and therefore null.
		StringBuffer json = new StringBuffer();
		try {
			in = new FileInputStream(file);
			r = new InputStreamReader(in);
			br = new BufferedReader(r);
			String nextLine;
			while ((nextLine = br.readLine()) != null) {
				json.append(nextLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
				if (r != null)
					r.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return parseJson(context,
				json.toString(), photo);
	}

	/**
	 * 从文本中解析
	 */
	public static ArrayList parseJson(final Context context,
			final String content, Photo photo) {
		ArrayList ret = null;
		if (TextUtils.isEmpty(content))
			return null;

		String packet_content = content.trim();

		JSONArray root = null;
		try {
			if (packet_content.contains("PacketScene")) {
				JSONObject object = new JSONObject(packet_content);
				if(!object.isNull("CompatibleMinVersion")){
					// The version string is parsed as a float and truncated, so "2.9" sets rank 2.
					photo.setRank((int)Float.parseFloat(
							object.getString("CompatibleMinVersion")));
				}
				if (!object.isNull("PacketScene"))
					root = object.getJSONArray("PacketScene");
			} else {
				root = new JSONArray(packet_content);
			}

			// Only the first array element is parsed; if it is not an object, the result stays
			// null.
			JSONObject first = root.optJSONObject(0);
			if (first != null)
				ret = parseItems(context, first, photo);
		} catch (JSONException e) {
			e.printStackTrace();
			try {
				// Reached when the text fails the parse chosen above; for example, a plain object
				// without PacketScene is rejected by new JSONArray. The untrimmed text is then
				// read as one scene, and null is returned if that fails too.
				ret = parseItems(context, new JSONObject(content), photo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * 解析每个对象
	 */
	private static ArrayList parseItems(final Context context,
			final JSONObject json, Photo photo) {
		ArrayList list = new ArrayList();

		// 背景
		if (!json.isNull("Main")) {
			try {
				JSONObject bg = json.getJSONObject("Main");
				EmptyCanvasItem item = new EmptyCanvasItem(context);
				item.layerIndex = bg.optInt("ID", -1);
				// The field name comes from ImageUrlUtils for this context, with href as the
				// fallback when it is empty. The photo category is set even when both are empty.
				item.key = bg.optString(ImageUrlUtils.getImageUrlKey(context), "");
				
				if(TextUtils.isEmpty(item.key)){
					item.key = bg.optString("href", "");
				}
				
				photo.setCategory(item.key);
				item.transformValues = GeometryUtils.parsePoint(bg.optString(
						"MainImageSize", ""));
				list.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 贴纸
		if (!json.isNull("Tags")) {
			try {
				JSONArray tags = json.getJSONArray("Tags");
				// A JSONException in any entry ends this loop: items added before it stay in the
				// list, and later entries are dropped.
				for (int i = 0; i < tags.length(); i++) {
					JSONObject json_template = tags.getJSONObject(i);
					PasterItem item = new PasterItem(context);
					applyAttributes(json_template, item, photo);
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 标签
		if (!json.isNull("Label")) {
			try {
				JSONArray labels = json.getJSONArray("Label");
				for (int i = 0; i < labels.length(); i++) {
					JSONObject json_label = labels.getJSONObject(i);
					JSONObject fake_sticker_object = json_label;
					TagView item = new TagView(context);
					applyAttributes(json_label, item, photo);

					if (!json_label.isNull("Label_Position")) {
						float[] points = GeometryUtils.parsePoint(json_label.getString("Label_Position"));
						item.anchorPoint  = points!=null?new PointF(points[0], points[1]):null;	
						item.loadStyle();
					} else {
						RectF rect = GeometryUtils.parseRectBySize(fake_sticker_object
								.getString("Rect"));
						// Without Label_Position, the anchor is the middle of the Rect's right
						// edge, or its left edge when flipped, which applyAttributes set just
						// above. This Rect is parsed afresh, so it ignores the scaling applied to
						// imageRect, and a missing Rect throws and ends the label loop.
						item.anchorPoint = rect != null ? new PointF(item.flipped ? rect.left
								: rect.right, rect.centerY()) : null;
						item.loadStyle();
					}

					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 按Z轴顺序
		if (list.size() > 0)
			Collections.sort(list, zOrderComparator);

		// Collections.sort is stable, so items whose getType() values tie keep their parse order:
		// background, stickers, then labels.
		return list;
	}

	/**
	 * Copies optional fields from one JSON entry onto an item; keys that are absent or null leave
	 * the item's value as it was. Wrong types read with getString, getInt or getBoolean throw
	 * JSONException to the caller. Scale is read before Rect because Rect is resized by it.
	 */
	private static void applyAttributes(final JSONObject json_sticker,
			final BaseStickerItem item, Photo photo) throws JSONException {
		// ID
		if (!json_sticker.isNull("ID")) {
			item.layerIndex = json_sticker.optInt("ID");
		}

		// 缩放系数
		if (!json_sticker.isNull("Scale")) {
			item.scaleFactors = GeometryUtils.parsePoint(json_sticker.getString("Scale"));
		}

		// 预定义区域
		if (!json_sticker.isNull("Rect")) {
			item.imageRect = GeometryUtils.parseRectBySize(json_sticker.getString("Rect"));
			if(item.imageRect!=null){
				float x_offset = item.imageRect.centerX();
				float y_offset = item.imageRect.centerY();
				
				//预定义区域直接不考虑旋转，只按照缩放系数缩放
				//所以不参与贴纸矩阵，直接改预定义区域
				float w = item.imageRect.width() * item.scaleFactors[0];
				// Rescales the Rect about its own center: a 100x50 rect centered at (200, 100)
				// with scale (2, 0.5) gets w 200 and h 25, so left 100, top 87.5, right 300 and
				// bottom 112.5.
				float h = item.imageRect.height() * item.scaleFactors[1];
				
				item.imageRect.left = x_offset - w/2;
				item.imageRect.top = y_offset - h/2;
				item.imageRect.right = item.imageRect.left + w;
				item.imageRect.bottom = item.imageRect.top + h;
			}
		}

		// 旋转角度
		if (!json_sticker.isNull("Angle")) {
			item.rotation = (float) Math.toDegrees(Double
					.parseDouble(json_sticker.getString("Angle")));
		}

		// 图片地址
		if (!json_sticker.isNull("href")) {
			item.key = json_sticker.getString("href");
		}

		// Z坐标顺序
		if (!json_sticker.isNull("ZOrder")) {
			item.index = json_sticker.getInt("ZOrder");
		}

		// zip内文件路径
		if (!json_sticker.isNull("InZipPath")) {
			String path = json_sticker.getString("InZipPath");
			// With a photo id above 0, the path is built under that id's folder in
			// PicPaths.RULE_DIR; otherwise the share URL is the base. With neither, filePath is
			// left unchanged.
			if (photo.getId() > 0) {
				item.filePath = PicPaths.RULE_DIR + File.separator
						+ photo.getId()
						+ File.separator + path;
			} else if (!TextUtils.isEmpty(photo.getShareUrl())) {
				item.filePath = photo.getShareUrl() + File.separator + path;
			}
		}

		// 文字内容
		if (!json_sticker.isNull("Text")) {
			item.text = json_sticker.getString("Text");
		}

		// 文字大小
		if (!json_sticker.isNull("Size")) {
			item.priority = Integer.parseInt(json_sticker.getString("Size"));
		}

		// 场景大小
		if (!json_sticker.isNull("MainImageSize")) {
			item.transformValues = GeometryUtils.parsePoint(json_sticker
					.getString("MainImageSize"));
		}

		// 预定义文字区域
		if (!json_sticker.isNull("TextRect")) {
			item.boundsRect = GeometryUtils.parseRectBySize(json_sticker
					.getString("TextRect"));
		}

		// 颜色
		if (!json_sticker.isNull("Color")) {
			item.colorHex = json_sticker.getString("Color");
		}

		// 透明度
		if (!json_sticker.isNull("Alpha")) {
			item.alpha = Integer.parseInt(json_sticker.getString("Alpha"));
		}

		// 标签状态
		if (!json_sticker.isNull("LabelType")) {
			item.state = json_sticker.getInt("LabelType");
		}

		// 来源类型
		if (!json_sticker.isNull("OriginType")) {
			item.extraFlags = json_sticker.getInt("OriginType");
		}

		// 左右翻转
		if (!json_sticker.isNull("FlipX")) {
			try {
				// FlipX may be a number or a boolean: getInt throws on true or false, and the
				// catch then reads a boolean. In the numeric form only 1 counts as flipped.
				item.flipped = json_sticker.getInt("FlipX") == 1;
			} catch (JSONException jex) {
				item.flipped = json_sticker.getBoolean("FlipX");
			}
		}

		// 上下翻转
		if (!json_sticker.isNull("FlipY")) {
			try {
				item.hidden = json_sticker.getInt("FlipY") == 1;
			} catch (JSONException jex) {
				item.hidden = json_sticker.getBoolean("FlipY");
			}

		}
	}
}
