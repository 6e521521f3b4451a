/*
 * Robolectric tests for the trip history screen, driven through Stage. Helper methods sign up a
 * passenger and place orders, optionally moving them through driver actions to accepted, cancelled
 * or paid states. OrderActivity is then started, and its ListView, refresh controls and prompts
 * are checked. The tests cover row rendering and navigation, page-by-page loading keyed by the
 * last order id, one request per cursor while a page is pending, and the HTTP error prompt.
 */
package com.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvivo.bean.HistoryOrderItemBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.NetUrl;
import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;
import com.obvivo.widget.EvaluateDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
public class OrderActivityTest {
	@Before
	public void setUp() {
		Stage.server();
	}

	// 行程列表: 状态图标, ¥12.50, "未评价"打开评价框, "详情"打开行程详情
	@Test
	public void tripsListShowsRows() {
		String phone = "13900140001";
		login(phone);
		// Both orders are accepted by driver W. done is placed after them, so with sequential ids
		// done-2 is the first accepted order, and that order is then cancelled.
		for (int i = 0; i < 2; i++) Stage.driver("accept", "order=" + order(phone, null) + "&name=W&plate=P1");
		String done = order(phone, "12.5");
		Stage.driver("cancel", "order=" + (Integer.parseInt(done) - 2));
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup().windowFocusChanged(true);
		ListView list = c.get().findViewById(R.id.activity_order_listview);
		assertTrue(Stage.pumpUntil(5000, () -> list.getCount() == 3 && list.getChildCount() > 0));
		// Newest first: done (paid 12.5), then the still-accepted second order, then the cancelled
		// first one.
		int[] icons = {R.drawable.ic_journey_done, R.drawable.ic_journey_doing, R.drawable.ic_journey_cancel};
		for (int i = 0; i < 3; i++) {
			// getView with no recycled view builds each row directly, so all three rows are
			// checked whatever the list has laid out.
			ImageView state = list.getAdapter().getView(i, null, list).findViewById(R.id.item_historyorder_imageview_status);
			assertEquals(icons[i], shadowOf(state.getDrawable()).getCreatedFromResId());
		}
		View row = list.getChildAt(0);
		// The fare 12.5 is shown with a currency sign and two decimals.
		assertEquals("¥12.50", text(row, R.id.item_historyorder_textview_price));
		assertEquals("W", text(row, R.id.item_historyorder_textview_drivername));
		row.findViewById(R.id.item_historyorder_textview_notevaluate).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
		row.findViewById(R.id.item_historyorder_textview_detail).performClick();
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen receives the row's bean as JSON under Intent_Params, and its orderID
		// must be the paid order's.
		assertEquals(done, JSON.parseObject(next.getStringExtra("Intent_Params"), HistoryOrderItemBean.class).orderID);
		c.pause().stop().destroy();
	}

	// 分页与刷新: 无数据图, 下拉刷新取第一页, 滑到底按最后订单号取下一页, 取空即止, 刷新按钮从头再取
	@Test
	public void pagingAndRefresh() throws Exception {
		String phone = "13900140002";
		login(phone);
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup().windowFocusChanged(true);
		OrderActivity a = c.get();
		ListView list = a.findViewById(R.id.activity_order_listview);
		View noData = a.findViewById(R.id.activity_order_imageview_nodata);
		assertTrue(Stage.pumpUntil(5000, () -> noData.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, list.getVisibility());
		List<String> ids = new ArrayList<>();
		// Inserting at the front keeps ids newest first, the order the list shows.
		for (int i = 0; i < 12; i++) ids.add(0, order(phone, null));
		pull(a.findViewById(R.id.activity_order_refreshlayout));
		assertTrue(Stage.pumpUntil(5000, () -> list.getCount() == 10));
		assertEquals(View.GONE, noData.getVisibility());
		scrollToEnd(list);
		// The next page is requested once the user stops at the last row, and it adds the
		// remaining 2 of 12.
		assertTrue(Stage.pumpUntil(5000, () -> list.getCount() == 12));
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < 12; i++) shown.add(((HistoryOrderItemBean) list.getItemAtPosition(i)).orderID);
		assertEquals(ids, shown);
		scrollToEnd(list);
		// A third page comes back empty, so the prompt appears and the count stays 12.
		assertTrue(Stage.pumpUntil(5000, () -> "已全部加载".equals(Stage.remind())));
		assertEquals(12, list.getCount());
		String newest = order(phone, null);
		a.findViewById(R.id.activity_order_imageview_refresh).performClick();
		// The refresh button reloads from the first page: 13 orders now exist, 10 are shown and
		// the newest is on top.
		assertTrue(Stage.pumpUntil(5000, () -> list.getCount() == 10
				&& newest.equals(((HistoryOrderItemBean) list.getItemAtPosition(0)).orderID)));
		c.pause().stop().destroy();
	}

	// 上一页未到时用户又往下滑并停下: 同一游标只取一次; HTTP 错误 (404, 无 JSON) 提示数据异常
	@Test
	public void onePageRequestAtATimeAndHttpError() {
		String phone = "13900140003";
		login(phone);
		for (int i = 0; i < 12; i++) order(phone, null);
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup().windowFocusChanged(true);
		ListView list = c.get().findViewById(R.id.activity_order_listview);
		assertTrue(Stage.pumpUntil(5000, () -> list.getCount() == 10));
		// Holding the lock on the object Stage.server() returns keeps the reply back, so both
		// stops happen while one next-page request is pending. Ending with 12 rows rather than 14
		// shows the second stop sent no repeat request for the same cursor.
		synchronized (Stage.server()) {// the stand-in answers only once the user has stopped twice
			stopAt(list, 5);
			stopAt(list, 9);
		}
		Stage.pump(500);
		assertEquals(12, list.getCount());
		String url = NetUrl.OrderHistory;
		// NetUrl.OrderHistory is a static field, so the path is swapped for one the server does
		// not serve and then restored in finally for later tests.
		NetUrl.OrderHistory = url.replace("p_OrderHistory", "p_none");
		try {
			View refresh = c.get().findViewById(R.id.activity_order_imageview_refresh);
			refresh.performClick();
			assertTrue(Stage.pumpUntil(5000, () -> "数据异常".equals(Stage.remind())));
			assertEquals(View.VISIBLE, refresh.getVisibility());
		} finally {
			NetUrl.OrderHistory = url;
		}
		c.pause().stop().destroy();
	}


	// 用户滑到底并停下
	private static void scrollToEnd(ListView list) {
		stopAt(list, list.getCount() - 1);
	}

	private static void stopAt(ListView list, int row) {
		// setSelection only scrolls. A pump lets layout run, and then the idle scroll state is
		// delivered by hand because no real fling happens.
		list.setSelection(row);
		Stage.pump(100);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	// 下拉刷新: Robolectric 不播放转圈动画, 直接调用其结束时交给的刷新回调
	private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
		// Reads SwipeRefreshLayout's private listener field; a NoSuchFieldException here means the
		// support library's field name differs.
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static void login(String phone) {
		Preferences.getInstance(RuntimeEnvironment.getApplication())
				.saveToPreferences("Prefence_User", Stage.signUp(phone).toJavaObject(LoginResponseBean.class));
	}

	// 下单; 给了价格则由司机接单、接到、到达(已付)
	public static String order(String phone, String price) {
		// The phone goes straight into single-quoted JSON text with unquoted keys, which
		// fastjson's parser accepts.
		String id = Stage.api("p_order", JSON.parseObject("{orderinfo:{passenger:{phone:'" + phone
				+ "'},realOrderExtra:{startPlace:'S',endPlace:'E'}}}")).getString("orderID");
		// With a price, the order is accepted by driver W, picked up, and arrived at that fare;
		// without one, it stays as placed.
		if (price != null) {
			Stage.driver("accept", "order=" + id + "&name=W&plate=P1");
			Stage.driver("pickup", "order=" + id);
			Stage.driver("arrive", "order=" + id + "&price=" + price);
		}
		return id;
	}
}
