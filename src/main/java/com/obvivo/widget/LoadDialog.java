/*
 * A status dialog with an icon and one line of text. It shows loading with a spinning icon,
 * failure, or success, and each either stays up or closes itself after DisplayTime ms. Every show
 * method calls initShow, which builds a fresh rotation, reopens the window and blanks the icon and
 * text, before setting its own icon and text. Each show method also drops any pending Flag_Dismiss
 * message, and so does dismiss. This keeps a timer from an earlier call from closing a newer
 * display.
 */
package com.obvivo.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.ViewReset;

public class LoadDialog extends Dialog{
	private Context context;
	private String TAG;
	@BindView(R.id.layout_loading_imageview_icon) ImageView ivIcon;
	@BindView(R.id.layout_loading_textview_remind) TextView tvRemind;
	private final int DisplayTime=1500;	//带自动消失功能的加载页面 默认显示的时间
	private RotateAnimation animRotate;
	private final int Flag_Dismiss=1;
	
	public LoadDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context=context;
		TAG=getClass().getSimpleName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View vRoot=getLayoutInflater().inflate(R.layout.layout_loading, new LinearLayout(context), true);
		setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);
		ButterKnife.bind(this);
	}
	
	
	@Override
	public void dismiss() {
		// Removing Flag_Dismiss here means a manual close cancels a pending auto-close. That timer
		// could otherwise close a display opened later.
		super.dismiss();
		handler.removeMessages(Flag_Dismiss);
	}
	
	private void initShow(){
	    // Turns from 360 to 0 degrees about the icon's centre, one turn per 1000 ms, repeating
	    // without end at constant speed. Only the two loading methods attach it.
	    animRotate=new RotateAnimation(360f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    animRotate.setDuration(1000);
        animRotate.setRepeatCount(Animation.INFINITE);
        animRotate.setRepeatMode(Animation.RESTART);
        animRotate.setInterpolator(new LinearInterpolator());
		// Closing an open dialog first also clears any pending Flag_Dismiss through the dismiss
		// override.
		if (isShowing()) {
			dismiss();
		}
		// The first show runs onCreate, which binds ivIcon and tvRemind, so the two lines after it
		// depend on this call.
		show();
		// Resource 0 clears the image, so no icon from the previous display carries over.
		ivIcon.setImageResource(0);
		tvRemind.setText("");
	}
	
	//显示页面 是否可由用户取消由cancelable决定 需要自己控制页面消失
	public void showLoading(String show,boolean cancelable){
		initShow();
		handler.removeMessages(Flag_Dismiss);
		ivIcon.setImageResource(R.drawable.ic_load_doing);
		ivIcon.setAnimation(animRotate);
		tvRemind.setText(show);
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);
	}
	
	//显示页面 不可由用户取消 页面自动消失
	public void showLoadingAutoDismiss(String show){
		initShow();
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		handler.removeMessages(Flag_Dismiss);
		ivIcon.setImageResource(R.drawable.ic_load_doing);
		ivIcon.setAnimation(animRotate);
		tvRemind.setText(show);
		// Example: 1500 ms later the handler gets Flag_Dismiss and calls dismiss, unless a later
		// show or dismiss has removed the message.
		handler.sendEmptyMessageDelayed(Flag_Dismiss, DisplayTime);
	}
	
	public void showLoadFail(String show){
		initShow();
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		handler.removeMessages(Flag_Dismiss);
		ivIcon.setImageResource(R.drawable.ic_load_fail);
		tvRemind.setText(show);
	}
	
	/**
	 * This method, showLoadSuccess and showLoadSuccessAutoDismiss do not call setCancelable. They
	 * keep whatever cancel settings the previous show left.
	 */
	public void showLoadFailAutoDismiss(String show){
		initShow();
		handler.removeMessages(Flag_Dismiss);
		ivIcon.setImageResource(R.drawable.ic_load_fail);
		tvRemind.setText(show);
		handler.sendEmptyMessageDelayed(Flag_Dismiss, DisplayTime);
	}
	
	public void showLoadSuccess(String show){
		initShow();
		handler.removeMessages(Flag_Dismiss);
		ivIcon.setImageResource(R.drawable.ic_load_success);
		tvRemind.setText(show);
	}	
	
	public void showLoadSuccessAutoDismiss(String show){
		initShow();
		handler.removeMessages(Flag_Dismiss);
		ivIcon.setImageResource(R.drawable.ic_load_success);
		tvRemind.setText(show);
		handler.sendEmptyMessageDelayed(Flag_Dismiss, DisplayTime);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cast requires a FragmentActivity context. When its fragment manager is
			// destroyed, a late timer logs and returns without dismissing.
			if (((FragmentActivity)context).getSupportFragmentManager().isDestroyed()) {
				LogSwitch.e(TAG, TAG+" has destroyed!");
				return;
			}
			switch (msg.what) {
			case Flag_Dismiss:
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	
	
}
