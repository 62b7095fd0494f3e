/*
 * Shows a message centre with three tabbed pages and pads the bottom of the layout so content
 * clears the navigation bar. initData fills fragmentList and stringList with three fragments and
 * their titles. initView hands both lists to a TabViewpagerAdapter and links the MyTabLayout to
 * the ViewPager using the same three labels in the same order, so tab i matches page i. A layout
 * listener added in onStart resizes navigatePlaceholder whenever the decor view is laid out again.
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
import com.cw.hichange.fragment.LeaseMessageFragment;
import com.cw.hichange.fragment.MessageFragment;
import com.cw.hichange.fragment.SystemMessageFragment;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.weight.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {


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
     * Pages in tab order, filled by initData and given to the adapter in initView; cleared in
     * onDestroy.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        MessageActivity activity = this;
        // Runs on each layout change of the decor view. Example: decor bottom 1920 and visible
        // frame bottom 1920 give a difference of 0, so the placeholder collapses to 0. A visible
        // bottom of 1800 gives -120, so the placeholder takes the navigation bar height. A first
        // layout, where oldBottom is 0, also takes the else branch.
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
                // As in the first branch, setLayoutParams is skipped when the placeholder already
                // has the target height, so a settled layout does not request yet another pass
                // from inside this listener.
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
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.Message_center));
        adapter = new TabViewpagerAdapter(getSupportFragmentManager(), fragmentList, stringList, this);
        vpContent.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page loaded: from page 0, pages 1 and 2 both
        // lie within two steps, so no page is torn down when the user switches tabs.
        vpContent.setOffscreenPageLimit(2);
        tabTitle.setWithViewpager(vpContent);
        // These labels must stay in the same order as stringList and fragmentList in initData, or
        // a tab will select the wrong page.
        String s[] = {getString(R.string.System_messages), getString(R.string.Rental_message), getString(R.string.Coupon_news)};
        tabTitle.init(s);

    }

    @Override
    protected void initData() {
        stringList.add(getString(R.string.System_messages));
        stringList.add(getString(R.string.Rental_message));
        stringList.add(getString(R.string.Coupon_news));
        // Each fragment gets the same title string as its tab, so indices 0 to 2 agree across
        // stringList, fragmentList and the tab labels.
        SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
        LeaseMessageFragment leaseMessageFragment = new LeaseMessageFragment();
        MessageFragment messageFragment = new MessageFragment();
        systemMessageFragment.setTitle(getString(R.string.System_messages));
        leaseMessageFragment.setTitle(getString(R.string.Rental_message));
        messageFragment.setTitle(getString(R.string.Coupon_news));
        fragmentList.add(systemMessageFragment);
        fragmentList.add(leaseMessageFragment);
        fragmentList.add(messageFragment);

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Reached through the debounced click listener that the view binding attaches to the back
        // arrow.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and drops the three fragment references held in
        // fragmentList.
        fragmentList.clear();
    }
}
