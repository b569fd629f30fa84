/*
 * Serializable base for entries in the edit strip. Each subclass sets its type code in its
 * constructor and implements apply, which acts on the editor view.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.graphics.RectF;

import java.io.Serializable;

public abstract class EditItem implements Serializable{
	
	public int type;	
	public String iconPath;
	public int iconRes;
	public int id;
	public String name;
	public RectF bounds;
	public int extra;	
	public int category;

	public abstract void apply(Context context, PoEditView view);
	
}
