/*
 * Tests BusinessFacade through its public path. A BusinessRequest is built from a numeric code and
 * key/value params, submitted, and its BusinessResult is awaited. submit settles the test
 * environment until the callback fires, and requires that the callback ran on the main looper. The
 * cases cover a feed page built from the store's posts of followed users, recovery when the
 * server's session list is cleared, and a failing call.
 */
package com.vellano.picsns.core.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.model.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screen;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class BusinessFacadeTest {
	private StandInServer server;
	private Store.User me;

	@Before
	public void logIn() throws Exception {
		server = Screen.server();
		me = server.store().addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
	}

	/**
	 * params are read as alternating key, value pairs. One-element arrays carry the result and the
	 * callback's looper out of the anonymous callback. The wait gives up after 100 settles, and a
	 * missing result then fails with the request code.
	 */
	private BusinessResult submit(int code, Object... params) {
		final BusinessResult[] got = new BusinessResult[1];
		final Looper[] on = new Looper[1];
		BusinessRequest request = BusinessRequest.create(code, new BusinessCallback() {
			public void onResult(BusinessResult result) {
				got[0] = result;
				on[0] = Looper.myLooper();
			}
		});
		for (int i = 0; i < params.length; i += 2) {
			request.params.put(params[i], params[i + 1]);
		}
		BusinessFacade.getInstance().submit(request);
		for (int i = 0; i < 100 && got[0] == null; i++) {
			Screen.settle();
		}
		assertNotNull("no result for " + code, got[0]);
		assertSame(Looper.getMainLooper(), on[0]);
		return got[0];
	}

	/**
	 * Code 15 requests a feed page for me with an item window from idxbegin 0 to idxend 9.
	 */
	private BusinessResult feedPage() {
		return submit(15, "myuid", String.valueOf(me.uid), "type", 7, "commentcount", 3, "upvotecount", 15,
				"idxbegin", 0, "idxend", 9, "maxtuversion", 4);
	}

	@Test
	public void feedPageComesBackAsTheStoredPostsOfFollowedUsers() throws Exception {
		Store.User bob = server.store().addUser("Bob", "13700000001", "secret");
		server.store().addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		server.store().addPost(bob.uid, "first light", new byte[0], "sky");
		BusinessResult result = feedPage();
		assertEquals(0, result.code);
		Photo photo = (Photo) ((ApiResponse) result.data).items.get(0);
		assertEquals("first light", photo.getTitle());
	}

	@Test
	public void aSessionTheServerForgotIsRefreshedAndTheRequestRepeated() {
		assertEquals(0, feedPage().code);
		// Clearing the sessions makes the current one unknown to the server. The call still
		// returns 0 and exactly one session exists afterwards, so a new session was opened and the
		// request repeated.
		server.store().sessions.clear();
		assertEquals(0, feedPage().code);
		assertEquals(1, server.store().sessions.size());
	}

	@Test
	public void aFailedCallReachesTheCallbackAsAFailure() {
		// Code 11 with a poid that is not in the store must return a non-zero code and no items.
		BusinessResult result = submit(11, "myuid", String.valueOf(me.uid), "poid", 987654321L);
		assertNotEquals(0, result.code);
		assertTrue(result.data == null || ((ApiResponse) result.data).items.isEmpty());
	}
}
