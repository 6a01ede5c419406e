/*
 * Shows the logged-in session's order entities in a paged, pull-to-refresh list and keeps their
 * statuses current. Pages come from requestProvidersGroupOrderList through loadOrderList. It fills
 * the list, stores the server's time values in timeExtras for the renderer, and starts a
 * PaymentCountDown over orders in status 9. A TextPairEvent that carries a status edits the
 * matching row in place; one without a status fetches the order's details and replaces the row.
 * Whenever an edited row lies on the first page, refreshOrderList rewrites the cached first page
 * under the last refresh's parameters, so a later cached read shows the change.
 */
package com.zalnetia.linju.fragment.order;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.entity.base.PageDataHelper;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.cache.ActionCallback;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.entity.order.PinGroupOrderEntity;
import com.zalnetia.linju.entity.order.PinGroupOrderListEntity;
import com.zalnetia.linju.event.LogoutEvent;
import com.zalnetia.linju.event.state.TextPairEvent;
import com.zalnetia.linju.event.state.ToggleFlagsEvent;
import com.zalnetia.linju.fragment.BaseRefreshFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.order.PinGroupOrderListRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinGroupOrderListFragment extends BaseRefreshFragment {
    private int position;
    RecyclerView recyclerView;
    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;

    /**
     * Parameters of the most recent first-page request, which refreshOrderList uses to rebuild the
     * cache key; before any refresh it is null, and buildUrlWithParams then gives a key with no
     * parameters.
     */
    private Map<String, String> requestParams;
    /**
     * The same map object is passed to the renderer in initViews and is rewritten with
     * paymentTimeLimit and systemTime, both longs, on every successful load; PaymentCountDown
     * reads systemTime from it.
     */
    private Map<String, Object> timeExtras = new HashMap<>();

    /**
     * At most one timer runs, because startPaymentCountDown cancels this one before replacing it
     * and onDestroyView cancels it.
     */
    private PaymentCountDown countDownTimer;
    /**
     * Counts failed detail requests for the current TextPairEvent; onEvent sets it to zero before
     * the first request.
     */
    private int retryCount = 0;

    @Override
    public int bringContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initIntent() {
        if (getArguments() != null) {
            this.position = this.getArguments().getInt("ARG_POSITION");
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initViews() {
        // Refresh and load-more both go through loadOrderList with the shared dataManager, and
        // loadOrderList tells the two apart by dataManager's own isRefresh state.
        recyclerView = this.createRecyclerView(layoutRoot, true, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderList(dataManager, RefreshType.onRefresh);
            }

            @Override
            public void onLoadMore() {
                loadOrderList(dataManager, RefreshType.onLoadMore);
            }
        });

        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_pin_order_list_forward_shop, null);
        EmptyViewHolder emptyHolder = new EmptyViewHolder(emptyView);
        emptyHolder.none_image.setText("暂时没有相关的订单");
        emptyHolder.emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.startHomeWithTab(context, 0);
            }
        });
        this.setEmptyView(emptyView);

        setupLayoutManager(recyclerView);
        // The renderer gets timeExtras, which stays empty until the first load succeeds.
        initAdapter(recyclerView, new PinGroupOrderListRenderer(timeExtras), dataManager.getDataList());
    }

    /**
     * The timer is cancelled here because its ticks can call notifyDataChanged after the view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    static class EmptyViewHolder {
        @Bind(R.id.none_image)
        TextView none_image;
        @Bind(R.id.empty_btn)
        TextView emptyBtn;

        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public enum RefreshType {
        onRefresh,
        onLoadMore
    }

    /**
     * Requests one page with encryption on and reads the cache first only for a refresh. So on a
     * refresh the callback can run twice: first with the cached page (isFromCache true), then with
     * the network page, and both pass through setOrAppendData.
     */
    private void loadOrderList(final PageDataHelper dataHelper, final Enum refreshType) {
        Prefs.putString("providersId", null);

        // A new map on every call; only a refresh (the first page) keeps it, since refreshOrderList
        // saves the first page under its cache key.
        Map<String, String> params = new HashMap<>();
        dataHelper.addPageParams(params);
        if (dataHelper.isRefresh()) {
            requestParams = params;
        }

        NetClient.sendRequestWithFlags(RequestCode.requestProvidersGroupOrderList,
                params,
                new ApiResponse() {
                    @Override
                    public Class getTargetDataClass() {
                        return PinGroupOrderListEntity.class;
                    }
                },
                true,
                dataHelper.isRefresh(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Answers that arrive after the view is unbound are dropped, so no
                        // destroyed view is touched and no timer is started then.
                        if (isViewBound()) {
                            PinGroupOrderListEntity result = (PinGroupOrderListEntity) apiResponse.getTarget();

                            timeExtras.put("paymentTimeLimit", result.getPaymentTimeLimitAsLong());
                            timeExtras.put("systemTime", result.getSystemTimeAsLong());

                            List<PinGroupOrderEntity> dataList = result.getDataList();
                            setOrAppendData(dataList);

                            // Only a non-empty first page sets hasPinOrder and posts
                            // ToggleFlagsEvent; an empty first page or any later page leaves the
                            // stored flag as it was.
                            if (dataList.size() > 0 && dataHelper.isRefresh()) {
                                Prefs.putBoolean("hasPinOrder", (dataList != null && dataList.size() > 0));
                                postEvent(new ToggleFlagsEvent((dataList != null && dataList.size() > 0) ? true : false,
                                                apiResponse.isFromCache()
                                        )
                                );
                            }

                            // Restarts the countdown on every successful answer, over the whole
                            // list held by dataHelper rather than only this page; a cached answer
                            // followed by the network answer therefore restarts it twice.
                            startPaymentCountDown(apiResponse.isFromCache(), result.getPaymentTimeLimitAsLong(), dataHelper.getDataList());
                        }
                    }

                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        // A failure posts ToggleFlagsEvent(false, false) even when a cached page
                        // was already shown for this refresh.
                        handleLoadError(errorType, errorMsg);
                        postEvent(new ToggleFlagsEvent(false, false));
                    }
                });
    }

    /**
     * Replaces the row whose orderId matches the freshly loaded order. Rows are counted from zero,
     * and an index below the page size means the first page. With a page size of 10, index 3
     * rewrites the cached first page before redrawing, while index 12 only redraws. A null order,
     * a null list or an unknown id changes nothing.
     */
    private void updateOrderItem(PinGroupOrderEntity order) {
        if (order == null) return;

        List<PinGroupOrderEntity> list = dataManager.getDataList();
        if (list == null) return;

        boolean onFirstPage = false;
        boolean found = false;
        int position = -1;
        for (PinGroupOrderEntity item : list) {
            position++;
            if (order.getOrderId().equals(item.getOrderId())) {
                found = true;
                onFirstPage = (position < dataManager.getPageSize());
                break;
            }
        }
        // When nothing matches, the loop leaves position at the last index (4 in a five-row list),
        // so it is reset to -1 here to skip the replace.
        if (!found) {
            position = -1;
        }

        if (position > -1) {
            replaceItem(order, position);

            if (onFirstPage) {
                refreshOrderList();
            } else {
                notifyDataChanged();
            }
        }
    }

    /**
     * 更新订单状态
     *
     * @param orderId 订单id
     * @param state   订单状态
     */
    private void updateOrderStatus(String orderId, String state) {
        List<PinGroupOrderEntity> list = dataManager.getDataList();
        if (list != null && list.size() > 0) {
            boolean onFirstPage = false;
            int position = -1;
            for (PinGroupOrderEntity item : list) {
                position++;
                if (item.getOrderId().equals(orderId)) {
                    item.setStatus(state);
                    if (position < dataManager.getPageSize()) onFirstPage = true;
                    break;
                }
            }

            // When no row matches, onFirstPage stays false and the list is still redrawn; a match
            // at an index below the page size also rewrites the cached first page.
            if (onFirstPage) {
                refreshOrderList();
            } else {
                notifyDataChanged();
            }
        }
    }

    /**
     * Collects the orders in status 9. If there is at least one, any running timer is replaced by
     * a new one that lasts timeLimit ms and ticks every 5 s. An empty list, or one with no
     * status-9 order, leaves the current timer running.
     */
    private void startPaymentCountDown(boolean fromCache, long timeLimit, List<PinGroupOrderEntity> orders) {
        if (orders == null || orders.size() == 0) return;

        boolean hasUnpaidOrder = false;
        List<PinGroupOrderEntity> unpaidOrderList = new ArrayList<>();
        for (PinGroupOrderEntity order : orders) {
            if (order.getStatusAsInt() == 9) {
                hasUnpaidOrder = true;
                unpaidOrderList.add(order);
            }
        }

        if (hasUnpaidOrder) {
            if (countDownTimer != null) countDownTimer.cancel();

            countDownTimer = new PaymentCountDown(timeLimit, 5 * 1000, unpaidOrderList);
            countDownTimer.start();
        }
    }

    /**
     * On each tick, marks status-9 orders whose time has run out, as computed in onTick, with
     * status 10, and if any changed it rewrites the cached first page and redraws.
     */
    class PaymentCountDown extends CountDownTimer {
        long timeLimit;
        List<PinGroupOrderEntity> orders;

        /**
         * @param millisInFuture    总的时间
         * @param countDownInterval 每隔多少毫秒触发这里的方法
         */
        public PaymentCountDown(long millisInFuture, long countDownInterval, List<PinGroupOrderEntity> orders) {
            super(millisInFuture, countDownInterval);
            this.orders = orders;
            this.timeLimit = millisInFuture;
        }

        /**
         * Nothing happens at the end: after timeLimit ms the ticks, and with them the status
         * checks, stop.
         */
        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                boolean needRefresh = false;

                for (PinGroupOrderEntity order : orders) {
                    if (order.getStatusAsInt() == 9) {
                        long createTime = order.getCreateTimeAsLong();
                        // lastTime is the order's age at the server time of the last load.
                        // systemTime stays fixed between loads, so the time that passes is
                        // measured by the falling millisUntilFinished. For example, with timeLimit
                        // 900000 and an order 600000 ms old at load, the first tick gives 900000 -
                        // 600000 = 300000 > 0; after about 300 s millisUntilFinished reaches
                        // 600000 and the order turns to status 10.
                        long lastTime = ((long) timeExtras.get("systemTime")) - createTime;
                        if (millisUntilFinished - lastTime <= 0) {
                            // Once set to 10, an order fails the status-9 test on later ticks, so
                            // each order triggers at most one refresh.
                            order.setStatus("10");
                            needRefresh = true;
                        }
                    }
                }

                if (needRefresh) {
                    refreshOrderList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves page 1 of dataManager under the same key that loadOrderList's cached read uses for a
     * refresh, then redraws whether the save succeeds or fails.
     */
    private void refreshOrderList() {
        NetClient.saveToCache(RequestCode.requestProvidersGroupOrderList, requestParams, dataManager.getPageList(1),
                new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        notifyDataChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        notifyDataChanged();
                    }
                });
    }

    /**
     * Fetches one order's details, encrypted and uncached, and hands the result to updateOrderItem
     * while the fragment still has an activity. Each failure retries the same id until retryCount
     * reaches 5, so one event sends at most six requests.
     */
    private void loadOrderDetail(final String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        NetClient.sendRequest(RequestCode.requestProvidersGroupOrderDetails,
                params,
                new ApiResponse() {
                    @Override
                    public Class getTargetDataClass() {
                        return PinGroupOrderEntity.class;
                    }
                },
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (getActivity() != null) {
                            PinGroupOrderEntity target = (PinGroupOrderEntity) apiResponse.getTarget();
                            updateOrderItem(target);
                        }
                    }

                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        if (retryCount < 5) {
                            retryCount++;
                            loadOrderDetail(orderId);
                        }
                    }
                });
    }

    public static PinGroupOrderListFragment newInstance() {
        return new PinGroupOrderListFragment();
    }

    @Override
    protected String statisticsPageName() {
        return "订单列表";
    }

    /**
     * Becoming visible while the view is shown and a session is logged in calls
     * handleRefreshComplete before the base class records the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible() && SessionManager.getInstance().isLoggedIn()) {
            handleRefreshComplete();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Calls handleRefreshComplete only when logged in; otherwise the list is left untouched.
     */
    @Override
    public void setupData() {
        if (SessionManager.getInstance().isLoggedIn()) {
            handleRefreshComplete();
        }
    }

    /** 退出登录后不再显示订单 */
    public void onEventMainThread(LogoutEvent event) {
        if (isViewBound()) {
            dataManager.resetPage();
            setListData(new ArrayList());
        }
    }

    /**
     * 收到订单状态事件后更新列表
     */
    public void onEvent(TextPairEvent event) {
        // The key is matched against order ids and the value is written as the status, so a
        // non-empty value needs no request.
        if (StringUtils.isNotEmpty(event.value)) {
            updateOrderStatus(event.key, event.value);
        } else {
            // 没有状态时重新查询订单详情
            retryCount = 0;
            loadOrderDetail(event.key);
        }
    }
}
