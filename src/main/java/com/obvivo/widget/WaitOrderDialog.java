/*
 * Shows a waiting dialog that cannot be cancelled with back or outside touches, with a spinning
 * icon and a cancel text that counts up once a second. show starts the spin and schedules the
 * first tick after 500 ms; each tick appends the count to the label kept in the cancel text's tag
 * and schedules the next one. dismiss restores the label, resets the count to 1 and removes
 * pending ticks, so the next show starts again from 1.
 */
package com.obvivo.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

/**
 * 等待司机抢单弹窗
 */
public class WaitOrderDialog extends Dialog {

    @BindView(R.id.layout_waitorder_imageview_icon)
    ImageView ivIcon;
    @BindView(R.id.layout_waitorder_textview_cancel)
    TextView tvCancel;

    private Context context;
    private String TAG;

    private RotateAnimation animRotate;
    /**
     * The next number to display, so the first tick shows 1.
     */
    private int timer = 1;
    private final int Flag_Timer = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case Flag_Timer:
                    // The base label comes from the view's tag, which must be set; 0.5 s after
                    // show the text reads label(1), and at 1.5 s it reads label(2).
                    tvCancel.setText(tvCancel.getTag().toString() + "(" + timer + ")");

                    timer++;
                    handler.sendEmptyMessageDelayed(Flag_Timer, 1000);
                    break;
            }
        }
    };

    public WaitOrderDialog(Context context) {
        super(context);

        this.context = context;
        TAG = getClass().getSimpleName();
    }

    public WaitOrderDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View vRoot = getLayoutInflater().inflate(R.layout.layout_waitorder, new LinearLayout(context), true);
        setContentView(vRoot);
        // Back presses and outside touches no longer close the dialog, so it closes only through
        // the cancel text or a dismiss() call.
        setCancelable(false);
        new ViewReset().setViewsSize(vRoot);

        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        initShow();

        handler.sendEmptyMessageDelayed(Flag_Timer, 500);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Skips the reset when the views were never bound, which happens if dismiss runs before
        // the first onCreate.
        if (tvCancel != null) {
            tvCancel.setText(tvCancel.getTag().toString());
            timer = 1;
            // Without removing the pending message, the tick would keep scheduling itself after
            // the dialog closes.
            handler.removeMessages(Flag_Timer);
        }
    }

    @OnClick(R.id.layout_waitorder_textview_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_waitorder_textview_cancel:
                dismiss();
                break;
        }
    }

    private void initShow() {
        // Turns from 360 to 0 degrees around the view's centre, so the icon spins counterclockwise
        // once per second, without end, at constant speed.
        animRotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animRotate.setDuration(1000);
        animRotate.setRepeatCount(Animation.INFINITE);
        animRotate.setRepeatMode(Animation.RESTART);
        animRotate.setInterpolator(new LinearInterpolator());
        ivIcon.setAnimation(animRotate);
    }
}
