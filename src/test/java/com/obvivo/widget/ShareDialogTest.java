/*
 * Robolectric tests of ShareDialog sending WeChat web-page share requests. The first test replaces
 * the dialog's private wxApi with a dynamic proxy that records each sendReq request and forwards
 * every call to the real IWXAPI, then checks the scene, URL, title and thumbnail of each recorded
 * request. The second test checks that a dialog built from a bare activity closes after a share
 * tap.
 */
package com.obvivo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.activity.main.HomeActivity;
import com.obvivo.passenger.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
	@Before
	public void setUp() {
		Stage.server();
	}

	// 侧栏"分享" -> 微信好友 / 朋友圈: 交给微信 SDK 的网页分享请求
	@Test
	public void shareWebPageToChatAndMoments() throws Exception {
		ActivityController<HomeActivity> c = CenterDialogTest.home("13900110001");
		List<SendMessageToWX.Req> sent = new ArrayList<>();
		// Chat is tapped first and moments second, the order that sent.get(0) and sent.get(1) rely
		// on.
		for (int item : new int[]{R.id.layout_share_layout_weixinfriend, R.id.layout_share_layout_friendcircle}) {
			// The panel is opened again on every pass because tapping a share target closes the
			// dialog.
			CenterDialogTest.panel(c, R.id.layout_center_layout_share);
			Dialog d = ShadowDialog.getLatestDialog();
			// 记下请求, 仍交给真实 SDK (这里没装微信)
			Field f = ShareDialog.class.getDeclaredField("wxApi");
			f.setAccessible(true);
			IWXAPI real = (IWXAPI) f.get(d);
			// The proxy check keeps a dialog that is already wrapped from being wrapped again,
			// which would record each request twice.
			if (!Proxy.isProxyClass(real.getClass())) f.set(d, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
				if (m.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) args[0]);
				// Every call, sendReq included, still reaches the real SDK, and its result is
				// returned unchanged.
				return m.invoke(real, args);
			}));
			d.findViewById(item).performClick();
			Stage.pump(0);
			assertFalse(d.isShowing());
		}
		assertEquals(2, sent.size());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
		for (SendMessageToWX.Req req : sent) {
			// Both requests carry the same page URL and title; a non-null thumbData means a
			// thumbnail was attached.
			assertEquals("http://share.example/passengerpub.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
			assertEquals("约车乘客", req.message.title);
			assertNotNull(req.message.thumbData);
		}
		c.pause().stop().destroy();
	}

	// built with the context alone, the dialog sends its request too
	@Test
	public void contextOnlyDialogShares() {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		ShareDialog d = new ShareDialog(c.get());
		d.show();
		Stage.pump(0);
		// Only the closing of the dialog is checked here; the request itself is not recorded.
		d.findViewById(R.id.layout_share_layout_friendcircle).performClick();
		Stage.pump(0);
		assertFalse(d.isShowing());
		c.pause().stop().destroy();
	}
}
