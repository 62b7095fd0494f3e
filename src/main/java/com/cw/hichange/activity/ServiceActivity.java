/*
 * initData fills the tab labels and their fragments in matching order. initView then hands both
 * lists to TabViewpagerAdapter and links MyTabLayout to the pager. The dial button reads the
 * service phone from MyApp's cached config and is hidden when it is missing or blank.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cw.hichange.R;
import com.cw.hichange.adapter.TabViewpagerAdapter;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.ConfigBean;
import com.cw.hichange.fragment.CommonFragment;
import com.cw.hichange.fragment.FeedbackFragment;
import com.cw.hichange.weight.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Help centre: FAQ (CommonFragment) and feedback (FeedbackFragment) tabs in a ViewPager, like
 * MessageActivity. When the config has a service phone, the title bar offers to dial it.
 */
public class ServiceActivity extends BaseActivity {
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void initData() {
        // Page order: 0 FAQ, 1 feedback (same order as the tab labels)
        stringList.add(getString(R.string.service_faq));
        stringList.add(getString(R.string.service_feedback));
        fragmentList.add(new CommonFragment());
        fragmentList.add(new FeedbackFragment());
    }

    @Override
    protected void initView() {
        initTitle(findViewById(R.id.title), getString(R.string.service_title));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ViewPager vpContent = findViewById(R.id.vp_content);
        MyTabLayout tabTitle = findViewById(R.id.tab_title);
        // The adapter and the tabs both index these lists, so a new tab must go into both lists at
        // the same position.
        vpContent.setAdapter(new TabViewpagerAdapter(getSupportFragmentManager(), fragmentList, stringList, this));
        tabTitle.setWithViewpager(vpContent);
        tabTitle.init(stringList.toArray(new String[0]));

        TextView servicePhone = findViewById(R.id.service_phone);
        ConfigBean.DataBean config = MyApp.getInstance().getConfigBean();
        // With no cached config the button is hidden, the same as for an empty phone.
        String phone = config == null ? null : config.getService_phone();
        if (phone == null || phone.trim().isEmpty()) {
            servicePhone.setVisibility(View.GONE);
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call
            // itself. The number is trimmed, so ' 02 123 ' dials '02 123'.
            servicePhone.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()))));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's references to the page fragments once it is destroyed.
        fragmentList.clear();
    }
}
