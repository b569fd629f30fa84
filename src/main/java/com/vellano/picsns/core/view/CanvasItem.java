/*
 * Contract for an item placed on a preview canvas. It covers the item's source path and tag, its
 * bounds and transform, hit and handle tests, moves and resizes, layer order, selection, change
 * notification, drawing and export to JSON.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.vellano.picsns.core.view.callback.ViewValueListener;

import org.json.JSONObject;

public interface CanvasItem {
	String getFilePath();

	String getTag();

	RectF getBounds();

	float[] getTransformValues();

	void release();

	boolean isEditable();

	void setChangeListener(ViewValueListener listener);

	void setLayer(int layer);

	boolean isHit(int currentState);
	
	int getHandleAt(float x, float y);

	void translate(float dx, float dy);

	void setPosition(int touchX, int touchY);

	void resizeBy(float dw, float dh);

	void setResourcePath(String path);

	void setTransform(int width, int height, float angle, float scale);

	boolean isTargetView(View view);

	void setSelected(boolean selectable);

	void recycle();

	/**
	 * PasterItem uses width and height to scale its rect back from display size, and order and
	 * poid to name the saved bitmap.
	 */
	JSONObject toJson(Context context, int width, int height, int order, long poid);

	int getLayer();

	void draw(Context context, Canvas canvas);

	int getType();

	float getRotation();
}
