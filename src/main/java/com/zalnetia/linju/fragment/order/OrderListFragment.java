/*
 * Loads the delivery order list page by page into a refreshable RecyclerView, with both refresh
 * and load-more going through loadOrderList. Loading starts only while a session is logged in.
 * Order, status and login events reload the list while the view is bound, and logout clears it. A
 * reply is dropped when it arrives after the view is no longer bound.
 */
package com.zalnetia.linju.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.order.OrderInfoEntity;
import com.zalnetia.linju.entity.order.OrderListEntity;
import com.zalnetia.linju.event.OrderCreatedEvent;
import com.zalnetia.linju.event.OrderStatusChangedEvent;
import com.zalnetia.linju.event.LogoutEvent;
import com.zalnetia.linju.event.LoginEvent;
import com.zalnetia.linju.event.state.ToggleFlagsEvent;
import com.zalnetia.linju.fragment.BaseRefreshFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.order.OrderListRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖订单列表（订单页的第一个标签），下拉刷新、上拉加载。每次刷新记下用户是否有外卖订单
 * （pref "hasOrder"），订单页的标题据此显示外卖/拼团切换。
 */
public class OrderListFragment extends BaseRefreshFragment {

    private RecyclerView recyclerView;

    @Override
    public int bringContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initViews() {
        // Refresh and load-more both call loadOrderList, which takes the page to ask for from
        // dataManager.
        recyclerView = createRecyclerView((ViewGroup) rootView.findViewById(R.id.layout_root), true, true,
                new RefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadOrderList();
                    }

                    @Override
                    public void onLoadMore() {
                        loadOrderList();
                    }
                });
        // Set before any data arrives, so an empty first page shows this text.
        showEmptyMessage("暂时没有相关的订单");
        setupLayoutManager(recyclerView);
        initAdapter(recyclerView, new OrderListRenderer(), dataManager.getDataList());
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {
        // When logged out nothing is requested, and the list keeps whatever it shows.
        if (SessionManager.getInstance().isLoggedIn()) {
            reloadData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // As PinGroupOrderListFragment: reloads when the tab becomes visible while logged in.
        if (isVisibleToUser && isVisible() && SessionManager.getInstance().isLoggedIn()) {
            // isVisible is false before the view is attached, so a hint given at creation does
            // nothing. handleRefreshComplete runs before the base class sees the new hint.
            handleRefreshComplete();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** 下单后重新加载 */
    public void onEventMainThread(OrderCreatedEvent event) {
        reloadIfViewBound();
    }

    /** 订单状态变化后重新加载 */
    public void onEventMainThread(OrderStatusChangedEvent event) {
        reloadIfViewBound();
    }

    /** 登录后重新加载 */
    public void onEventMainThread(LoginEvent event) {
        reloadIfViewBound();
    }

    /**
     * Events can arrive after the view is gone; setupData runs only while the view is bound, and
     * it still checks login.
     */
    private void reloadIfViewBound() {
        if (isViewBound()) {
            setupData();
        }
    }

    /** 退出登录后不再显示订单 */
    public void onEventMainThread(LogoutEvent event) {
        if (isViewBound()) {
            // The page counter is reset first, so the next load asks for the first page again.
            dataManager.resetPage();
            setListData(new ArrayList());
        }
    }

    private void loadOrderList() {
        Map<String, String> params = new HashMap<>();
        // Page parameters come from dataManager; refresh and load-more make the same call.
        dataManager.addPageParams(params);
        NetClient.sendRequest(RequestCode.requestProvidersMenuOrderList, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return OrderListEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The reply may arrive after the view is gone, and then nothing is touched.
                if (!isViewBound())
                    return;
                List<OrderInfoEntity> orders = ((OrderListEntity) response.getTarget()).getDataList();
                // Only a refresh decides whether the user has orders, so an empty later page does
                // not clear the flag.
                if (dataManager.isRefresh()) {
                    Prefs.putBoolean("hasOrder", !orders.isEmpty());
                    // The event also says whether the reply came from the cache.
                    postEvent(new ToggleFlagsEvent(!orders.isEmpty(), response.isFromCache()));
                }
                setOrAppendData(orders);
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // Errors that arrive after the view is gone are ignored.
                if (isViewBound()) {
                    handleLoadError(errorType, errorMsg);
                }
            }
        });
    }

    @Override
    protected String statisticsPageName() {
        return "外卖订单列表";
    }
}
