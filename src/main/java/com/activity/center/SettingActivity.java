/*
 * Settings screen that sends four taps to one handler: back closes the screen, two rows open the
 * address and wallet screens, and the exit entry clears the saved user and returns to the welcome
 * screen. The class keeps no state of its own, and every id in the OnClick list must exist in the
 * layout.
 */
package com.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.activity.main.WelcomeActivity;
import com.obvivo.data.Keys;
import com.obvivo.passenger.R;
import com.obvivo.util.ActivityManager;
import com.obvivo.widget.BaseActivity;

public class SettingActivity extends BaseActivity{
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {

    }

    /**
     * ButterKnife binds all four ids to this one method, so any id added to the annotation also
     * needs a case in the switch, or its taps do nothing.
     */
    @OnClick({R.id.activity_setting_imageview_back,R.id.activity_setting_layout_usualaddress,R.id.activity_setting_layout_payway,R.id.activity_setting_textview_exitlogin})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.activity_setting_imageview_back:
                finish();
                break;
            case R.id.activity_setting_layout_usualaddress:
                startActivity(new Intent(context, AddressActivity.class));
                break;
            case R.id.activity_setting_layout_payway:
                startActivity(new Intent(context, WalletActivity.class));
                break;
            case R.id.activity_setting_textview_exitlogin:
                // The stored user is overwritten with null before the welcome screen is started.
                // finish comes last, so this screen leaves the back stack only after the new
                // screen has been launched.
                saveToPreferences(Keys.Prefence_User,null);
                ActivityManager.exitWithoutLastActivity();
                startActivity(new Intent(context, WelcomeActivity.class));
                finish();
                break;
        }
    }
}
