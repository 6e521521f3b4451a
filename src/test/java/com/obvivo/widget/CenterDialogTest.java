/*
 * Robolectric tests of the side panel (CenterDialog) that the avatar on the home map page opens:
 * its header fields and where each item leads. The helpers home and panel are package-level
 * because IncomeDialogTest and ShareDialogTest call them too. home stores a signed-up user in
 * preferences before launching HomeActivity, so Stage.server must run first, which setUp does.
 * events records the cmd of each EventBean posted while this test object is registered with the
 * default EventBus.
 */
package com.obvivo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.center.MineActivity;
import com.activity.center.OrderActivity;
import com.activity.center.SettingActivity;
import com.activity.main.HomeActivity;
import com.obvivo.bean.EventBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class CenterDialogTest {
	/**
	 * Filled only between the register and unregister calls in sidePanel.
	 */
	public final List<Integer> events = new ArrayList<>();

	@Subscribe
	public void onEvent(EventBean e) {
		events.add(e.cmd);
	}

	@Before
	public void setUp() {
		// Starts the shared local server on the first call only and sets the passenger.http and
		// passenger.tcp properties to its ports.
		Stage.server();
	}

	// 地图页头像打开侧栏: 头像、打码手机号、等级; 各项打开个人信息/收入/行程/设置/分享
	@Test
	public void sidePanel() {
		ActivityController<HomeActivity> c = home("13912345678");
		Dialog d = panel(c, 0);
		// The middle four digits of the phone are masked: 13912345678 shows as 139****5678.
		assertEquals("139****5678", ((TextView) d.findViewById(R.id.layout_center_textview_phoneno)).getText().toString());
		assertEquals("普通会员", ((TextView) d.findViewById(R.id.layout_center_textview_level)).getText().toString());
		assertNotNull(((ImageView) d.findViewById(R.id.layout_center_imageview_head)).getDrawable());
		// The level icon arrives later, so it is polled for up to 5 s; the avatar drawable is
		// checked at once.
		assertTrue(Stage.pumpUntil(5000, () -> ((ImageView) d.findViewById(R.id.layout_center_imageview_level)).getDrawable() != null));
		// Tapping the avatar opens MineActivity and the next line checks that it also closes the
		// panel.
		assertEquals(MineActivity.class.getName(), opened(c, R.id.layout_center_imageview_head).getComponent().getClassName());
		assertFalse(d.isShowing());
		Intent trips = opened(c, R.id.layout_center_layout_myorder);
		assertEquals(OrderActivity.class.getName(), trips.getComponent().getClassName());
		// The trips screen gets its title through the Intent_Params extra.
		assertEquals("我的订单", trips.getStringExtra("Intent_Params"));
		assertEquals(SettingActivity.class.getName(), opened(c, R.id.layout_center_layout_setting).getComponent().getClassName());
		EventBus.getDefault().register(this);
		// The wallet item posts cmd 4 and the share item posts cmd 7, recorded in click order;
		// List.of compares equal to the ArrayList element by element.
		panel(c, R.id.layout_center_layout_mybag);
		panel(c, R.id.layout_center_layout_share);
		EventBus.getDefault().unregister(this);
		assertEquals(List.of(4, 7), events);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		c.pause().stop().destroy();
	}

	/**
	 * Clicks one item and returns the next intent that Robolectric recorded as started; if nothing
	 * started this is null and the caller's getComponent throws.
	 */
	private static Intent opened(ActivityController<HomeActivity> c, int item) {
		panel(c, item);
		return shadowOf(c.get()).getNextStartedActivity();
	}

	/** 已登录的用户打开地图页 */
	static ActivityController<HomeActivity> home(String phone) {
		// Saving the login answer under Prefence_User makes HomeActivity start as a logged-in
		// user; signUp calls the server, so it must already be running.
		Preferences.getInstance(RuntimeEnvironment.getApplication())
				.saveToPreferences("Prefence_User", Stage.signUp(phone).toJavaObject(LoginResponseBean.class));
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		// Gives startup work 200 ms of real time while the main looper is idled.
		Stage.pump(200);
		return c;
	}

	/** 点地图页头像打开侧栏, 再点其中一项(0 不点) */
	static Dialog panel(ActivityController<HomeActivity> c, int item) {
		// Every call opens the panel again through the avatar; pump(0) still idles the looper
		// twice with a 20 ms sleep between.
		c.get().findViewById(R.id.activity_home_imageview_center).performClick();
		Stage.pump(0);
		Dialog d = ShadowDialog.getLatestDialog();
		// Fails at once if the newest dialog is not a showing CenterDialog.
		assertTrue(d instanceof CenterDialog && d.isShowing());
		// 0 is used to mean no item, because an id of 0 is never passed here as a real view id.
		if (item != 0) {
			d.findViewById(item).performClick();
			Stage.pump(0);
		}
		return d;
	}
}
