/*
 * Edits the user's profile, which covers head image, nickname, sex, age and signature, and keeps
 * the stored login copy in step with the server. initData fills the form from the login record in
 * preferences and starts infoUpdate with the current head image, phone and machine code. Picking a
 * head image goes through the dialog and a square crop, then takeSuccess uploads the compressed
 * file. Saving posts infoUpdate as JSON. Both OkHttp callbacks run off the main thread, so they
 * only pack the reply into a Message. The handler then parses it, updates the UI and preferences,
 * and finishes the screen a second after a good save.
 */
package com.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.bean.ResultBean;
import com.obvivo.bean.UploadImgResultBean;
import com.obvivo.bean.UserInfoBean;
import com.obvivo.bean.UserInfoResponseBean;
import com.obvivo.bean.UserInfoUpdateBean;
import com.obvivo.data.Keys;
import com.obvivo.data.NetUrl;
import com.obvivo.data.UserSession;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.UtilsBase;
import com.obvivo.util.ViewReset;
import com.obvivo.widget.GlideCircle;
import com.obvivo.widget.PhotoActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 个人信息
 */

public class MineActivity extends PhotoActivity {

    @BindView(R.id.activity_mine_imageview_head)
    ImageView ivHead;
    @BindView(R.id.activity_mine_edittext_nickname)
    EditText etNickname;
    @BindView(R.id.activity_mine_imageview_sex_man)
    ImageView ivSexMan;
    @BindView(R.id.activity_mine_imageview_sex_woman)
    ImageView ivSexWoman;
    @BindView(R.id.activity_mine_edittext_age)
    EditText etAge;
    @BindView(R.id.activity_mine_edittext_mysign)
    EditText etMySign;

    private Dialog dialogHead;

    /**
     * Request body sent on save. It collects the uploaded head URL, the form fields and the phone
     * and machine code from initData, so initData must run before any save or upload reply.
     */
    private UserInfoUpdateBean infoUpdate;
    /**
     * Message.what codes shared by the network callbacks and the handler.
     */
    private final int Flag_UplocadHead=0;
    private final int Flag_UpdateInfo=1;
    private final int Flag_HaveUpdated=2;

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the screen is gone. They are dropped here instead of
            // touching views or dialogs.
            if (getSupportFragmentManager().isDestroyed()){
                LogSwitch.e(TAG,"Page has destroyed");
                return;
            }
            switch (msg.what){
                case Flag_UplocadHead://上传头像
                    // arg1 is -1 only when set by an onFailure callback. A message from onResponse
                    // keeps the default 0.
                    if (msg.arg1==-1){
                        showLoadFail(getString(R.string.remind_nettimeout),true);
                        return;
                    }
                    if (msg.obj==null){
                        showLoadFail(getString(R.string.remind_dataerror),true);
                        return;
                    }
                    // status 0 means success. The first entry of fileUrlList is taken as the new
                    // head image URL.
                    UploadImgResultBean uploadImgResultBean=JSON.parseObject(msg.obj.toString(),UploadImgResultBean.class);
                    if (uploadImgResultBean.status!=0){
                        showLoadFail(uploadImgResultBean.msg,true);
                        return;
                    }
                    showLoadSuccess(getString(R.string.remind_haveuploaded),true);
                    // The new URL is only stored in infoUpdate and shown. The profile itself
                    // changes on the server only when Save is pressed.
                    infoUpdate.headImg=uploadImgResultBean.fileUrlList.get(0).fileUrl;
                    Glide.with(context).load(infoUpdate.headImg)
                            .apply(new RequestOptions()
                                    .transform(new GlideCircle())
                                    .placeholder(R.drawable.ic_default_head))
                            .into(ivHead);
                    break;
                case Flag_UpdateInfo://修改信息
                    if (msg.arg1==-1){
                        showLoadFail(getString(R.string.remind_nettimeout),true);
                        return;
                    }
                    if (msg.obj==null){
                        showLoadFail(getString(R.string.remind_dataerror),true);
                        return;
                    }
                    ResultBean result= JSON.parseObject(msg.obj.toString(),ResultBean.class);
                    if (result.status!=0){
                        showLoadFail(result.msg,true);
                        return;
                    }
                    showLoadSuccess(getString(R.string.remind_haveupdated),true);
                    // This local infoUpdate hides the field. The same reply text is parsed again
                    // to read the userInfo the server sent back.
                    UserInfoResponseBean infoUpdate=JSON.parseObject(msg.obj.toString(),UserInfoResponseBean.class);
                    // Only these five fields are copied into the stored login record, so the other
                    // saved login data stays as it was.
                    LoginResponseBean loginResponse=getByPreferences(Keys.Prefence_User,LoginResponseBean.class);
                    loginResponse.userInfo.headImg=infoUpdate.userInfo.headImg;
                    loginResponse.userInfo.nickName=infoUpdate.userInfo.nickName;
                    loginResponse.userInfo.sex=infoUpdate.userInfo.sex;
                    loginResponse.userInfo.age=infoUpdate.userInfo.age;
                    loginResponse.userInfo.signName=infoUpdate.userInfo.signName;
                    saveToPreferences(Keys.Prefence_User,loginResponse);
                    // The 1000 ms delay leaves the success notice on screen before
                    // Flag_HaveUpdated closes the activity.
                    handler.sendEmptyMessageDelayed(Flag_HaveUpdated,1000);
                    break;
                case Flag_HaveUpdated:
                    finish();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
    }

    @Override
    protected void initWidget() {
        initDialogHead();

        // Images taken or picked are compressed to at most 400 pixels and 50*1024 = 51200 bytes
        // before takeSuccess gets them.
        CompressConfig config = CompressConfig.ofDefaultConfig();
        config.setMaxPixel(400);
        config.setMaxSize(50*1024);
        getTakePhoto().onEnableCompress(config,false);
    }

    /**
     * 选择头像框
     */
    private void initDialogHead(){
        // The dialog is built once here and then shown again on every head image tap.
        dialogHead=new Dialog(context,R.style.Dialog_Common);
        dialogHead.setCanceledOnTouchOutside(true);
        dialogHead.setCancelable(true);

        LinearLayout layout=new LinearLayout(context);
        View v = getLayoutInflater().inflate(R.layout.layout_headicon, layout, true);
        new ViewReset().setViewsSize(v);
        dialogHead.setContentView(v);
//      拍照
        v.findViewById(R.id.layout_headicon_textview_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHead.dismiss();
                // Camera and gallery both use the same file, p_head.jpg, in the app's files
                // directory. It is created if missing, and a failure to create it stops the pick
                // with an error notice.
                File file = new File(context.getFilesDir() + "/p_head.jpg");
                try {
                    if (!file.exists() && !file.createNewFile()) {
                        showLoadFail(getString(R.string.remind_dofail),true);
                        return;
                    }
                } catch (IOException e) {
                    LogSwitch.e(TAG, e);
                    showLoadFail(getString(R.string.remind_dofail),true);
                    return;
                }
                Uri imageUri = Uri.fromFile(file);
                // The 1:1 aspect forces a square crop for the round head image.
                CropOptions options=new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, options);
            }
        });
//      相册
        v.findViewById(R.id.layout_headicon_textview_photoalbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHead.dismiss();
                File file = new File(context.getFilesDir() + "/p_head.jpg");
                try {
                    if (!file.exists() && !file.createNewFile()) {
                        showLoadFail(getString(R.string.remind_dofail),true);
                        return;
                    }
                } catch (IOException e) {
                    LogSwitch.e(TAG, e);
                    showLoadFail(getString(R.string.remind_dofail),true);
                    return;
                }
                Uri imageUri = Uri.fromFile(file);
                CropOptions options=new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
                getTakePhoto().onPickFromGalleryWithCrop(imageUri,options);
            }
        });
//      取消
        v.findViewById(R.id.layout_headicon_textview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHead.dismiss();
            }
        });
//      底部显示
        try {
            // Places the dialog at the bottom centre of the screen. Any error here is only logged,
            // so the dialog still works in its default position.
            Window window = dialogHead.getWindow();
            if (window!=null){
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                window.setAttributes(params);
            }
        }catch (Exception e){
            LogSwitch.e(TAG,e);
        }
    }

    @Override
    protected void initData() {
        LoginResponseBean loginResponse=getByPreferences(Keys.Prefence_User,LoginResponseBean.class);
        UserInfoBean userInfo=loginResponse.userInfo;
        // A stored sex of 0 selects the man option, and any other value selects woman. On save the
        // choice is sent as the string 男 or 女.
        if (userInfo.getSex()==0){
//          男
            ivSexMan.setSelected(true);
            ivSexWoman.setSelected(false);
        }else {
//          女
            ivSexMan.setSelected(false);
            ivSexWoman.setSelected(true);
        }
        etNickname.setText(userInfo.getNickName());
        etAge.setText(userInfo.getAge());
        etMySign.setText(userInfo.getSignName());
        Glide.with(context).load(userInfo.headImg)
                .apply(new RequestOptions()
                    .transform(new GlideCircle())
                    .placeholder(R.drawable.ic_default_head)
        ).into(ivHead);

        // The bean is created only once, so values set by an earlier upload survive a repeat call.
        // The head image is then reset from the stored profile.
        if (infoUpdate==null){infoUpdate=new UserInfoUpdateBean();}
        infoUpdate.headImg=userInfo.headImg;
        infoUpdate.phoneNumber=loginResponse.phone;
        infoUpdate.phoneMachineCode=new UtilsBase().getMacAddress(context);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showLoading(getString(R.string.remind_doing),false,true);
        // The compressed path is uploaded, not the original, so the size limits set in initWidget
        // apply.
        uploadPhoto(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @OnClick({R.id.activity_mine_imageview_back,R.id.activity_mine_iamgeview_save,R.id.activity_mine_imageview_head
            ,R.id.activity_mine_layout_man,R.id.activity_mine_layout_woman})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.activity_mine_imageview_back:
                finish();
                break;
            case R.id.activity_mine_iamgeview_save://保存
                // The nickname is trimmed, and if it is empty the save stops before any request.
                // Age is sent untrimmed.
                infoUpdate.nickName=etNickname.getText().toString().trim();
                if (infoUpdate.nickName.length()==0){
                    showLoadFail(getString(R.string.inputnickname),true);
                    return;
                }
                infoUpdate.sex=ivSexMan.isSelected()?"男":"女";
                infoUpdate.age=etAge.getText().toString();
                infoUpdate.signName=etMySign.getText().toString().trim();
                updateInfo();
                break;
            case R.id.activity_mine_imageview_head://头像
                dialogHead.show();
                break;
            case R.id.activity_mine_layout_man://性别
                ivSexMan.setSelected(true);
                ivSexWoman.setSelected(false);
                break;
            case R.id.activity_mine_layout_woman:
                ivSexMan.setSelected(false);
                ivSexWoman.setSelected(true);
                break;
        }
    }

    private void uploadPhoto(String fileName){
//      上传照片
        showLoading(getString(R.string.upload_doing),false,true);
        // The upload uses 20 second connect, read and write timeouts. The profile update uses
        // OkHttp's default client.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        File fileImg = new File(fileName);
        // The image goes in a multipart form part named Photo, sent as raw octet-stream bytes with
        // the file's own name.
        multipartBodyBuilder.addFormDataPart("Photo", fileImg.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), fileImg));
        RequestBody requestBody = multipartBodyBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // The upload address comes from the session config, not from NetUrl.
        requestBuilder.url(UserSession.getInstance().getConfig().imgUpUrl);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg=new Message();
                msg.arg1=-1;
                msg.what=Flag_UplocadHead;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg=new Message();
                ResponseBody body=response.body();
                msg.what=Flag_UplocadHead;
                if (body!=null){
                    // The body is read into a String on the callback thread. If the body is null,
                    // obj stays null and the handler reports a data error.
                    msg.obj=body.string();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 更新个人资料
     */
    private void updateInfo(){
        showLoading(getString(R.string.remind_updating),false,true);
        OkHttpClient okHttpClient=new OkHttpClient();
        Request.Builder builder=new Request.Builder().url(NetUrl.UpdateUserInfo);
        //      参数处理
        String param=JSON.toJSONString(infoUpdate);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        RequestBody body=new FormBody.Builder()
                .add("sign",sdf.format(calendar.getTime()))
                .add("param", param)
                .build();
        builder.post(body);
        Call call=okHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg=new Message();
                msg.arg1=-1;
                msg.what=Flag_UpdateInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg=new Message();
                msg.what=Flag_UpdateInfo;
                ResponseBody body=response.body();
                // With a null body no message is posted, so the handler never hears about this
                // reply.
                if (body==null) return;
                msg.obj=body.string();
                handler.sendMessage(msg);
            }
        });
    }
}
