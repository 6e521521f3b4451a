/*
 * Lists the usual addresses saved in preferences for the settings screen, and lets the user remove
 * them. initData loads the saved list and shows either the list or a no-data image. A delete event
 * carries the row index in iMsg. onMessageEvent removes that row from the same list object the
 * adapter displays, writes the shorter list back to preferences and posts a refresh event so other
 * screens reload their addresses.
 */
package com.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvivo.adapter.SettingAddressAdapter;
import com.obvivo.bean.AmapAddressBean;
import com.obvivo.bean.EventBean;
import com.obvivo.data.Keys;
import com.obvivo.passenger.R;
import com.obvivo.widget.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用地址列表(设置中用)
 */

public class AddressActivity extends BaseActivity {

    @BindView(R.id.activity_settingaddress_imageview_nodata)
    ImageView ivNoData;
    @BindView(R.id.activity_settingaddress_listview)
    ListView listView;
    /**
     * The same list instance is handed to the adapter, so removing from it here changes what the
     * adapter shows.
     */
    private List<AmapAddressBean> listUsed;
    private SettingAddressAdapter adapter;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventBus();
        setContentView(R.layout.activity_settingaddress);
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {
        listUsed=getByPreferenceses(Keys.Prefence_UsualAddress,AmapAddressBean.class);
        // A null or empty stored list shows only the no-data image, and no adapter is created in
        // that case.
        if (listUsed==null||listUsed.size()==0){
            listView.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.GONE);
            adapter=new SettingAddressAdapter(context,listUsed);
            listView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.activity_settingaddress_imageview_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.activity_settingaddress_imageview_back://返回
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        int i=event.iMsg;
        switch (event.cmd) {
            case EventBean.CMD_Home_UsedAddressDelete://删除
                // iMsg is the position to remove. With three entries, deleting index 1 leaves two,
                // and the later rows shift down by one.
                listUsed.remove(i);
                adapter.notifyDataSetChanged();
                saveToPreferences(Keys.Prefence_UsualAddress, listUsed);
                EventBus.getDefault().post(new EventBean(EventBean.CMD_Home_UsedAddress));
                // Once the last entry is gone, the empty list is swapped for the no-data image,
                // the same as an empty list on load.
                if (listUsed.size()==0){
                    listView.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
}
