package com.cw.hichange.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A BaseFragment whose initView gets the root view: inflates the layout, binds the views, then
 * runs initData() and initView(root view, savedInstanceState).
 */
public abstract class BaseFragments extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    protected final void initView(@Nullable Bundle savedInstanceState) {
        // not called: initView(View, Bundle) runs instead
    }

    protected abstract void initView(View v, @Nullable Bundle savedInstanceState);
}
