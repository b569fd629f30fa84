/*
 * Shows a bottom sheet of text rows below a title row. Callers append rows with addItem or
 * addCancelItem and then show the dialog, and onCreate builds one clickable row per name in
 * insertion order. Each row's name keys both the ordered name list and the listener map, so the
 * name is also the row's identity. The title row uses defaultListener, which dismisses the sheet.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ActionSheetDialog extends Dialog
{

	private LinearLayout container;
	private ArrayList itemNames = new ArrayList();
	private Map itemListeners = new HashMap();
	private TextView titleView;
	/**
	 * This field initializer runs after the Dialog constructor, so getContext() is already
	 * available here.
	 */
	private String title = getContext().getString(R.string.choose);
	private View.OnClickListener defaultListener = new DismissDialogClickListener(this);

	public ActionSheetDialog(Context context)
	{
		super(context, R.style.ActionSheet);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionsheet_layout);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setOnClickListener(defaultListener);
		titleView.setText(title);
		container = (LinearLayout)findViewById(R.id.container);
		// itemNames is read only when the dialog is first created, so rows added after the first
		// show do not appear.
		int i = 0;
		do
		{
			if(i >= itemNames.size())
			{
				System.gc();
				return;
			}
			String s = (String)itemNames.get(i);
			View view = getLayoutInflater().inflate(R.layout.alertdialog_item, null);
			LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.itemroot);
			TextView textview = (TextView)view.findViewById(R.id.text);
			// Each row after the first also takes the divider from its inflated layout, so
			// dividers sit only between rows; for example, three items give two dividers.
			if(i > 0)
			{
				View view1 = view.findViewById(R.id.dividerline);
				// Each view is detached from its inflated parent first, because a view that still
				// has a parent cannot be added to another one.
				linearlayout.removeView(view1);
				container.addView(view1);
			}
			textview.setText(s);
			// A name with no stored listener gets null here, which leaves that row without a click
			// handler.
			textview.setOnClickListener((android.view.View.OnClickListener)itemListeners.get(s));
			linearlayout.removeView(textview);
			container.addView(textview);
			++i;
		} while(true);
	}

	/**
	 * Null or empty titles are ignored. Otherwise any row with the same title is removed together
	 * with its listener. The first pass records the new list size as the insert index, and the
	 * second pass inserts at that index, which is the end of the list. Re-adding a title therefore
	 * moves it to the bottom and keeps only the newest listener, and a null listener stores none.
	 */
	public final void addItem(String title, android.view.View.OnClickListener listener) {
        int index = -2;
        while(!TextUtils.isEmpty(title)) {
            if(index == -1) {
                this.title = title;
                defaultListener = listener;
                break;
            }
            itemNames.remove(title);
            itemListeners.remove(title);
            int size = itemNames.size();
            if(index != -2 && index <= size && index >= 0) {
                itemNames.add(index, title);
                if(listener != null) {
                    itemListeners.put(title, listener);
                }
                break;
            }
            index = size;
        }
    }

	public final void addCancelItem(android.view.View.OnClickListener onclicklistener)
	{
		String s = getContext().getString(R.string.album_cancel);
		addItem(s, onclicklistener);
	}
}
