/*
 * A rating dialog for an order. The user taps one of five stars, may type some text, and confirms.
 * Confirming closes the dialog and posts the rating to the server. show(String) sets orderID,
 * which doEvaluate reads later. onEvaluateClick keeps index and the label text in step with the
 * lit stars. doEvaluate sends the request off the main thread and passes the outcome to handler as
 * a Message. handler then shows a toast on the thread that built the dialog and, when itemIndex
 * was set, posts an EventBus event carrying it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivo.bean.EventBean;
import com.obvivo.bean.ResultBean;
import com.obvivo.data.NetUrl;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.ViewReset;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class EvaluateDialog extends Dialog{
	private Context context;
	private String TAG;
	/**
	 * Public, so it is set from outside. Any value other than -1 is sent in a CMD_Order_Evaluate
	 * event after a successful rating; -1 means no event is posted.
	 */
	public int itemIndex=-1;
	@BindView(R.id.layout_evaluate_textview_evaluate) TextView tvEvaluate;
	@BindView(R.id.layout_evaluate_edittext_evaluate) EditText etEvaluate;
	@BindViews({R.id.layout_evaluate_imageview_star1,R.id.layout_evaluate_imageview_star2,R.id.layout_evaluate_imageview_star3
		,R.id.layout_evaluate_imageview_star4,R.id.layout_evaluate_imageview_star5})
	ImageView[] ivEvaluates;
	/**
	 * One label per star count, read as showEvaluate[index]: entry 0 is for one star and entry 4
	 * for five stars. The array must keep five entries to match ivEvaluates.
	 */
	private String[] showEvaluate={"一次糟糕的体验","不满意","有待提升","良好","满意!"};
	/**
	 * Zero-based rating that starts at 4. Because it is sent as index+1, a submission before any
	 * star is tapped carries level "5".
	 */
	private int index=4;
	private String orderID;
	
	/**
	 * The msg.what values that doEvaluate's response and its network failure use and the handler switches on.
	 */
	private final int Flag_DoEvaluate=0, Flag_BadNet=1;
	
	public EvaluateDialog(Context context) {
		super(context);
		this.context=context;
	}

	public EvaluateDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context=context;
		TAG=getClass().getSimpleName();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With attachToRoot true, inflate returns the new LinearLayout that wraps the layout, and
		// that wrapper becomes the content view.
		View vRoot=getLayoutInflater().inflate(R.layout.layout_evaluate, new LinearLayout(context), true);
		setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);
		// Binding must follow setContentView, because the bindings search the window's decor view.
		// The view fields stay null until the first show runs onCreate.
		ButterKnife.bind(this);
    	setCancelable(true);
    	setCanceledOnTouchOutside(true);
	}

	/**
	 * Stores the order for the next submission, then shows the dialog. Calling plain show() keeps
	 * whatever orderID an earlier call left.
	 */
	public void show(String orderID) {
		this.orderID=orderID;
		show();
	}
	
	@Override
	public void show() {
		super.show();
	}

	@OnClick({R.id.layout_evaluate_textview_sure})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.layout_evaluate_textview_sure:
			// doEvaluate copies the EditText text and index into its request before the next line
			// clears the text. Swapping these two calls would send empty content.
			dismiss();
			doEvaluate();
			etEvaluate.setText("");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Posts form field "sign" (the current time as yyyy-MM-dd HH:mm:ss) and "param", a JSON object
	 * holding orderID, content and level. A network failure shows a toast.
	 */
	private void doEvaluate(){
		OkHttpClient okHttpClient=new OkHttpClient();
		Request.Builder builder=new Request.Builder();
		builder.url(NetUrl.DoEvaluate);
		JSONObject params=new JSONObject();
		params.put("orderID", orderID);
		params.put("content", etEvaluate.getText().toString().trim());
		// Example: tapping the third star sets index to 2, so level is sent as "3".
		params.put("level", String.valueOf(index+1));
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(new Date());
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		RequestBody body=new FormBody.Builder().add("sign", simpleDateFormat.format(calendar.getTime())).add("param", params.toJSONString()).build();
		builder.post(body);
		Call call=okHttpClient.newCall(builder.build());
		// enqueue runs the callbacks on an OkHttp worker thread, so they only build Messages and
		// leave the toasts and events to handler.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(Flag_BadNet);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message msg=new Message();
				msg.what=Flag_DoEvaluate;
				ResponseBody body=response.body();
				if (body!=null) {
					// body.string() reads the whole response as text, which happens here off the
					// main thread.
					msg.obj=body.string();
				}
				handler.sendMessage(msg);
			}
		});
	}
	
	@OnClick({R.id.layout_evaluate_imageview_star1,R.id.layout_evaluate_imageview_star2,R.id.layout_evaluate_imageview_star3
		,R.id.layout_evaluate_imageview_star4,R.id.layout_evaluate_imageview_star5})
	public void onEvaluateClick(ImageView v){
		// Clears every star so that a lower tap after a higher one turns off the extra stars.
		for (ImageView item : ivEvaluates) {
			item.setImageResource(R.drawable.ic_evaluate_starts_0);
		}
		// Starts at -1 so each case passed through adds one. Example: tapping star3 runs three
		// increments, -1 becomes 2, and stars 3, 2 and 1 light up.
		index=-1;
		// cases fall through so every star up to the clicked one is lit
		switch (v.getId()) {
		case R.id.layout_evaluate_imageview_star5:
			ivEvaluates[4].setImageResource(R.drawable.ic_evaluate_starts_1);
			index++;
		case R.id.layout_evaluate_imageview_star4:
			ivEvaluates[3].setImageResource(R.drawable.ic_evaluate_starts_1);
			index++;
		case R.id.layout_evaluate_imageview_star3:
			ivEvaluates[2].setImageResource(R.drawable.ic_evaluate_starts_1);
			index++;
		case R.id.layout_evaluate_imageview_star2:
			ivEvaluates[1].setImageResource(R.drawable.ic_evaluate_starts_1);
			index++;
		case R.id.layout_evaluate_imageview_star1:
			ivEvaluates[0].setImageResource(R.drawable.ic_evaluate_starts_1);
			index++;
			break;

		default:
			break;
		}
		// The label follows the new rating, for example showEvaluate[2] for three stars.
		tvEvaluate.setText(showEvaluate[index]);
	}
	
	/**
	 * Created in a field initializer, so it handles messages on the looper of the thread that
	 * constructed the dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			FragmentActivity activity=(FragmentActivity) context;
			// When the activity's fragment manager is already destroyed, the handler returns
			// before any toast or event.
			if (activity==null||activity.getSupportFragmentManager().isDestroyed()) {
				LogSwitch.e(TAG, "Page has destroyed");
				return;
			}
			switch (msg.what) {
			case Flag_DoEvaluate:
				ResultBean resultBean=JSON.parseObject(msg.obj.toString(), ResultBean.class);
				// Only status 0 gives the toast and the event; any other status shows nothing.
				if (resultBean.status==0) {
					ToastUtil.show(context, "评价成功");
					if (itemIndex!=-1) {
						EventBus.getDefault().post(new EventBean(EventBean.CMD_Order_Evaluate, itemIndex));
					}
				}
				break;
			case Flag_BadNet:
				ToastUtil.show(context, context.getString(R.string.remind_connectfail));
				break;
			default:
				break;
			}	
			
		}
	};
	
}
