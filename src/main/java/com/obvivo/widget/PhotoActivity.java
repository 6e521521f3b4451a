/*
 * Base activity for screens that take or pick a photo. It creates one TakePhoto helper lazily and
 * feeds it the activity's create, save-state and result callbacks. The helper reports its outcome
 * through the TakeResultListener methods, which here only log and which subclasses can override.
 */
package com.obvivo.widget;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.obvivo.util.LogSwitch;

/**
 * 拍照/相册选图的页面基类
 */
public abstract class PhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the helper restores its saved state before BaseActivity's
        // setup and before any subclass code that follows.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        // All callbacks share this one instance, since it is created only on first use; the
        // activity serves as both the context and the result listener.
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this, this);
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        LogSwitch.i(TAG, "takeSuccess", result.getImage().getOriginalPath() + "," + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogSwitch.e(TAG, "takeFail", msg);
    }

    @Override
    public void takeCancel() {
        LogSwitch.i(TAG, "takeCancel", "cancel");
    }
}
