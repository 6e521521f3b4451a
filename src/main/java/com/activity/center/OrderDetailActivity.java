/*
 * Shows one past trip: the driver details and price from the order passed in by the list page, and
 * the driven route drawn on a map. initWidget gets the AMap instance. initData, which needs that
 * instance, adds the start and end markers, parses the order from the intent and points the camera
 * at the last saved position. On first window focus getOrderDetail requests the track points.
 * handler then fills the views, places the markers at the first and last points and starts a
 * thread that draws the route and finds its bounding box. The thread passes the bounds through
 * latLngBounds to a delayed Flag_MoveLatlonBounds message, which fits the camera to them.
 */
package com.activity.center;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivo.bean.HistoryOrderDetailBean;
import com.obvivo.bean.HistoryOrderItemBean;
import com.obvivo.bean.PositionBean;
import com.obvivo.data.Keys;
import com.obvivo.data.NetUrl;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.UtilsBase;
import com.obvivo.util.ViewReset;
import com.obvivo.widget.BaseActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.activity_orderdetail_textview_drivername)
    TextView tvDrivername;
    @BindView(R.id.activity_orderdetail_textview_startplace)
    TextView tvStartplace;
    @BindView(R.id.activity_orderdetail_textview_endplace)
    TextView tvEndplace;
    @BindView(R.id.activity_orderdetail_textview_createtime)
    TextView tvCreatetime;
    @BindView(R.id.activity_orderdetail_textview_price)
    TextView tvPrice;
    @BindView(R.id.activity_orderdetail_imageview_driverhead)
    ImageView ivDriverhead;

    @BindView(R.id.activity_orderdetail_mapview)
    MapView mapView;
    /**
     * Map controller taken from mapView in initWidget. It is then used by initData, handler, the
     * drawing thread and onDestroy.
     */
    private AMap aMap;
    /**
     * Added with empty options in initData, then given positions when the track points arrive.
     */
    private Marker markerStart, markerEnd;
    @BindView(R.id.activity_orderdetail_layout_driveinfo)
    LinearLayout layoutDriveInfo;

    /**
     * The order parsed from the Keys.Intent_Param JSON; it supplies the orderID to query and every
     * text shown in the driver panel.
     */
    private HistoryOrderItemBean orderItem;

    private String windowTAG;
    private final int Flag_GotData = 0;
    private final int Flag_MoveLatlonBounds = 1;

    /**
     * Written by the drawing thread just before it posts Flag_MoveLatlonBounds, and read when that
     * message is handled. It is only set for routes whose points do not all lie on one spot.
     */
    private LatLngBounds.Builder latLngBounds;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getSupportFragmentManager().isDestroyed()) {
                LogSwitch.e(TAG, "Page has destroyed");
                return;
            }
            switch (msg.what) {
                case Flag_GotData:// 获取数据
                    // A null obj comes from onFailure or a response without a body or with an error
                    // status, and all are shown as a connection failure.
                    if (msg.obj == null) {
                        showLoadFail(getString(R.string.remind_connectfail), true);
                        return;
                    }

                    HistoryOrderDetailBean orderDetail = JSON.parseObject(msg.obj.toString(), HistoryOrderDetailBean.class);
                    if (orderDetail.status != 0) {
                        showLoadFail(orderDetail.msg, true);
                        return;
                    }
                    layoutDriveInfo.setVisibility(View.VISIBLE);
                    // The panel's texts and image come from orderItem, not from the response,
                    // which only supplies status, message and track points.
                    Glide.with(context)
                            .load(orderItem.driverHead)
                            .apply(new RequestOptions().placeholder(R.drawable.ic_default_head))
                            .into(ivDriverhead);
                    tvDrivername.setText(orderItem.driverName);
                    tvStartplace.setText(orderItem.starPlace);
                    tvEndplace.setText(orderItem.endPlace);
                    tvCreatetime.setText(orderItem.orderTime);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // Shown with two decimals after the ¥ sign; for example, a totalPrice of 12.5
                    // gives "¥12.50".
                    tvPrice.setText("\u00a5" + decimalFormat.format(orderItem.totalPrice));

                    final List<PositionBean> pointList = orderDetail.pointList;
                    // Without points, the driver panel stays filled in and only the route is
                    // missing.
                    if (pointList == null || pointList.size() == 0) {
                        showLoadFail(getString(R.string.nopathdata), true);
                        return;
                    }

                    // The start marker goes on the first point and the end marker on the last;
                    // with a single point both share it.
                    markerStart.setPosition(pointList.get(0).getPosition());
                    markerEnd.setPosition(pointList.get(pointList.size() - 1).getPosition());

                    // The scan, polyline and camera update run on a new thread. Each point is
                    // converted with getPosition(context), and the route list and its box are
                    // built in the same pass.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            double minLat = 0, minLon = 0, maxLat = 0, maxLon = 0;
                            List<LatLng> listLatlng = new ArrayList<>();
                            for (int x = 0; x < pointList.size(); x++) {
                                PositionBean point = pointList.get(x);
                                TraceLocation traceLocation = new TraceLocation();
                                traceLocation.setLatitude(point.la);
                                traceLocation.setLongitude(point.lo);

                                LatLng latLng = point.getPosition(context);
                                listLatlng.add(latLng);

                                // The first point seeds all four extremes, so no sentinel values
                                // are needed. Example: points (30.1, 120.2) and (30.3, 120.0) give
                                // a minimum of (30.1, 120.0) and a maximum of (30.3, 120.2).
                                if (x == 0) {
                                    minLat = latLng.latitude;
                                    minLon = latLng.longitude;
                                    maxLat = latLng.latitude;
                                    maxLon = latLng.longitude;
                                } else {
                                    if (latLng.latitude > maxLat) {
                                        maxLat = latLng.latitude;
                                    }
                                    if (latLng.longitude > maxLon) {
                                        maxLon = latLng.longitude;
                                    }
                                    if (latLng.latitude < minLat) {
                                        minLat = latLng.latitude;
                                    }
                                    if (latLng.longitude < minLon) {
                                        minLon = latLng.longitude;
                                    }
                                }
                            }
                            // 绘制轨迹线
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_driveline);
                            // The route is drawn with the drive-line texture at a width of 15 dp
                            // converted to pixels.
                            PolylineOptions polylineOptions = new PolylineOptions();
                            polylineOptions.setCustomTexture(bitmapDescriptor);
                            polylineOptions.width(new ViewReset().dp2px(15));
                            polylineOptions.setPoints(listLatlng);
                            aMap.addPolyline(polylineOptions);

                            // Equal corners mean every point lies on one spot, which leaves no
                            // area to fit, so the camera zooms to level 18 on that spot instead.
                            if (new LatLng(minLat, minLon).equals(new LatLng(maxLat, maxLon))) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(minLat, minLon), 18));
                            } else {
                                latLngBounds = LatLngBounds.builder();
                                latLngBounds.include(new LatLng(minLat, minLon));
                                latLngBounds.include(new LatLng(maxLat, maxLon));
                                // The bounds fit is posted to handler with a one-second delay
                                // rather than applied on this thread.
                                handler.sendEmptyMessageDelayed(Flag_MoveLatlonBounds, 1000);
                            }
                        }
                    }).start();
                    break;

                case Flag_MoveLatlonBounds:
                    // 40 dp of padding keeps the route away from the map edges when the camera
                    // fits the bounds.
                    int margin = new ViewReset().dp2px(40);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), margin));
                    break;
            }
        }
    };


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once-only guard: the first focus shows the loading state and requests the track for
        // orderItem, which initData must already have parsed.
        if (windowTAG == null && hasFocus) {
            windowTAG = this.getClass().getSimpleName();
            showLoading(getString(R.string.loading), true, true);
            getOrderDetail(orderItem.orderID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        // MapView needs its owner's lifecycle passed on: onCreate with the saved state here, then
        // onSaveInstanceState, onResume, onPause and onDestroy below.
        mapView.onCreate(savedInstanceState);
        setManualBind();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are cleared from the map before the view itself is destroyed.
        aMap.clear();
        mapView.onDestroy();
        unbind();
    }

    @Override
    protected void initWidget() {
        // initData relies on aMap being set here before it adds markers and moves the camera.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // Rotation, tilt, the compass and the scale and zoom controls are all switched off.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void initData() {
        // 初始化markerStart
        int markerWidth = new ViewReset().dp2px(25);
        Bitmap b1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_selectedaddress_start);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(b1, markerWidth));

        MarkerOptions markerOption = new MarkerOptions();
        markerStart = aMap.addMarker(markerOption);
        // Anchor (0.5, 1) places the bottom centre of the icon on the marker's point.
        markerStart.setAnchor(0.5f, 1);
        markerStart.setIcon(descriptor);

        // 初始化markerEnd
        markerWidth = new ViewReset().dp2px(25);
        Bitmap b2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_selectedaddress_end);
        descriptor = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(b2, markerWidth));

        markerOption = new MarkerOptions();
        markerEnd = aMap.addMarker(markerOption);
        markerEnd.setAnchor(0.5f, 1);
        markerEnd.setIcon(descriptor);

        // 获取传递过来的参数
        String intentData = getIntent().getStringExtra(Keys.Intent_Param);
        orderItem = JSON.parseObject(intentData, HistoryOrderItemBean.class);

        // 初始化地图摄像头
        String lastPosition = getByPreferences(Keys.Local_LastPosition);
        // The saved value is split on commas, and fields 1 and 2 are read as latitude and
        // longitude, so it needs at least three fields with numbers in those places. Example: a
        // value whose second and third fields are 30.5 and 120.1 centres the map on (30.5, 120.1).
        if (lastPosition != null) {
            String[] splitLatlon = lastPosition.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(splitLatlon[1]), Double.parseDouble(splitLatlon[2]));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        } else {
            // No last position: the centre stays and the zoom is set to level 18.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        }
    }

    @OnClick(R.id.activity_orderdetail_imageview_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_orderdetail_imageview_back:// 退出当前页面
                finish();
                break;
        }
    }

    /**
     * 获取订单的经纬度信息
     *
     * @param orderID 订单ID
     */
    private void getOrderDetail(String orderID) {
        // This client sets 15-second connect and read timeouts; the history request on the list
        // page uses a default client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Request.Builder builder = new Request.Builder().url(NetUrl.OrderTrack);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // param carries only the order ID, alongside the same timestamp sign field that the
        // history request uses.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderID", orderID);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        RequestBody formBody = new FormBody.Builder()
                .add("sign", simpleDateFormat.format(calendar.getTime()))
                .add("param", jsonObject.toJSONString())
                .build();
        builder.post(formBody);

        Call call = okHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(Flag_GotData);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                msg.what = Flag_GotData;

                // The body is read as a string on the callback thread, and only for a successful
                // status; any other response leaves obj null.
                ResponseBody responseBody = response.body();
                if (responseBody != null && response.isSuccessful()) {
                    msg.obj = responseBody.string();
                }

                handler.sendMessage(msg);
            }
        });
    }
}
