/*
 * Holds one process-wide Baidu speech synthesizer and points it at offline voice data before
 * starting it.
 */
package com.obvivo.tts;

import android.content.Context;
import android.os.Environment;

import com.baidu.tts.client.SpeechSynthesizer;
import com.obvivo.util.LogSwitch;

/**
 * 语音合成（离线）
 */
public class BaiduTTS {
    private static final String TAG = "BaiduTTS";
    private static BaiduTTS instance;
    public SpeechSynthesizer mSpeechSynthesizer = SpeechSynthesizer.getInstance();

    private BaiduTTS() {
    }

    /**
     * synchronized so two threads asking at once get the same instance.
     */
    public static synchronized BaiduTTS getInstance() {
        if (instance == null) instance = new BaiduTTS();
        return instance;
    }

    /**
     * 初始化，离线数据为WelcomeActivity拷贝到SD卡的bd_etts_文件
     */
    public void initTTS(Context context) {
        // The data directory is the package name under the external storage root; the voice files
        // must already be there when initTts runs.
        String dir = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName();
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_OFFLINE_DATA_DIR, dir);
        int result = mSpeechSynthesizer.initTts();
        LogSwitch.i(TAG, "initTTS", "result=" + result);
    }
}
