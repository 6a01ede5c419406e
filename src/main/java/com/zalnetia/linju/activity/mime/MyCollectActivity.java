/*
 * Lists the entries returned by requestCollectionsList in a paged list with pull-to-refresh and
 * load-more. initViews attaches the refresh page to ll_collect, binds MyCollectRenderer to
 * collectItems and starts loading. loadCollections requests one page with the page params of
 * mPageEntity, appends the result to collectItems and reports it through getPageSuccess.
 * initConstants and onEvent also call loadCollections directly, outside the refresh listener.
 */
package com.zalnetia.linju.activity.mime;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.event.NeighbourSignalEvent;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;
import com.zalnetia.linju.entity.linli.RequestBulletinList;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.mime.MyCollectRenderer;
import com.zalnetia.linju.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;

    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * List the renderer is bound to; loadCollections only ever appends to it.
     */
    List<NeighboursItemEntity> collectItems = new ArrayList<>();

    RecyclerView recyclerView;


    @Override
    public int bringContentViewId() {
        return R.layout.activity_mycollect;
    }

    @Override
    public void initIntent() {

    }


    @Override
    public void initConstants() {
        // loadCollections reads mPageEntity at once, so it must already exist when initConstants
        // runs.
        loadCollections();
    }


    private void loadCollections() {
        // Only the page params of mPageEntity are sent; there is no other filter.
        HashMap<String, String> params = new HashMap<>();
        mPageEntity.addPageParams(params);
        NetClient.sendRequest(RequestCode.requestCollectionsList, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return RequestBulletinList.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Results that arrive when isBinded() is false are dropped.
                if (isBinded()) {
                    RequestBulletinList responseEntity = (RequestBulletinList) response.getTarget();
                    if (responseEntity != null && responseEntity.getBulletinsList() != null) {
                        collectItems.addAll(responseEntity.getBulletinsList());
                    }
                    // Called even when the response or its list is null, which shows the empty page.
                    getPageSuccess(responseEntity == null ? null : responseEntity.getBulletinsList());

                }
            }


            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                // Both refresh and load-more failures go to refreshPageError.
                refreshPageError(errorType, errorMessage);
            }
        });
    }


    @Override
    public void initViews() {
        setTitle("我的收藏");
        setBack(true);
        // Refresh and load-more call the same loader; which page is fetched depends only on the
        // state of mPageEntity.
        recyclerView = attachRefreshPage(ll_collect, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadCollections();
            }

            @Override
            public void onLoadMore() {
                loadCollections();
            }
        });

        configEmptyState("您还没有相关收藏");
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindRecyclerView(recyclerView, new MyCollectRenderer(), collectItems);
        // Called after bindRecyclerView, so loaded items have an adapter to show them.
        loadOrRefresh();
    }


    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {

    }

    @Override
    protected String statisticsPageName() {
        return "我的收藏";
    }

    /**
     * Each NeighbourSignalEvent delivered here sends another request with the current page params
     * and appends its items to collectItems.
     */
    public void onEvent(NeighbourSignalEvent event) {
        loadCollections();
    }
}
