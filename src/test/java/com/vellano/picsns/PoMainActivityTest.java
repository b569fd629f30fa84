/*
 * Robolectric tests that drive the main screen end to end. Each test seeds Store with users,
 * follows, posts, comments and likes, launches the screen through Screen, taps views, and then
 * checks both what the views show and what Store recorded. logIn runs before every test: it
 * creates two users and logs in the first. The tap and click helpers call Screen.settle() after
 * acting, so the next assertion reads the result. card lays the feed list out at a fixed size so
 * its rows exist as children. next builds whichever activity the previous screen asked to start,
 * so a test can follow navigation into the detail, profile, tag and likers screens.
 */
package com.vellano.picsns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.buddy.FollowBuddyActivity;
import com.vellano.picsns.view.discover.DiscoverTagDetailActivity;
import com.vellano.picsns.view.me.UserProfileActivity;
import com.vellano.picsns.view.feeds.FeedDetailActivity;
import com.vellano.picsns.view.feeds.PoCommentVerticalLinearView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PoMainActivityTest {
	/**
	 * Store shared with the server behind Screen; every post, follow, like and comment the tests
	 * check lives here.
	 */
	private Store store;
	/**
	 * The user logged in by logIn; feed actions are expected to be recorded under this uid.
	 */
	private Store.User me;
	private Store.User bob;

	@Before
	public void logIn() throws Exception {
		store = Screen.server().store();
		// The phone-like number is "139" plus nanoTime modulo 10^8. For example, a nanoTime ending
		// in 12345678 gives "13912345678". There is no zero padding, so a small remainder gives a
		// shorter string. Successive calls give distinct numbers, so each test adds fresh users.
		me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		bob = store.addUser("Bob", "137" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
	}

	/**
	 * Creates a post with an empty image and the tag "sky"; the returned Post supplies the poid
	 * used in store lookups.
	 */
	private Store.Post post(Store.User owner, String text) throws Exception {
		return store.addPost(owner.uid, text, new byte[0], "sky");
	}

	/**
	 * Encodes a blank 8x8 RGB image as PNG, so the share and save test can compare file lengths
	 * against a real picture's byte count.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static void tap(NavigationActionTab tabs, int index) {
		// Treats the tab bar as five equal slots and aims at the centre of slot index. With a
		// width of 500, index 3 gives x = 500 * 3.5 / 5 = 350; y is half the height.
		float x = tabs.getWidth() * (index + 0.5f) / 5, y = tabs.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point and time form a tap; settling afterwards lets the
		// tab's reaction run before the caller checks state.
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		Screen.settle();
	}

	private static ListView feedList(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshList)).getRefreshableView();
	}

	/**
	 * Returns the index-th child that is a feed card, skipping other rows such as headers, or null
	 * when fewer cards are laid out.
	 */
	private static FeedListViewItemCardView card(Activity a, int index) {
		ListView list = feedList(a);
		// Measuring and laying out at exactly 480 by 4000 makes the list create children for
		// several cards, even if the test never laid it out.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			// n++ compares before incrementing, so the first card found matches index 0.
			if (list.getChildAt(i) instanceof FeedListViewItemCardView && n++ == index) {
				return (FeedListViewItemCardView) list.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		Screen.settle();
	}

	/**
	 * Consumes the next intent the activity started (it must exist) and builds that class with
	 * setup(), passing the intent so its extras reach the new screen. A second call returns the
	 * following intent.
	 */
	private static Activity next(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		try {
			// Class.forName resolves the target by its full name; asSubclass fails fast if the
			// intent does not name an Activity.
			Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			Screen.settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void tabsShowTheirPagesAndThePostTabOpensTheGallery() {
		Activity activity = Screen.launch();
		assertTrue(activity instanceof PoMainActivity);
		NavigationActionTab tabs = (NavigationActionTab) activity.findViewById(R.id.act_main_tab);
		// The feed tab is index 1 and is selected on launch.
		assertEquals(1, tabs.getSelectedIndex());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.feed_view).getVisibility());
		tap(tabs, 3);
		assertEquals(3, tabs.getSelectedIndex());
		assertTrue(activity.findViewById(R.id.feed_view).getVisibility() != View.VISIBLE);
		tap(tabs, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.feed_view).getVisibility());
		// Tab 2 does not switch pages; it starts the gallery activity instead.
		tap(tabs, 2);
		Intent gallery = Shadows.shadowOf(activity).getNextStartedActivity();
		// The greedy ".*\\." strips everything up to the last dot, leaving only the simple class
		// name.
		assertEquals("PhotoGalleryActivity", gallery.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertEquals(View.GONE, activity.findViewById(R.id.act_main_loading_layout).getVisibility());
	}

	@Test
	public void feedShowsThePostsOfFollowedUsersNewestFirst() throws Exception {
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		post(bob, "first light");
		post(bob, "evening sky");
		// Eve's post must not appear because nobody follows her; together with card 2 being null,
		// this proves only Bob's two posts are shown, newest first.
		post(store.addUser("Eve", "13600000009", "x"), "not followed");
		Activity activity = Screen.launch();
		assertEquals("evening sky", text(card(activity, 0), R.id.po_title_text));
		assertEquals("Bob", text(card(activity, 0), R.id.po_nickname_text));
		assertEquals("first light", text(card(activity, 1), R.id.po_title_text));
		assertNull(card(activity, 2));
	}

	@Test
	public void cardLikesFollowsTheAuthorAndCommentsFromTheInputPanel() throws Exception {
		Store.Post p = post(bob, "first light");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		Activity activity = Screen.launch();
		FeedListViewItemCardView card = card(activity, 0);
		// Each click on like_count_text_right toggles the like, so the store's like count goes 1
		// and then back to 0.
		click(card, R.id.like_count_text_right);
		assertEquals(1, store.likesOf(p.poid).size());
		click(card, R.id.like_count_text_right);
		assertEquals(0, store.likesOf(p.poid).size());
		// The view with id like_button toggles following the author: the first click removes the
		// follow and the second restores it.
		click(card, R.id.like_button);
		assertNull(store.follow(me.uid, bob.uid, Store.FOLLOW_USER));
		click(card, R.id.like_button);
		assertNotNull(store.follow(me.uid, bob.uid, Store.FOLLOW_USER));

		click(card, R.id.comment_button);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.input_panel).getVisibility());
		((EditText) activity.findViewById(R.id.input_panel_text)).setText("lovely");
		// The send button lives in the activity's window, not in the card, so it is looked up from
		// the decor view.
		click(activity.getWindow().getDecorView(), R.id.act_main_comment_button);
		assertEquals(View.GONE, activity.findViewById(R.id.input_panel).getVisibility());
		assertEquals("lovely", store.commentsOf(p.poid).get(0).text);
		// After sending, the card's own text includes the new comment without being reloaded.
		assertTrue(Screen.describe(card).contains("lovely"));
	}

	@Test
	public void aLikeTappedAsSoonAsTheFeedShowsAfterAColdStartIsStoredOnceUnderTheSavedUser() throws Exception {
		Store.Post p = post(bob, "first light");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		int sessions = store.sessions.size();
		Activity activity = Robolectric.buildActivity(PoMainActivity.class).setup().get();
		FeedListViewItemCardView card = null;
		// Polls at most 750 rounds of 20 ms sleep, about 15 seconds, running the main looper and
		// started services each round until the first card exists.
		for (int i = 0; i < 750 && card == null; i++) {
			ShadowLooper.idleMainLooper();
			Screen.runStartedServices();
			Thread.sleep(20);
			// The list view may not exist yet, so findViewById is checked for null before card
			// lays it out.
			card = activity.findViewById(R.id.pullToRefreshList) == null ? null : card(activity, 0);
		}
		assertEquals(me.uid, ((PoApplication) activity.getApplication()).getSession().getId());
		click(card, R.id.like_count_text_right);
		assertEquals(1, store.likesOf(p.poid).size());
		assertEquals(me.uid, store.likesOf(p.poid).get(0).uid);
		// The cold start must open exactly one new session in the store.
		assertEquals("the automatic login opens the start's one session", sessions + 1, store.sessions.size());
	}

	@Test
	public void backClosesTheCommentPanelBeforeLeaving() throws Exception {
		post(me, "mine");
		Activity activity = Screen.launch();
		click(card(activity, 0), R.id.comment_button);
		// With the comment panel open, back only hides the panel and does not finish the activity.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.input_panel).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void actionMenuReportsAPostAndDeletesOnesOwn() throws Exception {
		// My post is added last and so is newest: card 0 is mine and card 1 is Bob's.
		Store.Post theirs = post(bob, "their post");
		Store.Post mine = post(me, "my post");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		int reportsBefore = store.reports.size();
		Activity activity = Screen.launch();
		click(card(activity, 1), R.id.share_button);
		View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The action menu for someone else's post hides the delete entry.
		assertEquals(View.GONE, menu.findViewById(R.id.btn_delet).getVisibility());
		click(menu, R.id.btn_report);
		View report = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The report dialog's views are clicked by numeric id. Afterwards exactly one report is
		// added, and its resourceid is the reported post's poid.
		click(report, 2131100241);
		click(report, 2131100245);
		assertEquals(1, store.reports.size() - reportsBefore);
		assertEquals(theirs.poid, ((Number) store.reports.get(store.reports.size() - 1).get("resourceid")).longValue());

		click(card(activity, 0), R.id.share_button);
		menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click(menu, R.id.btn_delet);
		// Advances the main looper 300 ms before the latest dialog is read, so delayed posted work
		// has run.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// Confirming with btnleft deletes the post in the store and removes its card, leaving only
		// Bob's post.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnleft);
		assertNull(store.post(mine.poid));
		assertEquals("their post", text(card(activity, 0), R.id.po_title_text));
		assertNull(card(activity, 1));
	}

	@Test
	public void detailPostsRepliesAndDeletesOnesOwnComment() throws Exception {
		Store.Post p = post(bob, "first light");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		for (int i = 0; i < 3; i++) {
			store.addComment(bob.uid, p.poid, "bob says " + i, 0, 0);
		}
		Activity activity = Screen.launch();
		// more_comment_text opens the feed detail for this post.
		click(card(activity, 0), R.id.more_comment_text);
		Activity detail = next(activity);
		assertTrue(detail instanceof FeedDetailActivity);
		View root = detail.getWindow().getDecorView();
		assertTrue(Screen.describe(root).contains("bob says 2"));

		((EditText) detail.findViewById(R.id.feed_detail_reply)).setText("nice one");
		click(root, R.id.feed_detail_send_msg);
		// commentsOf lists newest first, so index 0 is the comment just sent.
		Store.Comment mineC = store.commentsOf(p.poid).get(0);
		assertEquals("nice one", mineC.text);
		assertEquals(me.uid, mineC.uid);

		PoCommentVerticalLinearView comments = (PoCommentVerticalLinearView) detail.findViewById(R.id.comment_list);
		// Three of Bob's comments plus mine make four rows.
		assertEquals(4, comments.getChildCount());
		// Row 1 is one of Bob's comments; tapping it makes the next send a reply addressed to Bob.
		comments.getChildAt(1).performClick();
		((EditText) detail.findViewById(R.id.feed_detail_reply)).setText("thanks");
		click(root, R.id.feed_detail_send_msg);
		Store.Comment reply = store.commentsOf(p.poid).get(0);
		assertEquals(bob.uid, reply.toUid);

		// The list now holds five rows, and row 1 is my own "nice one". Tapping it shows the
		// feed_detail_reply_bat bar, whose feed_content_ctrl_like view deletes the comment: the
		// store drops from five comments to four and the text leaves the view.
		comments.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.feed_detail_reply_bat).getVisibility());
		click(root, R.id.feed_content_ctrl_like);
		assertEquals(4, store.commentsOf(p.poid).size());
		assertFalse(Screen.describe(root).contains("nice one"));
	}

	@Test
	public void aCommentSentAfterAReplyInTheDetailIsNoReply() throws Exception {
		Store.Post p = post(bob, "first light");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		store.addComment(bob.uid, p.poid, "bob says hi", 0, 0);
		Activity activity = Screen.launch();
		click(card(activity, 0), R.id.more_comment_text);
		Activity detail = next(activity);
		View root = detail.getWindow().getDecorView();
		((PoCommentVerticalLinearView) detail.findViewById(R.id.comment_list)).getChildAt(0).performClick();
		((EditText) detail.findViewById(R.id.feed_detail_reply)).setText("thanks");
		click(root, R.id.feed_detail_send_msg);
		assertEquals(bob.uid, store.commentsOf(p.poid).get(0).toUid);

		((EditText) detail.findViewById(R.id.feed_detail_reply)).setText("lovely light");
		click(root, R.id.feed_detail_send_msg);
		Store.Comment plain = store.commentsOf(p.poid).get(0);
		assertEquals("lovely light", plain.text);
		assertEquals(0, plain.toUid);
	}

	@Test
	public void aLikeAndADeleteInTheDetailReachTheOpenFeed() throws Exception {
		// Bob's post is added last, so card 0 is his and card 1 is mine.
		Store.Post mine = post(me, "my post");
		Store.Post theirs = post(bob, "their post");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		Activity activity = Screen.launch();
		// The card's tag is the Photo it shows; passing that same object into the detail lets the
		// test see the detail's changes on it.
		Photo shown = (Photo) card(activity, 0).getTag();
		NavigationUtils.openFeedDetail(activity, shown, false);
		Activity detail = next(activity);
		click(detail.getWindow().getDecorView(), R.id.like_count_text_right);
		assertEquals(me.uid, store.likesOf(theirs.poid).get(0).uid);
		assertEquals(1, store.likesOf(theirs.poid).size());
		// The like made in the detail is recorded on the feed's own Photo, so the open feed
		// reflects it.
		assertTrue(shown.containsEntry(me.uid));

		NavigationUtils.openFeedDetail(activity, (Photo) card(activity, 1).getTag(), false);
		detail = next(activity);
		((ViewGroup) detail.findViewById(R.id.header)).getChildAt(1).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnleft);
		assertTrue(detail.isFinishing());
		assertNull(store.post(mine.poid));
		assertEquals("their post", text(card(activity, 0), R.id.po_title_text));
		assertNull(card(activity, 1));
	}

	@Test
	public void anEmptyFeedSaysSo() throws Exception {
		Activity activity = Screen.launch();
		assertNull(card(activity, 0));
		String empty = text(activity.getWindow().getDecorView(), R.id.empty);
		// The empty view's text must start with the empty_view string; the assertion message shows
		// the actual text on failure.
		assertTrue(empty, empty.startsWith(activity.getString(R.string.empty_view)));
	}

	@Test
	public void avatarOpensTheAuthorsProfileAndATagItsDetail() throws Exception {
		// The tag is added to the stored post's activeTags after creation, and it shows as
		// "#summer#".
		post(bob, "first light").activeTags.add(store.tag("summer").id);
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		Activity activity = Screen.launch();
		FeedListViewItemCardView card = card(activity, 0);
		click(card, R.id.user_head);
		Activity profile = next(activity);
		assertTrue(profile instanceof UserProfileActivity);
		// The profile is opened for the author, passed as extra_user_id.
		assertEquals(bob.uid, profile.getIntent().getLongExtra("extra_user_id", 0));
		TextView tags = (TextView) card.findViewById(R.id.po_tags);
		assertEquals("#summer#", tags.getText().toString());
		((Spanned) tags.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(tags);
		Activity tag = next(activity);
		assertTrue(tag instanceof DiscoverTagDetailActivity);
		assertTrue(Screen.describe(tag.getWindow().getDecorView()).contains("summer"));
	}

	@Test
	public void actionMenuSharesToAnInstalledAppAndSavesTheImage() throws Exception {
		byte[] picture = png();
		store.addPost(bob.uid, "first light", picture, "sky");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, filter);
		Activity activity = Screen.launch();
		click(card(activity, 0), R.id.share_button);
		View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click(menu, R.id.btn_share_weixin);
		Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(wechat, share.getComponent());
		// The shared stream must be a file with exactly as many bytes as the posted PNG.
		assertEquals(picture.length, new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length());

		click(card(activity, 0), R.id.share_button);
		click(menu, R.id.btn_save);
		// Saving reports success through this exact toast text, and the first file in the save
		// directory has the PNG's length.
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(PicPaths.getSavePicDir()).listFiles();
		assertEquals(picture.length, saved[0].length());
	}

	@Test
	public void theDetailsLikerStripOpensTheLikersList() throws Exception {
		Store.Post p = post(bob, "first light");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		// Twelve likers, Fan0 to Fan11, each with a fresh phone-like number.
		for (int i = 0; i < 12; i++) {
			store.addLike(store.addUser("Fan" + i, "135" + System.nanoTime() % 100000000L, "x").uid, p.poid);
		}
		Activity activity = Screen.launch();
		click(card(activity, 0), R.id.more_comment_text);
		Activity detail = next(activity);
		View heads = detail.findViewById(R.id.head_list);
		// Drawing the strip runs its draw code before the touch. Math.max(1, ...) is needed
		// because Bitmap.createBitmap rejects a zero height.
		heads.draw(new Canvas(Bitmap.createBitmap(heads.getWidth(), Math.max(1, heads.getHeight()), Bitmap.Config.ARGB_8888)));
		long t = SystemClock.uptimeMillis();
		// One head slot is the head size plus 7 dp of spacing.
		int slot = detail.getResources().getDimensionPixelSize(R.dimen.feed_likes_horizontal_head_size)
				+ com.vellano.picsns.util.ScreenUtil.dp2px(detail, 7);
		// x is the centre of the last whole slot. For width 480 and slot 60: 480 / 60 = 8 slots,
		// and x = 8 * 60 - 30 = 450.
		float x = (heads.getWidth() / slot) * slot - slot / 2f;
		heads.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		heads.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		// Tapping that slot opens the likers list, which must show both the first and the last
		// liker.
		Activity likers = next(detail);
		assertTrue(likers instanceof FollowBuddyActivity);
		ListView list = ((PullToRefreshListView) likers.findViewById(R.id.other_follow_listview)).getRefreshableView();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		String shown = Screen.describe(list);
		assertTrue(shown, shown.contains("Fan11") && shown.contains("Fan0"));
	}

	/** The device's keyboard: a view accepts text while the soft input is up. */
	@Implements(InputMethodManager.class)
	public static class KeyboardUp extends ShadowInputMethodManager {
		/**
		 * Ties isAcceptingText to the shadow's soft-input flag, so the code under test sees a view
		 * accepting text exactly while the keyboard is shown.
		 */
		@Implementation
		protected boolean isAcceptingText() {
			return isSoftInputVisible();
		}
	}

	@Test
	@Config(shadows = KeyboardUp.class)
	public void aSecondTapOnTheFeedTabScrollsItToTheTopAndAnOutsideTapClosesTheCommentPanel() throws Exception {
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		for (int i = 0; i < 5; i++) {
			post(bob, "post " + i);
		}
		Activity activity = Screen.launch();
		ListView list = feedList(activity);
		// Six half-height scrolls move the list well past the first rows.
		for (int i = 0; i < 6; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		assertTrue(list.getFirstVisiblePosition() > 1);
		NavigationActionTab tabs = (NavigationActionTab) activity.findViewById(R.id.act_main_tab);
		// The feed tab is already selected, so these taps repeat the current tab, which scrolls
		// the list back to the top.
		tap(tabs, 1);
		tap(tabs, 1);
		// Re-measuring and laying out at the list's own size applies the pending scroll before the
		// position is read.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		assertTrue(list.getFirstVisiblePosition() <= list.getHeaderViewsCount());

		click(card(activity, 0), R.id.comment_button);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.input_panel).getVisibility());
		View container = activity.findViewById(R.id.act_main_container);
		long t = SystemClock.uptimeMillis();
		// A DOWN at (10, 10) on the main container counts as a tap outside the panel and hides it
		// at once.
		container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.GONE, activity.findViewById(R.id.input_panel).getVisibility());
	}

	@Test
	public void logoutRebuildsTheMainScreen() throws Exception {
		post(bob, "their post");
		post(me, "my post");
		PoMainActivity activity = (PoMainActivity) Screen.launch();
		// Bob is not followed, so only my post shows and there is no second card.
		assertNull(card(activity, 1));
		com.vellano.picsns.account.UserSession.clearLogin(activity);
		Constants.setUserID("");
		// With the login cleared, a new intent whose tasktodo is "loginout" must tear this
		// activity down.
		activity.onNewIntent(new Intent(activity, PoMainActivity.class).putExtra("tasktodo", "loginout"));
		Screen.settle();
		assertTrue(activity.isDestroyed());
	}
}
