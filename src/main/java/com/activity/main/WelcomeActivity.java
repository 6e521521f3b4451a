/*
 * Splash screen that loads the server configuration, may offer an app update, and then either logs
 * the saved passenger in without a password or opens the verification screen. OkHttp callbacks run
 * off the main thread and only post Message objects to handler, which does all parsing, navigation
 * and retries on the main thread. The flow runs getConfig, then doResult, then toLogin, then
 * passengerLogin. Failed config or login requests are posted again after Keys.Time_Retry.
 * timeCreate sets a minimum two-second display before navigating, and loginResponse carries the
 * saved phone number into the login success branch.
 */
package com.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.activity.regist.VerifyActivity;
import com.alibaba.fastjson.JSON;
import com.obvivo.bean.ConfigRequestBean;
import com.obvivo.bean.ConfigResponseBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.bean.PassengerrRequestBean;
import com.obvivo.data.Keys;
import com.obvivo.data.NetUrl;
import com.obvivo.data.UserSession;
import com.obvivo.mail.SendMail;
import com.obvivo.passenger.R;
import com.obvivo.tts.BaiduTTS;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.SilenceDownload;
import com.obvivo.util.UtilsBase;
import com.obvivo.widget.BaseActivity;
import com.obvivo.widget.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p/>
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {
    private String TAG;

    private Context context;

    /**
     * Creation time in milliseconds. toLogin and the login callback subtract the elapsed time from
     * 2000 so the screen stays up at least two seconds; for example, a login reply after 700 ms
     * waits 1300 ms more.
     */
    private long timeCreate = System.currentTimeMillis();

    /**
     * Message codes for handler. Value 3 is not used, and Flag_LoginTimeout carries the phone
     * number in msg.obj so the login can be retried.
     */
    private final int Flag_GetConfig = 0;
    private final int Flag_DoConfig = 1;
    private final int Flag_ToRegist = 2;
    private final int Flag_LoginTimeout = 4;
    private final int Flag_LoginSucess = 5;
    private UpdateDialog updateDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Delayed retries can arrive after finish(), so once the fragment manager reports
            // destroyed every message is dropped and no request or navigation starts from a
            // finished page.
            if (getSupportFragmentManager().isDestroyed()) {
                LogSwitch.e(TAG, "Page has destroyed");
                return;
            }

            switch (msg.what) {
                case Flag_GetConfig:
                    getConfig();
                    break;

                case Flag_DoConfig:
                    // msg.obj holds the raw response body string posted by getConfig's onResponse.
                    doResult(JSON.parseObject(msg.obj.toString(), ConfigResponseBean.class));
                    break;

                case Flag_ToRegist:
                    startActivity(new Intent(context, VerifyActivity.class));
                    finish();
                    break;

                case Flag_LoginTimeout:
                    passengerLogin(msg.obj.toString());
                    break;

                case Flag_LoginSucess:
                    LoginResponseBean loginResult = JSON.parseObject(msg.obj.toString(), LoginResponseBean.class);
                    // Any non-zero status means the stored login was refused, so the user goes
                    // back through verification.
                    if (loginResult.status != 0) {//自动登录失败
                        startActivity(new Intent(context, VerifyActivity.class));
                        finish();
                    } else {
                        // Copies the phone from the stored login into the new result before it
                        // overwrites the saved user, so the next launch can find the number again.
                        loginResult.phone = loginResponse.phone;
                        saveToPreferences(Keys.Prefence_User, loginResult);
                        startActivity(new Intent(context, HomeActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * Stored login read by toLogin, which only runs after a config with status 0; the success
     * branch reads its phone.
     */
    private LoginResponseBean loginResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TAG = getClass().getSimpleName();
        setContentView(R.layout.activity_welcome);

        /********************开启文件发送服务********************/
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread so onCreate goes on to TTS setup and the config request
                // without waiting for it.
                new SendMail().sendException(context);
            }
        }).start();

        // Copies the TTS assets only when no marker is stored under Keys.Local_TTS; copyDataToSD
        // writes that marker after a complete copy, so later launches skip the copy.
        if (getByPreferences(Keys.Local_TTS) == null) {
            copyDataToSD();
        }

        // Runs after copyDataToSD returns, because that copy happens synchronously on the main
        // thread.
        BaiduTTS.getInstance().initTTS(getApplicationContext());

        // Starts the chain; no navigation happens until a config reply with status 0 arrives.
        getConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initData() {
    }

    /**********************************网络请求***********************************/
    /**
     * 取配置
     */
    private void getConfig() {
        // A new client is built for each call, and this request uses OkHttp's default timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder builder = new Request.Builder().url(NetUrl.GetConfig);

        ConfigRequestBean configReques = new ConfigRequestBean();
        configReques.sysVer = Build.VERSION.RELEASE;
        configReques.brand = Build.BRAND;
        configReques.model = Build.MODEL;
        String param = JSON.toJSONString(configReques);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());//取时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // The sign field is the current local time as text, and param is the JSON of the OS
        // release, brand and model.
        RequestBody body = new FormBody.Builder()
                .add("sign", simpleDateFormat.format(calendar.getTime()))
                .add("param", param).build();
        builder.post(body);

        Call call = okHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure the same request is scheduled again through handler after
                // Keys.Time_Retry, so it repeats until it succeeds or the page is destroyed.
                handler.sendEmptyMessageDelayed(Flag_GetConfig, Keys.Time_Retry);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    handler.sendEmptyMessageDelayed(Flag_GetConfig, Keys.Time_Retry);
                    return;
                }
                Message msg = new Message();
                msg.what = Flag_DoConfig;

                ResponseBody body = response.body();
                // With no body, no message is posted and no retry is scheduled.
                if (body != null) {
                    msg.obj = body.string();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Status 0 stores the config in UserSession and checks for an update; any other status retries
     * getConfig after Keys.Time_Retry. Update level 2 starts SilenceDownload and continues to
     * login. Level 0 shows a dialog that cannot be cancelled and stops. Level 1 shows a cancelable
     * dialog that goes to login when dismissed. Any other level shows the dialog and stops.
     */
    private void doResult(ConfigResponseBean config) {
        if (config.status == 0) {
            UserSession.getInstance().setConfig(config);

            if (config.update != null) {
                // Only a server version strictly greater than getVertionCode triggers an update;
                // for example, 12 against 11 does, while equal versions go straight to login.
                if (config.update.version > new UtilsBase().getVertionCode(context)) {
                    // The null check means at most one dialog is created for this activity.
                    if (config.update.url != null && updateDialog == null) {
                        updateDialog = new UpdateDialog(context, R.style.Dialog_Common);
                        if (config.update.level == 2) {
                            SilenceDownload.getInstance().setDownloadUrl(context, config.update.url);
                        } else {
                            updateDialog.show();

                            updateDialog.setDownloadUrl(config.update.url);
                            updateDialog.setUpdateLogs(config.update.log);

                            if (config.update.level == 0) {
                                updateDialog.setForceUpdate();
                                updateDialog.setCancelable(false);
                                updateDialog.setCanceledOnTouchOutside(false);
                                // With a forced update toLogin is never called, so the user stays
                                // on this screen with the dialog.
                                return;
                            } else if (config.update.level == 1) {
                                updateDialog.setCancelable(true);
                                updateDialog.setCanceledOnTouchOutside(true);
                                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        toLogin();
                                    }
                                });
                            }
                            return;
                        }
                    }
                }
            }

            toLogin();
        } else {
            handler.sendEmptyMessageDelayed(Flag_GetConfig, Keys.Time_Retry);
        }
    }

    private void toLogin() {
        // Remaining splash time is 2000 ms minus the time since creation, floored at 0; if the
        // screen was created 3500 ms ago the value is 0 and navigation is immediate.
        long time = 2000 - (System.currentTimeMillis() - timeCreate);
        if (time < 0) time = 0;
        // A missing saved user, or one without a phone, goes to registration after the remaining
        // delay; otherwise passengerLogin starts at once and its callback applies the delay.
        loginResponse = getByPreferences(Keys.Prefence_User, LoginResponseBean.class);
        if (loginResponse == null) {
            handler.sendEmptyMessageDelayed(Flag_ToRegist, time);
        } else if (loginResponse.phone == null) {
            handler.sendEmptyMessageDelayed(Flag_ToRegist, time);
        } else {
            passengerLogin(loginResponse.phone);
        }
    }

    /**
     * 用户免密登录
     */
    private void passengerLogin(final String phone) {
        // Posts the phone and the getMacAddress value as JSON. The phone is final so the failure
        // callback can hand it back for a retry.
        OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder builder = new Request.Builder().url(NetUrl.PassengerLogin);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());//取时间

        PassengerrRequestBean passenger = new PassengerrRequestBean();
        passenger.phoneNumber = phone;
        passenger.phoneMachineCode = new UtilsBase().getMacAddress(context);
        String param = JSON.toJSONString(passenger);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        RequestBody body = new FormBody.Builder()
                .add("sign", simpleDateFormat.format(calendar.getTime()))
                .add("param", param).build();
        builder.post(body);

        Call call = okHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure, a Flag_LoginTimeout message with the same phone is scheduled
                // after Keys.Time_Retry, and the handler then calls passengerLogin again.
                Message msg = new Message();
                msg.what = Flag_LoginTimeout;
                msg.obj = phone;
                handler.sendMessageDelayed(msg, Keys.Time_Retry);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();

                ResponseBody body = response.body();
                // A missing body or an HTTP error status sends the user to registration instead of
                // retrying.
                if (body != null && response.isSuccessful()) {
                    msg.what = Flag_LoginSucess;
                    msg.obj = body.string();
                } else {
                    msg.what = Flag_ToRegist;
                }

                // Recomputed here because the reply may arrive before or after the two-second
                // mark.
                long time = 2000 - (System.currentTimeMillis() - timeCreate);
                if (time < 0) time = 0;
                handler.sendMessageDelayed(msg, time);
            }
        });
    }

    /*********************************语音合成********************************/
    private void copyDataToSD() {
        // Copies every root asset whose name starts with bd_etts_ into a folder named after the
        // package on external storage, then stores a marker under Keys.Local_TTS. All of this runs
        // on the calling thread.
        AssetManager assetManager = getAssets();
        List<String> ttsFiles = new ArrayList<>();
        try {
            String[] files = assetManager.list("");
            for (String file : files) {
                if (file.startsWith("bd_etts_")) {
                    ttsFiles.add(file);
                }
            }
        } catch (Exception e) {
            // If the asset list cannot be read, nothing is copied and no marker is saved, so the
            // next launch tries again.
            return;
        }

        String dir = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName();
        File fileFolder = new File(dir);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        try {
            for (String file : ttsFiles) {
                File outFile = new File(dir, file);
                // try-with-resources closes both streams for each file, even when a read or write
                // throws.
                try (InputStream iRes = context.getResources().getAssets().open(file);
                     FileOutputStream fOutput = new FileOutputStream(outFile)) {
                    int TEMP_BUF_SIZE = 4094;
                    byte[] buf = new byte[TEMP_BUF_SIZE];
                    int size;
                    // The loop ends when read returns -1 at the end of the asset.
                    while ((size = iRes.read(buf)) > 0) {
                        fOutput.write(buf, 0, size);
                    }
                    fOutput.flush();
                }
            }
            // The marker is written only after every file has been copied, and the stored value is
            // just the class name.
            saveToPreferences(Keys.Local_TTS, TAG);
        } catch (IOException e) {
            LogSwitch.e(TAG, e);
            // After logging the error, null is stored instead of the class name, so no completed
            // copy is recorded.
            saveToPreferences(Keys.Local_TTS, null);
        }
    }
}
