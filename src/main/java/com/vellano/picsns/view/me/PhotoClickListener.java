/*
 * Click handler that reads a Photo from the clicked view's tag and opens its feed detail screen
 * through NavigationUtils, using the owning profile view's context.
 */
package com.vellano.picsns.view.me;

import android.view.View;

import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.NavigationUtils;

final class PhotoClickListener implements View.OnClickListener {
	final ProfileView profileView;

	PhotoClickListener(ProfileView view) {
		this.profileView = view;
	}

	@Override
	public final void onClick(View view) {
		Photo photo = (Photo) view.getTag();
		// A view with a null tag does nothing; a tag of any other type would fail the cast above.
		if (photo != null) {
			NavigationUtils.openFeedDetail(this.profileView.getContext(),
					photo, false);
		}
	}
}
