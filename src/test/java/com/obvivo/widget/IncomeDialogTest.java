/*
 * Robolectric tests of the income dialog: after one paid trip, the side panel's wallet item shows
 * the amount for every period, and a failed income fetch shows a message in the loading dialog.
 * failureShowsMessage points a static URL at a dead port and restores it afterwards, so later
 * tests use the real address again.
 */
package com.obvivo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.activity.center.OrderActivityTest;
import com.activity.main.HomeActivity;
import com.obvivo.data.NetUrl;
import com.obvivo.passenger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class IncomeDialogTest {
	@Before
	public void setUp() {
		Stage.server();
	}

	// 完成一单已付行程后, 侧栏"我的钱包"打开收入框: 本月、本季、本年、总计
	@Test
	public void paidTripShowsInIncome() {
		String phone = "13900120001";
		Stage.signUp(phone);
		// One trip of 12.5 is made now, so it counts in the month, the season, the year and the
		// total alike.
		OrderActivityTest.order(phone, "12.5");
		ActivityController<HomeActivity> c = CenterDialogTest.home(phone);
		// 地图页启动时取收入; 取回之前点"我的钱包"不显示, 就再点
		assertTrue(Stage.pumpUntil(5000, () -> CenterDialogTest.panel(c, R.id.layout_center_layout_mybag) != null
				&& ShadowDialog.getLatestDialog() instanceof IncomeDialog));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		for (int id : new int[]{R.id.layout_income_textview_month, R.id.layout_income_textview_season,
				R.id.layout_income_textview_year, R.id.layout_income_textview_total}) {
			// All four totals are formatted with two decimals: 12.5 shows as 12.50.
			assertEquals("12.50", ((TextView) d.findViewById(id)).getText().toString());
		}
		c.pause().stop().destroy();
	}

	// 取收入失败时提示
	@Test
	public void failureShowsMessage() {
		String url = NetUrl.MyOutcome;
		// Port 1 on the loopback address is expected to refuse the connection, so the fetch fails
		// quickly.
		NetUrl.MyOutcome = "http://127.0.0.1:1/p_getPayCount";
		try {
			ActivityController<HomeActivity> c = CenterDialogTest.home("13900120002");
			// Stage.remind reads the remind line of the newest dialog.
			assertTrue(Stage.pumpUntil(5000, () -> "数据加载失败".equals(Stage.remind())));
			c.pause().stop().destroy();
		} finally {
			// NetUrl.MyOutcome is a mutable static shared by every test, so it is restored even
			// when an assert fails.
			NetUrl.MyOutcome = url;
		}
	}
}
