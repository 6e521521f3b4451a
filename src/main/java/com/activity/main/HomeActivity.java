/*
 * Runs the passenger's main map screen: it locates the passenger, shows nearby cars, lets the
 * passenger pick a start and an end by POI search or from saved usual addresses, places an order
 * over HTTP, and then follows that order through packets from a long-lived TCP connection. HTTP
 * replies and timed loops reach the main thread through the Handler as Flag_ messages, while TCP
 * packets arrive in dataListener keyed by packet type. Shared fields hold the trip: jLatLonStart
 * and jLatLonEnd pick which leg gets routed, the tags on the start and end text views hold the
 * chosen places, and orderID and orderMakeResponse hold the live order. closeOrder clears the
 * order fields, the end place and the map overlays so the next order starts from idle.
 */
package com.activity.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivo.adapter.HistoryAddressAdapter;
import com.obvivo.adapter.SearchResultAdapter;
import com.obvivo.bean.AddressBean;
import com.obvivo.bean.AmapAddressBean;
import com.obvivo.bean.DriverInfoBean;
import com.obvivo.bean.EventBean;
import com.obvivo.bean.IncomeBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.bean.NearVehicleBean;
import com.obvivo.bean.OrderInfoBean;
import com.obvivo.bean.OrderMakeBean;
import com.obvivo.bean.OrderMakeResponseBean;
import com.obvivo.bean.PassengerInfoBean;
import com.obvivo.bean.PayBean;
import com.obvivo.bean.PayOrderBean;
import com.obvivo.bean.PayWayBean;
import com.obvivo.bean.PositionBean;
import com.obvivo.bean.ResultBean;
import com.obvivo.bean.TLoginBean;
import com.obvivo.bean.TLoginResultBean;
import com.obvivo.bean.TPositionBean;
import com.obvivo.data.Keys;
import com.obvivo.data.NetUrl;
import com.obvivo.interfas.DataListener;
import com.obvivo.net.MakePackage;
import com.obvivo.net.TCPConnection;
import com.obvivo.passenger.R;
import com.obvivo.tts.BaiduTTS;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.SilenceDownload;
import com.obvivo.util.UtilsBase;
import com.obvivo.util.ViewReset;
import com.obvivo.widget.BaseActivity;
import com.obvivo.widget.CenterDialog;
import com.obvivo.widget.EvaluateDialog;
import com.obvivo.widget.GPSDialog;
import com.obvivo.widget.GlideCircle;
import com.obvivo.widget.IncomeDialog;
import com.obvivo.widget.ShareDialog;
import com.obvivo.widget.TimePickerDialog;
import com.obvivo.widget.ToastUtil;
import com.obvivo.widget.UpdateDialog;
import com.obvivo.widget.WaitOrderDialog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {
    /**
     * Map taken from mapView in initWidget; every marker and polyline below is added to it, and
     * initData and the marker code use it directly, so it must already be set when they run.
     */
    private AMap aMap;
    /*页面元素*/
    @BindView(R.id.activity_home_mapview)
    MapView mapView;
    /**
     * Panel with the place and order-type controls; it is swapped with layoutDriveInfo as an order
     * is taken, cancelled or closed.
     */
    @BindView(R.id.activity_home_layout_selectplace)
    LinearLayout layoutSelectPlace;
    /**
     * Driver panel. Its visibility gates route planning in showDriveLine and the replanning on
     * driver position packets, and its tag holds the driver phone number that the dial button
     * reads.
     */
    @BindView(R.id.activity_home_laoyut_driverinfo)
    LinearLayout layoutDriveInfo;
    @BindView(R.id.activity_home_textview_vehicle_taix)
    TextView tvVehicleTaix;
    @BindView(R.id.activity_home_textview_makeorder)
    TextView tvMakeOrder;
    @BindView(R.id.activity_home_textview_order_endplace)
    TextView tvEndPlace;
    @BindView(R.id.activity_home_textview_order_startplace)
    TextView tvStartPlace;
    @BindView(R.id.activity_home_textview_order_realtime)
    TextView tvRealTime;

    @BindView(R.id.activity_home_textview_palteno)
    TextView tvPalteno;
    @BindView(R.id.activity_home_textview_orderamount)
    TextView tvOrderamount;
    @BindView(R.id.activity_home_textview_vehiclemodel)
    TextView tvVehicleModel;
    @BindView(R.id.activity_home_textview_shareorder)
    TextView tvShareorder;
    @BindView(R.id.activity_home_textview_emergencyhelp)
    TextView tvEmergencyhelp;
    @BindView(R.id.activity_home_textview_cancelorder)
    TextView tvCancelorder;
    @BindView(R.id.activity_home_textview_contactserver)
    TextView tvContactserver;
    @BindView(R.id.activity_home_textview_name)
    TextView tvName;

    @BindView(R.id.activity_home_imageview_msg)
    ImageView ivMsg;
    @BindView(R.id.activity_home_imageview_userhead)
    ImageView ivUserhead;
    @BindView(R.id.activity_home_imageview_dial)
    ImageView ivDial;
    /**
     * Row for choosing a booking time; made visible only while the second order type is selected.
     */
    @BindView(R.id.activity_home_layout_order_selecttime)
    LinearLayout layoutSelectTime;
    @BindView(R.id.activity_home_imageview_location)
    ImageView ivLocation;

    /**
     * The currently selected vehicle-type and order-type views; onOrderTypeClick clears the old
     * view's selected state before marking the new one, so one order type stays highlighted.
     */
    private TextView tvSelectType, tvSelectWay;
    /**
     * Start-place prompt. The location listener compares the start text with it to decide whether
     * to look up a default start, and closeOrder and the empty default-start result write it back.
     */
    @BindString(R.string.selectstartplace)
    String sSelectStartPlace;
    /**
     * Shown in the start field while the default-start search runs; while this text is there,
     * later location fixes do not start another search.
     */
    @BindString(R.string.gettinglocation)
    String sGettingLocation;
    /**
     * Hints for the search box and the texts the search cancel button restores, one for the start
     * field and one for the end field.
     */
    @BindString(R.string.hint_wheretogetcar)
    String sGetCar;
    @BindString(R.string.hint_wheretooffcar)
    String sOffCar;

    /*搜索窗口
     * isStarPlace 当前搜索框用于设置开始地址(true)或结束地址(false)
     * dialogSearch 用于搜索输入的弹窗
     * searchAdapter 列表适配器
     * listPoiItems 搜索结果
     */
    private boolean isStarPlace;//True起点,False终点
    /**
     * Full-screen search dialog built once by initSearchDialog(false, false) and reused; its list
     * shows either POI results or usual addresses depending on the adapter last set.
     */
    private Dialog dialogSearch;
    private EditText etInput;
    private ListView listView;
    private SearchResultAdapter searchAdapter;
    /**
     * Adapter over listUsed, recreated each time the end field opens the search dialog, so the
     * list reflects listUsed at that moment.
     */
    private HistoryAddressAdapter historyAdapter;
    /**
     * POI results from the latest successful search; searchAdapter wraps this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<PoiItem> listPoiItems;
    /**
     * Usual addresses read from preferences, newest first. It can be null when nothing was saved;
     * the end-field and make-order paths replace null with an empty list before using it.
     */
    private List<AmapAddressBean> listUsed;
    //true 当前地址为历史搜索，在选择列表条目的时候需要做判断，使用错参数会导致异常
    private boolean isHistoryAddess;
    /*对话框*/
    private CenterDialog centerDialog;
    /**
     * Shown while an order waits for a driver. Its dismiss listener sends a cancel packet, so the
     * acceptance path clears that listener before dismissing it.
     */
    private WaitOrderDialog waitDialog;
    /**
     * Prompt shown by showGPSDialog when no location fix arrived in time; the next fix dismisses
     * it.
     */
    private GPSDialog gpsDialog;
    /*附近车辆、乘客与司机的标记*/
    private List<Marker> listVehicleMarker;
    /**
     * markerPerson's position is the passenger's location used by searches, orders, nearby-car
     * requests and route bounds; markerDriver is moved by driver position packets and its icon is
     * rebuilt by setDriverMarkerView.
     */
    private Marker markerPerson, markerDriver;
    /*地址的标记*/
    private Marker markerStart, markerEnd;
    /*地址起点终点*/
    private LatLng jLatLonStart, jLatLonEnd;

    /**
     * Endpoints of the last route query, rebuilt on every planning call from the LatLng values
     * passed in.
     */
    private LatLonPoint pointStart, pointEnd;
    /**
     * The single route line on the map, shared by the journey preview and the driver route; each
     * planner either replaces or updates it, and closeOrder removes it and sets it to null.
     */
    private Polyline polylineJourney;

    /**
     * One-decimal kilometre format for the marker text: 1800 m divided by 1000 becomes 1.8, and
     * 12345 m becomes 12.3.
     */
    private DecimalFormat formatMile = new DecimalFormat("#0.0");
    /**
     * Raw position payloads already handled; a driver position packet equal to one seen before is
     * skipped. Replaced with a fresh list when a driver accepts.
     */
    private List<String> driverPath;
    /**
     * Last distance and time texts drawn into the driver icon, compared by setDriverMarkerView to
     * skip rebuilding an unchanged icon.
     */
    private String lastDistance = "", lastTime = "";
    /**
     * Current order id, read by the cancel button and by the rating dialog after payment; null
     * when no order is active.
     */
    private String orderID;
    /**
     * Reply of the last accepted order request. While it is non-null the OrderStatus loop keeps
     * polling; closeOrder and a rejected order set it to null.
     */
    private OrderMakeResponseBean orderMakeResponse;
    private ShareDialog shareDialog;
    private IncomeDialog incomeDialog;
    /**
     * Set the first time the driver comes within 300 m on the way to the pickup, so the nearness
     * announcement is spoken once.
     */
    private boolean isShowDestination;
    private EvaluateDialog evaluateDialog;
    /**
     * Pay dialog, rebuilt by each showOrderPay call; kept so a later call or a payment event can
     * dismiss it.
     */
    private Dialog dialogPay;
    /**
     * Bounds of the latest driver route, filled by showDriveLine and consumed by the Flag_ZoomMap
     * tick, which fits the camera to it and sets it back to null.
     */
    private LatLngBounds.Builder latLngBounds;
    /**
     * Created in initLocation and null until then, which is why the lifecycle methods check it.
     */
    private AMapLocationClient locationClient;
    /**
     * Heading from the last driver position packet, applied to the car image when
     * setDriverMarkerView rebuilds the icon.
     */
    private float gpsAngle;
    /**
     * Makes the driver-coming announcement play once per order; closeOrder clears it.
     */
    private boolean hasRemindComing;
    private String windowTAG;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventBus();
        setContentView(R.layout.activity_home);
        // MapView has to be told of each activity lifecycle step; onCreate hands it any saved map
        // state.
        mapView.onCreate(savedInstanceState);
        setManualBind();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's own state together with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Location updates run while the screen is in front: resume restarts them and pause stops
        // them.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared TCP connection and sets the download listener to null so the
        // downloader no longer holds the dialog made for this screen.
        TCPConnection.getInstance().destroyConnection();
        SilenceDownload.getInstance().setListtener(null);
        if (locationClient != null) locationClient.onDestroy();
        // Markers and lines are cleared before the map view itself is destroyed.
        aMap.clear();
        mapView.onDestroy();
        unbind();
    }

    @Override
    protected void initWidget() {
        // Dialogs are built once here and only shown later, so the show paths assume these fields
        // are set.
        shareDialog = new ShareDialog(context, R.style.Dialog_Common);
        incomeDialog = new IncomeDialog(context, R.style.Dialog_Common);
        gpsDialog = new GPSDialog(context, R.style.Dialog_Common);
        evaluateDialog = new EvaluateDialog(context, R.style.Dialog_Common);
        // Passing false builds the search dialog and its listeners without showing it; later calls
        // pass true to switch its mode and show it.
        initSearchDialog(false, false);
        aMap = mapView.getMap();
        // The driver marker exists from the start with no position; packets move it and closeOrder
        // hides it. Its icon is replaced in initData and setDriverMarkerView.
        markerDriver = aMap.addMarker(new MarkerOptions());
        markerDriver.setAnchor(0.5f, 0.5f);
        // Taxi and real-time start selected, matching the initial loadType 0 and orderType 0.
        tvSelectType = tvVehicleTaix;
        tvSelectType.setSelected(true);
        tvSelectWay = tvRealTime;
        tvSelectWay.setSelected(true);
        centerDialog = new CenterDialog(context, R.style.Dialog_Common);
        waitDialog = new WaitOrderDialog(context, R.style.Dialog_Common);
        /*初始化起点*/
        int screenScale = new ViewReset().dp2px(25);
        // Start and end pins are 25 dp, anchored at the bottom centre so the pin tip marks the
        // place; they get a position only once a place is chosen or restored.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_selectedaddress_start);
        BitmapDescriptor bitmapOne = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(bitmap, screenScale));
        markerStart = aMap.addMarker(new MarkerOptions());
        markerStart.setAnchor(0.5f, 1);
        markerStart.setIcon(bitmapOne);
        /*初始化终点*/
        screenScale = new ViewReset().dp2px(25);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_selectedaddress_end);
        bitmapOne = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(bitmap, screenScale));
        markerEnd = aMap.addMarker(new MarkerOptions());
        markerEnd.setAnchor(0.5f, 1);
        markerEnd.setIcon(bitmapOne);
    }

    /**
     * Called with isOpen false once to build the dialog, and with isOpen true to set start or end
     * mode and show it. The true branch uses etInput and dialogSearch, so the false branch must
     * have run first.
     */
    private void initSearchDialog(boolean isOpen, boolean isStart) {
        if (!isOpen) {
            dialogSearch = new Dialog(context, R.style.Dialog_Common);
            View vSearch = getLayoutInflater().inflate(R.layout.layout_search, new LinearLayout(context), false);
            etInput = vSearch.findViewById(R.id.layout_search_edittext_input);
            etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME_NULL is what the editor reports for a hardware Enter key, so both the
                    // search key and Enter start a search; returning false keeps the editor's
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                        String key = etInput.getText().toString().trim();
                        searchAround(key);
                    }
                    return false;
                }
            });
            dialogSearch.setContentView(vSearch);
            vSearch.findViewById(R.id.layout_search_textview_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling resets the field being edited to its hint and drops its tag, and
                    // hides the order button because an order needs both tags.
                    dialogSearch.dismiss();
                    tvMakeOrder.setVisibility(View.GONE);
                    if (isStarPlace) {
                        tvStartPlace.setTag(null);
                        tvStartPlace.setText(sGetCar);
                        tvStartPlace.setSelected(false);
                    } else {
                        tvEndPlace.setTag(null);
                        tvEndPlace.setText(sOffCar);
                        tvEndPlace.setSelected(false);
                    }
                }
            });
            vSearch.findViewById(R.id.layout_search_textview_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchAround(etInput.getText().toString());
                }
            });
            listView = vSearch.findViewById(R.id.layout_search_listview);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // isStarPlace, set by the last open, picks which field row i fills;
                    // isHistoryAddess picks whether i indexes listUsed or listPoiItems, matching
                    // the adapter on the list. The tag keeps the whole item so toMakeOrder can
                    // read coordinates and title later.
                    if (isStarPlace) {
                        LatLng latlng;
                        if (isHistoryAddess) {
                            tvStartPlace.setText(listUsed.get(i).name);
                            tvStartPlace.setTag(listUsed.get(i));
                            latlng = new LatLng(listUsed.get(i).lat, listUsed.get(i).lon);
                        } else {
                            tvStartPlace.setText(listPoiItems.get(i).getTitle());
                            tvStartPlace.setTag(listPoiItems.get(i));
                            latlng = new LatLng(listPoiItems.get(i).getLatLonPoint().getLatitude(),
                                    listPoiItems.get(i).getLatLonPoint().getLongitude());
                        }
                        tvStartPlace.setSelected(true);
                        markerStart.setPosition(latlng);
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latlng));
                    } else {
                        LatLng latlng;
                        if (isHistoryAddess) {
                            tvEndPlace.setText(listUsed.get(i).name);
                            tvEndPlace.setTag(listUsed.get(i));
                            latlng = new LatLng(listUsed.get(i).lat, listUsed.get(i).lon);
                        } else {
                            tvEndPlace.setText(listPoiItems.get(i).getTitle());
                            tvEndPlace.setTag(listPoiItems.get(i));
                            latlng = new LatLng(listPoiItems.get(i).getLatLonPoint().getLatitude(),
                                    listPoiItems.get(i).getLatLonPoint().getLongitude());
                        }
                        tvEndPlace.setSelected(true);
                        markerEnd.setPosition(latlng);
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latlng));
                    }
                    markerStart.setVisible(true);
                    markerEnd.setVisible(true);
                    dialogSearch.dismiss();
                    // Once both fields hold a place the order button appears and the preview route
                    // is planned. If the start pin still has no position, the passenger's location
                    // becomes the start.
                    if (tvStartPlace.getTag() != null && tvEndPlace.getTag() != null) {
                        tvMakeOrder.setVisibility(View.VISIBLE);
                        if (markerStart != null && markerStart.getPosition() != null) jLatLonStart = markerStart.getPosition();
                        else {
                            jLatLonStart = markerPerson.getPosition();
                            markerStart.setPosition(jLatLonStart);
                        }
                        jLatLonEnd = markerEnd.getPosition();
                        showJourneyLine();
                    }
                }
            });
        } else {
            // The mode is stored before showing so row clicks fill the right field.
            isStarPlace = isStart;
            if (isStarPlace) etInput.setHint(sGetCar);
            else etInput.setHint(sOffCar);
            Window window = dialogSearch.getWindow();
            // Window size and animation are set after show so the full-screen layout and slide
            // animation apply to the shown window.
            dialogSearch.show();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.SearchDialog);
            }
        }
    }

    /**
     * Rebuilds the driver marker's icon from a layout. With no trip points, or with distance and
     * time both zero, the title is hidden and the car is centred on its position. Otherwise it
     * moves the marker to latLngDriver, rotates the car image by gpsAngle, and writes remaining
     * distance and time, using the pickup texts while jLatLonStart is set and the destination
     * texts once it is null.
     */
    private void setDriverMarkerView(float distance, float time, LatLng latLngDriver) {
        View vMarker = getLayoutInflater().inflate(R.layout.layout_vehiclemarker, new LinearLayout(context), false);
        new ViewReset().setViewsSize(vMarker);
        LinearLayout layoutMarkerTitle = vMarker.findViewById(R.id.layout_vehiclemarker_layout_title);
        TextView tvMarkerTime = vMarker.findViewById(R.id.layout_vehiclemarker_textview_time);
        TextView tvMarkerDistance = vMarker.findViewById(R.id.layout_vehiclemarker_textview_distance);
        ImageView ivMarker = vMarker.findViewById(R.id.layout_vehiclemarker_imageview_vehicle);
        if ((jLatLonStart == null && jLatLonEnd == null) ||
                (distance == time && distance == 0)) {
            layoutMarkerTitle.setVisibility(View.GONE);
            markerDriver.setAnchor(0.5f, 0.5f);
            markerDriver.setIcon(BitmapDescriptorFactory.fromView(vMarker));
        } else {
            markerDriver.setPosition(latLngDriver);
            markerDriver.setRotateAngle(0);
            ivMarker.setRotation(gpsAngle);
            if (jLatLonStart != null) {
                String[] showContent = getResources().getStringArray(R.array.distancepassenger);
                // distance is still in metres here, before the division below, so a route of 250 m
                // speaks the nearness message once.
                if (!isShowDestination && distance < 300) {
                    isShowDestination = true;
                    BaiduTTS.getInstance().mSpeechSynthesizer.speak("已接近目的地");
                }
                distance = distance / 1000;
                String show = showContent[0] + formatMile.format(distance) + showContent[1];
                SpannableString spannable = new SpannableString(show);
                // Colours only the number: with a prefix of length 2 and a suffix of length 1, the
                // text ab1.8c gets the span from 2 to 5, which covers 1.8.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#aa8165")), showContent[0].length(),
                        show.length() - showContent[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMarkerDistance.setText(spannable);
                // time is the sum of the route steps' durations as computed by the caller.
                tvMarkerTime.setText(new UtilsBase().toFriendlyTime(time));
                layoutMarkerTitle.setVisibility(View.VISIBLE);
                markerDriver.setAnchor(0.5f, 0.775f);
            } else {
                String[] showContent = getResources().getStringArray(R.array.distancedestination);
                String show = showContent[0] + formatMile.format(distance / 1000) + showContent[1];
                SpannableString spannable = new SpannableString(show);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#aa8165")), showContent[0].length(),
                        show.length() - showContent[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMarkerDistance.setText(spannable);
                tvMarkerTime.setText(new UtilsBase().toFriendlyTime(time));
                layoutMarkerTitle.setVisibility(View.VISIBLE);
                markerDriver.setAnchor(0.5f, 0.775f);
            }
            // The icon is rebuilt when the distance or the time text changed.
            // closeOrder resets the last values so a new order always redraws.
            if (!lastDistance.equals(tvMarkerDistance.getText().toString()) || !lastTime.equals(tvMarkerTime.getText().toString())) {
                markerDriver.setIcon(BitmapDescriptorFactory.fromView(vMarker));
                lastDistance = tvMarkerDistance.getText().toString();
                lastTime = tvMarkerTime.getText().toString();
            }
        }
    }

    /**
     * Plans the driving route from the driver to the pickup while jLatLonStart is set, or to the
     * destination once only jLatLonEnd is set. It does nothing when the driver panel is gone or
     * the driver marker is hidden or has no position. Nearby-car markers are removed once a route
     * is planned. The result updates the shared line, stores the route bounds for the zoom tick,
     * and hands total distance and time to setDriverMarkerView.
     */
    private void showDriveLine() {
        if (layoutDriveInfo.getVisibility() != View.GONE) {
            LatLng latLngStart = null;
            LatLng latLngEnd = null;
            if (jLatLonStart != null) {
                if (markerDriver.getPosition() != null && markerDriver.isVisible()) {
                    latLngStart = markerDriver.getPosition();
                    latLngEnd = jLatLonStart;
                }
            } else if (jLatLonEnd != null) {
                if (markerDriver.getPosition() != null && markerDriver.isVisible()) {
                    latLngStart = markerDriver.getPosition();
                    latLngEnd = jLatLonEnd;
                }
            }
            if (latLngStart != null && latLngEnd != null) {
                for (Marker marker : listVehicleMarker) {
                    marker.remove();
                }
                listVehicleMarker.clear();
                if (!markerStart.isVisible()) markerStart.setVisible(true);
                pointStart = new LatLonPoint(latLngStart.latitude, latLngStart.longitude);
                pointEnd = new LatLonPoint(latLngEnd.latitude, latLngEnd.longitude);

                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(pointStart, pointEnd);
                RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                        RouteSearch.DrivingDefault, null, null, "");
                RouteSearch routeSearch = new RouteSearch(HomeActivity.this);
                routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                    @Override
                    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                    }

                    @Override
                    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                        // 1000 is the route service's success code; other codes are dropped
                        // without a message.
                        if (errorCode == 1000) {
                            if (driveRouteResult != null && driveRouteResult.getPaths() != null
                                    && driveRouteResult.getPaths().size() > 0) {
                                final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                                List<DriveStep> listSteps = drivePath.getSteps();
                                List<LatLng> listLine = new ArrayList<>();
                                // A fresh builder per result, so the next zoom tick fits only the
                                // newest route.
                                latLngBounds = LatLngBounds.builder();
                                float distance = 0, time = 0;
                                for (int i = 0; i < listSteps.size(); i++) {
                                    DriveStep step = listSteps.get(i);
                                    // Step distances are summed in metres along with durations;
                                    // steps of 400 m and 1400 m give 1800, drawn as 1.8.
                                    distance += step.getDistance();
                                    time += step.getDuration();
                                    List<LatLonPoint> listPoint = step.getPolyline();
                                    for (int j = 0; j < listPoint.size(); j++) {
                                        LatLonPoint point = listPoint.get(j);
                                        LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
                                        listLine.add(latlng);
                                        latLngBounds.include(latlng);
                                    }
                                }
                                // The passenger's own position is included so the zoom shows both
                                // the route and the passenger.
                                latLngBounds.include(markerPerson.getPosition());
                                /*显示移动轨迹*/
                                if (polylineJourney != null) polylineJourney.setPoints(listLine);
                                else {
                                    // The line is created the first time; later results reuse it
                                    // through setPoints.
                                    BitmapDescriptor bitmapDrive = BitmapDescriptorFactory.fromResource(R.drawable.map_driveline);
                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.setCustomTexture(bitmapDrive);
                                    polyOptions.width(new ViewReset().dp2px(15));
                                    polyOptions.setPoints(listLine);
                                    polylineJourney = aMap.addPolyline(polyOptions);
                                }
                                // The icon refresh uses the marker's current position, which the
                                // last position packet set.
                                setDriverMarkerView(distance, time, markerDriver.getPosition());
                            } else showLoadFail("行程线路规划失败", true);
                        }
                    }

                    @Override
                    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                    }

                    @Override
                    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                    }
                });
                routeSearch.calculateDriveRouteAsyn(driveRouteQuery);/**异步路径规划驾车模式查询**/
            }
        }
    }

    /**
     * Plans the preview route from the chosen start to the chosen end. Unlike showDriveLine it
     * removes and re-adds the line and animates the camera at once with 80 dp padding instead of
     * waiting for the zoom tick. Both jLatLonStart and jLatLonEnd must be set by the caller.
     */
    private void showJourneyLine() {
        if (!markerStart.isVisible()) markerStart.setVisible(true);
        pointStart = new LatLonPoint(jLatLonStart.latitude, jLatLonStart.longitude);
        pointEnd = new LatLonPoint(jLatLonEnd.latitude, jLatLonEnd.longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(pointStart, pointEnd);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, null, null, "");
        RouteSearch routeSearch = new RouteSearch(HomeActivity.this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                if (errorCode == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null
                            && driveRouteResult.getPaths().size() > 0) {
                        final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        List<DriveStep> listSteps = drivePath.getSteps();
                        PolylineOptions polyOptions = new PolylineOptions();
                        BitmapDescriptor bitmapDrive = BitmapDescriptorFactory.fromResource(R.drawable.map_driveline);
                        polyOptions.setCustomTexture(bitmapDrive);
                        polyOptions.width(new ViewReset().dp2px(15));
                        List<LatLng> listLine = new ArrayList<>();
                        LatLngBounds.Builder builder = LatLngBounds.builder();
                        for (int i = 0; i < listSteps.size(); i++) {
                            DriveStep step = listSteps.get(i);
                            List<LatLonPoint> listPoint = step.getPolyline();
                            for (int j = 0; j < listPoint.size(); j++) {
                                LatLonPoint point = listPoint.get(j);
                                LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
                                listLine.add(latlng);
                                builder.include(latlng);
                            }
                        }
                        // markerPerson must already have a position, since its point is added to
                        // the bounds alongside the route.
                        builder.include(markerPerson.getPosition());
                        int padding = new ViewReset().dp2px(80);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
                        polyOptions.setPoints(listLine);
                        // Any older line, including a driver route, is replaced by the new
                        // preview.
                        if (polylineJourney != null) polylineJourney.remove();
                        /*显示移动轨迹*/
                        polylineJourney = aMap.addPolyline(polyOptions);
                    } else showLoadFail("行程线路规划失败", true);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);/**异步路径规划驾车模式查询**/
    }

    /**
     * Shared listener for searchAround: it refills listPoiItems and puts searchAdapter back on the
     * list, since the end field may have left the history adapter there, then marks the list as
     * search results so row clicks index listPoiItems.
     */
    private PoiSearch.OnPoiSearchListener searchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // 1000 is the search service's success code; a failed search leaves the list as it is.
            if (i != 1000 || poiResult == null) return;
            listPoiItems.clear();
            listPoiItems.addAll(poiResult.getPois());
            listView.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
            isHistoryAddess = false;
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    @Override
    protected void initData() {
        // Requests the income summary in the background; its reply fills incomeDialog through
        // Flag_GetIncome.
        getOutcome();
        listUsed = getByPreferenceses(Keys.Prefence_UsualAddress, AmapAddressBean.class);
        driverPath = new ArrayList<>();
        listVehicleMarker = new ArrayList<>();
        listPoiItems = new ArrayList<>();
        // The adapter wraps listPoiItems itself, so the search listener can refill that list in
        // place.
        searchAdapter = new SearchResultAdapter(context, listPoiItems);
        listView.setAdapter(searchAdapter);
        UiSettings uiSettings = aMap.getUiSettings();
        // Rotation and tilt gestures are off, so the map stays north-up and flat.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        String lastPosition = getByPreferences(Keys.Local_LastPosition);
        // The saved value is city, latitude and longitude joined by commas, as written by the
        // location listener; for example C,30.5,114.3 centres on 30.5, 114.3 at zoom 18.
        if (lastPosition != null) {
            String[] data = lastPosition.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(data[1]), Double.parseDouble(data[2]));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
        } else {
            // With no saved position, only the zoom is set. The centre stays wherever the map
            // starts.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
        }
        /*设置乘客自身标记*/
        int screenScale = new ViewReset().dp2px(50);
        // The passenger marker is 50 dp with two icons, anchored at its bottom centre and placed
        // below the map's mask layer; its position comes from location fixes.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_location_0);
        BitmapDescriptor bitmapOne = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(bitmap,
                screenScale));
        ArrayList<BitmapDescriptor> listIcon = new ArrayList<>();
        listIcon.add(bitmapOne);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_location_1);
        bitmapOne = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(bitmap, screenScale));
        listIcon.add(bitmapOne);
        markerPerson = aMap.addMarker(new MarkerOptions());
        markerPerson.setAnchor(0.5f, 1);
        markerPerson.setBelowMaskLayer(true);
        markerPerson.setIcons(listIcon);
        /*初始化车辆位置*/
        screenScale = new ViewReset().dp2px(20);
        // Before any order the driver marker carries a plain 20 dp car, the same icon as the
        // nearby cars.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_car);
        BitmapDescriptor bitmapDriver = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(bitmap,
                screenScale));
        markerDriver.setBelowMaskLayer(true);
        markerDriver.setIcon(bitmapDriver);
        initLocation();
        // The listener is set before the connection starts, so the login reply, packet type 1, has
        // a receiver.
        TCPConnection.getInstance().setDataListener(dataListener);
        TLoginBean tLogin = new TLoginBean();
        LoginResponseBean loginResponse = getByPreferences(Keys.Prefence_User, LoginResponseBean.class);
        tLogin.phone = loginResponse.phone;
        tLogin.terID = new UtilsBase().getMacAddress(context);
        tLogin.token = loginResponse.token;
        // Packet type 1 carries the login: phone and token from the saved login plus the device
        // MAC address as terminal id.
        byte[] bytes = new MakePackage().toMake(1, JSON.toJSONString(tLogin));
        TCPConnection.getInstance().initConnection(NetUrl.TcpAddress, bytes);
        // The GPS check fires after 1 s unless a fix reschedules it first; the zoom tick starts
        // after 5 s and then re-posts itself every 15 s.
        handler.sendEmptyMessageDelayed(Flag_CheckGPS, 1000);
        handler.sendEmptyMessageDelayed(Flag_ZoomMap, 5000);
        // 静默下载的新版本: 下载完成(或已完成)时提示安装
        SilenceDownload.getInstance().setListtener(new UpdateDialog(context, R.style.Dialog_Common));
    }

    /**
     * Title
     */
    @OnClick({R.id.activity_home_imageview_center, R.id.activity_home_layout_msg})
    public void onTitleClick(View view) {
        // The centre button opens the side dialog from the start edge at full display height; the
        // message area opens MsgActivity.
        switch (view.getId()) {
            case R.id.activity_home_imageview_center:
                centerDialog.show();
                Window window = centerDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.START);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.height = new UtilsBase().getDisplayHeight(context);
                    window.setAttributes(params);
                    window.setWindowAnimations(R.style.CenterDialog);
                }
                break;
            case R.id.activity_home_layout_msg:
                Intent intent = new Intent(context, MsgActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Vehicle Type
     */
    @OnClick({R.id.activity_home_textview_vehicle_taix, R.id.activity_home_textview_vehicle_driver,
            R.id.activity_home_textview_vehicle_transport})
    public void onLoadTypeClick(TextView view) {
        // The taxi type sets loadType 0 and reloads nearby cars, whose reply arrives as
        // Flag_GetVehicles. The other two types only show a notice.
        switch (view.getId()) {
            case R.id.activity_home_textview_vehicle_taix:
                showLoading(getString(R.string.loading), true, true);
                loadType = 0;
                getNearVehicle();
                break;
            case R.id.activity_home_textview_vehicle_driver:
            case R.id.activity_home_textview_vehicle_transport:
                showLoadFail("功能建设中", true);
                break;
        }
    }

    /**
     * Order Type
     */
    @OnClick({R.id.activity_home_textview_order_realtime,
            R.id.activity_home_textview_order_appoint
    })
    public void onOrderTypeClick(TextView view) {
        // Moves the selected highlight to the tapped view, then sets orderType, which toMakeOrder
        // sends with the order.
        if (tvSelectWay != null) tvSelectWay.setSelected(false);
        tvSelectWay = view;
        tvSelectWay.setSelected(true);
        switch (view.getId()) {
            case R.id.activity_home_textview_order_realtime:
                orderType = 0;
                layoutSelectTime.setVisibility(View.GONE);
                break;
            case R.id.activity_home_textview_order_appoint:
                orderType = 1;
                layoutSelectTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 预约时间: the time row opens the picker, and the chosen "HH:mm" shows in the row.
     */
    public void onSelectTimeClick() {
        // The picker opens at the row's current text and writes the chosen time back into the row.
        final TextView tvTime = layoutSelectTime.findViewById(R.id.activity_home_textview_order_time);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.Dialog_Common);
        timePickerDialog.setListener(new TimePickerDialog.ChangeListener() {
            @Override
            public void result(String time) {
                tvTime.setText(time);
            }
        });
        timePickerDialog.showTime(tvTime.getText().toString());
    }

    /**
     * Place
     */
    @OnClick({R.id.activity_home_imageview_location,
            R.id.activity_home_textview_order_startplace,
            R.id.activity_home_textview_order_endplace,
            R.id.activity_home_textview_makeorder})
    public void onPlaceClick(View v) {
        // Making an order first records an end POI as a usual address, then sends the order.
        // Opening the end field shows usual addresses, opening the start field shows nearby POIs,
        // and the location button recentres on the passenger.
        switch (v.getId()) {
            case R.id.activity_home_textview_makeorder:
                listUsed = getByPreferenceses(Keys.Prefence_UsualAddress, AmapAddressBean.class);
                // An end chosen from history is an AmapAddressBean, not a PoiItem, so it is not
                // added again.
                if (tvEndPlace.getTag() instanceof PoiItem) {
                    PoiItem item = (PoiItem) tvEndPlace.getTag();
                    if (item != null) {
                        // The key joins province, city, area and snippet; entries with the same
                        // key are removed before the new one goes to index 0, so the newest place
                        // comes first in the saved list.
                        String poiAddress = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
                        if (listUsed == null) listUsed = new ArrayList<>();
                        else if (listUsed.size() > 0) {
                            for (int i = 0; i < listUsed.size(); i++) {
                                if (listUsed.get(i).address.equals(poiAddress)) listUsed.remove(i);
                            }
                        }
                        AmapAddressBean address = new AmapAddressBean();
                        address.lat = item.getLatLonPoint().getLatitude();
                        address.lon = item.getLatLonPoint().getLongitude();
                        address.name = item.getTitle();
                        address.address = poiAddress;
                        listUsed.add(0, address);
                        saveToPreferences(Keys.Prefence_UsualAddress, listUsed);
                    }
                }
                toMakeOrder();
                break;
            case R.id.activity_home_textview_order_endplace:
                // The box is emptied and the mode set before the history adapter goes on the list;
                // isHistoryAddess true makes row clicks read listUsed.
                etInput.setText("");
                initSearchDialog(true, false);
                isHistoryAddess = true;
                if (listUsed == null) listUsed = new ArrayList<>();
                historyAdapter = new HistoryAddressAdapter(context, listUsed);
                listView.setAdapter(historyAdapter);
                break;
            case R.id.activity_home_textview_order_startplace:
                etInput.setText("");
                initSearchDialog(true, true);
                // The start shows search results only, so clicks index listPoiItems.
                isHistoryAddess = false;
                listView.setAdapter(searchAdapter);
                // An empty keyword makes searchAround look within 1000 m of the passenger.
                searchAround("");
                break;
            case R.id.activity_home_imageview_location:
                // Relies on markerPerson having a position; this button is made visible by the
                // first location fix.
                aMap.animateCamera(CameraUpdateFactory.newLatLng(markerPerson.getPosition()));
                break;
        }
    }

    /**
     * Driver Layout
     */
    @OnClick({R.id.activity_home_imageview_dial, R.id.activity_home_textview_shareorder,
            R.id.activity_home_textview_contactserver, R.id.activity_home_textview_emergencyhelp,
            R.id.activity_home_textview_cancelorder, R.id.activity_home_imageview_msg
    })
    public void onDriveInfoClick(View v) {
        // Dial reads the driver phone from the panel tag, and the service and help buttons open
        // the dialer with fixed numbers. Cancel sends packet type 4 with the order id, closes the
        // wait dialog, shows a spinner and stops status polling; the reply comes back as packet
        // type 4.
        switch (v.getId()) {
            case R.id.activity_home_imageview_dial:
                // The tag is set from driver info when a driver accepts or when the login reply
                // restores an order in progress.
                if (layoutDriveInfo.getTag() == null) {
                    ToastUtil.show(context, "司机电话不可用");
                } else {
                    String num = layoutDriveInfo.getTag().toString();
                    if (num != null && num.length() != 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                        startActivity(intent);
                    } else ToastUtil.show(context, "司机电话不可用");
                }
                break;
            case R.id.activity_home_textview_contactserver:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95128"));
                startActivity(intent);
                break;
            case R.id.activity_home_textview_emergencyhelp:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110"));
                startActivity(intent);
                break;
            case R.id.activity_home_textview_cancelorder:
                if (orderID != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("orderID", orderID);
                    jsonObject.put("msg", "乘客主动取消");
                    byte[] cancel = new MakePackage().toMake(4, jsonObject.toJSONString());
                    TCPConnection.getInstance().sendData(cancel);
                    waitDialog.dismiss();
                    showLoading("正在取消订单,请稍后", false, true);
                    handler.removeMessages(OrderStatus);
                }
                break;
        }
    }

    /**
     * Builds and shows the pay dialog from a PayOrderBean: the avatar and name are copied from the
     * driver panel, the places come from the order's extra data, and orderID is set from the bean.
     * The two pay buttons launch another installed app by package name, and a saved pay-way
     * preference can hide one. The finish button opens the rating dialog and then closes the
     * order.
     */
    private void showOrderPay(PayOrderBean bean) {
        dialogPay = new Dialog(context, R.style.Dialog_Common);
        View v = getLayoutInflater().inflate(R.layout.layout_payorder, new LinearLayout(context), true);
        ImageView ivHead = v.findViewById(R.id.layout_payorder_imageview_driverhead);
        // Reuses the avatar already loaded into the driver panel, cropped to a circle.
        Glide.with(context).load(ivUserhead.getDrawable())
                .apply(new RequestOptions().placeholder(R.drawable.ic_default_head).transform(new GlideCircle()))
                .into(ivHead);
        TextView tvName = v.findViewById(R.id.layout_payorder_textview_drivername);
        tvName.setText(HomeActivity.this.tvName.getText());
        TextView tvStartPlace = v.findViewById(R.id.layout_payorder_textview_startplace);
        tvStartPlace.setText(bean.order.realOrderExtra.startPlace);
        TextView tvEndPlace = v.findViewById(R.id.layout_payorder_textview_endplace);
        tvEndPlace.setText(bean.order.realOrderExtra.endPlace);
        TextView tvCreateTime = v.findViewById(R.id.layout_payorder_textview_createtime);
        tvCreateTime.setText(bean.useTime);
        TextView tvPrice = v.findViewById(R.id.layout_payorder_textview_price);
        tvPrice.setText("¥" + bean.getPrice());
        TextView tvPayZfb = v.findViewById(R.id.layout_payorder_textview_pay_zfb);
        PayBean pay = new PayBean();
        pay.orderName = getString(R.string.app_name);
        pay.orderID = bean.order.orderID;
        pay.price = bean.allPrice;
        orderID = pay.orderID;
        tvPayZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                } else ToastUtil.show(context, "打开支付宝失败");
            }
        });
        TextView tvPayWeiXin = v.findViewById(R.id.layout_payorder_textview_pay_weixin);
        tvPayWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                } else ToastUtil.show(context, "打开微信失败");
            }
        });
        View vDivider = v.findViewById(R.id.layout_payorder_textview_pay_divider);
        PayWayBean payWay = getByPreferences(Keys.Prefence_PayWay, PayWayBean.class);
        // With a saved preference the divider is hidden; if weixin is set the other button goes,
        // else if zfb is set this button goes, and with neither flag set both stay.
        if (payWay != null) {
            vDivider.setVisibility(View.GONE);
            if (payWay.weixin) tvPayZfb.setVisibility(View.GONE);
            else if (payWay.zfb) tvPayWeiXin.setVisibility(View.GONE);
        }
        v.findViewById(R.id.layout_payorder_textview_payover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPay.dismiss();
                // The rating dialog receives orderID before closeOrder sets it to null; swapping
                // these two calls would pass null.
                evaluateDialog.show(orderID);
                try {
                    Window window = evaluateDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.gravity = Gravity.CENTER;
                        window.setAttributes(params);
                    }
                } catch (Exception e) {
                    LogSwitch.e(TAG, e);
                }
                closeOrder();
            }
        });
        new ViewReset().setViewsSize(v);
        dialogPay.setContentView(v);
        dialogPay.setCancelable(true);
        // Back can close it but a touch outside cannot.
        dialogPay.setCanceledOnTouchOutside(false);
        dialogPay.show();
    }

    /**
     * Posts the passenger's position and loadType to the nearby-vehicle service, returning early
     * before the first fix. Like the other requests here, the form carries sign, the current local
     * time as yyyy-MM-dd HH:mm:ss, and param, the JSON. The reply goes to the Handler as
     * Flag_GetVehicles; a failure sends arg1 -1 with no obj, which the handler skips.
     */
    private void getNearVehicle() {
        if (markerPerson.getPosition() == null) return;// 尚未定位
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(NetUrl.NearVehicle);
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("la", markerPerson.getPosition().latitude);
        jsonObject.put("lo", markerPerson.getPosition().longitude);
        jsonObject.put("orderType", loadType);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        RequestBody body = new FormBody.Builder().add("sign", sdf.format(cd.getTime()))
                .add("param", jsonObject.toJSONString()).build();
        builder.post(body);
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = Flag_GetVehicles;
                msg.arg1 = -1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                ResponseBody body = response.body();
                msg.what = Flag_GetVehicles;
                if (body != null) msg.obj = body.string();
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Read by toMakeOrder and set by onOrderTypeClick.
     */
    private int orderType = 0;//0即时单 1预约单

    /**
     * Runs HTTP results and the timed loops on the main thread. Messages that arrive after the
     * activity is torn down are dropped by the isDestroyed check, which also ends the self-posting
     * loops.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getSupportFragmentManager().isDestroyed()) {
                LogSwitch.e(TAG, "Page has destroyed");
            } else {
                switch (msg.what) {
                    case Flag_MakeOrder:
                        // arg1 -1 is a network failure and brings the order button back; arg1 0
                        // carries the reply body in obj.
                        if (msg.arg1 == -1) {
                            showLoadFail("下单失败,请检查网络", true);
                            BaiduTTS.getInstance().mSpeechSynthesizer.speak("下单失败,请检查网络");
                            tvMakeOrder.setVisibility(View.VISIBLE);
                        } else if (msg.arg1 == 0) {
                            BaiduTTS.getInstance().mSpeechSynthesizer.speak("您的订单已下发请耐心等待");
                            orderMakeResponse = JSON.parseObject(msg.obj.toString(), OrderMakeResponseBean.class);
                            // Status 0 keeps the order id, opens the wait dialog and starts
                            // polling after 3 s. Any other status shows the server message and
                            // drops the reply, which also stops the OrderStatus loop from polling.
                            if (orderMakeResponse.status == 0) {
                                orderID = orderMakeResponse.orderID;
                                // Closing the wait dialog counts as a cancel: it sends packet type
                                // 4 and stops polling. Acceptance removes this listener before
                                // dismissing, so it does not cancel.
                                waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("orderID", orderMakeResponse.orderID);
                                        jsonObject.put("msg", "乘客主动取消");
                                        byte[] cancel = new MakePackage().toMake(4, jsonObject.toJSONString());
                                        TCPConnection.getInstance().sendData(cancel);
                                        waitDialog.dismiss();
                                        showLoading("正在取消订单,请稍后", false, true);
                                        handler.removeMessages(OrderStatus);
                                    }
                                });
                                waitDialog.show();
                                handler.sendEmptyMessageDelayed(OrderStatus, 3000);
                            } else {
                                showLoadFail(orderMakeResponse.msg, true);
                                orderMakeResponse = null;
                            }
                        }
                        break;
                    case Flag_GetVehicles:
                        if (msg.obj != null) {
                            // Old nearby-car markers are removed before new ones are added, so an
                            // empty list or a non-zero status clears the cars from the map.
                            NearVehicleBean bean = JSON.parseObject(msg.obj.toString(), NearVehicleBean.class);
                            for (Marker marker : listVehicleMarker) {
                                marker.remove();
                            }
                            listVehicleMarker.clear();
                            if (bean.status == 0 && bean.pointList != null && bean.pointList.size() > 0) {
                                List<PositionBean> listDriver = bean.pointList;
                                for (PositionBean b : listDriver) {
                                    // Each car gets its own 20 dp icon and marker, kept in
                                    // listVehicleMarker for the next removal.
                                    int screenScale = new ViewReset().dp2px(20);
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_car);
                                    BitmapDescriptor bitmapVehicle = BitmapDescriptorFactory.fromBitmap(UtilsBase.resizeBitmap(bitmap,
                                            screenScale));
                                    Marker marker = aMap.addMarker(new MarkerOptions());
                                    marker.setIcon(bitmapVehicle);
                                    marker.setPosition(b.getPosition(context));
                                    listVehicleMarker.add(marker);
                                }
                            }
                        }
                        break;
                    case OrderStatus:
                        // While an order reply is held, sends packet type 2 with its id and
                        // re-posts itself every 5 s; closeOrder and cancelling remove the pending
                        // message.
                        if (orderMakeResponse != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("orderID", orderMakeResponse.orderID);
                            byte[] bytes = new MakePackage().toMake(2, jsonObject.toJSONString());
                            TCPConnection.getInstance().sendData(bytes);
                            handler.sendEmptyMessageDelayed(OrderStatus, 5000);
                        }
                        break;
                    case Flag_GetIncome:
                        // obj is null after a failed request, which getOutcome reports as an empty
                        // message.
                        if (msg.obj == null) {
                            showLoadFail("数据加载失败", true);
                        } else {
                            IncomeBean bean = JSON.parseObject(msg.obj.toString(), IncomeBean.class);
                            if (bean.status == 0) incomeDialog.setData(bean);
                            else showLoadFail(bean.msg, true);
                        }
                        break;
                    // Reached only if no fix arrived since the last schedule, because each fix
                    // removes and re-posts this message. The prompt shows once per activity, but
                    // the check keeps rescheduling.
                    case Flag_CheckGPS:
                        showGPSDialog();
                        handler.removeMessages(Flag_CheckGPS);
                        handler.sendEmptyMessageDelayed(Flag_CheckGPS, Keys.Time_RetryGPS);
                        break;
                    case Flag_ZoomMap:
                        // Fits the camera to the newest driver route with 120 dp padding, then
                        // clears the builder so the view is not reset again until another route
                        // arrives.
                        if (latLngBounds != null) {
                            int padding = new ViewReset().dp2px(120);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), padding));
                            latLngBounds = null;
                        }
                        handler.sendEmptyMessageDelayed(Flag_ZoomMap, 15000);
                        break;
                }
            }
        }
    };
    /**
     * What codes for the Handler; they only need to differ from each other.
     */
    private final int Flag_MakeOrder = 1;
    private final int Flag_GetVehicles = 2;
    private final int OrderStatus = 3;
    private final int Flag_GetIncome = 4;
    private final int Flag_CheckGPS = 5;
    private final int Flag_ZoomMap = 6;
    /**
     * Load type sent with nearby-car and order requests; this screen sets only 0.
     */
    private int loadType = 0;
    /**
     * Handles TCP packets by type. 1 answers the login and restores any open order; 2 answers the
     * status poll and fills the driver panel on acceptance; 3 is a driver position; 4 answers a
     * cancel; 6 reports the driver cancelled; 7 opens payment; 8 switches routing from the pickup
     * to the destination. Other types are only logged.
     */
    private DataListener dataListener = new DataListener() {
        @Override
        public void result(String type, int packageType, String result) {
            LogSwitch.d(TAG, "passenger receive tcp data=\ncmd=" + packageType + "\nmsg=" + result);
            if (packageType == 1) {
                TLoginResultBean resultBean = JSON.parseObject(result, TLoginResultBean.class);
                // A failed login shows its message and leaves the screen as it is.
                if (resultBean.status != 0) showLoadFail(resultBean.msg, true);
                else {
                    // No open order: the screen returns to idle.
                    if (resultBean.order == null) closeOrder();
                    else {
                        BaiduTTS.getInstance().mSpeechSynthesizer.speak("您有未完成的订单");
                        AddressBean realOrder = resultBean.order.realOrderExtra;
                        // Restores the trip endpoints and pins from the order's extra data when
                        // present.
                        if (realOrder != null) {
                            jLatLonStart = new LatLng(realOrder.startLat, realOrder.startLon);
                            jLatLonEnd = new LatLng(realOrder.endLat, realOrder.endLon);
                            markerStart.setPosition(jLatLonStart);
                            markerStart.setVisible(true);
                            markerEnd.setPosition(jLatLonEnd);
                            markerEnd.setVisible(true);
                        }
                        // States 2 and 3 show the driver panel with the pickup still set; state 4
                        // does the same but clears jLatLonStart so routing targets the
                        // destination; state 9 opens payment; any other state returns to the place
                        // panel.
                        if (resultBean.order.orderState == 2
                                || resultBean.order.orderState == 3) {
                            layoutSelectPlace.setVisibility(View.GONE);
                            layoutDriveInfo.setVisibility(View.VISIBLE);
                            Glide.with(context).load(resultBean.driverInfo.headImg)
                                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_head)).into(ivUserhead);
                            tvName.setText(resultBean.driverInfo.nickName);
                            tvPalteno.setText(resultBean.driverInfo.vehicleNo);
                            tvVehicleModel.setText(resultBean.driverInfo.vehicleType);
                            layoutDriveInfo.setTag(resultBean.driverInfo.phone);
                            orderID = resultBean.order.orderID;
                        } else if (resultBean.order.orderState == 9) {
                            // An earlier pay dialog is closed first so a single one is shown.
                            if (dialogPay != null && dialogPay.isShowing()) dialogPay.dismiss();
                            PayOrderBean payOrder = new PayOrderBean();
                            payOrder.order = resultBean.order;
                            payOrder.allPrice = resultBean.order.price;
                            showOrderPay(payOrder);
                        } else if (resultBean.order.orderState == 4) {
                            jLatLonStart = null;
                            layoutSelectPlace.setVisibility(View.GONE);
                            layoutDriveInfo.setVisibility(View.VISIBLE);
                            Glide.with(context).load(resultBean.driverInfo.headImg)
                                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_head)).into(ivUserhead);
                            tvName.setText(resultBean.driverInfo.nickName);
                            tvPalteno.setText(resultBean.driverInfo.vehicleNo);
                            tvVehicleModel.setText(resultBean.driverInfo.vehicleType);
                            layoutDriveInfo.setTag(resultBean.driverInfo.phone);
                            orderID = resultBean.order.orderID;
                        } else {
                            layoutSelectPlace.setVisibility(View.VISIBLE);
                            layoutDriveInfo.setVisibility(View.GONE);
                            orderID = null;
                        }
                        // Plans the driver route for the restored state; it does nothing while the
                        // driver panel is gone or the driver marker is hidden.
                        showDriveLine();
                    }
                }
            } else if (packageType == 2) {
                DriverInfoBean driverInfo = JSON.parseObject(result, DriverInfoBean.class);
                // Results other than 0 are ignored here and polling carries on.
                if (driverInfo.orderResult == 0) {
                    if (!hasRemindComing) {
                        hasRemindComing = true;
                        BaiduTTS.getInstance().mSpeechSynthesizer.speak(driverInfo.dirverInfo.vehicleNo + "将前来接驾");
                    }
                    // The panel setup runs on the first accepting reply; later polls only replan
                    // the route.
                    if (layoutDriveInfo.getVisibility() != View.VISIBLE) {
                        layoutDriveInfo.setTag(driverInfo.dirverInfo.phone);
                        markerDriver.setVisible(true);
                        // The dismiss listener is cleared first, otherwise dismissing the wait
                        // dialog would send a cancel packet.
                        waitDialog.setOnDismissListener(null);
                        waitDialog.dismiss();
                        showLoadSuccess("司机已接单", true);
                        // A fresh list so position payloads from an earlier trip are not treated
                        // as seen.
                        driverPath = new ArrayList<>();
                        layoutSelectPlace.setVisibility(View.GONE);
                        layoutDriveInfo.setVisibility(View.VISIBLE);
                        Glide.with(context).load(driverInfo.dirverInfo.headImg).apply(new RequestOptions().placeholder(R.drawable.ic_default_head)).into(ivUserhead);
                        tvName.setText(driverInfo.dirverInfo.nickName);
                        tvPalteno.setText(driverInfo.dirverInfo.vehicleNo);
                        tvVehicleModel.setText(driverInfo.dirverInfo.vehicleType);
                        // The pins go back to the points set in toMakeOrder or restored at login.
                        markerStart.setPosition(jLatLonStart);
                        markerEnd.setPosition(jLatLonEnd);
                    }
                    showDriveLine();
                }
            } else if (packageType == 3) {
                // A payload equal to one seen before is skipped; distinct payloads stay in
                // driverPath until the next acceptance.
                if (!driverPath.contains(result)) {
                    driverPath.add(result);
                    TPositionBean b = JSON.parseObject(result, TPositionBean.class);
                    // The heading is stored for setDriverMarkerView, which rotates the car image
                    // by it.
                    gpsAngle = b.A;
                    markerDriver.setPosition(b.getPosition());
                    // Positions replan only while the driver panel shows; before acceptance the
                    // marker just moves.
                    if (layoutDriveInfo.getVisibility() == View.VISIBLE) {
                        showDriveLine();
                    }
                }
            } else if (packageType == 4) {
                ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
                // On success the panels return to place selection; either way the order is closed.
                if (resultBean.status == 0) {
                    showLoadSuccess("成功取消了订单", true);
                    tvMakeOrder.setVisibility(View.GONE);
                    layoutDriveInfo.setVisibility(View.GONE);
                    layoutSelectPlace.setVisibility(View.VISIBLE);

                } else {
                    showLoadFail(resultBean.msg, true);
                    tvMakeOrder.setVisibility(View.GONE);
                }
                closeOrder();
            } else if (packageType == 6) {
                // A driver cancel gets the same reset as a successful passenger cancel.
                showLoadFail("司机已取消单", true);
                layoutDriveInfo.setVisibility(View.GONE);
                layoutSelectPlace.setVisibility(View.VISIBLE);
                closeOrder();
            } else if (packageType == 7) {
                // Shows the pay dialog from the packet and hides the driver panel; the order stays
                // open until the pay dialog's finish button calls closeOrder.
                BaiduTTS.getInstance().mSpeechSynthesizer.speak("已到达目的地附近,请带好随身物品并按计价器付费");
                PayOrderBean payOrder = JSON.parseObject(result, PayOrderBean.class);
                showOrderPay(payOrder);
                layoutDriveInfo.setVisibility(View.GONE);
            } else if (packageType == 8) {
                // With jLatLonStart null, showDriveLine routes to the destination,
                // setDriverMarkerView uses the destination texts, and the location listener hides
                // the passenger marker.
                jLatLonStart = null;
                BaiduTTS.getInstance().mSpeechSynthesizer.speak("接驾成功请系好安全带，计价器现在开始计费");
                showDriveLine();
            }
        }
    };

    /**
     * Builds and posts the order from the two place tags, the cached user, loadType, orderType and
     * the passenger's position. Each tag is either a PoiItem from search or an AmapAddressBean
     * from history, and the else branches cast without a check, so both tags must be set, which
     * the order button's visibility follows. The trip endpoints are fixed here for the
     * driver-route code. The Handler gets Flag_MakeOrder with arg1 -1 on failure or 0 with the
     * body.
     */
    private void toMakeOrder() {
        showLoading("正在下单,\n请稍后...", false, true);
        /*创建下单需要的Bean*/
        OrderInfoBean orderInfoBean = new OrderInfoBean();
        orderInfoBean.loadType = loadType;
        orderInfoBean.orderType = orderType;
        PassengerInfoBean passengerInfo = new PassengerInfoBean();
        LoginResponseBean cacheUser = getByPreferences(Keys.Prefence_User, LoginResponseBean.class);
        passengerInfo.headImg = cacheUser.userInfo.headImg;
        passengerInfo.nickName = cacheUser.userInfo.nickName;
        passengerInfo.phone = cacheUser.phone;
        orderInfoBean.passenger = passengerInfo;
        AddressBean realOrder = new AddressBean();
        if (tvStartPlace.getTag() instanceof PoiItem) {
            PoiItem item = (PoiItem) tvStartPlace.getTag();
            realOrder.startLat = item.getLatLonPoint().getLatitude();
            realOrder.startLon = item.getLatLonPoint().getLongitude();
            realOrder.startPlace = item.getTitle();
        } else {
            AmapAddressBean bean = (AmapAddressBean) tvStartPlace.getTag();
            realOrder.startLat = bean.lat;
            realOrder.startLon = bean.lon;
            realOrder.startPlace = bean.name;
        }
        if (tvEndPlace.getTag() instanceof PoiItem) {
            PoiItem item = (PoiItem) tvEndPlace.getTag();
            realOrder.endLat = item.getLatLonPoint().getLatitude();
            realOrder.endLon = item.getLatLonPoint().getLongitude();
            realOrder.endPlace = item.getTitle();
        } else {
            AmapAddressBean bean = (AmapAddressBean) tvEndPlace.getTag();
            realOrder.endLat = bean.lat;
            realOrder.endLon = bean.lon;
            realOrder.endPlace = bean.name;
        }
        jLatLonStart = new LatLng(realOrder.startLat, realOrder.startLon);
        jLatLonEnd = new LatLng(realOrder.endLat, realOrder.endLon);
        orderInfoBean.realOrderExtra = realOrder;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(NetUrl.MakeOrder);
        OrderMakeBean orderMakeBean = new OrderMakeBean();
        orderMakeBean.orderinfo = orderInfoBean;
        orderMakeBean.la = markerPerson.getPosition().latitude;
        orderMakeBean.lo = markerPerson.getPosition().longitude;
        String param = JSON.toJSONString(orderMakeBean);
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        RequestBody body = new FormBody.Builder().add("sign", sdf.format(cd.getTime()))
                .add("param", param).build();
        builder.post(body);
        Call call = client.newCall(builder.build());
        // The button is hidden while the request runs; a failure reply shows it again.
        tvMakeOrder.setVisibility(View.GONE);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.arg1 = -1;
                msg.what = Flag_MakeOrder;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                msg.what = Flag_MakeOrder;
                msg.arg1 = 0;
                ResponseBody body = response.body();
                if (body != null) {
                    msg.obj = body.string();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * An empty keyword with page size 1 within 1000 m takes the nearest POI as the default start.
     * This also moves the passenger and start markers onto that POI.
     */
    private void getDefaultStartPlace(String city) {
        PoiSearch.Query query = new PoiSearch.Query("", "", city);
        query.setPageNum(1);
        query.setPageSize(1);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // markerPerson has a position here because the location listener sets it right before
        // calling this.
        LatLng markerLatLng = markerPerson.getPosition();
        LatLonPoint llp = new LatLonPoint(markerLatLng.latitude, markerLatLng.longitude);
        poiSearch.setBound(new PoiSearch.SearchBound(llp, 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // On success the start field takes the POI as its tag, so an order can use it
                // without opening search.
                if (i == 1000 && poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    PoiItem item = poiResult.getPois().get(0);
                    tvStartPlace.setTag(item);
                    tvStartPlace.setText(item.getTitle());
                    tvStartPlace.setSelected(true);
                    LatLng latlng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(latlng));
                    markerPerson.setPosition(latlng);
                    markerStart.setPosition(latlng);
                } else if (tvStartPlace.getText().toString().equals(sGettingLocation)) {
                    // Nothing found: the prompt comes back, so the next fix searches again.
                    tvStartPlace.setText(sSelectStartPlace);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Searches up to 15 POIs for the keyword in the cached city. An empty keyword is limited to
     * 1000 m around the passenger, a non-empty one has no bound. Before a city is cached or the
     * passenger has a position it only shows a locating spinner. Results arrive in searchListener.
     */
    private void searchAround(String s) {
        String city = getByPreferences(Keys.Local_PositionCity);
        LatLng latLng = markerPerson.getPosition();
        if (city == null || latLng == null)
            showLoading("定位中,\n请稍后...", true, true);
        else {
            PoiSearch.Query query = new PoiSearch.Query(s, "", city);
            query.setPageNum(1);
            query.setPageSize(15);
            PoiSearch poiSearch = new PoiSearch(context, query);
            if (s.length() == 0) {
                LatLonPoint llp = new LatLonPoint(latLng.latitude, latLng.longitude);
                poiSearch.setBound(new PoiSearch.SearchBound(llp, 1000));
            }
            poiSearch.setOnPoiSearchListener(searchListener);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Returns the screen to idle: stops polling, clears the trip points, order id and route
     * bounds, hides the three markers and the route, resets the marker-text cache and the end
     * field, and reloads nearby cars. The start text goes back to the prompt, so the next location
     * fix looks up a new default start.
     */
    private void closeOrder() {
        handler.removeMessages(OrderStatus);
        orderMakeResponse = null;
        hasRemindComing = false;
        latLngBounds = null;
        layoutDriveInfo.setVisibility(View.GONE);
        layoutSelectPlace.setVisibility(View.VISIBLE);
        jLatLonStart = null;
        jLatLonEnd = null;
        orderID = null;
        markerStart.setVisible(false);
        markerEnd.setVisible(false);
        markerDriver.setVisible(false);
        lastDistance = "";
        lastTime = "";
        tvEndPlace.setTag(null);
        tvEndPlace.setText(getString(R.string.selectendplace));
        tvStartPlace.setText(sSelectStartPlace);
        if (polylineJourney != null) {
            polylineJourney.remove();
            polylineJourney = null;
        }
        getNearVehicle();
    }

    /**
     * Lets the first location fix trigger a nearby-car request; later fixes skip it.
     */
    private boolean isFirstGetNearVehicle = true;

    /**
     * High-accuracy updates every 3000 ms, delivered to LocationListener; onResume and onPause
     * start and stop the same client.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        AMapLocationListener locationListener = new LocationListener();
        locationClient.setLocationListener(locationListener);
        clientOption.setInterval(3000);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }

    /**
     * Limits the GPS prompt to one showing per activity.
     */
    private boolean isFirstShow = true;

    /**
     * Handles each fix: moves the passenger marker, sets its visibility by trip phase, dismisses
     * the GPS prompt, pushes back the GPS check, saves the position and city, and starts the
     * default-start lookup when the start field shows the prompt.
     */
    private class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix or one with zero latitude or longitude is ignored, so it neither moves
            // the marker nor resets the GPS check.
            if (aMapLocation != null && aMapLocation.getLatitude() != 0d && aMapLocation.getLongitude() != 0d) {
                double latitude = aMapLocation.getLatitude(), longitude = aMapLocation.getLongitude();
                if (getSupportFragmentManager().isDestroyed()) return;
                String lastPosition = aMapLocation.getCity() + "," + latitude + "," + longitude;
                LatLng target = new LatLng(latitude, longitude);
                markerPerson.setPosition(target);
                // With only jLatLonEnd set, as after packet type 8 or order state 4, the passenger
                // marker is hidden; otherwise it shows.
                if (jLatLonEnd != null) {
                    if (jLatLonStart == null) markerPerson.setVisible(false);
                    else markerPerson.setVisible(true);
                } else {
                    markerPerson.setVisible(true);
                }
                if (ivLocation.getVisibility() != View.VISIBLE) ivLocation.setVisibility(View.VISIBLE);
                if (gpsDialog.isShowing()) gpsDialog.dismiss();
                if (isFirstGetNearVehicle) {
                    isFirstGetNearVehicle = false;
                    getNearVehicle();
                }
                // Pushes the GPS check back by Keys.Time_RetryGPS, so the prompt appears only
                // after that long without a fix.
                handler.removeMessages(Flag_CheckGPS);
                handler.sendEmptyMessageDelayed(Flag_CheckGPS, Keys.Time_RetryGPS);
                /*存入本地*/
                saveToPreferences(Keys.Local_LastPosition, lastPosition);
                // The city feeds searchAround and getDefaultStartPlace; the position string is
                // read by initData on the next start.
                saveToPreferences(Keys.Local_PositionCity, aMapLocation.getCity());
                // Setting the waiting text first means later fixes skip this branch until the
                // search answers.
                if (tvStartPlace.getText().toString().equals(sSelectStartPlace)) {
                    tvStartPlace.setText(sGettingLocation);
                    getDefaultStartPlace(aMapLocation.getCity());
                }
            }
        }
    }

    /**
     * Shows the GPS prompt centred on the first call; later calls do nothing.
     */
    private void showGPSDialog() {
        if (!gpsDialog.isShowing() && isFirstShow) {
            isFirstShow = false;
            gpsDialog.show();
            try {
                Window gpsWindow = gpsDialog.getWindow();
                if (gpsWindow != null) {
                    WindowManager.LayoutParams params = gpsWindow.getAttributes();
                    params.gravity = Gravity.CENTER;
                    gpsWindow.setAttributes(params);
                }
            } catch (Exception e) {
                LogSwitch.e(TAG, e);
            }
        }
    }

    /**
     * Posts the user's phone to the outcome service; the reply, or an empty message on failure,
     * goes to the Handler as Flag_GetIncome.
     */
    private void getOutcome() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(NetUrl.MyOutcome);
        JSONObject jsonObject = new JSONObject();
        LoginResponseBean cacheLogin = getByPreferences(Keys.Prefence_User, LoginResponseBean.class);
        jsonObject.put("phone", cacheLogin.phone);
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        RequestBody body = new FormBody.Builder().add("sign", sdf.format(cd.getTime()))
                .add("param", jsonObject.toJSONString()).build();
        builder.post(body);
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(Flag_GetIncome);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                msg.what = Flag_GetIncome;
                ResponseBody body = response.body();
                if (body != null) msg.obj = body.string();
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * Usual addresses reload, a payment closes the pay dialog, the income dialog shows at 300 dp,
     * and the share dialog shows at the bottom at 360 dp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        // Runs on the main thread as the subscription mode asks, so it can touch views directly.
        if (eventBean.cmd == EventBean.CMD_Home_UsedAddress) {
            /*刷新常用地址*/
            listUsed = getByPreferenceses(Keys.Prefence_UsualAddress, AmapAddressBean.class);
        } else if (eventBean.cmd == EventBean.CMD_Pay_Success) {
            // A payment event closes the pay dialog and brings back the place panel only when a
            // pay dialog was built.
            if (dialogPay != null) {
                dialogPay.dismiss();
                layoutSelectPlace.setVisibility(View.VISIBLE);
            }
        } else if (eventBean.cmd == EventBean.CMD_Order_ShowOutcome) {
            incomeDialog.show();
            try {
                Window incomeWindow = incomeDialog.getWindow();
                if (incomeWindow != null) {
                    WindowManager.LayoutParams params = incomeWindow.getAttributes();
                    params.gravity = Gravity.CENTER;
                    params.width = new ViewReset().dp2px(300);
                    incomeWindow.setAttributes(params);
                }
            } catch (Exception e) {
                LogSwitch.e(TAG, e);
            }
        } else if (eventBean.cmd == EventBean.CMD_Home_Share) {
            shareDialog.show();
            try {
                Window shareWindow = shareDialog.getWindow();
                if (shareWindow != null) {
                    WindowManager.LayoutParams params = shareWindow.getAttributes();
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    params.width = new ViewReset().dp2px(360);
                    shareWindow.setAttributes(params);
                }
            } catch (Exception e) {
                LogSwitch.e(TAG, e);
            }
        }
    }
}
