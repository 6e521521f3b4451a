/*
 * Dialog opened from the avatar that shows the saved user's head image, masked phone number and
 * level, and turns taps into screen changes or EventBus events. onCreate inflates the layout,
 * resizes it with ViewReset and binds the views with ButterKnife. show fills those views on every
 * appearance from the login response kept in Preferences. The constructor's context is used for
 * images and activity starts, and the handler casts it to FragmentActivity.
 */
package com.obvivo.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activity.center.MineActivity;
import com.activity.center.OrderActivity;
import com.activity.center.SettingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivo.bean.EventBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.Keys;
import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.ViewReset;

import org.greenrobot.eventbus.EventBus;

//点击头像显示的视图
public class CenterDialog extends Dialog {

    /**
     * Used for Preferences, Glide and startActivity; it must be a FragmentActivity whenever the
     * handler gets a message, because handleMessage casts it.
     */
    private Context context;

    private String TAG;

    @BindView(R.id.layout_center_imageview_head)
    ImageView ivHead;
    @BindView(R.id.layout_center_textview_phoneno)
    TextView tvPhoneNo;
    @BindView(R.id.layout_center_imageview_level)
    ImageView ivLevel;
    @BindView(R.id.layout_center_textview_level)
    TextView tvLevel;

    private final int Flag_BadNet=1;

    /**
     * Drops any message once the host activity's fragment manager is destroyed; Flag_BadNet, the
     * only code named, leads to no action.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 当Fragment或者Activity销毁时停止任务
            if(((FragmentActivity) context).getSupportFragmentManager().isDestroyed()) {
                LogSwitch.e(TAG, "handleMessage", "页面已销毁!");
                return;
            }

            switch (msg.what) {
                case Flag_BadNet:
                    break;
                default:
                    break;
            }
        }
    };


    public CenterDialog(Context context) {
        super(context);
        this.context=context;
        TAG = getClass().getSimpleName();
    }

    public CenterDialog(Context context, int theme) {
        super(context,theme);
        this.context=context;
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into a throwaway LinearLayout with attachToRoot set returns that LinearLayout,
        // so the XML root keeps its layout params and the wrapper becomes the content view.
        View vRoot = getLayoutInflater().inflate(R.layout.layout_center, new LinearLayout(context), true);
        setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);//将视图中所有控件尺寸自适应
        // Binding must come after setContentView, since ButterKnife finds the views in the
        // dialog's window.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // super.show() runs first so that on the first show onCreate has already inflated and
        // bound the views before they are filled.
        super.show();
        Preferences preference = Preferences.getInstance(context);
        // The user is read again on every show, so the dialog shows the last saved login.
        LoginResponseBean bean = preference.getByPreferences(Keys.Prefence_User, LoginResponseBean.class);
        RequestOptions options = new RequestOptions();
        // The head image is cropped to a circle, and the default head drawable is shown until it
        // loads.
        Glide.with(context).load(bean.userInfo.headImg).apply(options.transform(new GlideCircle()).placeholder(R.drawable.ic_default_head)).into(ivHead);
        tvPhoneNo.setText(bean.getSecretPhone());
        Glide.with(context).load(bean.userInfo.levelImg).into(ivLevel);

        tvLevel.setText(bean.userInfo.levelName);
    }

    @OnClick({R.id.layout_center_imageview_head, R.id.layout_center_layout_myorder, R.id.layout_center_layout_mybag, R.id.layout_center_layout_setting, R.id.layout_center_layout_share, R.id.layout_center_imageview_back})
    public void onClick(View view) {
        // Taps that set an intent start that activity, and the wallet and share taps post EventBus
        // events; in every case the dialog is dismissed at the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_center_imageview_head://头像区域
                intent = new Intent(context, MineActivity.class);
                break;
            case R.id.layout_center_layout_mybag://我的钱包
                dismiss();
                // The wallet tap starts no activity; it leaves CMD_Order_ShowOutcome for
                // subscribers to handle.
                EventBus.getDefault().post(new EventBean(EventBean.CMD_Order_ShowOutcome));
                break;
            case R.id.layout_center_layout_myorder://我的订单
                intent = new Intent(context, OrderActivity.class);
                intent.putExtra(Keys.Intent_Param, "我的订单");
                break;
            case R.id.layout_center_layout_setting:
                intent = new Intent(context, SettingActivity.class);
                intent.putExtra(Keys.Intent_Param, "个性化设置");
                break;
            case R.id.layout_center_layout_share:
                EventBus.getDefault().post(new EventBean(EventBean.CMD_Home_Share));
                break;
            default:
                break;
        }
        // The back button and share set no intent, so they only dismiss the dialog.
        if(intent!=null) {
            context.startActivity(intent);
        }
        dismiss();
    }
}
