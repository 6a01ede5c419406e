/*
 * Builds a three-tab home screen: a ViewPager holding shop, master and marketing pages, three
 * buttons, and an EngineLinearLayout linked to the pager. A button click recolors the matching
 * engine child and switches the pager to that page. The tab position is kept in Prefs under
 * "CurrentItem": losing visibility saves the pager's item, and gaining visibility reads it into
 * currentTabIndex and resets the stored value to -1. initViews then applies currentTabIndex.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.ui.base.BaseListFragment;
import com.zalnetia.linju.R;
import com.zalnetia.linju.view.haolinju.EngineLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HaoLinJuHomeFragment extends BaseListFragment implements View.OnClickListener {
    @Bind(R.id.engine)
    EngineLinearLayout engine;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.btn_one)
    TextView btn_one;
    @Bind(R.id.btn_two)
    TextView btn_two;
    @Bind(R.id.btn_three)
    TextView btn_three;

    /**
     * Filled in initConstants; the adapter passes indices 1 and 2 as the master and marketing page
     * titles, and index 0 is not read.
     */
    List<String> tabTitles = new ArrayList<>();

    @Override
    public int bringContentViewId() {
        return R.layout.haolinju_home_fragment;
    }

    @Override
    public void initConstants() {
        tabTitles.add("服务站");
        tabTitles.add("达人");
        tabTitles.add("活动");
    }

    @Override
    public void initEvents() {
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initViews() {
        engine.setPager(viewPager);
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));

        //设置加载的 缓存 多少 条 页面
        viewPager.setOffscreenPageLimit(3);
        //恢复之前记录的tab位置
        viewPager.setCurrentItem(currentTabIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each button index matches a pager page: 0 shop, 1 master, 2 marketing.
            case R.id.btn_one:
                engine.changeChildColor(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_two:
                engine.changeChildColor(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_three:
                engine.changeChildColor(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Read from Prefs in setUserVisibleHint and applied only when initViews runs after that.
     */
    private int currentTabIndex = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // -1 means no saved position; a saved one is consumed by writing -1 back, so it is
            // restored only once.
            currentTabIndex = Prefs.getInt("CurrentItem", -1);
            if (currentTabIndex != -1) {
                Prefs.putInt("CurrentItem", -1);
            }
        } else {
            // viewPager is null before binding and after unbinding, so nothing is saved at those
            // times.
            if (viewPager != null) {
                Prefs.putInt("CurrentItem", viewPager.getCurrentItem());
            }

        }
    }

    /**
     * Always three pages; any position above 1 gets a MarketingFragment. FragmentStatePagerAdapter
     * may destroy pages and call getItem again to recreate them.
     */
    class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return ShopHomeFragment.newInstance();
            } else if (position == 1) {
                return MasterFragment.newInstance(tabTitles.get(position));
            } else {
                return MarketingFragment.newInstance(tabTitles.get(position));
            }
        }
    }
}
