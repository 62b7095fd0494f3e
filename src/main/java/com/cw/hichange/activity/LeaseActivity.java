/*
 * Shows the rental records in three tabs: all, on loan and paid. initView creates the pager
 * adapter over the activity's fragment and title lists, links the tab layout and sets the three
 * labels. initData fills the fragment list with one fragment per tab, and onDestroy clears it.
 * onStart sizes a bottom placeholder to the navigation bar height or to zero, using the same rule
 * as the guide screen.
 */
package com.cw.hichange.activity;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cw.hichange.R;
import com.cw.hichange.adapter.TabViewpagerAdapter;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.fragment.OnloanFragment;
import com.cw.hichange.fragment.PaidFragment;
import com.cw.hichange.fragment.WholeFragment;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.weight.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 租借记录
 */
public class LeaseActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_title)
    MyTabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    private List<Fragment> fragmentList = new ArrayList<>();
    private TabViewpagerAdapter adapter;
    private List<String> stringList = new ArrayList<>();
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    @BindView(R.id.request_img)
    TextView requestImg;
    @BindView(R.id.rv_internet)
    RelativeLayout rvInternet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The placeholder collapses when neither bottom is 0 and the visible frame reaches the
        // decor view's bottom, meaning no navigation bar covers it. Otherwise it takes the
        // navigation bar height.
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                layoutParams.height = 0;
                // The height is only reset when it changes, because setLayoutParams triggers
                // another layout and so another call to this listener.
                if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                layoutParams.height = ScreenUtils.getNavigationBarHeight(this);
                if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.Rental_record));
        // The adapter receives fragmentList and stringList while they are still empty. The
        // fragments are added to fragmentList in initData.
        adapter = new TabViewpagerAdapter(getSupportFragmentManager(), fragmentList, stringList, this);
        vpContent.setAdapter(adapter);
        // With three pages, a limit of 2 on each side keeps all three fragments alive once they
        // are created, so switching tabs does not rebuild them.
        vpContent.setOffscreenPageLimit(2);
        tabTitle.setWithViewpager(vpContent);
        // The label order matches the fragment order in initData: all, on loan, paid.
        String[] strings = {getString(R.string.whole), getString(R.string.on_loan), getString(R.string.Paid)};
        tabTitle.init(strings);
    }

    @Override
    protected void initData() {
        // Each fragment is given the same title string as its tab label.
        Fragment fragment1 = new WholeFragment();
        Fragment fragment3 = new OnloanFragment();
        Fragment fragment4 = new PaidFragment();
        ((WholeFragment) fragment1).setTitle(getString(R.string.whole));
        ((OnloanFragment) fragment3).setTitle(getString(R.string.on_loan));
        ((PaidFragment) fragment4).setTitle(getString(R.string.Paid));
        fragmentList.add(fragment1);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is emptied after the activity is destroyed so it no longer holds the fragment
        // instances.
        fragmentList.clear();
    }


    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
