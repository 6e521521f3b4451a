/*
 * Shows a new-version prompt that downloads an APK over HTTP into the app's private files
 * directory and then launches the system installer on it. A click on the update text calls
 * downloadApk, whose OkHttp callback runs off the UI thread and reports failure, progress and
 * completion as Message objects to the handler, which is the only code that changes the views. The
 * install button and the SilenceDownload downloaded() callback both lead to the handler's
 * Flag_Downloaded case. setUpdateLogs and setForceUpdate write to views bound in onCreate, and
 * setDownloadUrl must run before the update click because downloadApk reads apkUrl.
 */
package com.obvivo.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.SilenceDownload;
import com.obvivo.util.ViewReset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 有新版本弹窗
 */
public class UpdateDialog extends Dialog implements SilenceDownload.DownloadListener {

    @BindView(R.id.layout_update_textview_title)
    TextView tvTitle;
    @BindView(R.id.layout_update_textview_content)
    TextView tvContent;
    @BindView(R.id.layout_update_seekbar)
    ProgressBar seekbar;
    @BindView(R.id.layout_update_textview_skip)
    TextView tvSkip;
    @BindView(R.id.layout_update_textview_update)
    TextView tvUpdate;

    private Context context;
    private String TAG;
    /**
     * Message codes the handler reacts to: 1 is a network failure, 2 a server or file failure, 3
     * progress with a percent in obj, and 4 completion with the file path in obj.
     */
    private final int Flag_BadNet = 1, Flag_DownloadFail = 2, Flag_Downloading = 3, Flag_Downloaded = 4;

    @BindString(R.string.install)
    String sInstall;

    private String apkUrl;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The context must be a FragmentActivity or this cast throws; once its fragment
            // manager reports destroyed, every later message is dropped without touching the
            // views.
            if (((FragmentActivity) context).getSupportFragmentManager().isDestroyed()) {
                LogSwitch.e(TAG, "handleMessage", "页面已销毁!");
                return;
            }

            switch (msg.what) {
                case Flag_BadNet:
                    // Both failure cases re-enable the button as retry, so the next click runs
                    // downloadApk again, and they hide the progress bar.
                    tvUpdate.setEnabled(true);
                    tvUpdate.setText(R.string.retry);
                    tvContent.setText(R.string.badnetcheckit);
                    if (seekbar.getVisibility() == View.VISIBLE)
                        seekbar.setVisibility(View.GONE);
                    break;
                case Flag_DownloadFail:
                    tvUpdate.setEnabled(true);
                    tvUpdate.setText(R.string.retry);
                    tvContent.setText(R.string.downloadfail);
                    if (seekbar.getVisibility() == View.VISIBLE)
                        seekbar.setVisibility(View.GONE);
                    break;
                case Flag_Downloading:
                    // obj is the Long percent from onResponse, so 50 shows the downloading text
                    // followed by 50%, and its string form is parsed back to an int for the bar.
                    tvContent.setText(context.getString(R.string.downloading) + msg.obj + "%");
                    if (seekbar.getVisibility() != View.VISIBLE)
                        seekbar.setVisibility(View.VISIBLE);
                    seekbar.setProgress(Integer.parseInt(msg.obj.toString()));
                    break;
                case Flag_Downloaded:
                    // The button text becomes sInstall and its tag keeps the file path, which
                    // onClick uses to re-run this case instead of downloading again.
                    tvUpdate.setEnabled(true);
                    tvUpdate.setText(sInstall);
                    tvUpdate.setTag(msg.obj);
                    tvContent.setText(R.string.doneloadedtoupdate);

                    Intent install = new Intent(Intent.ACTION_VIEW);
                    File apkFile = new File(msg.obj.toString());
                    // Sets the file's mode to 644 so processes outside the app can read it from
                    // the private files directory before its file URI goes to ACTION_VIEW with the
                    // APK MIME type.
                    String[] command = {"chmod", "644", apkFile.toString()};
                    try {
                        // waitFor blocks until chmod exits, so the installer starts only after the
                        // mode change; an IO or interrupt error is logged and the install is
                        // skipped.
                        Runtime.getRuntime().exec(command).waitFor();
                        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        context.startActivity(install);
                    } catch (IOException | InterruptedException e) {
                        LogSwitch.e(TAG, "handler", e);
                    }
                    break;
            }
        }
    };

    public UpdateDialog(Context context) {
        super(context);

        this.context = context;
        TAG = getClass().getSimpleName();
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating into a throwaway LinearLayout gives the layout params a parent to resolve
        // against; because attach is true, the returned view is that wrapper, and it becomes the
        // content.
        View vRoot = getLayoutInflater().inflate(R.layout.layout_update, new LinearLayout(context), true);
        setContentView(vRoot);
        new ViewReset().setViewsSize(vRoot);

        // Binding has to come after setContentView, because the binder looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.layout_update_textview_skip, R.id.layout_update_textview_update})
    public void onClick(TextView v) {
        switch (v.getId()) {
            case R.id.layout_update_textview_skip:
                dismiss();
                break;
            case R.id.layout_update_textview_update://立即升级
                // Hiding the skip text means that once an update starts, the dialog no longer
                // offers its skip button.
                tvSkip.setVisibility(View.GONE);
                // Text equal to sInstall means a download already finished, so the stored tag path
                // is sent again to relaunch the installer.
                if (v.getText().toString().equals(sInstall)) {
                    Message msg = new Message();
                    msg.what = Flag_Downloaded;
                    msg.obj = v.getTag();
                    handler.sendMessage(msg);
                } else {
                    // Stays disabled until the handler re-enables it on failure or completion, so
                    // repeated clicks cannot start parallel downloads.
                    tvUpdate.setEnabled(false);
                    tvUpdate.setText(R.string.update);
                    tvContent.setText(R.string.downloadingpleasewait);
                    downloadApk();
                }
                break;
        }
    }

    /**
     * 设置dialog的升级内容显示
     */
    public void setUpdateLogs(String str) {
        // An empty log falls back to the default update text; tvContent is bound only in onCreate,
        // so this belongs after the first show.
        if (str.length() == 0)
            str = context.getResources().getString(R.string.default_updatelog);
        tvContent.setText(str);
    }

    public void setDownloadUrl(String url) {
        apkUrl = url;
    }

    /**
     * 静默下载完成，提示安装
     */
    @Override
    public void downloaded(String filePath) {
        // show() comes first so the views exist and are visible before the install message reaches
        // the handler.
        show();
        Message msg = new Message();
        msg.what = Flag_Downloaded;
        msg.obj = filePath;
        handler.sendMessage(msg);
    }

    public void setForceUpdate() {
        // tvSkip is bound in onCreate, so this takes effect only when called after the dialog has
        // been created.
        tvSkip.setVisibility(View.GONE);
    }

    /**
     * 下载新版本软件
     */
    private void downloadApk() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder reqBuilder = new Request.Builder().url(apkUrl);
        Call callDownload = client.newCall(reqBuilder.build());
        // If the files directory does not exist, the failure is reported before any request is
        // sent.
        final String mainPath = context.getFilesDir().toString();
        File f = new File(mainPath);
        if (!f.exists()) {
            handler.sendEmptyMessage(Flag_DownloadFail);
            return;
        }
        // enqueue runs the request on OkHttp's threads; both callbacks reach the UI only through
        // the handler.
        callDownload.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(Flag_BadNet);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported as a download failure instead of
                // writing its body.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(Flag_DownloadFail);
                    return;
                }
                InputStream is = response.body().byteStream();
                // The name runs from the last slash onward, slash included, so a URL ending in
                // /new.apk saves to the files directory path followed by /new.apk.
                File file = new File(mainPath + apkUrl.substring(apkUrl.lastIndexOf("/"), apkUrl.length()));
                // 已存在的旧文件先删除
                if (file.exists()) {
                    // If the stale file cannot be removed, the stream is closed and the download
                    // fails rather than writing over it.
                    if (!file.delete()) {
                        is.close();
                        handler.sendEmptyMessage(Flag_DownloadFail);
                        return;
                    }
                }

                // createNewFile returns false if the file exists again at this point, and that
                // also counts as a failure.
                if (file.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(file);
                    long contentLen = response.body().contentLength();
                    int len, redLen = 0;
                    // Data is copied in 8 KB chunks, each followed by a 5 ms pause, so a 10 MB
                    // file of 1280 chunks spends at least 6.4 s sleeping.
                    byte[] buf = new byte[1024 * 8];
                    try {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            Thread.sleep(5);
                            redLen += len;

                            // without a length (-1) no percentage is shown
                            if (contentLen > 0) {
                                Message mPercnet = new Message();
                                mPercnet.what = Flag_Downloading;
                                // Bytes read as a percent of the declared length, for example 4 MB
                                // of 8 MB gives 50; the long multiply keeps redLen * 100 from
                                // overflowing int.
                                mPercnet.obj = (redLen * 100L / contentLen);
                                handler.sendMessage(mPercnet);
                            }
                        }

                        fos.flush();
                        fos.close();
                        is.close();

                        // Reached only after the whole body is written and both streams are
                        // closed, so the installer gets the complete file.
                        Message msg = new Message();
                        msg.what = Flag_Downloaded;
                        msg.obj = file.toString();
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        LogSwitch.e(TAG, "downloadApk", e);
                        handler.sendEmptyMessage(Flag_DownloadFail);
                        fos.close();
                        is.close();
                    }

                } else {
                    is.close();
                    handler.sendEmptyMessage(Flag_DownloadFail);
                }
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
