/*
 * ListView that requests a user's topic lists through BusinessFacade and shows one group of the
 * reply through a SubjectAdapter. The type chosen at construction is sent as the "types" parameter
 * and is also the key into the SparseArray that the reply carries. refresh() submits the request
 * with this view as its callback, and onResult replaces the adapter's rows.
 */
package com.vellano.picsns.view.me.view;

import android.content.Context;
import android.util.SparseArray;
import android.widget.ListView;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.me.adapter.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics a user follows, one row each (topic list request 2, group type 1). It loads as it is
 * created; MeTopicCreateView lists the group of the topics the user created the same way.
 */
public class MeTopicFollowView extends ListView implements BusinessCallback {
	private final SubjectAdapter adapter;
	private final long userId;
	private final int type;

	/**
	 * Only this public constructor loads at once; the package constructor used by subclasses
	 * leaves loading to refresh().
	 */
	public MeTopicFollowView(Context context, long userId) {
		this(context, userId, 1);
		refresh();
	}

	MeTopicFollowView(Context context, long userId, int type) {
		super(context);
		this.userId = userId;
		this.type = type;
		adapter = new SubjectAdapter(context);
		setAdapter(adapter);
	}

	public final void refresh() {
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_TOPIC_LIST, this);
		request.params.put("types", type);
		request.params.put("datatype", 0);
		request.params.put("otheruid", userId);
		request.params.put("myuid", Constants.getUserIDStr());
		request.params.put("idxbegin", 0);
		// The request covers indexes 0 through 49; no later range is ever requested here.
		request.params.put("idxend", 49);
		BusinessFacade.getInstance().submit(request);
	}

	@Override
	public final void onResult(BusinessResult result) {
		// No data or an empty reply keeps the current rows, while a reply that lacks this type's
		// group clears them.
		if (result.data == null || ((ApiResponse) result.data).items.isEmpty()) {
			return;
		}
		SparseArray groups = (SparseArray) ((ApiResponse) result.data).items.get(0);
		adapter.clear();
		List topics = (List) groups.get(type);
		if (topics != null) {
			adapter.addItems(new ArrayList(topics));
		}
		adapter.notifyDataSetChanged();
	}
}
