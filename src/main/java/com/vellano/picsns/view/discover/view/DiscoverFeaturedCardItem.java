/*
 * A row of two cards side by side, where row r shows items 2r and 2r+1.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vellano.picsns.model.Photo;

public class DiscoverFeaturedCardItem extends LinearLayout {

	private DiscoverViewFeaturedTabCardView leftCard;
	private DiscoverViewFeaturedTabCardView rightCard;

	public DiscoverFeaturedCardItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverFeaturedCardItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverFeaturedCardItem(Context context) {
		super(context);
	}

	/**
	 * Must run after the children are in place and before setCardData or getCard, because the
	 * cards are looked up by id here.
	 */
	public final void initCards() {
		this.leftCard = (DiscoverViewFeaturedTabCardView) findViewById(2131100098);
		this.rightCard = (DiscoverViewFeaturedTabCardView) findViewById(2131100099);
		this.leftCard.init();
		this.rightCard.init();
	}


	/**
	 * Each card is bound with its overall position, so row 3 binds 6 and 7. A null item is still
	 * bound and then hidden with INVISIBLE, so the row keeps its width.
	 */
	public final void setCardData(int row, Photo leftItem, Photo rightItem) {
		this.leftCard.bind(row * 2, leftItem);
		this.rightCard.bind(row * 2 + 1, rightItem);
		if (leftItem == null) {
			this.leftCard.setVisibility(View.INVISIBLE);
		} else {
			this.leftCard.setVisibility(View.VISIBLE);
		}

		if (rightItem == null) {
			this.rightCard.setVisibility(View.INVISIBLE);
		} else {
			this.rightCard.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Zero or any negative position gives the left card, and anything above zero gives the right
	 * card.
	 */
	public final DiscoverViewFeaturedTabCardView getCard(int position) {
		return position <= 0 ? this.leftCard : this.rightCard;
	}
}
