/*
 * Shows a tabbed pager of child screens. initView adds each tab and its page fragment to a list in
 * the same order, then gives that list to a FragmentPagerAdapter on the child fragment manager and
 * links the TabLayout to the ViewPager. The street view and AR pages are always added; the travel
 * page is added only when the channel metadata contains "liveOpen". Titles are read from tabTitles
 * by pager position, so the list and the array must stay in the same order. initView uses mTab and
 * mVp, so they must already be bound when it runs.
 */
package com.mimevex.street.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mimevex.street.R;
import com.mimevex.street.base.BaseFragment;
import com.mimevex.street.base.BaseViewModel;
import com.mimevex.street.utils.AppInfoUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TravelHomeFragment extends BaseFragment<BaseViewModel> {

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_travel;
    }

    @BindView(R.id.tl_home_travel)
    TabLayout mTab;
    @BindView(R.id.vp_home_travel)
    ViewPager mVp;

    private FragmentManager fm;
    /**
     * Entry i labels page i of tabFragmentList; with two or three pages, positions never go past
     * index 2.
     */
    private String tabTitles[] = new String[]{"全球景区", "国内景区", "景区直播"};

    /**
     * All three pages are created when this fragment is constructed and reused by the adapter; the
     * travel page is created even when its tab is not shown.
     */
    final ARFragment arFragment = ARFragment.newInstance("", "");
    final GoogleStreetFragment googleStreetFragment = GoogleStreetFragment.newInstance("", "");
    final TravelFragment travelFragment = TravelFragment.newInstance("", "");
    /**
     * Filled only in initView, in tab order; its size (2 or 3) is the page count the adapter
     * reports.
     */
    private List<BaseFragment> tabFragmentList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Puts both strings into the arguments Bundle under ARG_PARAM1 and ARG_PARAM2, so they survive
     * when the system recreates the fragment.
     */
    public static TravelHomeFragment newInstance(String param1, String param2) {
        TravelHomeFragment fragment = new TravelHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The child manager makes this fragment the owner of the pager's pages, so they follow its
        // lifecycle.
        fm = getChildFragmentManager();
        TabLayout.Tab tab;
        tab = mTab.newTab();
        tab.setText(tabTitles[0]);
        //将Tab按顺序添加到TabLayout中
        mTab.addTab(tab);
        tabFragmentList.add(googleStreetFragment);

        tab = mTab.newTab();
        tab.setText(tabTitles[1]);
        mTab.addTab(tab);
        tabFragmentList.add(arFragment);

        // For example, a channel value of "x_liveOpen" gives three tabs, and any value without
        // that substring gives two.
        String channel = AppInfoUtils.metadata("UMENG_CHANNEL");
        if(channel.contains("liveOpen")){
            tab = mTab.newTab();
            tab.setText(tabTitles[2]);
            mTab.addTab(tab);
            tabFragmentList.add(travelFragment);
        }

        //创建Adapter
        FragmentPagerAdapter fpagerAdapter = new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The same instance from the list is returned for a position; the adapter calls
                // this only when it has no fragment stored for that position yet.
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }

            //每个Tab显示的标题
            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager clears the tabs and rebuilds them from these titles, so the
                // text the user sees comes from here.
                return tabTitles[position];
            }
        };
        //ViewPager加载Adapter
        mVp.setAdapter(fpagerAdapter);

        //将TabLayout与ViewPager绑定在一起
        mTab.setupWithViewPager(mVp, false);

        // This swaps only the listener set through this method; the listener added by
        // setupWithViewPager remains, so tapping a tab still changes the page.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

}
