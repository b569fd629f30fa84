/*
 * Drives the help-feedback screen under Robolectric: text typed into the content and contact
 * fields is submitted, and the test then checks the server store's message list, the toast and
 * that the screen closes. A second screen instance opens the reply list from its header. The reply
 * activity built from the started intent must load a web page whose address carries the same imei
 * that was sent with the feedback. The second test shows that content made only of spaces is not
 * sent.
 */
package com.vellano.picsns.view.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.vellano.picsns.R;
import com.vellano.picsns.view.me.setting.feedback.FeedbackReplyActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.FeedbackRoute;
import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PoSettingHelpFeedbackActivityTest {
	@Test
	public void feedbackIsSentAndTheReplyListShowsThisDevicesMessages() throws Exception {
		Store store = Screen.server().store();
		// The stored messages are counted first because the store may already hold feedback from
		// other tests; the new message is then expected at index before.
		int before = FeedbackRoute.messages(store).size();
		PoSettingHelpFeedbackActivity a = Robolectric.buildActivity(PoSettingHelpFeedbackActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_feedback_content)).setText("相机打不开");
		((EditText) a.findViewById(R.id.et_feedback_contact)).setText("mia@example.com");
		a.findViewById(R.id.btn_feedback_submit).performClick();
		// settle runs before any check so the submission has reached the store and the toast has
		// been shown.
		Screen.settle();
		List<Map<String, String>> sent = FeedbackRoute.messages(store);
		assertEquals(before + 1, sent.size());
		assertEquals("相机打不开", sent.get(before).get("bugcontent"));
		assertEquals("mia@example.com", sent.get(before).get("usercontact"));
		assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		PoSettingHelpFeedbackActivity again = Robolectric.buildActivity(PoSettingHelpFeedbackActivity.class).setup().get();
		// The header's child with id 1231 is tapped. The intent it starts is then replayed into a
		// real FeedbackReplyActivity, so the URL check runs against the list screen itself.
		again.findViewById(R.id.header).findViewById(1231).performClick();
		Intent next = Shadows.shadowOf(again).getNextStartedActivity();
		FeedbackReplyActivity list = Robolectric.buildActivity(FeedbackReplyActivity.class, next).setup().get();
		String url = Shadows.shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(System.getProperty("po.server") + "/support.example/FeedBackList.aspx?lan="));
		// The imei stored with the feedback must appear in the list URL, which ties the reply list
		// to this device's messages.
		assertTrue(url, url.contains("&imei=" + sent.get(before).get("imei")));
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		Store store = Screen.server().store();
		int before = FeedbackRoute.messages(store).size();
		PoSettingHelpFeedbackActivity a = Robolectric.buildActivity(PoSettingHelpFeedbackActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_feedback_content)).setText("   ");
		// Content made only of spaces counts as empty, so the submit click must leave the store
		// unchanged.
		a.findViewById(R.id.btn_feedback_submit).performClick();
		Screen.settle();
		// before is unchanged and the input-feedback notice is the latest toast.
		assertEquals(before, FeedbackRoute.messages(store).size());
		assertEquals(a.getString(R.string.str_notice_input_feedback), ShadowToast.getTextOfLatestToast());
	}
}
