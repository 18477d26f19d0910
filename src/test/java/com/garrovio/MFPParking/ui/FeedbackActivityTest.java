package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.EditText;

import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

import mfpstub.Server;

/** Feedback from the drawer's customer service item; empty text is refused before any request. */
public class FeedbackActivityTest extends JobTest {

	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		login();
		FeedbackActivity feedback = fromDrawer(R.id.txtKefu, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.phone_or_mail)).setText(PHONE);
		// Only the contact field is filled and the content is still empty, so no row may reach the
		// feedback table.
		click(feedback, R.id.bt_update_user);
		assertEquals("请输入有效内容!", toast());
		assertTrue(Server.table("feedback").isEmpty());

		((EditText) feedback.findViewById(R.id.et_feedback)).setText("入口指示不清楚");
		click(feedback, R.id.bt_update_user);
		// Success finishes the screen. The thank-you toast is read only after that.
		waitFor(() -> feedback.isFinishing());
		assertEquals("谢谢您的意见,我们会认真采纳", toast());
		assertEquals("入口指示不清楚", Server.table("feedback").get(0).get("content"));
	}
}
