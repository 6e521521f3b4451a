/*
 * Base for fragments whose host shows load results: onCreateView asks the subclass for a root
 * view, binds annotated views into it with ButterKnife, then runs initWidget and initData in that
 * order, so both hooks can already use the bound fields.
 */
package com.obvivo.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 消息列表等页面的基类, 加载提示交给所在的 BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initWidget(View root);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initWidget(view);
        initData();
        return view;
    }

    /**
     * Casts the host to BaseActivity, so this fails if the fragment sits in another activity type
     * or is no longer attached.
     */
    protected void showLoadFail(String text, boolean autoDismiss) {
        ((BaseActivity) getActivity()).showLoadFail(text, autoDismiss);
    }

    protected void showLoadSuccess(String text, boolean autoDismiss) {
        ((BaseActivity) getActivity()).showLoadSuccess(text, autoDismiss);
    }
}
