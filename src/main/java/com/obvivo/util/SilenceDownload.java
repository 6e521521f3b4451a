/*
 * Downloads one file from a URL with OkHttp into the app's internal files directory and reports
 * the saved path to a single listener. The network callback writes the file on OkHttp's background
 * thread, then posts the path through a Handler, so apkPath and the listener call happen on that
 * Handler's thread. The last finished path is remembered, so a listener registered after
 * completion still receives it from setListtener. One shared instance is reached through
 * getInstance.
 */
package com.obvivo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SilenceDownload {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SilenceDownload silenceDownload;
    /**
     * Path of the most recently finished download; null until the first one completes, and
     * replayed to listeners set later.
     */
    private String apkPath;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The what code the download thread puts on its message; handleMessage switches on it.
     */
    private final int Flag_Downloaded = 0x00;

    public static SilenceDownload getInstance() {
        if (silenceDownload == null)
            silenceDownload = new SilenceDownload();
        return silenceDownload;
    }

    private SilenceDownload() {
    }

    private DownloadListener downloadListener;

    /**
     * Only one listener is held, so this replaces any earlier one; if a download already finished,
     * the new listener is called at once with its path.
     */
    public void setListtener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        if (downloadListener != null && apkPath != null)
            downloadListener.downloaded(apkPath);
    }

    /**
     * Returns immediately; the transfer runs asynchronously. If the files directory does not
     * exist, the call is built but never enqueued.
     */
    public void setDownloadUrl(Context context, final String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        Call callDownload = okHttpClient.newCall(requestBuilder.build());
        final String mainPath = context.getFilesDir().toString();
        File file = new File(mainPath);
        if (!file.exists()) {
            LogSwitch.e(TAG, "创建下载目录失败!");
            return;
        }
        callDownload.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the listener is not notified.
                LogSwitch.e(TAG, "网络连接失败!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // The target name is the URL's last path segment, leading slash included, appended
                // to the files directory; for example a URL ending "/app/update.apk" saves to
                // "<filesDir>/update.apk".
                String filePath = mainPath + url.substring(url.lastIndexOf("/"), url.length());
                File file = new File(filePath);
                // An earlier copy with the same name is deleted so the new data is not mixed with
                // old bytes.
                if (file.exists() && !file.delete()) {
                    LogSwitch.e(TAG, "删除本地文件失败!");
                    return;
                }
                if (!file.createNewFile()) {
                    LogSwitch.e(TAG, "创建文件失败!");
                    return;
                }

                ResponseBody body = response.body();
                if (body == null) {
                    LogSwitch.e(TAG, "接收数据失败!");
                    return;
                }
                InputStream is = body.byteStream();
                FileOutputStream fos = new FileOutputStream(file);
                // Used only for the progress percentage in the debug log; with 4096 of 8192 bytes
                // read it logs 50.
                long fileLength = body.contentLength();
                long loadDone = 0;
                byte[] buffer = new byte[8192];
                int len;
                try {
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        // Pauses 5 ms after each 8 KB chunk, which slows the loop; the
                        // InterruptedException it can throw lands in the catch below.
                        Thread.sleep(5);
                        loadDone += len;
                        LogSwitch.d(TAG, "正在下载:" + loadDone * 100 / fileLength);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    // The path is sent through the Handler rather than handed to the listener
                    // here, so the listener runs on the Handler's thread, not OkHttp's.
                    Message msg = new Message();
                    msg.what = Flag_Downloaded;
                    msg.obj = file.toString();
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    LogSwitch.e(TAG, "downloadApk", e);
                    fos.close();
                    is.close();
                }

            }
        });
    }

    /**
     * A Handler built with no Looper binds to the Looper of the thread that constructs the
     * singleton, so the first getInstance call must come from a thread that has one. It stores the
     * path before notifying, so a later setListtener can replay it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Flag_Downloaded:
                    apkPath = msg.obj.toString();
                    if (downloadListener != null) {
                        downloadListener.downloaded(apkPath);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //监听接口
    public interface DownloadListener {
        void downloaded(String filePath);
    }

}
