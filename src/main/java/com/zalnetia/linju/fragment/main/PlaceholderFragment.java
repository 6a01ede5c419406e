/*
 * Runs the home screen's bottom tabs, keeping up to five child fragments alive and switching
 * between them with hide and show. Tab 2 shows either the delivery order list or the group order
 * list, chosen by a two-tab switcher it installs on HomeActivity's TabLayout. orderPage keeps that
 * choice across tab changes. switchTab may be called before the view exists; only currentTab is
 * stored then, and onActivityCreated applies it. While started, it listens for ToggleFlagsEvent.
 */
package com.zalnetia.linju.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.event.state.ToggleFlagsEvent;
import com.zalnetia.linju.fragment.haolinju.HaoLinJuHomeFragment;
import com.zalnetia.linju.fragment.linli.NeighbourListFragmentActivity;
import com.zalnetia.linju.fragment.order.OrderListFragment;
import com.zalnetia.linju.fragment.order.PinGroupOrderListFragment;

import de.greenrobot.event.EventBus;

/**
 * 首页的内容区：底部四个标签（好邻居、邻里事、我的订单、我的）和各自的页面；
 * 订单页由标题栏上的外卖/拼团两个标签切换。
 */
public class PlaceholderFragment extends Fragment implements View.OnClickListener {
    private static final int ORDER_TAB = 2;
    /** Index of the group order list, shown in the order tab when its second switcher tab is on. */
    private static final int GROUP_ORDER_PAGE = 4;

    /**
     * Indexed by page, not by tab: 0 to 3 are the bottom tabs and 4 is the group order list. A
     * slot stays null until that page is first shown.
     */
    private final Fragment[] pages = new Fragment[5];
    private TextView[] tabViews;
    private View publishView;
    /**
     * -1 means no tab has been asked for yet, and onActivityCreated then opens tab 0.
     */
    private int currentTab = -1;
    /**
     * Page shown while the order tab is active, either ORDER_TAB or GROUP_ORDER_PAGE.
     */
    private int orderPage = ORDER_TAB;

    public static PlaceholderFragment newInstance() {
        return new PlaceholderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_placeholder, container, false);
        tabViews = new TextView[]{(TextView) root.findViewById(R.id.tab_shop),
                (TextView) root.findViewById(R.id.tab_neighbour),
                (TextView) root.findViewById(R.id.tab_order),
                (TextView) root.findViewById(R.id.tab_mine)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        publishView = root.findViewById(R.id.tab_publish);
        publishView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initOrderSwitcher();
        // Applies a tab stored by an early switchTab call, and otherwise the first tab.
        switchTab(currentTab < 0 ? 0 : currentTab);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a ToggleFlagsEvent posted while stopped
        // is not seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The delivery / group two-tab switcher that HomeActivity shows in the order tab's title. */
    private void initOrderSwitcher() {
        final HomeActivity home = (HomeActivity) getActivity();
        TabLayout tabLayout = home.getTabLayout();
        // Returns when the activity has no TabLayout or already has tabs, so a recreated view does
        // not add the two tabs a second time.
        if (tabLayout == null || tabLayout.getTabCount() > 0) {
            return;
        }
        tabLayout.addTab(tabLayout.newTab().setText("外卖订单"));
        tabLayout.addTab(tabLayout.newTab().setText("拼团订单"));
        home.resetTabBackgrounds();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                home.setTabSelectedBackground(tab);
                // Position 0 maps to page 2 and position 1 to page 4, e.g. picking 拼团订单 shows
                // pages[4].
                orderPage = tab.getPosition() == 0 ? ORDER_TAB : GROUP_ORDER_PAGE;
                showPage(orderPage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                home.setTabUnselectedBackground(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Before the views exist (HomeActivity switches right after adding it) the tab is kept for later. */
    public void switchTab(int index) {
        currentTab = index;
        // Without an activity or views only currentTab changes, and onActivityCreated applies it
        // later.
        if (getActivity() == null || tabViews == null) {
            return;
        }
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        // The publish button is shown only on tab 1.
        publishView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        ((HomeActivity) getActivity()).selectTab(index);
        // Tab 2 shows whichever order page the switcher last chose; every other tab maps to the
        // page with the same index.
        showPage(index == ORDER_TAB ? orderPage : index);
    }

    private void showPage(int page) {
        // Every existing page is hidden first, so at most one is visible after the commit.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment shown : pages) {
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        // A page is created and added on its first visit only; later visits show the same instance
        // with its state.
        if (pages[page] == null) {
            pages[page] = createPage(page);
            transaction.add(R.id.tab_content, pages[page]);
        } else {
            transaction.show(pages[page]);
        }
        // commitAllowingStateLoss lets a switch after onSaveInstanceState go through instead of
        // throwing, but that change is not saved with the state.
        transaction.commitAllowingStateLoss();
        // pages load on the visibility hint, which hide/show does not give
        getChildFragmentManager().executePendingTransactions();
        // Runs after the transaction has executed, so a newly added page exists before its hint is
        // set. Only the page just shown gets true.
        for (Fragment each : pages) {
            if (each != null) {
                each.setUserVisibleHint(each == pages[page]);
            }
        }
    }

    /**
     * Maps a page index to a new fragment; an index outside 0 to 4 gets an empty Fragment.
     */
    private Fragment createPage(int page) {
        switch (page) {
            case 0: return new HaoLinJuHomeFragment();
            case 1: return new NeighbourListFragmentActivity();
            case 2: return new OrderListFragment();
            case 3: return com.zalnetia.linju.activity.mime.MimeActivity.newInstance();
            case 4: return new PinGroupOrderListFragment();
            default:
                return new Fragment();
        }
    }

    /** The group order list has loaded: the order tab's title shows or hides its switcher. */
    public void onEventMainThread(ToggleFlagsEvent event) {
        // Reacts only while the order tab is current, asking HomeActivity to redraw that tab's
        // title.
        if (currentTab == ORDER_TAB) {
            ((HomeActivity) getActivity()).selectTab(ORDER_TAB);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == publishView) {
            ((HomeActivity) getActivity()).clickMore(v);
            return;
        }
        // Finds which tab view was tapped; the publish view was already handled above.
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                switchTab(i);
            }
        }
    }
}
