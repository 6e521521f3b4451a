/*
 * Shows the message page and closes it when its back image is tapped.
 */
package com.activity.main;

import android.os.Bundle;
import android.view.View;

import com.obvivo.passenger.R;
import com.obvivo.widget.BaseActivity;

/**
 * 消息: 布局中放推送消息(PushFragment)和客服消息(CustomerFragment)两个列表
 */
public class MsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
    }

    @Override
    protected void initWidget() {
        // BaseActivity calls initWidget from onPostCreate, after this onCreate has set the layout,
        // so the back view exists here.
        findViewById(R.id.activity_msg_imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
