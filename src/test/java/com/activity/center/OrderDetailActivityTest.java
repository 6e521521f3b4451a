/*
 * Robolectric tests for the order detail screen, run against the staged server. Each test signs up
 * its own passenger and places one order. The first row of that passenger's order history is then
 * passed as the "Intent_Params" extra to open the screen. One test scripts a driver through
 * accept, three positions, pickup and arrival, then checks the track line, its end markers, the
 * camera and the text fields. The other test changes the static NetUrl.OrderTrack for each failure
 * case, restores it in finally, and checks the reminder text and that no line is drawn.
 */
package com.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.obvivo.data.NetUrl;
import com.obvivo.passenger.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
	@Before
	public void setUp() {
		// Runs before each test, so the signUp, driver and api calls below have the staged server
		// to talk to.
		Stage.server();
	}

	// 行程详情: 轨迹线, 起终点标记, 镜头框住轨迹; 司机、地点、时间、价格取自列表行
	@Test
	public void tripTrackOnMap() {
		// Each test uses its own phone number, so the history row it reads belongs to the order it
		// just placed.
		String phone = "13900160001";
		Stage.signUp(phone);
		// The returned order id is what every scripted driver step below refers to.
		String id = OrderActivityTest.order(phone, null);
		Stage.driver("accept", "order=" + id + "&name=W&plate=P1");
		// The three positions become the track in this order; the polyline check at the end
		// expects exactly this sequence.
		for (String p : new String[]{"la=24.48&lo=118.08", "la=24.50&lo=118.10", "la=24.49&lo=118.12"}) Stage.driver("position", "order=" + id + "&" + p);
		Stage.driver("pickup", "order=" + id);
		// A price of 12.5 is expected to be shown with two decimals as "¥12.50".
		Stage.driver("arrive", "order=" + id + "&price=12.5");
		JSONObject row = history(phone);
		ActivityController<OrderDetailActivity> c = open(row.toJSONString());
		AMap map = ((MapView) c.get().findViewById(R.id.activity_orderdetail_mapview)).getMap();
		// The track is fetched after the screen opens, so the line appears later; the main looper
		// is pumped for up to 5000 ms until exactly one polyline exists.
		assertTrue(Stage.pumpUntil(5000, () -> map.getPolylines().size() == 1));
		assertEquals(Arrays.asList(new LatLng(24.48, 118.08), new LatLng(24.50, 118.10), new LatLng(24.49, 118.12)), map.getPolylines().get(0).getPoints());
		// Marker 0 sits on the first track point and marker 1 on the last.
		assertEquals(new LatLng(24.48, 118.08), map.getMarkers().get(0).getPosition());
		assertEquals(new LatLng(24.49, 118.12), map.getMarkers().get(1).getPosition());
		// One second of main looper time lets the camera move to fit the track before its target
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		// The target is the middle of the track's bounds: latitudes 24.48 to 24.50 give 24.49, and
		// longitudes 118.08 to 118.12 give 118.10.
		assertEquals(24.49, map.getCameraTarget().latitude, 1e-9);
		assertEquals(118.10, map.getCameraTarget().longitude, 1e-9);
		assertEquals("W", text(c, R.id.activity_orderdetail_textview_drivername));
		assertEquals("S", text(c, R.id.activity_orderdetail_textview_startplace));
		assertEquals("E", text(c, R.id.activity_orderdetail_textview_endplace));
		// The time is shown exactly as the history row's orderTime string.
		assertEquals(row.getString("orderTime"), text(c, R.id.activity_orderdetail_textview_createtime));
		assertEquals("¥12.50", text(c, R.id.activity_orderdetail_textview_price));
		// Tears the screen down so it does not outlive the test.
		c.pause().stop().destroy();
	}

	// 没有轨迹点, 服务端失败, 或 HTTP 错误 (404, 无 JSON), 都提示出来且不画线
	@Test
	public void noPointsOrFailureSaySo() {
		String phone = "13900160002";
		Stage.signUp(phone);
		OrderActivityTest.order(phone, null);
		// The original URL is kept so that the finally block can put it back.
		String row = history(phone).toJSONString(), url = NetUrl.OrderTrack;
		try {
			// Each case is {intent row, expected reminder, path segment}. The first uses the real
			// row, whose order has no points. The second uses an orderID of '1', which the server
			// does not know. The third swaps the path for p_none, so the request fails over HTTP.
			for (String[] k : new String[][]{{row, "暂无行程轨迹", "p_OrderTrack"}, {"{orderID:'1'}", "订单不存在", "p_OrderTrack"}, {row, "连接服务器失败", "p_none"}}) {
				// For the first two cases the replace leaves the URL unchanged.
				NetUrl.OrderTrack = url.replace("p_OrderTrack", k[2]);
				ActivityController<OrderDetailActivity> c = open(k[0]);
				// k is a fresh variable in each iteration, so the lambda can capture it.
				assertTrue(Stage.pumpUntil(5000, () -> k[1].equals(Stage.remind())));
				assertEquals(0, ((MapView) c.get().findViewById(R.id.activity_orderdetail_mapview)).getMap().getPolylines().size());
				c.pause().stop().destroy();
			}
		} finally {
			// Restores the static URL even when an assertion fails, so later tests see the real
			// endpoint.
			NetUrl.OrderTrack = url;
		}
	}

	/**
	 * Takes row 0 of orderList from p_OrderHistory. With a new phone per test, the only order
	 * there is the one just placed. The phone goes into single-quoted JSON, which fastjson parses.
	 */
	private static JSONObject history(String phone) {
		return Stage.api("p_OrderHistory", JSON.parseObject("{phone:'" + phone + "'}")).getJSONArray("orderList").getJSONObject(0);
	}

	/**
	 * setup() takes the screen through create, start, resume and visible. Window focus is then
	 * delivered as it would be for a shown screen.
	 */
	private static ActivityController<OrderDetailActivity> open(String row) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("Intent_Params", row);
		return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().windowFocusChanged(true);
	}

	private static String text(ActivityController<?> c, int id) {
		return ((TextView) c.get().findViewById(id)).getText().toString();
	}
}
