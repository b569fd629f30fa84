/*
 * Dialog that lists the given strings in a single-choice ListView built in onCreate. onCreate runs
 * when the dialog is first shown, so setCurrentItem decides the checked row only if it is called
 * before then. A tap records the position, reports it to the listener if there is one, and
 * dismisses the dialog.
 */
package com.vellano.picsns.view.me.setting.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Picks one of a few texts; a tap reports its index and closes the dialog.
 */
public final class WheelPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	public interface OnSelectListener {
		void onSelect(int index);
	}

	private final String[] items;
	/**
	 * Defaults to 0, so the first row starts checked unless another index is set.
	 */
	private int current;
	private OnSelectListener listener;

	public WheelPickerDialog(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(getContext());
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items));
		// An index out of range, such as -1 or items.length, leaves every row unchecked instead of
		// failing.
		if (current >= 0 && current < items.length)
			list.setItemChecked(current, true);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void setCurrentItem(int index) {
		current = index;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		current = position;
		if (listener != null)
			listener.onSelect(position);
		dismiss();
	}
}
