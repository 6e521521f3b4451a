/*
 * Lets the user choose one of two payment ways and keeps the choice in preferences between visits.
 * initData loads the saved PayWayBean, or a new one when none is stored, and copies its two flags
 * onto the selected state of the two images. Each tap then changes the views and the bean
 * together, and onDestroy writes the bean back under the same key.
 */
package com.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvivo.bean.PayWayBean;
import com.obvivo.data.Keys;
import com.obvivo.passenger.R;
import com.obvivo.widget.BaseActivity;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.activity_wallet_imageview_pay_wx)
    ImageView ivWX;
    @BindView(R.id.activity_wallet_imageview_pay_zfb)
    ImageView ivZFB;
    /**
     * Null until initData runs. The two pay branches of onClick write to it, so they depend on
     * initData having run first.
     */
    private PayWayBean payWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveToPreferences(Keys.Prefence_PayWay,payWay);
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {
        payWay = getByPreferences(Keys.Prefence_PayWay,PayWayBean.class);
        // A null result means nothing has been saved under this key yet, so a new bean is used and
        // onDestroy saves it later.
        if (payWay == null){
            payWay = new PayWayBean();
        }
        ivWX.setSelected(payWay.weixin);
        ivZFB.setSelected(payWay.zfb);
    }

    /**
     * Each pay tap sets one flag to true and the other to false, so after any pay tap exactly one
     * option is chosen. Tapping the image that is already chosen changes nothing.
     */
    @OnClick({R.id.activity_wallet_imageview_back,R.id.activity_wallet_imageview_pay_wx,R.id.activity_wallet_imageview_pay_zfb})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.activity_wallet_imageview_back:
                finish();
                break;
            case R.id.activity_wallet_imageview_pay_wx:
                ivWX.setSelected(true);
                ivZFB.setSelected(false);
                payWay.weixin = true;
                payWay.zfb = false;
                break;
            case R.id.activity_wallet_imageview_pay_zfb:
                ivWX.setSelected(false);
                ivZFB.setSelected(true);
                payWay.weixin = false;
                payWay.zfb = true;
                break;
        }
    }
}
