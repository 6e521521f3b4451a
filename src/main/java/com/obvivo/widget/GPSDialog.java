/*
 * A location prompt that the back key and outside touches cannot close. One button dismisses it.
 * The other opens the system location settings screen through the owning activity and leaves the
 * dialog showing.
 */
package com.obvivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

public class GPSDialog extends Dialog{
	private Context context;
	private String TAG;
	
	public GPSDialog(Context context) {
		super(context);
		this.context=context;
	}

	public GPSDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context=context;
		TAG=getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View vRoot=getLayoutInflater().inflate(R.layout.layout_gps, new LinearLayout(context), true);
		setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);
		ButterKnife.bind(this);
    	setCancelable(false);
    	setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
	}
	
	@OnClick({R.id.layout_gps_textview_gotit,R.id.layout_gps_textview_setting})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.layout_gps_textview_gotit:
			dismiss();
			break;
		case R.id.layout_gps_textview_setting:
		    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		    ((FragmentActivity) context).startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
	
	
}
