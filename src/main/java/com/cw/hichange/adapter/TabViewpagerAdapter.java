/*
 * Feeds a ViewPager one fragment per page from a supplied list, using the matching entry of a
 * parallel title list as each page title. getTabView builds a custom tab view showing that same
 * title. Both lists must therefore have an entry for every page index counted by getCount.
 */
package com.cw.hichange.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cw.hichange.R;

import java.util.List;

public class TabViewpagerAdapter extends FragmentStatePagerAdapter{
    private List<Fragment> list;
    private List<String> tabList;
    Context context;


    public TabViewpagerAdapter(FragmentManager fm, List<Fragment> list, List<String> tabList,Context context) {
        super(fm);
        this.list = list;
        this.tabList = tabList;
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position);
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the caller is responsible for attaching the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null);
        TextView tv = v.findViewById(R.id.tv_tab_title);
        tv.setText(tabList.get(position));
        return v;
    }
}
