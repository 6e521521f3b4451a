/*
 * Offers two WeChat share targets. Tapping either one closes the dialog and sends a webpage
 * message to WeChat, built from the app name, a fixed description and a thumbnail drawable. The
 * message goes to a one-to-one chat or to Moments. The API handle is created in the constructor,
 * so it is ready before the click handler bound in onCreate calls wechatShare.
 */
package com.obvivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareDialog extends Dialog {
    private Context context;
    private String TAG;
    private IWXAPI wxApi;

    public ShareDialog(Context context) {
        this(context, 0);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        TAG = getClass().getSimpleName();

        // The handle is created and registered with the same app ID before the dialog is shown, so
        // any later sendReq goes through a registered API.
        wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With attach set to true, inflate returns the throwaway LinearLayout wrapper rather than
        // the layout's own root, so the wrapper becomes the content view. ButterKnife.bind must
        // run after setContentView so the click IDs can be found.
        View vRoot = getLayoutInflater().inflate(R.layout.layout_share, new LinearLayout(context), true);
        setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick({R.id.layout_share_layout_weixinfriend, R.id.layout_share_layout_friendcircle})
    public void onClick(View v) {
        // The dialog closes first for either button, before the request hands control to WeChat.
        dismiss();
        switch (v.getId()) {
            case R.id.layout_share_layout_weixinfriend:
                // Flag 0 selects a chat session and 1 selects the Moments timeline; wechatShare
                // maps the flag to the scene.
                wechatShare(0);
                break;
            case R.id.layout_share_layout_friendcircle:
                wechatShare(1);
                break;
        }
    }


    // flag为分享类型  0分享好友  1 朋友圈
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/passengerpub.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = context.getResources().getString(R.string.app_name);
        msg.description = "安全，专业，便捷的本土出租车综合服务系统，因您的光顾而变得更完美！";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string, so a reply from
        // WeChat can be matched to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any flag other than 0, not just 1, falls through to the timeline scene.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
