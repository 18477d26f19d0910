/*
 * Edits the profile reached from the drawer and checks what reaches the users table. The first
 * test renames through ModifyNicknameActivity and feeds its result back by hand. It then walks the
 * gallery pick and crop intents by returning prepared results, and confirms. The second test
 * confirms without an avatar and expects a refusal. Results are passed with receiveResult because
 * the started activities are never actually run.
 */
package com.garrovio.MFPParking.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.ModifyNicknameActivity;
import com.ixralor.app.R;

import mfpstub.Server;

/** My profile from the drawer's header: a new nickname and an avatar from the gallery, sent with the avatar as Base64. */
public class UserInfoActivityTest extends JobTest {

	@Test
	public void newNicknameAndAvatarAreSaved() {
		login();
		UserInfoActivity info = fromDrawer(R.id.rlUserInfo, UserInfoActivity.class);
		waitFor(() -> "阿伟".equals(((TextView) info.findViewById(R.id.tvNickName)).getText().toString()));

		click(info, R.id.rlNickName);
		ModifyNicknameActivity nick = next(info, ModifyNicknameActivity.class);
		((EditText) nick.findViewById(R.id.nick_name_et)).setText("小伟 ");
		click(nick, R.id.btnFunction);
		assertTrue(nick.isFinishing());
		shadowOf(info).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("小伟", ((TextView) info.findViewById(R.id.tvNickName)).getText().toString());
		resume(info);

		click(info, R.id.rlAvatar);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
		Intent gallery = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		resume(info);
		// The crop intent is only read after this pause, since it follows the pick result rather
		// than starting at once.
		later(200);
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		resume(info);

		click(info, R.id.btnConfirm);
		waitFor(() -> info.isFinishing());
		assertEquals("信息已成功更新!", toast());
		Map<String, String> user = Server.find("users", "mobile", PHONE);
		assertEquals("小伟", user.get("nikename"));
		assertEquals("张伟", user.get("name")); // not the masked phone shown on the screen
		assertEquals("310101", user.get("region_code")); // what the app does not hold is not sent
		// The MIME decoder accepts line breaks inside the Base64, and a non-empty result shows
		// that a picture was sent.
		assertTrue(java.util.Base64.getMimeDecoder().decode(user.get("photokey")).length > 0);
	}

	@Test
	public void profileWithoutAvatarIsNotSent() {
		login();
		UserInfoActivity info = start(UserInfoActivity.class);
		waitFor(() -> "阿伟".equals(((TextView) info.findViewById(R.id.tvNickName)).getText().toString()));
		click(info, R.id.btnConfirm);
		assertEquals("请上传头像", toast());
		// photokey stays empty because the missing avatar is refused before any request.
		assertEquals("", Server.find("users", "mobile", PHONE).get("photokey"));
	}
}
