/*
 * Shows a tab bar over a pager with one GroupBuyListFragment page per tab, each for the provider
 * whose id and name come in through the intent. initViews reads the fields that initIntent sets,
 * so that hook must run before initViews.
 */
package com.zalnetia.linju.activity.haolinju;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.fragment.haolinju.GroupBuyListFragment;

/**
 * 一个商家的拼团活动：“正在拼团”（position 1）和“即将开始”（position 2）两页
 */
public class GroupBuyListActivity extends BaseActivity {

    private static final String[] TABS = {"正在拼团", "即将开始"};

    private String providersId;
    private String providersName;

    /**
     * The extra keys here must match the ones read in initIntent.
     */
    public static void start(Context context, String providersId, String providersName) {
        Intent intent = new Intent(context, GroupBuyListActivity.class);
        intent.putExtra("providersId", providersId);
        intent.putExtra("providersName", providersName);
        context.startActivity(intent);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_group_buy_list;
    }

    @Override
    public void initIntent() {
        providersId = getIntent().getStringExtra("providersId");
        providersName = getIntent().getStringExtra("providersName");
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initViews() {
        setBack(true);
        setTitle("拼团活动");
        // setupWithViewPager, called after the adapter is set, builds the tabs from the adapter's
        // page titles.
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position + 1 turns page 0 into type 1 (the running group buys) and page 1 into
                // type 2 (those starting soon). A new page is built only when the adapter has no
                // fragment yet for that position.
                return GroupBuyListFragment.newInstance(position + 1, providersId, providersName);
            }

            @Override
            public int getCount() {
                // Page count and titles both come from TABS, so a new tab needs only a new entry
                // there and a matching type in the fragment.
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void setupData() {
    }
}
