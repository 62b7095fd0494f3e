/*
 * Inflates only the activity_lease_details layout. initData and initView are empty, so the
 * fragment shows that layout's static content.
 */
package com.cw.hichange.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseFragment;

public class DetailsFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }
}
