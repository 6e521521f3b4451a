// Stand-in for the Baidu speech engine (a device): nothing is spoken; each text goes to the
// Android log under the tag "SpeechSynthesizer", so a run can read what the app said.
package com.baidu.tts.client;

import android.util.Log;

public class SpeechSynthesizer {
    public static final String TAG = "SpeechSynthesizer";
    public static final String PARAM_OFFLINE_DATA_DIR = "offline_data_dir";
    private static final SpeechSynthesizer instance = new SpeechSynthesizer();

    public static SpeechSynthesizer getInstance() {
        return instance;
    }

    public int setParam(String key, String value) {
        Log.i(TAG, "setParam " + key + "=" + value);
        return 0;
    }

    public int initTts() {
        Log.i(TAG, "initTts");
        return 0;
    }

    public int speak(String text) {
        Log.i(TAG, text);
        return 0;
    }
}
