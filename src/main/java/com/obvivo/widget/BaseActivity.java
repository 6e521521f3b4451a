/*
 * Base class for the app's activities: it registers each page with ActivityManager and binds views
 * with ButterKnife as soon as a layout is set. It defers initWidget then initData to onPostCreate.
 * onDestroy tears down the dialog, EventBus registration, registry entry and bindings. Subclasses
 * set their layout in onCreate; pages that need the setup earlier call setManualBind. Storage and
 * loading dialog calls forward to Preferences and LoadDialog.
 */
package com.obvivo.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;
import com.obvivo.util.ActivityManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类: 视图绑定, EventBus, 页面管理, 本地存储和加载提示
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context context;
    protected String TAG;
    private Unbinder unbinder;
    private boolean isManualBind;// 由子类自己解绑(地图页面)
    /**
     * Guards init so a page that called setManualBind is not initialised again in onPostCreate.
     */
    private boolean isInited;
    private boolean isEventBus;
    private Preferences preferences;
    private LoadDialog loadDialog;

    protected abstract void initWidget();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TAG = getClass().getSimpleName();
        ActivityManager.addActivity(this);
        preferences = Preferences.getInstance(this);
        loadDialog = new LoadDialog(this, R.style.Dialog_Common);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload binds, so a subclass that sets its layout another way gets no
        // bound fields.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate and onStart, so the layout and bound fields exist by the
        // time initWidget runs.
        init();
    }

    private void init() {
        if (isInited) return;
        isInited = true;
        initWidget();
        initData();
    }

    /**立即初始化, 并由子类在 onDestroy 中自己调用 unbind()*/
    protected void setManualBind() {
        isManualBind = true;
        init();
    }

    protected void unbind() {
        // Nulling unbinder makes a repeat call a no-op instead of the binding's already-cleared
        // exception.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    protected void setEventBus() {
        // EventBus rejects a subscriber class with no @Subscribe methods, so only pages that
        // declare one should call this.
        EventBus.getDefault().register(this);
        isEventBus = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its window.
        loadDialog.dismiss();
        if (isEventBus) EventBus.getDefault().unregister(this);
        ActivityManager.removeActivity(this);
        if (!isManualBind) unbind();
    }

    /**********************************本地存储***********************************/
    protected String getByPreferences(String key) {
        return preferences.getByPreferences(key);
    }

    protected <T> T getByPreferences(String key, Class<T> clazz) {
        return preferences.getByPreferences(key, clazz);
    }

    protected <T> List<T> getByPreferenceses(String key, Class<T> clazz) {
        return preferences.getByPreferenceses(key, clazz);
    }

    protected void saveToPreferences(String key, Object value) {
        preferences.saveToPreferences(key, value);
    }

    /**********************************加载提示***********************************/
    protected void showLoading(String text, boolean autoDismiss, boolean cancelable) {
        if (autoDismiss) loadDialog.showLoadingAutoDismiss(text);
        else loadDialog.showLoading(text, cancelable);
    }

    protected void showLoadFail(String text, boolean autoDismiss) {
        if (autoDismiss) loadDialog.showLoadFailAutoDismiss(text);
        else loadDialog.showLoadFail(text);
    }

    protected void showLoadSuccess(String text, boolean autoDismiss) {
        if (autoDismiss) loadDialog.showLoadSuccessAutoDismiss(text);
        else loadDialog.showLoadSuccess(text);
    }

    protected void dismissLoading() {
        loadDialog.dismiss();
    }
}
