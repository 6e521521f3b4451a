/*
 * Picks a time as "HH:mm" from two scrolling lists: hours 00–23 and minutes 00–59, each padded
 * with a blank row at both ends. Confirm passes the displayed text to a ChangeListener. Callers
 * open it with showTime, which calls show() first so onCreate binds the views, then fills both
 * lists and sets the starting time. When a list stops scrolling, its listener posts a delayed
 * message. The handler snaps that list and writes the chosen value into timeSelected, an array
 * shared with showTime.
 */
package com.obvivo.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivo.adapter.TimeAdapter;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.ViewReset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimePickerDialog extends Dialog {
    private Context context;
    private String TAG;
    /**
     * Slot 0 holds the hour string and slot 1 the minute string. The handler overwrites one slot,
     * and showTime replaces the whole array.
     */
    private String[] timeSelected = new String[2];
    private List<String> hours, minutes;
    @BindView(R.id.layout_timepicker_listview_hour)
    ListView lvHour;
    @BindView(R.id.layout_timepicker_listview_minute)
    ListView lvMinute;
    @BindView(R.id.layout_timepicker_textview_time)
    TextView tvTime;

    private ChangeListener changeListener;

    /**
     * Each list has its own message code, so removing a pending snap for one list leaves the
     * other's pending message alone.
     */
    private final int Flag_ScrollToHour = 0;
    private final int Flag_ScrollToMinute = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 页面已销毁，取消显示
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            if (manager.isDestroyed()) {// 异步后的UI显示处理，若页面已销毁，则返回
                LogSwitch.e(TAG, "handleMessage", "页面已销毁!");
                return;
            }

            switch (msg.what) {
                case Flag_ScrollToHour:
                    // hours holds 26 entries, so the cut is 13. If the first visible row is 5,
                    // that row is scrolled to and the row after it, hours.get(6) = "05", is taken.
                    // If it were 14 with the last visible row at 20, the list scrolls to 20 and
                    // takes hours.get(19) = "18".
                    if (lvHour.getFirstVisiblePosition() < hours.size() / 2) {
                        lvHour.smoothScrollToPosition(lvHour.getFirstVisiblePosition());
                        timeSelected[0] = hours.get(lvHour.getFirstVisiblePosition() + 1);
                    } else {
                        lvHour.smoothScrollToPosition(lvHour.getLastVisiblePosition());
                        timeSelected[0] = hours.get(lvHour.getLastVisiblePosition() - 1);
                    }

                    String time = timeSelected[0] + ":" + timeSelected[1];
                    tvTime.setText(time);
                    break;
                case Flag_ScrollToMinute:
                    // minutes holds 62 entries, so the cut is 31. The same rule applies: take the
                    // row after the first visible one, or the row before the last visible one.
                    if (lvMinute.getFirstVisiblePosition() < minutes.size() / 2) {
                        lvMinute.smoothScrollToPosition(lvMinute.getFirstVisiblePosition());
                        timeSelected[1] = minutes.get(lvMinute.getFirstVisiblePosition() + 1);
                    } else {
                        lvMinute.smoothScrollToPosition(lvMinute.getLastVisiblePosition());
                        timeSelected[1] = minutes.get(lvMinute.getLastVisiblePosition() - 1);
                    }

                    time = timeSelected[0] + ":" + timeSelected[1];
                    tvTime.setText(time);
                    break;
            }
        }
    };

    public TimePickerDialog(Context context) {
        this(context, 0);
    }

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View vRoot = getLayoutInflater().inflate(R.layout.layout_timepicker, new LinearLayout(context), true);
        setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.layout_timepicker_textview_sure, R.id.layout_timepicker_textview_cancel})
    public void onClick(TextView v) {
        // Cancel only dismisses. Confirm reads tvTime, which holds the time shown at the start or the last snapped one.
        dismiss();
        switch (v.getId()) {
            case R.id.layout_timepicker_textview_sure:
                String time = tvTime.getText().toString();
                // The listener is optional; without one, Confirm behaves like Cancel.
                if (changeListener != null) {
                    changeListener.result(time);
                }
                break;
        }
    }

    public void showTime(String time) {
        // Calling show() first triggers onCreate on the first show. That binds lvHour, lvMinute
        // and tvTime before they are used below.
        show();

        // 初始化时间
        DecimalFormat format = new DecimalFormat("#00");
        int i;
        hours = new ArrayList<>();
        // The leading blank row shifts every value one place, so hour h sits at index h + 1. The
        // handler's +1 and -1 and the -1 in setSelection depend on this.
        hours.add("");
        for (i = 0; i < 24; i++) {
            hours.add(format.format(i));
        }
        hours.add("");
        lvHour.setAdapter(new TimeAdapter(context, hours));
        lvHour.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 静止时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // After a 50 ms idle wait the list is snapped. A new scroll before then
                    // removes the pending message, so only the final stop snaps.
                    handler.sendEmptyMessageDelayed(Flag_ScrollToHour, 50);
                } else {
                    handler.removeMessages(Flag_ScrollToHour);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        minutes = new ArrayList<>();
        minutes.add("");
        for (i = 0; i < 60; i++) {
            minutes.add(format.format(i));
        }
        minutes.add("");
        lvMinute.setAdapter(new TimeAdapter(context, minutes));
        lvMinute.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 静止时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    handler.sendEmptyMessageDelayed(Flag_ScrollToMinute, 50);
                } else {
                    handler.removeMessages(Flag_ScrollToMinute);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // 默认显示的时间
        time = time.replaceAll("[^0-9:]", "");
        // 默认时间; none given: the middle rows, "00" and "00"
        timeSelected = new String[]{"00", "00"};
        if (time != null && time.length() > 0) {
            String[] times = time.split(":");
            // The row before the value goes to the top of the list. For example, "08" is at index
            // 9, so the selection is 8.
            lvHour.setSelection(hours.indexOf(times[0]) - 1);
            lvMinute.setSelection(minutes.indexOf(times[1]) - 1);
            // The split result becomes the selection, so the input must hold an hour and a minute
            // separated by a colon. Both must be two-digit strings matching list entries.
            timeSelected = times;
        }
        tvTime.setText(timeSelected[0] + ":" + timeSelected[1]);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The listener can be set at any time before Confirm, and a later call replaces it.
     */
    public void setListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        public void result(String time);
    }
}
