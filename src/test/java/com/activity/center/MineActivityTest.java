/*
 * Robolectric test of the profile screen using the Stage helpers. It saves a signed-up user and
 * the fetched config, opens MineActivity, and drives it through a rejected blank nickname, a
 * gallery pick, a camera shot and a save. It then reads the saved user back from preferences and
 * downloads the uploaded head image to check its size, colour and byte count.
 */
package com.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.obvivo.bean.ConfigResponseBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.Preferences;
import com.obvivo.data.UserSession;
import com.obvivo.passenger.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
	@Before
	public void setUp() {
		Stage.server();
	}

	// 个人信息: 显示用户; 空昵称被拒; 相册选图或拍照 -> 裁成正方形并压缩 -> 上传并显示; 保存昵称/性别/年龄/签名到已存用户
	@Test
	public void editProfileAndPhoto() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Preferences prefs = Preferences.getInstance(app);
		// The expected nickname 用户0001 below ends with this phone number's last four digits.
		prefs.saveToPreferences("Prefence_User", Stage.signUp("13900130001").toJavaObject(LoginResponseBean.class));
		UserSession.getInstance().setConfig(Stage.api("p_getconfig", new JSONObject()).toJavaObject(ConfigResponseBean.class));
		ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class).setup();
		MineActivity a = c.get();
		EditText nick = a.findViewById(R.id.activity_mine_edittext_nickname);
		assertEquals("用户0001", nick.getText().toString());
		assertTrue(a.findViewById(R.id.activity_mine_imageview_sex_man).isSelected());
		// A single space counts as empty, so saving shows the 请输入昵称 prompt.
		nick.setText(" ");
		Stage.click(a.findViewById(R.id.activity_mine_iamgeview_save));
		assertEquals("请输入昵称", Stage.remind());

		Stage.click(a.findViewById(R.id.activity_mine_imageview_head));
		Stage.click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_headicon_textview_photoalbum));
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A 900x600 picture left black, so it can be told apart from the white camera picture
		// later.
		BufferedImage picture = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The pick result carries only a content URI; the stream registered here is what the
		// activity reads from that URI.
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(Stage.pumpUntil(5000, () -> "头像上传成功".equals(Stage.remind())));
		ImageView head = a.findViewById(R.id.activity_mine_imageview_head);
		assertTrue(Stage.pumpUntil(5000, () -> head.getDrawable() != null
				&& shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_default_head));
		// 拍照: the camera writes a white picture to the file it was given
		Stage.click(a.findViewById(R.id.activity_mine_imageview_head));
		Stage.click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_headicon_textview_takephoto));
		ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		picture = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
		// Filled with the graphics' default colour, white.
		picture.getGraphics().fillRect(0, 0, 1200, 800);
		// The capture intent names an output file in EXTRA_OUTPUT. The picture is written there,
		// and the result carries no data intent.
		Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(picture, "jpg", new File(out.getPath()));
		shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertTrue(Stage.pumpUntil(5000, () -> "头像上传成功".equals(Stage.remind())));

		nick.setText("小王");
		Stage.click(a.findViewById(R.id.activity_mine_layout_woman));
		((EditText) a.findViewById(R.id.activity_mine_edittext_age)).setText("30");
		((EditText) a.findViewById(R.id.activity_mine_edittext_mysign)).setText("你好");
		Stage.click(a.findViewById(R.id.activity_mine_iamgeview_save));
		assertTrue(Stage.pumpUntil(5000, () -> "资料已保存".equals(Stage.remind())));
		LoginResponseBean saved = prefs.getByPreferences("Prefence_User", LoginResponseBean.class);
		assertEquals("小王", saved.userInfo.nickName);
		assertEquals(1, saved.userInfo.getSex());
		assertEquals("30", saved.userInfo.age);
		assertEquals("你好", saved.userInfo.signName);
		// 上传的是拍照那张(白色), 裁成正方形并压缩过的图
		byte[] jpeg;
		try (InputStream in = new URL(saved.userInfo.headImg).openStream()) {
			jpeg = in.readAllBytes();
		}
		BufferedImage up = ImageIO.read(new ByteArrayInputStream(jpeg));
		// The 1200x800 shot comes back 400x400, so it was cropped square and scaled down.
		assertEquals(400, up.getWidth());
		assertEquals(400, up.getHeight());
		// The mask keeps each channel's high four bits and sets the low four, so any channel at or
		// above 0xF0 reads as 0xFF. For example, a JPEG pixel of 0xF8FDFA becomes 0xFFFFFF. This
		// shows that the white camera shot was uploaded, not the black album pick.
		assertEquals(0xffffff, up.getRGB(200, 200) & 0xf0f0f0 | 0x0f0f0f);
		// 50 * 1024 is 51,200 bytes, the compression limit being checked.
		assertTrue(jpeg.length <= 50 * 1024);
		// Advances the main looper one second so that a delayed finish after the save message can
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
	}

}
