/*
 * Shows a message list screen and, through a Handler, turns network replies into success or
 * failure notices. createView inflates the list layout and sets TAG. initData puts an adapter over
 * a new list and switches between the list and a no-data image. The Handler reads the message code
 * and, for a reply, parses its JSON into a ResultBean.
 */
package com.quarevex.homemsg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.obvivo.adapter.MsgCustomerAdapter;
import com.obvivo.bean.MsgsCustomerBean;
import com.obvivo.bean.ResultBean;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.widget.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerFragment extends BaseFragment {
    /**
     * Null until createView runs, so log lines written before then carry no tag.
     */
    private String TAG;


    private final int Flag_ResponseFail = 0;
    private final int Flag_CommitSuccess = 1;
    /**
     * The anonymous Handler keeps the fragment reachable while messages are queued; the annotation
     * only silences the lint warning about that.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Skips all UI work once the activity is detached or its fragment manager is
            // destroyed, and logs instead; codes other than the two flags fall through the switch
            // and are ignored.
            if (getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
                switch (msg.what) {
                    case Flag_ResponseFail:
                        showLoadFail(getString(R.string.badnetcheckit),true);
                        break;
                    case Flag_CommitSuccess:
                        // msg.obj must be non-null and its text a JSON object. Status 0 means
                        // success and any other value means failure; either way the server's msg
                        // is shown.
                        ResultBean result = JSON.parseObject(msg.obj.toString(), ResultBean.class);
                        if (result.status == 0) {
                            showLoadSuccess(result.msg,true);
                        } else {
                            showLoadFail(result.msg,true);
                        }
                        break;
                }
            } else {
                LogSwitch.e(TAG, "handleMessage", "页面已销毁!");
            }


        }
    };
    @BindView(R.id.fragment_home_msg_list_listview)
    ListView listView;
    @BindView(R.id.fragment_home_msg_list_imageview)
    ImageView ivNoData;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TAG = this.getClass().getSimpleName();
        return inflater.inflate(R.layout.fragment_home_msg_list, container,false);
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initWidget(View root) {

    }


    @Override
    protected void initData() {
        List<MsgsCustomerBean> listPush = new ArrayList<>();
        listView.setAdapter(new MsgCustomerAdapter(getActivity(), listPush));
        boolean isNoData = false;

        // The list was just created, so its size is 0 here: the no-data image shows and the list
        // view is hidden.
        if (listPush.size() == 0) {
            isNoData = true;
        }

        if (isNoData) {
            ivNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            ivNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
