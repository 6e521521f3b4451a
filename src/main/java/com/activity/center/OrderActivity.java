/*
 * Shows the signed-in passenger's past trips as a pull-to-refresh list that loads more rows as the
 * user scrolls down. getHistoryOrder posts the phone number and a paging cursor, orderID, to the
 * history endpoint. The OkHttp callback passes the raw body to handler, which parses it on the
 * main thread, appends the page and moves the cursor to the last loaded order. An empty cursor
 * means "from the top": the refresh gesture, the refresh icon and the first window focus each
 * start from it, and the next page that arrives then replaces the list. EventBus events carry row
 * indexes into orderList to open a trip's details, show the rating dialog or mark a row as rated.
 */
package com.activity.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivo.adapter.HistoryOrderAdapter;
import com.obvivo.bean.EventBean;
import com.obvivo.bean.HistoryOrderBean;
import com.obvivo.bean.HistoryOrderItemBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.Keys;
import com.obvivo.data.NetUrl;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.widget.BaseActivity;
import com.obvivo.widget.EvaluateDialog;

import java.io.IOException;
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

/**
 * 行程记录页面
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.activity_order_listview)
    ListView listView;
    @BindView(R.id.activity_order_imageview_nodata)
    ImageView ivNoData;
    @BindView(R.id.activity_order_imageview_refresh)
    ImageView ivRefresh;
    @BindView(R.id.activity_order_refreshlayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Paging cursor holding the orderID of the last row held, sent as startOrder. Empty asks for
     * the first page, and a page that arrives while it is empty clears the list before appending.
     */
    private String orderID = "";
    private List<HistoryOrderItemBean> orderList;
    private HistoryOrderAdapter adapter;

    /**
     * Last visible row recorded at the previous scroll-state change, so more rows are requested
     * only when the list has moved further down than before.
     */
    private int lastVisiableIndex;
    /**
     * Set when a page comes back empty, which stops the scroll listener from asking for more;
     * cleared when a first page with rows arrives.
     */
    private boolean isOver;
    /**
     * Null until the window first gains focus; set then so the initial load runs only once.
     */
    private String windowTAG;
    private final int Flag_HistoryOrder = 0;
    /**
     * The request in flight, null once its answer is handled. Kept so the scroll listener waits
     * for a page and can cancel an in-flight refresh request.
     */
    private Call callOrder;
    private EvaluateDialog evaluateDialog;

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
                case Flag_HistoryOrder:// 获取历史行程
                    // arg1 of -1 is posted by onFailure after the retry delay. The request is sent
                    // again with the same cursor, and callOrder is replaced by the new call
                    // instead of being cleared.
                    if (msg.arg1 == -1) {
                        getHistoryOrder();
                        return;
                    }
                    // Clearing callOrder lets the scroll listener request the next page again.
                    callOrder = null;
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // ivRefresh is hidden while a tap-triggered refresh runs and is shown again
                    // here whatever the outcome.
                    if (ivRefresh.getVisibility() != View.VISIBLE) {
                        ivRefresh.setVisibility(View.VISIBLE);
                    }
                    // A null obj means the response had no body or an error status.
                    if (msg.obj == null) {
                        showLoadFail(getString(R.string.remind_dataerror), true);
                        return;
                    }
                    HistoryOrderBean historyOrder = JSON.parseObject(msg.obj.toString(), HistoryOrderBean.class);
                    if (historyOrder.status != 0) {
                        showLoadFail(historyOrder.msg, true);
                        return;
                    }
                    if (historyOrder.orderList == null || historyOrder.orderList.size() == 0) {
                        // An empty page with nothing loaded shows the no-data image. With rows
                        // already loaded, it only reports that the end of the list was reached.
                        if (orderList.size() == 0) {
                            showLoading(getString(R.string.remind_nodata), true, true);

                            ivNoData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            showLoadSuccess(getString(R.string.remind_haveloaded), true);
                        }
                        isOver = true;
                        return;
                    }
                    ivNoData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Example: a refresh sets orderID to "", and the first page returns three
                    // orders ending in "A3". The list is replaced by them and orderID becomes
                    // "A3", so the next load-more request sends startOrder "A3".
                    if (orderID.length() == 0) {
                        orderList.clear();
                        isOver = false;
                    }
                    orderList.addAll(historyOrder.orderList);
                    adapter.notifyDataSetChanged();
                    dismissLoading();
                    orderID = orderList.get(orderList.size() - 1).orderID;
                    break;

            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading waits for the first window focus rather than onCreate; windowTAG keeps later
        // focus changes from reloading.
        if (hasFocus && windowTAG == null) {
            windowTAG = this.getClass().getSimpleName();
            getHistoryOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventBus();
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initWidget() {
        evaluateDialog = new EvaluateDialog(context, R.style.Dialog_Common);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the next page replace the list instead of extending
                // it.
                orderID = "";
                getHistoryOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter, handler and event handler all change this one list in place, and each
        // change is followed by notifyDataSetChanged.
        orderList = new ArrayList<>();
        adapter = new HistoryOrderAdapter(context, orderList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load more only when scrolling stops, the view moved down, paging is not over,
                // no page is on its way (a refresh is cancelled below), and the last visible row
                // is within 5 of the end. With 20 items, row 15 qualifies (15 + 5 >= 20).
                if (listView.getLastVisiblePosition() > lastVisiableIndex
                        && !isOver
                        && (callOrder == null || refreshLayout.isRefreshing())
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() + 5 >= orderList.size()) {

                    // If a refresh is still running, its call is cancelled and the spinner
                    // stopped. The refresh left orderID empty, so the call started next also asks
                    // for the first page.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                        if (callOrder != null) {
                            callOrder.cancel();
                        }
                    }
                    getHistoryOrder();
                }

                // Recorded on every scroll-state change, not only when a page is requested.
                lastVisiableIndex = listView.getLastVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @OnClick({R.id.activity_order_imageview_back, R.id.activity_order_imageview_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_imageview_back:
                finish();
                break;
            case R.id.activity_order_imageview_refresh:
                // The spinner is started by hand because a tap does not go through the swipe
                // gesture.
                refreshLayout.setRefreshing(true);
                ivRefresh.setVisibility(View.INVISIBLE);
                orderID = "";
                getHistoryOrder();
                break;
        }
    }

    /**
     * 获取历史行程
     */
    private void getHistoryOrder() {
        // Whether the cursor is empty decides if the loading text reads as a first search or as
        // loading more.
        if (orderID.length() == 0) {
            showLoading(getString(R.string.remind_searching), false, true);
        } else {
            showLoading(getString(R.string.remind_loadmore), false, true);
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder().url(NetUrl.OrderHistory);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Expects the logged-in user saved under Keys.Prefence_User. bean is used without a null
        // check.
        LoginResponseBean bean = getByPreferences(Keys.Prefence_User, LoginResponseBean.class);

        // param is a JSON string with the user's phone and the cursor, and sign is the current
        // local time as yyyy-MM-dd HH:mm:ss.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", bean.phone);
        jsonObject.put("startOrder", orderID);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        RequestBody formBody = new FormBody.Builder()
                .add("sign", simpleDateFormat.format(calendar.getTime()))
                .add("param", jsonObject.toJSONString())
                .build();
        builder.post(formBody);

        // Stored before enqueue so the scroll listener sees a request in flight until handler
        // clears it.
        callOrder = okHttpClient.newCall(builder.build());
        callOrder.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The retry is scheduled every 5 s for as long as failures continue. A call the
                // scroll listener cancelled has been replaced, so it is not retried.
                if (call.isCanceled()) {
                    return;
                }
                Message msg = new Message();
                msg.what = Flag_HistoryOrder;
                msg.arg1 = -1;
                // Routed through handler so the retry runs on the main thread and is dropped if
                // the page is gone by then.
                handler.sendMessageDelayed(msg, Keys.Time_Retry);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                msg.what = Flag_HistoryOrder;
                ResponseBody responseBody = response.body();
                // The body is read as a string here, on the callback thread, before the message is
                // posted.
                if (responseBody != null && response.isSuccessful()) {
                    msg.obj = responseBody.string();
                }
                handler.sendMessage(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        // For every command, iMsg is a row index into orderList, so it must match the list as the
        // adapter shows it.
        if (eventBean.cmd == EventBean.CMD_Order_Detail) {// 显示订单
            // The item travels as JSON in Keys.Intent_Param, which OrderDetailActivity parses.
            Intent intent = new Intent(context, OrderDetailActivity.class);
            String content = JSON.toJSONString(orderList.get(eventBean.iMsg));
            intent.putExtra(Keys.Intent_Param, content);
            startActivity(intent);
        } else if (eventBean.cmd == EventBean.CMD_Order_ClickEvaluate) {// 评价对话框
            // The dialog gets the row's orderID, and itemIndex records which row it was opened
            // for.
            evaluateDialog.show(orderList.get(eventBean.iMsg).orderID);
            evaluateDialog.itemIndex = eventBean.iMsg;

            // Centring the dialog window is wrapped so that a failure here is only logged and the
            // dialog stays open.
            try {
                Window window = evaluateDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    window.setAttributes(lp);
                }
            } catch (Exception e) {
                LogSwitch.e(TAG, e);
            }
        } else if (eventBean.cmd == EventBean.CMD_Order_Evaluate) {// 已评价
            HistoryOrderItemBean itemBean = orderList.get(eventBean.iMsg);
            // Marks the row as rated locally and redraws it without reloading from the server.
            itemBean.judge = 1;
            orderList.set(eventBean.iMsg, itemBean);
            adapter.notifyDataSetChanged();
        }
    }
}
