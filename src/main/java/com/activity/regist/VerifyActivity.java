/*
 * Registration screen that joins an 11-character phone number from eleven fields, requests an SMS
 * code, and then logs in with a 4-character code. One next-step button drives both stages, told
 * apart by its current label: sNextStep moves to the code stage and calls getMsgCode, and
 * sRegistFinish sends codeToLogin. Network callbacks only post messages to handler, which parses
 * the JSON, shows toasts or failure screens, and on success saves the login under
 * Keys.Prefence_User and opens HomeActivity. mobileNo and codeResponse carry state from the phone
 * stage to the login step.
 */
package com.activity.regist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.activity.main.HomeActivity;
import com.alibaba.fastjson.JSON;
import com.obvivo.bean.CodeRequestBean;
import com.obvivo.bean.CodeResponseBean;
import com.obvivo.bean.LoginRequestBean;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.Keys;
import com.obvivo.data.NetUrl;
import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.UtilsBase;
import com.obvivo.widget.BaseActivity;
import com.obvivo.widget.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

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
 * 注册页面
 */
public class VerifyActivity extends BaseActivity {
    private String TAG;

    /**
     * Joined phone text, set on each next-step click and copied into the login result before it is
     * saved.
     */
    private String mobileNo;//电话号码

    @BindView(R.id.activity_registverify_layout_phone)
    LinearLayout layoutPhone;
    /**
     * Eleven fields in order; their joined text must be exactly 11 characters long.
     */
    @BindViews({R.id.layout_verify_phone_edittext1, R.id.layout_verify_phone_edittext2,
            R.id.layout_verify_phone_edittext3, R.id.layout_verify_phone_edittext4,
            R.id.layout_verify_phone_edittext5, R.id.layout_verify_phone_edittext6,
            R.id.layout_verify_phone_edittext7, R.id.layout_verify_phone_edittext8,
            R.id.layout_verify_phone_edittext9, R.id.layout_verify_phone_edittext10,
            R.id.layout_verify_phone_edittext11})
    EditText[] etPhones;

    @BindView(R.id.activity_registverify_textview_title)
    TextView tvTitle;
    @BindView(R.id.activity_registverify_layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.layout_verify_code_textview_remind)
    TextView tvCodeRemind;
    /**
     * Four fields whose joined text must be exactly 4 characters long.
     */
    @BindViews({R.id.layout_verify_code_edittext1, R.id.layout_verify_code_edittext2,
            R.id.layout_verify_code_edittext3,R.id.layout_verify_code_edittext4})
    EditText[] etCodes;
    @BindView(R.id.activity_registverify_textview_nextstep)
    TextView tvNextStep;

    /**
     * Two pieces placed around the last four phone digits in the reminder text, so at least two
     * entries are required.
     */
    @BindArray(R.array.coderemind)
    String[] saCodeRemind;
    @BindString(R.string.nextstep)
    String sNextStep;
    @BindString(R.string.registfinish)
    String sRegistFinish;

    /**
     * Last SMS code reply. The finish step logs in only when it is non-null with status 0, so no
     * login is sent before a successful code request.
     */
    private CodeResponseBean codeResponse;

    /**
     * Message codes for handler; Flag_GotCode and Flag_LoginResult carry the raw response body in
     * msg.obj.
     */
    private final int Flag_RequestFail = 0;
    private final int Flag_GotCode = 1;
    private final int Flag_GetCodeFail = 2;
    private final int Flag_LoginResult = 3;

    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops any reply that arrives after the page is destroyed.
            if (getSupportFragmentManager().isDestroyed()) {
                LogSwitch.e(TAG, "Page has destroyed");
                return;
            }

            switch (msg.what) {
                case Flag_GotCode:
                    // The reminder is shown on any code reply, including a failed one, which is
                    // also toasted with the server message.
                    tvCodeRemind.setVisibility(View.VISIBLE);
                    codeResponse = JSON.parseObject(msg.obj.toString(), CodeResponseBean.class);
                    if (codeResponse.status != 0) {
                        ToastUtil.show(context, codeResponse.msg);
                    }
                    break;
                case Flag_GetCodeFail:
                    ToastUtil.show(context, getString(R.string.getcodefail));
                    break;
                case Flag_RequestFail:
                    // Reached from codeToLogin's onFailure or when its reply has no body.
                    showLoadFail(getString(R.string.remind_connectfail), true);
                    break;
                case Flag_LoginResult:
                    LoginResponseBean loginResponse = JSON.parseObject(msg.obj.toString(), LoginResponseBean.class);
                    // The phone comes from mobileNo, so WelcomeActivity finds it under
                    // Keys.Prefence_User on the next launch and can log in without a code.
                    loginResponse.phone = mobileNo;
                    if (loginResponse.status != 0) {
                        showLoadFail(loginResponse.msg, true);
                    } else {
                        saveToPreferences(Keys.Prefence_User, loginResponse);
                        startActivity(new Intent(context, HomeActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TAG = getClass().getSimpleName();
        setContentView(R.layout.activity_registverify);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initWidget() {
        // Tapping the phone area while the first field is empty focuses it and calls
        // setKeyboardStatus with true.
        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etPhones[0].getText().toString().length() == 0) {
                    new UtilsBase().setKeyboardStatus(context, etPhones[0], true);
                }
            }
        });

        // Each phone field gets three listeners. Focusing a later field while the first is empty
        // jumps back to the first. Typing moves focus to the next field. Delete on an empty field
        // clears and focuses the previous one.
        for (int i = 0; i < etPhones.length; i++) {
            // The index is copied into a final local so each listener keeps its own position.
            final int index = i;
            etPhones[index].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (index != 0) {
                            if (etPhones[0].getText().toString().length() == 0) {
                                etPhones[0].requestFocus();
                                new UtilsBase().setKeyboardStatus(context, etPhones[0], true);
                            }
                        }
                    }
                }
            });

            etPhones[index].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The bounds check keeps focus on the last field; for index 10 there is no
                    // index 11 in an array of length 11.
                    if (etPhones[index].getText().length() > 0) {
                        if (index + 1 < etPhones.length) {
                            etPhones[index + 1].requestFocus();
                        }
                    }
                }
            });

            etPhones[index].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on the key-down half of delete, so one press clears one field.
                    // Returning false leaves normal key handling in place.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // For example, with fields 0 to 3 filled and focus on empty field 4,
                        // delete clears field 3 and focuses it.
                        if (etPhones[index].getText().toString().length() == 0 && index > 0) {
                            etPhones[index - 1].setText("");
                            etPhones[index - 1].requestFocus();
                        }
                    }
                    return false;
                }
            });
        }

        // Code fields use the same auto-advance and delete-back rules, but have no focus redirect
        // to the first field.
        for (int i = 0; i < etCodes.length; i++) {
            final int index = i;
            etCodes[index].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (etCodes[index].getText().length() > 0) {
                        if (index + 1 < etCodes.length) {
                            etCodes[index + 1].requestFocus();
                        }
                    }
                }
            });

            etCodes[index].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (etCodes[index].getText().toString().length() == 0 && index > 0) {
                            etCodes[index - 1].setText("");
                            etCodes[index - 1].requestFocus();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.activity_registverify_imageview_back, R.id.activity_registverify_textview_nextstep})
    public void onClick(View v) {
        // Back closes the page on the phone stage, or restores the phone stage on the code stage.
        // Next step checks the phone length in both stages before doing anything else.
        switch (v.getId()) {
            case R.id.activity_registverify_imageview_back:
                if (layoutPhone.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    layoutPhone.setVisibility(View.VISIBLE);
                    layoutCode.setVisibility(View.GONE);
                    tvNextStep.setText(sNextStep);
                    etPhones[0].requestFocus();
                    new UtilsBase().setKeyboardStatus(context, etPhones[0], false);
                }
                break;

            case R.id.activity_registverify_textview_nextstep:
                StringBuilder builder = new StringBuilder();
                for (EditText etPhone : etPhones) {
                    builder.append(etPhone.getText().toString());
                }

                mobileNo = builder.toString();
                // If any field is left empty the joined text is shorter than 11 characters, so it
                // is refused here.
                if (mobileNo.length() != 11) {
                    ToastUtil.show(context, getString(R.string.input_errormobile));
                    return;
                }

                tvTitle.setVisibility(View.GONE);
                // Takes characters 7 to 10, the last four; a number ending in 5678 shows 5678,
                // with tabs between the three parts.
                String remind = saCodeRemind[0] + "\t" + mobileNo.substring(7, 11) + "\t" + saCodeRemind[1];
                // Kept hidden until a code reply arrives, which makes it visible in Flag_GotCode.
                tvCodeRemind.setVisibility(View.INVISIBLE);
                tvCodeRemind.setText(remind);

                // The button's current label holds the stage, so this only works while sNextStep
                // and sRegistFinish differ.
                String nextStep = tvNextStep.getText().toString();
                if (nextStep.equals(sNextStep)) {
                    layoutPhone.setVisibility(View.GONE);
                    layoutCode.setVisibility(View.VISIBLE);
                    tvNextStep.setText(sRegistFinish);
                    etCodes[0].requestFocus();
                    new UtilsBase().setKeyboardStatus(context, etCodes[0], false);

                    // A new code request is sent each time the screen moves from the phone stage
                    // to the code stage, including after going back and returning.
                    getMsgCode(mobileNo);
                } else if (nextStep.equals(sRegistFinish)) {
                    StringBuilder builderCode = new StringBuilder();
                    for (EditText etCode : etCodes) {
                        builderCode.append(etCode.getText().toString());
                    }

                    String code = builderCode.toString();
                    // Fewer than four characters, for example three filled fields, is refused
                    // before any request is sent.
                    if (code.length() != 4) {
                        ToastUtil.show(context, getString(R.string.input_codeinfo));
                        return;
                    }

                    // 验证码由服务器在登录时校验
                    if (codeResponse != null && codeResponse.status == 0) {
                        codeToLogin(mobileNo, code);
                    } else {
                        ToastUtil.show(context, getString(R.string.input_errorcode));
                    }
                }
                break;
        }
    }

    private void getMsgCode(String phone) {
        // Only this client sets 10-second connect and read timeouts; the other requests use OkHttp
        // defaults.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        Request.Builder builder = new Request.Builder().url(NetUrl.GetMsgCode);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());//取时间

        CodeRequestBean code = new CodeRequestBean();
        code.phone = phone;
        code.terID = new UtilsBase().getMacAddress(context);
        String param = JSON.toJSONString(code);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        RequestBody body = new FormBody.Builder()
                .add("sign", simpleDateFormat.format(calendar.getTime()))
                .add("param", param).build();
        builder.post(body);

        Call call = okHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast, and the user stays on the code stage with
                // the reminder hidden.
                handler.sendEmptyMessage(Flag_GetCodeFail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                msg.what = Flag_GotCode;

                ResponseBody body = response.body();
                // Any body is posted as a code reply whatever the HTTP status; with no body
                // nothing is posted and the reminder stays hidden.
                if (body != null) {
                    msg.obj = body.string();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 验证码登录
     */
    private void codeToLogin(String phone, String code) {
        // Sends the phone, the getMacAddress value and the entered code as JSON, with the same
        // timestamp sign field as the other requests.
        OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder builder = new Request.Builder().url(NetUrl.SmsLogin);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());//取时间

        LoginRequestBean login = new LoginRequestBean();
        login.phone = phone;
        login.terID = new UtilsBase().getMacAddress(context);
        login.code = code;
        String param = JSON.toJSONString(login);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        RequestBody body = new FormBody.Builder()
                .add("sign", simpleDateFormat.format(calendar.getTime()))
                .add("param", param).build();
        builder.post(body);

        Call call = okHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(Flag_RequestFail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = new Message();
                msg.what = Flag_LoginResult;

                ResponseBody body = response.body();
                // Unlike getMsgCode, a missing body here still reports a failure to the user.
                if (body != null) {
                    msg.obj = body.string();
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(Flag_RequestFail);
                }
            }
        });
    }
}
