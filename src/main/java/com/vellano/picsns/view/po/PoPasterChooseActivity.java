/*
 * Shows a grid of stickers for the category passed in "extra_category" and returns the tapped one
 * to the caller. A missing category closes the screen at once. A tap puts the adapter's EditItem
 * under "extra_data" with RESULT_OK and finishes, matching the key PoEditActivity reads from its
 * request-2 result.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.view.po.edit.EditItem;

public class PoPasterChooseActivity extends HiActivity implements
		AdapterView.OnItemClickListener {

	GridView grid;
	private HeaderView header;
	private PasterGridAdapter adapter;
	private int category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poedit_stickers);
		// -1 is the default when the extra is absent, so it stands for no category.
		category = getIntent().getIntExtra("extra_category", -1);
		if (category == -1) {
			finish();
			return;
		}

		header = (HeaderView) this.findViewById(R.id.paster_header);
		grid = (GridView) this.findViewById(R.id.paster_grid);

		adapter = new PasterGridAdapter(this, this);
		grid.setOnItemClickListener(this);

		grid.setAdapter(adapter);
		header.setLeftIcon(R.drawable.ic_back_arrow);
		header.setTitle(getIntent().getStringExtra("extra_category_name"));
		// Header clicks go to PasterCloseListener, which is constructed with this activity.
		header.setClickListener(new PasterCloseListener(this));

		final int totalCount = 16;
		for (int k = 1; k < totalCount + 1; k++) {
			String name = "ic_paster_" + k;
			getResources().getIdentifier(name, "drawable",
					getPackageName());

		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The adapter's items must be EditItem instances, or this cast throws ClassCastException.
		EditItem editItem = (EditItem) adapter.getItem(position);

		Intent it = new Intent();
		it.putExtra("extra_data", editItem);
		setResult(RESULT_OK, it);
		finish();
	}

}
