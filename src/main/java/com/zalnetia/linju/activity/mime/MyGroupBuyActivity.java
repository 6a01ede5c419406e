/*
 * Shows group-buy orders in a paged list with pull-to-refresh and load-more. When the list is
 * empty, it shows a custom view whose button opens the home screen at tab 0. start launches the
 * screen. initViews builds the refresh page on ll_collect, the empty view and MyGroupBuyRenderer
 * over orderItems, then starts loading. loadGroupOrders requests one page of
 * requestProvidersGroupOrderList with orderCategory "1" and passes the returned list to
 * getPageSuccess. EmptyViewHolder binds the two text views of the empty layout.
 */
package com.zalnetia.linju.activity.mime;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.entity.order.PinGroupOrderEntity;
import com.zalnetia.linju.entity.order.PinGroupOrderListEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.mime.MyGroupBuyRenderer;
import com.zalnetia.linju.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupBuyActivity extends BaseActivity {

    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;

    /**
     * Initial list given to bindRecyclerView; each successful load then points this field at that
     * response's list.
     */
    List<PinGroupOrderEntity> orderItems = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * A plain intent is enough, since initIntent reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyGroupBuyActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_mycollect;
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initConstants() {
    }

    private void loadGroupOrders() {
        Map<String, String> params = new HashMap<>();
        // Every page request carries orderCategory "1" together with the page params of
        // mPageEntity.
        params.put("orderCategory", "1");
        mPageEntity.addPageParams(params);
        NetClient.sendRequest(RequestCode.requestProvidersGroupOrderList, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return PinGroupOrderListEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Responses that arrive when isBinded() is false are ignored.
                if (isBinded()) {
                    PinGroupOrderListEntity responseEntity = (PinGroupOrderListEntity) response.getTarget();
                    orderItems = responseEntity.getDataList();
                    // getPageSuccess receives the list for both refresh and load-more; the page
                    // helper decides how to apply it.
                    getPageSuccess(orderItems);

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
        setTitle("我的拼团");
        setBack(true);
        recyclerView = attachRefreshPage(ll_collect, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadGroupOrders();
            }

            @Override
            public void onLoadMore() {
                loadGroupOrders();
            }
        });

        // Inflated with no parent, because configEmptyState takes the view itself instead of a
        // text message.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_pin_order_list_forward_shop, null);
        EmptyViewHolder viewHolder = new EmptyViewHolder(view);

        // The empty message goes into the none_image text view.
        viewHolder.none_image.setText("暂时没有相关拼团");
        viewHolder.emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen on tab index 0.
                HomeActivity.startHomeWithTab(context, 0);
            }
        });
        configEmptyState(view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindRecyclerView(recyclerView, new MyGroupBuyRenderer(), orderItems);
        // Called last, after the adapter and empty view are set.
        loadOrRefresh();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {

    }

    /**
     * The constructor binds both fields through ButterKnife, so they are set as soon as it
     * returns.
     */
    static class EmptyViewHolder {
        @Bind(R.id.none_image)
        TextView none_image;

        @Bind(R.id.empty_btn)
        TextView emptyBtn;

        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
