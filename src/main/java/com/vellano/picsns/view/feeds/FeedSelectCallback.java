/*
 * Single-method callback that is handed a Relation when one is selected.
 */
package com.vellano.picsns.view.feeds;

import com.vellano.picsns.model.Relation;

public interface FeedSelectCallback
{
	void onSelected(Relation object);
}
