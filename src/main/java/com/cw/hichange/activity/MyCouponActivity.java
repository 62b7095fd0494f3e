/*
 * Shows the user's coupons in two tabbed pages, borrow coupons and merchant coupons, on the
 * activity_lease layout. initData fills fragmentList and stringList with two fragments and their
 * titles. initView passes both lists to a TabViewpagerAdapter and gives the MyTabLayout the same
 * two labels in the same order. The layout listener added in onStart resizes navigatePlaceholder
 * as in the message centre.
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
import com.cw.hichange.fragment.BorrowCouponFragment;
import com.cw.hichange.fragment.BusinessCouponFragment;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.weight.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.tab_title)
    MyTabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.request_img)
    TextView requestImg;
    @BindView(R.id.rv_internet)
    RelativeLayout rvInternet;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    private TabViewpagerAdapter adapter;
    /**
     * Pages in tab order: index 0 for borrow coupons and index 1 for merchant coupons.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    @Override
    protected void onStart() {
        super.onStart();
        MyCouponActivity activity = this;
        // On each decor layout, the placeholder collapses to 0 when the visible frame reaches the
        // decor bottom. Example: both at 1920 gives a difference of 0, so the height is 0. A
        // visible bottom of 1800 gives -120, so the navigation bar height is used. A first layout
        // with oldBottom 0 also uses the navigation bar height.
        activity.getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect rec = new Rect();
            //获取activity界面显示出来的屏幕
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rec);
            if (bottom != 0 && oldBottom != 0 && rec.bottom - bottom >= 0) {
                //获取属性
                ViewGroup.LayoutParams params = activity.navigatePlaceholder.getLayoutParams();
                //设置伸缩布局的高度
                params.height = 0;
                //重新设置属性到布局上
                if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
            } else {
                // setLayoutParams is skipped when the height already matches, so a settled layout
                // does not request another pass from inside this listener.
                ViewGroup.LayoutParams params = activity.navigatePlaceholder.getLayoutParams();
                //设置伸缩布局的高度
                params.height = ScreenUtils.getNavigationBarHeight(activity);
                //重新设置属性到布局上
                if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        // The activity_lease layout must supply every id bound in MyCouponActivity_ViewBinding, or
        // binding fails.
        return R.layout.activity_lease;
    }


    @Override
    protected void initView() {
        setBlackStatusBar(false);
        initTitle();
        adapter = new TabViewpagerAdapter(getSupportFragmentManager(), fragmentList, stringList, this);
        // No offscreen limit is set, so the ViewPager default of 1 applies; with only two pages,
        // both stay loaded.
        vpContent.setAdapter(adapter);
        tabTitle.setWithViewpager(vpContent);
        // The labels must keep the same order as stringList and fragmentList, or a tab selects the
        // other page.
        String s[] = {getString(R.string.debit_coupon_s), getString(R.string.Merchant_coupons_s)};
        tabTitle.init(s);

    }

    @Override
    protected void initData() {
        stringList.add(getString(R.string.debit_coupon_s));
        stringList.add(getString(R.string.Merchant_coupons_s));
        // The order of the adds sets the page order: leaseFragment is page 0 and businessFragment
        // is page 1, matching the tab labels.
        BorrowCouponFragment leaseFragment = new BorrowCouponFragment();
        BusinessCouponFragment businessFragment = new BusinessCouponFragment();
        leaseFragment.setTitle(getString(R.string.debit_coupon_s));
        businessFragment.setTitle(getString(R.string.Merchant_coupons_s));
        fragmentList.add(leaseFragment);
        fragmentList.add(businessFragment);
    }

    private void initTitle() {
        title.setText(getString(R.string.My_coupon));
        // setTextSize with one argument is in scaled pixels, so the size 16 follows the user's
        // font size setting.
        title.setTextColor(getResources().getColorStateList(R.color.backgroundWhite));
        title.setTextSize(16);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
