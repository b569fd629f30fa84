/*
 * Pull-to-refresh handler for the profile screen. Pulling down reloads the user from the first
 * page, and pulling up loads the next page of feeds. Both directions first check the profile
 * view's requesting flag and the network state, and end the refresh animation at once when they
 * stop early. All state lives on the shared profile view: offset, requesting, noMorePages and
 * refreshStartTime.
 */
package com.vellano.picsns.view.me;

import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ProfileRefreshListener implements
		PullToRefreshBase.OnRefreshListener2 {
	final ProfileView profileView;

	ProfileRefreshListener(ProfileView view) {
		this.profileView = view;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		boolean isOn = NetworkUtils.isNetworkAvailable(this.profileView.context);
		// A busy view or a missing network ends the pull right away so the spinner does not stay
		// up; only the network case shows a toast.
		if (this.profileView.requesting || !isOn) {
			this.profileView.onRefreshCompleteDelayed(null);
			if (!isOn) {
				ToastUtils.makeText(this.profileView.context,
						this.profileView.context.getString(2131230976)).show();
				return;
			}
			return;
		}
		// Offset goes back to 0 so the reload starts from the first page.
		this.profileView.offset = 0;
		// With no user loaded, the id from Constants is used instead of the profile user's id.
		long id = this.profileView.user == null ? Constants.getUserIDLong()
				: this.profileView.user.getId();
		String str = "down";
		this.profileView.loadUser(id, str);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		boolean isOn = NetworkUtils.isNetworkAvailable(this.profileView.context);
		// Pull-up also stops once noMorePages is set, and it leaves offset untouched so loading
		// continues from where it is.
		if (this.profileView.requesting || !isOn || this.profileView.noMorePages) {
			this.profileView.onRefreshCompleteDelayed(null);
			if (!isOn) {
				ToastUtils.makeText(this.profileView.context,
						this.profileView.context.getString(2131230976)).show();
				return;
			}
			return;
		}
		this.profileView.refreshStartTime = System.currentTimeMillis();
		String str = "up";
		this.profileView.loadFeeds(str);
	}
}
