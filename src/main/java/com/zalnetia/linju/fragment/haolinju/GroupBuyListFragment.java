/*
 * Shows a paged, pull-to-refresh list of group-buy activities for one provider, with position sent
 * as the request category. initViews builds the recycler view inside layoutRoot, and both refresh
 * and load-more call loadGroupBuys. That method adds paging parameters from dataManager and passes
 * the results to setOrAppendData. Each successful load posts GroupBuysLoadedEvent; the first one
 * starts a one-second ticker that adds 1000 ms to every listed entity's time. Category 1 loads
 * straight away in initViews, while other categories wait until onVisibleToUser finds their list
 * empty.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.cache.ActionCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.haolinju.GroupBuyEntity;
import com.zalnetia.linju.entity.haolinju.HaoLinJuShopEntity;
import com.zalnetia.linju.event.GroupBuysLoadedEvent;
import com.zalnetia.linju.event.GroupBuyTimeUpEvent;
import com.zalnetia.linju.fragment.BaseRefreshFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.haolinju.GroupBuysRenderer;
import com.zalnetia.linju.util.CountDownHelper;
import com.zalnetia.linju.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyListFragment extends BaseRefreshFragment {

    private RecyclerView recyclerView2;
    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;
    private String providerId;
    private Map<String, String> requestParams;
    /**
     * Request category; the value 1 also enables the load in initViews and the cache reload in the
     * GroupBuyTimeUpEvent handler.
     */
    private int position = 1;
    private CountDownHelper countDownHelper;
    private String shopName;
    /**
     * List handed to the adapter; onTick later reassigns this field to dataManager's list.
     */
    private List<GroupBuyEntity> groupBuyEntities = new ArrayList<>();

    /**
     * providerId and shopName also go in the Bundle, so a fragment the system re-creates reads
     * them back in initIntent.
     */
    public static GroupBuyListFragment newInstance(int position, String id, String shopName) {
        GroupBuyListFragment pageFragment = new GroupBuyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("providerId", id);
        bundle.putString("shopName", shopName);
        pageFragment.setArguments(bundle);
        pageFragment.providerId = id;
        pageFragment.shopName = shopName;
        return pageFragment;
    }

    /**
     * Builds a fresh parameter map on each call and keeps it in requestParams so the
     * GroupBuyTimeUpEvent handler can reuse the last request. The category is sent as text, so
     * type 1 becomes "1".
     */
    private void loadGroupBuys(int type) {
        requestParams = new HashMap<>();
        requestParams.put("requestCategory", type + "");
        requestParams.put("providersId", providerId);
        dataManager.addPageParams(requestParams);
        NetClient.request(RequestCode.requestProvidersGroupActivitiesList, requestParams, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return HaoLinJuShopEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A response that arrives after the view is unbound is dropped, so it never
                // touches released views.
                if (isViewBound()) {
                    HaoLinJuShopEntity entity = (HaoLinJuShopEntity) response.getTarget();
                    if (entity != null && entity.getProvidersGroupActivitiesList() != null) {
                        groupBuyEntities.addAll(entity.getProvidersGroupActivitiesList());
                    }
                    // When the response carries no entity, null is passed to setOrAppendData.
                    setOrAppendData(entity == null ? null : entity.getProvidersGroupActivitiesList());
                    // Posting GroupBuysLoadedEvent starts the shared countdown on first success.
                    postEvent(new GroupBuysLoadedEvent());
                }
            }


            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                showLoadError(errorType, errorMessage);
            }
        });
    }

    @Override
    public int bringContentViewId() {
        return R.layout.fragment_groupbuy_list;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initIntent() {
        // Reads back the values newInstance stored, so they are restored after re-creation.
        providerId = getArguments().getString("providerId");
        shopName = getArguments().getString("shopName");
    }

    @Override
    public void initViews() {
        // Overwrites the field's default of 1 with the argument; if the key is missing,
        // Bundle.getInt returns 0.
        position = getArguments().getInt("position");
        recyclerView2 = createRecyclerView(layoutRoot, true, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadGroupBuys(position);
            }

            @Override
            public void onLoadMore() {
                loadGroupBuys(position);
            }
        });
        showEmptyMessage("暂时没有相关拼团");
        recyclerView2.setBackgroundResource(R.color.backgroundcolor);
        recyclerView2.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        recyclerView2.addItemDecoration(new SpaceItemDecoration(20));
        setupLayoutManager(recyclerView2);
        initAdapter(recyclerView2, new GroupBuysRenderer(position,shopName), groupBuyEntities);
        handleRefreshComplete();
        // Only category 1 loads here and marks itself visible; other categories load through
        // onVisibleToUser.
        if (position == 1){
            loadGroupBuys(position);
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ticker so it does not keep running after the fragment is destroyed.
        if (countDownHelper != null)
            countDownHelper.cancel();
        super.onDestroy();
    }

    @Override
    public void onVisibleToUser() {
        // Fetches only while nothing is shown yet, so returning to a tab that already has data
        // does not request again.
        if (dataManager.getDataList() == null || dataManager.getDataList().size()==0) {
            loadGroupBuys(position);
        }
        super.onVisibleToUser();
    }

    @Override
    public void setupData() {

    }

    /**
     * The else belongs to the inner page check. For category 1 on page 1, it re-requests the
     * cached first page through NetClient.reload and refreshes the adapter whether that succeeds
     * or fails; for category 1 on a later page, it just refreshes. Every category then calls
     * loadGroupBuys with the next paging parameters.
     */
    public void onEvent(GroupBuyTimeUpEvent event) {
        if (position == 1)
            if (dataManager.getPage() == 1) {
                NetClient.reload(RequestCode.requestProvidersGroupActivitiesList, requestParams, dataManager.getPageList(1), new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        notifyDataChanged();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        notifyDataChanged();
                    }
                });
            } else {
                notifyDataChanged();
            }
        loadGroupBuys(position);
        super.onEvent(event);

    }

    public void onEvent(GroupBuysLoadedEvent event) {
        if (countDownHelper == null) {
            // Created only once per fragment; later loaded events find it non-null. It runs
            // 999,999,999 ms (about 11.6 days) with a tick every 1000 ms.
            countDownHelper = new CountDownHelper(999999999, 1000) {
                @Override
                public void onFinish() {

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Re-reads the data list on each tick so that newly loaded pages are included,
                    // then adds 1000 ms to every entity's time; a time of 5000 becomes 6000 after
                    // one tick.
                    groupBuyEntities = dataManager.getDataList();
                    for (int i = 0; i < groupBuyEntities.size(); i++) {
                        groupBuyEntities.get(i).setTime(groupBuyEntities.get(i).getTime() + 1000);
                        Log.i("countDownInterval", groupBuyEntities.get(i).getTime() + "");
                    }
                }
            };
            countDownHelper.start();
        }

    }

}
