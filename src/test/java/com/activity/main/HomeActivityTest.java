/*
 * Drives the passenger map screen under Robolectric against a staged server and a scripted driver.
 * Each test signs up a random phone, stores that user and one usual address, then opens the screen
 * and waits for the TCP login reply. Main looper time is then advanced to fire location fixes, the
 * 5 s status polls and dialog timers. State is read through the activity's view fields, through
 * map markers by creation index, through shown dialogs via ShadowDialog, and through log lines
 * tagged for TCP packets and speech. Packets can also be pushed straight into the listener the
 * screen set on the TCP singleton. The controller is torn down after each test.
 */
package com.activity.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.poisearch.PoiSearch;
import com.obvivo.adapter.HistoryAddressAdapter;
import com.obvivo.bean.AmapAddressBean;
import com.obvivo.bean.EventBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.bean.PayWayBean;
import com.obvivo.data.NetUrl;
import com.obvivo.data.Preferences;
import com.obvivo.interfas.DataListener;
import com.obvivo.net.TCPConnection;
import com.obvivo.passenger.R;
import com.obvivo.widget.TimePickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import server.AppHost;
import testutil.Stage;

/** The map screen: location, place search, ordering, the trip over TCP, cancelling, calls, time picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.CityGeocoder.class)
public class HomeActivityTest {
    // 定位点在中山路步行街旁; 默认起点即该地点
    static final double LA = 24.4570, LO = 118.0830;
    static final String START = "中山路步行街";
    // 地图上按创建顺序: 0 司机, 1 起点, 2 终点, 3 乘客, 之后为附近车辆
    static final int DRIVER = 0, START_MARKER = 1, END_MARKER = 2, PERSON = 3;
    private Application app;
    private String phone;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Counts simulated fixes so each new one is stamped further ahead in elapsed time than the one
     * before.
     */
    private int fixes;

    @Before
    public void setUp() {
        Stage.server();
        app = RuntimeEnvironment.getApplication();
        // Location permissions are granted up front so the screen can ask for fixes without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // ButterKnife's click debouncer is static; a click left pending by an earlier test would block all clicks
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // a fresh TCP link: the singleton outlives tests, with their reader threads and held packets
        ReflectionHelpers.setStaticField(TCPConnection.class, "connection", null);
        // Math.random() * 89999999 truncates to 0..89999998; adding 10000000 gives 8 digits from
        // 10000000 to 99999998. With the 139 prefix that makes an 11-digit number, a new user each
        // run, so no order from another test is restored at login.
        phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        // Stores the sign-up reply as the logged-in user the screen reads.
        save("Prefence_User", Stage.signUp(phone).toJavaObject(LoginResponseBean.class));
        AmapAddressBean usual = new AmapAddressBean();
        usual.name = "白鹭洲公园";
        usual.address = "福建省厦门市思明区白鹭洲路";
        usual.lat = 24.4773;
        usual.lon = 118.0925;
        // A single usual address: chooseUsualEnd picks row 0, and placeSearch expects this as the
        // only row.
        save("UsualAddress", Collections.singletonList(usual));
    }

    @After
    public void tearDown() {
        // controller is null when a test fails before open() assigned it.
        if (controller != null) controller.pause().stop().destroy();
    }

    /*********************************助手********************************/
    private void save(String key, Object value) {
        Preferences.getInstance(app).saveToPreferences(key, value);
    }

    private String saved(String key) {
        return Preferences.getInstance(app).getByPreferences(key);
    }

    /** Opens the map and waits for the TCP login reply (it closes any order, or restores one). */
    private void open() {
        // setup() runs create through resume, which starts the TCP login.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The screen logs each packet under its own tag; a line containing "cmd=1" marks the login
        // reply.
        assertTrue(Stage.pumpUntil(5000, () -> received("cmd=1")));
    }

    /** Whether the map screen has logged a TCP packet like this. */
    private static boolean received(String what) {
        return count(what) > 0;
    }

    private static int count(String what) {
        int n = 0;
        // ShadowLog keeps every line for the test, so this count only grows and callers compare it
        // with an earlier value.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeActivity")) if (item.msg.contains(what)) n++;
        return n;
    }

    /** One more 5 s status round (packet 2) and its answer. */
    private void statusRound() {
        // The count taken before the clock moves means only a round started after this point
        // satisfies the wait.
        int before = count("cmd=2");
        clock(5000);
        assertTrue(Stage.pumpUntil(8000, () -> count("cmd=2") > before));
    }

    private void fix(double la, double lo) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(la);
        l.setLongitude(lo);
        // A 5 m accuracy keeps the fix precise.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // the platform drops fixes closer than the 3 s interval
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + TimeUnit.SECONDS.toNanos(10 * ++fixes));
        // Hands the fix to the location listeners the screen registered with the shadow
        // LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** A fix: the nearest place becomes the start (and, the first time, the nearby taxis are drawn). */
    private void locate() {
        fix(LA, LO);
        // Waits up to 8 s until the start field names the nearest place and exactly four taxi
        // markers exist.
        assertTrue(Stage.pumpUntil(8000, () -> START.equals(text(home.tvStartPlace)) && taxis().size() == 4));
    }

    private AMap map() {
        return home.mapView.getMap();
    }

    private Marker marker(int i) {
        return map().getMarkers().get(i);
    }

    private List<Marker> taxis() {
        List<Marker> all = map().getMarkers();
        // The first four markers are driver, start, end and passenger; anything after them is a
        // taxi. With four or fewer there are none. subList returns a view over the live list.
        return all.size() > 4 ? all.subList(4, all.size()) : Collections.emptyList();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static String text(Dialog d, int id) {
        return text((TextView) d.findViewById(id));
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        // performClick returns true only when a listener handled the click. Idling then runs any
        // work the click posted.
        ShadowLooper.idleMainLooper();
    }

    private static void clock(long ms) {
        // Advances the main looper clock by ms and runs each delayed task that falls due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The newest showing dialog that holds the view. */
    private static Dialog shown(int viewId) {
        // Walks from the newest dialog backwards, skipping dismissed ones, and returns null when
        // no shown dialog holds the view.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(viewId) != null) return all.get(i);
        }
        return null;
    }

    private static String loadText() {
        Dialog d = shown(R.id.layout_loading_textview_remind);
        // null when no loading dialog is showing, so callers can compare the result directly.
        return d == null ? null : text(d, R.id.layout_loading_textview_remind);
    }

    private static List<String> spoken() {
        List<String> said = new ArrayList<>();
        // Speech output is taken from log lines under the "SpeechSynthesizer" tag, in the order
        // they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) said.add(item.msg);
        return said;
    }

    /** Row titles as the list's own adapter draws them. */
    private static List<String> rows(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(text((TextView) list.getAdapter().getView(i, null, list).findViewById(titleId)));
        return titles;
    }

    private static void assertAt(double la, double lo, LatLng p) {
        // Allows 1e-6 degrees of difference in each coordinate.
        assertNotNull(p);
        assertEquals(la, p.latitude, 1e-6);
        assertEquals(lo, p.longitude, 1e-6);
    }

    /** End field -> the first usual address (白鹭洲公园). */
    private void chooseUsualEnd() {
        click(home.tvEndPlace);
        ListView list = shown(R.id.layout_search_listview).findViewById(R.id.layout_search_listview);
        // Position 0 is the first usual address, since the end field lists usual addresses.
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    private void makeOrder() {
        click(home.tvMakeOrder);
        // Placing the order is async; the waiting dialog with its cancel text shows success,
        // within 8 s.
        assertTrue(Stage.pumpUntil(8000, () -> shown(R.id.layout_waitorder_textview_cancel) != null));
    }

    private JSONObject lastOrder() {
        JSONObject p = new JSONObject();
        p.put("phone", phone);
        // Relies on row 0 of the history being the order most recently placed.
        return Stage.api("p_OrderHistory", p).getJSONArray("orderList").getJSONObject(0);
    }

    /** The driver accepts the waiting order; the next status poll (packet 2) shows the driver panel. */
    private String accept() {
        String id = lastOrder().getString("orderID");
        Stage.driver("accept", "order=" + id + "&name=王师傅&plate=闽D12345&model=出租车&phone=13800000000");
        // Five seconds brings the next status poll, whose reply carries the accepted driver.
        clock(5000);
        assertTrue(Stage.pumpUntil(10000, () -> home.layoutDriveInfo.getVisibility() == View.VISIBLE));
        return id;
    }

    /** A TCP packet as the link hands it to the listener the map screen set. */
    private void feed(int cmd, String json) {
        // Reads the private dataListener field from the TCP singleton to call it as the link
        // would.
        DataListener listener = ReflectionHelpers.getField(TCPConnection.getInstance(), "dataListener");
        listener.result("b0", cmd, json);
        // Idling runs whatever the listener posted to the main thread before the test looks at the
        // views.
        ShadowLooper.idleMainLooper();
    }

    private static String bill(float price) {
        // The float is appended as Java prints it, so bill(12) puts 12.0 into allPrice.
        return "{\"useTime\":\"2024-05-01 10:00\",\"allPrice\":" + price + ",\"order\":{\"orderID\":\"7\",\"orderState\":9,"
                + "\"realOrderExtra\":{\"startPlace\":\"中山路步行街\",\"endPlace\":\"白鹭洲公园\"},\"passenger\":{\"nickName\":\"乘客\"}}}";
    }

    /*********************************测试********************************/
    // GPS dialog once, fixes saved and moving the passenger, nearest start, taxis, tabs, locate button
    @Test
    public void mapAndLocation() {
        // A saved last position in "city,lat,lon" form is where the camera starts before any fix.
        save("Local_LastPosition", "厦门市,24.5,118.1");
        open();
        assertAt(24.5, 118.1, map().getCameraTarget());
        click(home.tvVehicleTaix);// before any fix: nothing to load near
        assertTrue(taxis().isEmpty());
        // One second after opening without a fix, the GPS dialog shows.
        clock(1000);
        assertNotNull(shown(R.id.layout_gps_textview_gotit));
        locate();
        // A fix closes the GPS dialog; eight more seconds must not bring it back, so it shows only
        // once.
        assertNull(shown(R.id.layout_gps_textview_gotit));
        clock(8000);
        assertNull(shown(R.id.layout_gps_textview_gotit));
        assertEquals("厦门市", saved("Local_PositionCity"));
        // The fix is stored as city, latitude and longitude; 24.4570 and 118.0830 print as 24.457
        // and 118.083.
        assertEquals("厦门市,24.457,118.083", saved("Local_LastPosition"));
        assertAt(24.45698, 118.08241, marker(PERSON).getPosition());
        assertAt(24.45698, 118.08241, map().getCameraTarget());
        // Each taxi lies within 0.006 degrees of latitude of the fix.
        for (Marker m : taxis()) assertEquals(LA, m.getPosition().latitude, 0.006);

        // A second fix moves the passenger marker to these exact coordinates and overwrites the
        // stored last position.
        fix(24.4600, 118.0900);
        ShadowLooper.idleMainLooper();
        assertAt(24.46, 118.09, marker(PERSON).getPosition());
        assertEquals("厦门市,24.46,118.09", saved("Local_LastPosition"));
        assertEquals(View.VISIBLE, home.ivLocation.getVisibility());
        // The locate button brings the camera back to the passenger.
        click(home.ivLocation);
        assertAt(24.46, 118.09, map().getCameraTarget());

        click(home.findViewById(R.id.activity_home_textview_vehicle_driver));
        // The driver tab only shows a notice in the loading dialog.
        assertEquals("功能建设中", loadText());
        // A copy of the old taxis lets the wait check that a different set was loaded.
        List<Marker> before = new ArrayList<>(taxis());
        click(home.tvVehicleTaix);
        assertTrue(Stage.pumpUntil(5000, () -> taxis().size() == 4 && !taxis().contains(before.get(0))));
        // The new taxis gather around the second fix at 24.46.
        for (Marker m : taxis()) assertEquals(24.46, m.getPosition().latitude, 0.006);

        TextView appoint = home.findViewById(R.id.activity_home_textview_order_appoint);
        // The appointment tab takes the selection from the real-time tab and shows the time row;
        // the real-time tab undoes both.
        click(appoint);
        assertTrue(appoint.isSelected());
        assertFalse(home.tvRealTime.isSelected());
        assertEquals(View.VISIBLE, home.layoutSelectTime.getVisibility());
        click(home.tvRealTime);
        assertFalse(appoint.isSelected());
        assertEquals(View.GONE, home.layoutSelectTime.getVisibility());
    }

    // Search around / by keyword, usual addresses first for the end, choosing, route line, cancel
    @Test
    public void placeSearch() {
        open();
        // before a fix, the start field doesn't keep the end field's usual addresses, since deleted
        click(home.tvEndPlace);
        click(shown(R.id.layout_search_listview).findViewById(R.id.layout_search_textview_cancel));
        String usual = saved("UsualAddress");
        save("UsualAddress", new ArrayList<>());
        // Posting this event makes the screen reload the usual addresses from preferences. It is
        // posted after each change to the stored list.
        EventBus.getDefault().post(new EventBean(EventBean.CMD_Home_UsedAddress));
        click(home.tvStartPlace);
        assertEquals(0, ((ListView) shown(R.id.layout_search_listview).findViewById(R.id.layout_search_listview)).getAdapter().getCount());
        shown(R.id.layout_search_listview).dismiss();
        // The stored JSON is parsed back into beans before saving, so the list is stored in the
        // same form as in setUp.
        save("UsualAddress", JSON.parseArray(usual, AmapAddressBean.class));
        EventBus.getDefault().post(new EventBean(EventBean.CMD_Home_UsedAddress));
        locate();
        click(home.tvStartPlace);
        Dialog search = shown(R.id.layout_search_listview);
        ListView list = search.findViewById(R.id.layout_search_listview);
        // Idling lets the nearby search results fill the list.
        ShadowLooper.idleMainLooper();
        List<String> near = rows(list, R.id.item_searchresult_textview_title);
        // The first four nearby rows come in this order, with the located place first.
        assertEquals(Arrays.asList(START, "中华城", "厦门市第一医院", "厦门轮渡码头"), near.subList(0, 4));
        assertFalse(near.contains("沙坡尾"));
        ((EditText) search.findViewById(R.id.layout_search_edittext_input)).setText("中山");
        click(search.findViewById(R.id.layout_search_textview_search));
        // A keyword search replaces the nearby rows with its own two rows.
        assertEquals(Arrays.asList(START, "厦门大学附属中山医院"), rows(list, R.id.item_searchresult_textview_title));
        // a failed search leaves the list as it is
        ((PoiSearch.OnPoiSearchListener) ReflectionHelpers.getField(home, "searchListener")).onPoiSearched(null, 1804);
        // After the call with a null result, the two keyword rows must still be there.
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 becomes the start, which moves the start marker and closes the dialog.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(search.isShowing());
        assertEquals("厦门大学附属中山医院", text(home.tvStartPlace));
        assertAt(24.4777, 118.1041, marker(START_MARKER).getPosition());
        // The order button stays hidden until an end is chosen.
        assertEquals(View.GONE, home.tvMakeOrder.getVisibility());

        click(home.tvEndPlace);
        // The end field reuses the same dialog and list, so the earlier reference now shows the
        // usual-address adapter.
        assertTrue(list.getAdapter() instanceof HistoryAddressAdapter);
        assertEquals(Collections.singletonList("白鹭洲公园"), rows(list, R.id.item_historyaddress_textview_name));
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("白鹭洲公园", text(home.tvEndPlace));
        assertAt(24.4773, 118.0925, marker(END_MARKER).getPosition());
        assertEquals(View.VISIBLE, home.tvMakeOrder.getVisibility());
        // With both ends chosen, one route line runs from the chosen start to the usual address.
        assertEquals(1, map().getPolylines().size());
        List<LatLng> line = map().getPolylines().get(0).getPoints();
        assertAt(24.4777, 118.1041, line.get(0));
        assertAt(24.4773, 118.0925, line.get(line.size() - 1));

        // Cancelling with an end already chosen clears it: default text, no tag, and no order
        // button.
        click(home.tvEndPlace);
        click(search.findViewById(R.id.layout_search_textview_cancel));
        assertFalse(search.isShowing());
        assertEquals("您要去哪儿", text(home.tvEndPlace));
        assertNull(home.tvEndPlace.getTag());
        assertEquals(View.GONE, home.tvMakeOrder.getVisibility());
    }

    // p_order, a network failure brings the button back, the end place goes to the
    // front of the usual addresses once, the waiting dialog counts, status asked every 5 s
    @Test
    public void ordering() {
        open();
        locate();
        click(home.tvEndPlace);
        Dialog search = shown(R.id.layout_search_listview);
        EditText input = search.findViewById(R.id.layout_search_edittext_input);
        input.setText("中华城");
        // The keyboard's search action runs the same search as the search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        ((ListView) search.findViewById(R.id.layout_search_listview)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        // Port 1 on localhost refuses the connection, so the order request fails. The original URL
        // is put back in finally.
        String url = NetUrl.MakeOrder;
        NetUrl.MakeOrder = "http://127.0.0.1:1/p_order";
        try {
            click(home.tvMakeOrder);
            // After the failure the order button shows again, within 8 s.
            assertTrue(Stage.pumpUntil(8000, () -> home.tvMakeOrder.getVisibility() == View.VISIBLE));
        } finally {
            NetUrl.MakeOrder = url;
        }
        assertEquals("下单失败,请检查网络", loadText());
        makeOrder();
        // Ordering puts the chosen end at the front of the usual addresses; the earlier entry
        // moves to second, and the list grows to 2.
        List<AmapAddressBean> usual = JSON.parseArray(saved("UsualAddress"), AmapAddressBean.class);
        assertEquals(2, usual.size());
        assertEquals("中华城", usual.get(0).name);
        assertEquals("福建省厦门市思明区思明南路", usual.get(0).address);
        assertEquals("白鹭洲公园", usual.get(1).name);
        JSONObject order = lastOrder();
        assertEquals(0, order.getIntValue("orderType"));// real time
        assertEquals(START, order.getString("starPlace"));
        assertEquals("中华城", order.getString("endPlace"));
        // Spoken confirmation once the order is sent.
        assertTrue(spoken().contains("您的订单已下发请耐心等待"));

        Dialog wait = shown(R.id.layout_waitorder_textview_cancel);
        clock(500);
        // The cancel text counts seconds: (1) at 500 ms and (2) at 1500 ms.
        assertEquals("取消订单(1)", text(wait, R.id.layout_waitorder_textview_cancel));
        clock(1000);
        assertEquals("取消订单(2)", text(wait, R.id.layout_waitorder_textview_cancel));
        // first poll at 3 s answers "no driver"; the driver accepts; the poll 5 s later brings him
        clock(1500);
        // A reply with orderResult -1 means no driver yet.
        assertTrue(Stage.pumpUntil(8000, () -> received("\"orderResult\":-1")));
        Stage.driver("accept", "order=" + order.getString("orderID") + "&name=李师傅&plate=闽D54321");
        // The next poll, 5 s on, carries the accept, which opens the driver panel and closes the
        // waiting dialog.
        clock(5000);
        assertTrue(Stage.pumpUntil(10000, () -> home.layoutDriveInfo.getVisibility() == View.VISIBLE));
        assertFalse(wait.isShowing());
        assertEquals("李师傅", text(home.tvName));
    }

    // Accept -> driver panel and route; positions move the car; pickup -> route to the end; arrival
    // -> pay dialog; paid -> rating, order closed; a driver cancel resets
    @Test
    public void tripInProgress() {
        open();
        locate();
        chooseUsualEnd();
        makeOrder();
        String id = lastOrder().getString("orderID");
        // Accept and a first position are scripted before the clock moves, so the first poll at 3
        // s already carries both.
        Stage.driver("accept", "order=" + id + "&name=王师傅&plate=闽D12345&model=出租车&phone=13800000000");
        Stage.driver("position", "order=" + id + "&la=24.4590&lo=118.0830");
        clock(3000);
        assertTrue(Stage.pumpUntil(10000, () -> home.layoutDriveInfo.getVisibility() == View.VISIBLE
                && map().getPolylines().size() == 1 && spoken().contains("已接近目的地")));
        assertEquals("王师傅", text(home.tvName));
        assertEquals("闽D12345", text(home.tvPalteno));
        assertEquals("出租车", text(home.tvVehicleModel));
        assertEquals(View.GONE, home.layoutSelectPlace.getVisibility());
        assertTrue(spoken().contains("闽D12345将前来接驾"));
        // Before pickup the route runs from the driver's position to the passenger.
        List<LatLng> line = map().getPolylines().get(0).getPoints();
        assertAt(24.4590, 118.0830, line.get(0));
        assertAt(24.45698, 118.08241, line.get(line.size() - 1));
        assertEquals(0.775f, marker(DRIVER).getAnchorV(), 1e-6);
        // Nearby taxis are removed while a driver is assigned.
        assertTrue(taxis().isEmpty());

        // the car moves, picks up (the route now runs to the end), arrives
        Stage.driver("position", "order=" + id + "&la=24.4620&lo=118.0850");
        Stage.driver("pickup", "order=" + id);
        Stage.driver("arrive", "order=" + id + "&price=25.5");
        assertTrue(Stage.pumpUntil(10000, () -> shown(R.id.layout_payorder_textview_payover) != null));
        assertAt(24.4620, 118.0850, marker(DRIVER).getPosition());
        assertTrue(spoken().contains("接驾成功请系好安全带，计价器现在开始计费"));
        // After pickup the route runs from the driver's position to the chosen end.
        line = map().getPolylines().get(0).getPoints();
        assertAt(24.4620, 118.0850, line.get(0));
        assertAt(24.4773, 118.0925, line.get(line.size() - 1));
        Dialog pay = shown(R.id.layout_payorder_textview_payover);
        // A price of 25.5 shows as "¥25.50".
        assertEquals("¥25.50", text(pay, R.id.layout_payorder_textview_price));
        assertEquals(START, text(pay, R.id.layout_payorder_textview_startplace));
        assertEquals("白鹭洲公园", text(pay, R.id.layout_payorder_textview_endplace));
        // One more status round after arrival hides the driver panel while the pay dialog stays.
        statusRound();
        assertEquals(View.GONE, home.layoutDriveInfo.getVisibility());
        click(pay.findViewById(R.id.layout_payorder_textview_payover));
        assertFalse(pay.isShowing());
        assertNotNull(shown(R.id.layout_evaluate_textview_sure));
        // A count taken after paying lets the wait prove that no further status rounds start.
        int rounds = count("cmd=2");// the order is closed: no more status rounds
        clock(5000);
        // pumpUntil returning false means no new "cmd=2" line appeared in 4 s.
        assertFalse(Stage.pumpUntil(4000, () -> count("cmd=2") > rounds));
        assertEquals(View.VISIBLE, home.layoutSelectPlace.getVisibility());
        assertEquals(View.GONE, home.layoutDriveInfo.getVisibility());
        assertEquals("请选择目的地", text(home.tvEndPlace));
        assertTrue(map().getPolylines().isEmpty());

        // The rating dialog is closed before the second order.
        shown(R.id.layout_evaluate_textview_sure).dismiss();
        locate();
        chooseUsualEnd();
        makeOrder();
        id = accept();
        Stage.driver("cancel", "order=" + id);
        // A driver cancel hides the panel and shows the notice.
        assertTrue(Stage.pumpUntil(10000, () -> home.layoutDriveInfo.getVisibility() == View.GONE));
        assertEquals("司机已取消单", loadText());
        assertEquals(View.VISIBLE, home.layoutSelectPlace.getVisibility());
        // The end marker is hidden after a driver cancel.
        assertFalse(marker(END_MARKER).isVisible());
    }

    // Cancel from the waiting dialog, then from the driver panel (packet 4, then its result)
    @Test
    public void cancelOrder() {
        open();
        locate();
        chooseUsualEnd();
        makeOrder();
        // Cancelling from the waiting dialog.
        click(shown(R.id.layout_waitorder_textview_cancel).findViewById(R.id.layout_waitorder_textview_cancel));
        assertTrue(Stage.pumpUntil(10000, () -> "成功取消了订单".equals(loadText())));
        // The server records state 6 with the passenger-cancel message.
        assertEquals(6, lastOrder().getIntValue("orderState"));
        assertEquals("乘客主动取消", lastOrder().getString("errMsg"));
        assertEquals(View.VISIBLE, home.layoutSelectPlace.getVisibility());
        assertEquals(View.GONE, home.tvMakeOrder.getVisibility());
        assertEquals("请选择目的地", text(home.tvEndPlace));

        locate();
        chooseUsualEnd();
        // With the appointment tab chosen, the order is stored with orderType 1.
        click(home.findViewById(R.id.activity_home_textview_order_appoint));
        makeOrder();
        assertEquals(1, lastOrder().getIntValue("orderType"));
        accept();
        // The panel's cancel button sends the cancel packet and waits for its result.
        click(home.tvCancelorder);
        assertTrue(Stage.pumpUntil(10000, () -> "成功取消了订单".equals(loadText())));
        assertEquals(View.GONE, home.layoutDriveInfo.getVisibility());
        assertEquals(6, lastOrder().getIntValue("orderState"));
        assertEquals(View.VISIBLE, home.layoutSelectPlace.getVisibility());
    }

    // An order restored at login shows the panel; dial the driver, customer service, emergency;
    // no driver number -> toast
    @Test
    public void driverPanelCalls() {
        // The order is created through the API before the screen opens, with this test's phone as
        // passenger. The login reply then restores it.
        JSONObject place = JSON.parseObject("{\"startPlace\":\"中山路步行街\",\"startLat\":24.45698,\"startLon\":118.08241,"
                + "\"endPlace\":\"白鹭洲公园\",\"endLat\":24.4773,\"endLon\":118.0925}");
        JSONObject info = new JSONObject();
        info.put("passenger", Collections.singletonMap("phone", phone));
        info.put("realOrderExtra", place);
        String id = Stage.api("p_order", Collections.singletonMap("orderinfo", info)).getString("orderID");
        // Accepted before open, so the restored order already has a driver with a phone number.
        Stage.driver("accept", "order=" + id + "&name=王师傅&plate=闽D12345&model=出租车&phone=13800000000");
        open();
        assertTrue(Stage.pumpUntil(5000, () -> home.layoutDriveInfo.getVisibility() == View.VISIBLE));
        assertTrue(spoken().contains("您有未完成的订单"));
        assertEquals("王师傅", text(home.tvName));
        // The dial button starts ACTION_DIAL with the driver's number.
        click(home.ivDial);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        click(home.tvContactserver);
        assertEquals("tel:95128", shadowOf(home).getNextStartedActivity().getDataString());
        click(home.tvEmergencyhelp);
        assertEquals("tel:110", shadowOf(home).getNextStartedActivity().getDataString());

        // the login reply after a reconnect, with a driver that left no number
        feed(1, "{\"status\":0,\"order\":{\"orderID\":\"" + id + "\",\"orderState\":2,\"realOrderExtra\":" + place
                + "},\"driverInfo\":{\"nickName\":\"赵师傅\",\"vehicleNo\":\"闽D1\"}}");
        // The second driver info has no phone, so no activity starts and a toast shows instead.
        click(home.ivDial);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("司机电话不可用", ShadowToast.getTextOfLatestToast());
    }

    // Each TCP packet type and each order state of the login reply
    @Test
    public void tcpPackets() {
        open();
        locate();
        String place = "{\"startPlace\":\"中山路步行街\",\"startLat\":24.45698,\"startLon\":118.08241,"
                + "\"endPlace\":\"白鹭洲公园\",\"endLat\":24.4773,\"endLon\":118.0925}";
        String driver = ",\"driverInfo\":{\"nickName\":\"王师傅\",\"vehicleNo\":\"闽D12345\",\"vehicleType\":\"出租车\",\"phone\":\"138\"}}";
        // A login reply with status 1 shows its msg in the loading dialog.
        feed(1, "{\"status\":1,\"msg\":\"请重新登录\"}");
        assertEquals("请重新登录", loadText());
        // 3: paused service -> driver panel, start and end markers; the passenger still shows
        feed(1, "{\"status\":0,\"order\":{\"orderID\":\"1\",\"orderState\":3,\"realOrderExtra\":" + place + "}" + driver);
        assertEquals(View.VISIBLE, home.layoutDriveInfo.getVisibility());
        assertEquals(View.GONE, home.layoutSelectPlace.getVisibility());
        assertEquals("闽D12345", text(home.tvPalteno));
        assertAt(24.45698, 118.08241, marker(START_MARKER).getPosition());
        assertAt(24.4773, 118.0925, marker(END_MARKER).getPosition());
        assertTrue(marker(END_MARKER).isVisible());
        // A fix in state 3 keeps the passenger marker visible.
        fix(LA, LO);
        ShadowLooper.idleMainLooper();
        assertTrue(marker(PERSON).isVisible());
        // 2 without a driver is ignored
        feed(2, "{\"orderResult\":-1}");
        assertEquals(View.VISIBLE, home.layoutDriveInfo.getVisibility());
        // 4: riding -> no pickup point, the car stands for the passenger
        feed(1, "{\"status\":0,\"order\":{\"orderID\":\"1\",\"orderState\":4,\"realOrderExtra\":" + place + "}" + driver);
        assertEquals(View.VISIBLE, home.layoutDriveInfo.getVisibility());
        // In state 4 the same fix leaves the passenger marker hidden.
        fix(LA, LO);
        ShadowLooper.idleMainLooper();
        assertFalse(marker(PERSON).isVisible());
        // 6: any other state -> back to place selection
        feed(1, "{\"status\":0,\"order\":{\"orderID\":\"1\",\"orderState\":6,\"realOrderExtra\":" + place + "}}");
        assertEquals(View.GONE, home.layoutDriveInfo.getVisibility());
        assertEquals(View.VISIBLE, home.layoutSelectPlace.getVisibility());
        // 9: finished -> pay dialog
        feed(1, "{\"status\":0,\"order\":{\"orderID\":\"1\",\"orderState\":9,\"price\":30,\"realOrderExtra\":" + place
                + ",\"passenger\":{\"nickName\":\"乘客\"}}}");
        assertEquals("¥30.00", text(shown(R.id.layout_payorder_textview_price), R.id.layout_payorder_textview_price));
        // no order -> closed: end field reset, markers hidden
        feed(1, "{\"status\":0}");
        assertEquals("请选择目的地", text(home.tvEndPlace));
        assertFalse(marker(END_MARKER).isVisible());
        // 4: a refused cancel shows its message
        feed(4, "{\"status\":1,\"msg\":\"订单已结束\"}");
        assertEquals("订单已结束", loadText());
    }

    // The pay dialog's buttons follow the pay way (none: both; weixin; zfb)
    @Test
    public void payDialogFollowsPayWay() {
        open();
        // No pay way is saved yet, so both buttons and their divider show.
        feed(7, bill(12));
        Dialog pay = shown(R.id.layout_payorder_textview_payover);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_payorder_textview_pay_weixin).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_payorder_textview_pay_zfb).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_payorder_textview_pay_divider).getVisibility());
        pay.dismiss();
        // Only weixin saved: the zfb button and the divider are hidden.
        PayWayBean way = new PayWayBean();
        way.weixin = true;
        save("Prefence_PayWay", way);
        feed(7, bill(12));
        pay = shown(R.id.layout_payorder_textview_payover);
        assertEquals(View.GONE, pay.findViewById(R.id.layout_payorder_textview_pay_zfb).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.layout_payorder_textview_pay_divider).getVisibility());
        click(pay.findViewById(R.id.layout_payorder_textview_pay_weixin));
        // Clicking the weixin button here ends in this toast.
        assertEquals("打开微信失败", ShadowToast.getTextOfLatestToast());
        pay.dismiss();
        // Only zfb saved: the weixin button hides and the zfb button is expected to give its own
        // toast.
        way.weixin = false;
        way.zfb = true;
        save("Prefence_PayWay", way);
        feed(7, bill(12));
        pay = shown(R.id.layout_payorder_textview_payover);
        assertEquals(View.GONE, pay.findViewById(R.id.layout_payorder_textview_pay_weixin).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_payorder_textview_pay_zfb).getVisibility());
        click(pay.findViewById(R.id.layout_payorder_textview_pay_zfb));
        assertEquals("打开支付宝失败", ShadowToast.getTextOfLatestToast());
    }

    // Appointment time row -> the picker; the wheels snap where they stop; confirm shows "HH:mm"
    @Test
    public void timePicker() {
        open();
        // The appointment tab must be selected for the time row to open the picker.
        click(home.findViewById(R.id.activity_home_textview_order_appoint));
        click(home.layoutSelectTime);
        Dialog picker = shown(R.id.layout_timepicker_listview_hour);
        ShadowLooper.idleMainLooper();
        // Hour row 8 and minute row 45 at the top read as "08:45".
        stopAt(picker.findViewById(R.id.layout_timepicker_listview_hour), 8);
        stopAt(picker.findViewById(R.id.layout_timepicker_listview_minute), 45);
        assertEquals("08:45", text(picker, R.id.layout_timepicker_textview_time));
        click(picker.findViewById(R.id.layout_timepicker_textview_sure));
        assertFalse(picker.isShowing());
        TextView row = home.findViewById(R.id.activity_home_textview_order_time);
        assertEquals("08:45", text(row));
        // one wheel turned: the other keeps the time given; confirmed unturned: the time stays
        click(home.layoutSelectTime);
        picker = shown(R.id.layout_timepicker_listview_hour);
        // Only the hour turns to 5; the minute keeps 45, giving "05:45".
        stopAt(picker.findViewById(R.id.layout_timepicker_listview_hour), 5);
        click(picker.findViewById(R.id.layout_timepicker_textview_sure));
        assertEquals("05:45", text(row));
        click(home.layoutSelectTime);
        // Confirming without turning either wheel keeps "05:45".
        click(shown(R.id.layout_timepicker_listview_hour).findViewById(R.id.layout_timepicker_textview_sure));
        assertEquals("05:45", text(row));
        // built with the context alone, the picker works the same
        TimePickerDialog plain = new TimePickerDialog(home);
        // Starts the picker at "08:30"; turning only the minute to 45 gives "08:45".
        plain.showTime("08:30");
        stopAt(plain.findViewById(R.id.layout_timepicker_listview_minute), 45);
        assertEquals("08:45", text(plain, R.id.layout_timepicker_textview_time));
    }

    /** Scrolls a wheel so the given row is at the top, then lets it come to rest. */
    private static void stopAt(ListView wheel, int top) {
        // setSelection puts the row at the top but reports no scroll states.
        wheel.setSelection(top);
        ShadowLooper.idleMainLooper();
        // Reads the private mOnScrollListener field of AbsListView to reach the wheel's own
        // listener.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(wheel, "mOnScrollListener");
        // A touch scroll followed by idle is the sequence a finger drag ends with.
        l.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        l.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Fifty milliseconds let any delayed work after the stop run.
        clock(50);
    }
}
