/*
 * Robolectric tests of EvaluateDialog: rating a trip from the order list all the way through, and
 * which level each number of stars sends. Each test uses a fresh phone or a fresh order, so state
 * kept in the shared server does not interfere between runs. rateLevel reads the private orders
 * map of StandInServer by reflection to see the level the server stored.
 */
package com.obvivo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.center.OrderActivity;
import com.activity.center.OrderActivityTest;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivo.passenger.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class EvaluateDialogTest {
	/**
	 * STARS[n - 1] is the view for n stars, first star first.
	 */
	private static final int[] STARS = {R.id.layout_evaluate_imageview_star1, R.id.layout_evaluate_imageview_star2,
			R.id.layout_evaluate_imageview_star3, R.id.layout_evaluate_imageview_star4, R.id.layout_evaluate_imageview_star5};

	@Before
	public void setUp() {
		Stage.server();
	}

	// 行程列表里"未评价" -> 三星和评语 -> p_orderResult -> 提示成功, 该行变为已评价
	@Test
	public void rateTripFromList() {
		String phone = "13900150001";
		OrderActivityTest.login(phone);
		String id = OrderActivityTest.order(phone, null);
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup().windowFocusChanged(true);
		ListView list = c.get().findViewById(R.id.activity_order_listview);
		// A fresh phone with one order gives exactly one row; the list loads in the background, so
		// it is polled for up to 5 s.
		assertTrue(Stage.pumpUntil(5000, () -> list.getChildCount() == 1));
		View notRated = list.getChildAt(0).findViewById(R.id.item_historyorder_textview_notevaluate);
		// Stage.click idles the looper after the click, so the evaluate dialog is the newest
		// dialog by the next line.
		Stage.click(notRated);
		EvaluateDialog d = (EvaluateDialog) ShadowDialog.getLatestDialog();
		// Three stars show the third text of the scale, 有待提升.
		Stage.click(d.findViewById(STARS[2]));
		assertEquals("有待提升", ((TextView) d.findViewById(R.id.layout_evaluate_textview_evaluate)).getText().toString());
		((EditText) d.findViewById(R.id.layout_evaluate_edittext_evaluate)).setText(" 很好 ");
		Stage.click(d.findViewById(R.id.layout_evaluate_textview_sure));
		assertTrue(Stage.pumpUntil(5000, () -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
		// After success the row is drawn again and its not-rated label is hidden.
		assertTrue(Stage.pumpUntil(1000, () -> list.getChildAt(0).findViewById(R.id.item_historyorder_textview_notevaluate).getVisibility() == View.GONE));
		// The history is read straight from the server, the same way the app calls it, to see the
		// stored remark.
		JSONObject item = Stage.api("p_OrderHistory", JSON.parseObject("{phone:'" + phone + "'}")).getJSONArray("orderList").getJSONObject(0);
		assertEquals("很好", item.getString("remark"));
		assertEquals("3", rateLevel(id));
		c.pause().stop().destroy();
	}

	// 星级规则: 点第 n 颗星发送等级 n 并显示对应文字; 不点星发送 5
	@Test
	public void starSendsLevel() {
		// words[n - 1] is the text shown for n stars.
		String[] words = {"一次糟糕的体验", "不满意", "有待提升", "良好", "满意!"};
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		EvaluateDialog d = new EvaluateDialog(c.get(), R.style.Dialog_Common);
		// n = 0 clicks no star and expects level 5; one dialog is reused, and each pass rates a
		// new order so rateLevel starts out null.
		for (int n = 0; n <= 5; n++) {
			String id = OrderActivityTest.order("13900150002", null);
			d.show(id);
			Stage.pump(0);
			if (n > 0) {
				Stage.click(d.findViewById(STARS[n - 1]));
				assertEquals(words[n - 1], ((TextView) d.findViewById(R.id.layout_evaluate_textview_evaluate)).getText().toString());
			}
			Stage.click(d.findViewById(R.id.layout_evaluate_textview_sure));
			// Waits until the server has stored a level for this order, then checks its value.
			assertTrue(Stage.pumpUntil(5000, () -> rateLevel(id) != null));
			assertEquals(String.valueOf(n == 0 ? 5 : n), rateLevel(id));
		}
		c.pause().stop().destroy();
	}

	// 服务端记下的评价等级
	private static String rateLevel(String id) {
		try {
			Field orders = StandInServer.class.getDeclaredField("orders");
			orders.setAccessible(true);
			Object o = ((Map<?, ?>) orders.get(Stage.server())).get(id);
			Field level = o.getClass().getDeclaredField("rateLevel");
			level.setAccessible(true);
			return (String) level.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
