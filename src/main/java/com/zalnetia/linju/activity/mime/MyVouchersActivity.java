/*
 * Shows vouchers in a paged list with pull-to-refresh and load-more, under a header whose button
 * opens voucher transfer. initConstants sets the title and back button. initViews attaches the
 * refresh page to layoutRoot, binds MineVouchersRenderer to the data list held by mPageEntity,
 * adds the header and starts loading. loadVouchers requests one page of requestMyVouchers and
 * passes its vouchers list to getPageSuccess, or sends failures to onPageError.
 */
package com.zalnetia.linju.activity.mime;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnetia.core.entity.base.PageDataHelper;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.RecyclerViewUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.haolinju.MyVouchersResponse;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.mime.MineVouchersRenderer;
import com.zalnetia.linju.util.Navigator;

import java.util.HashMap;

public class MyVouchersActivity extends BaseActivity {


    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;
    RecyclerView recyclerView;
    private HeaderView headerView;

    //刷新界面操作的枚举的类
    public enum PageLoadType {
        /**
         * Tags which RefreshListener callback started a loadVouchers call.
         */
        onRefresh, onLoadMore
    }

    /**
     * 跳转到抵用券列表Activity
     *
     * @param context
     */
    public static void start(Context context) {
        // No extras are needed, since initIntent reads nothing.
        Intent intent = new Intent(context, MyVouchersActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_mine_myvouchers;
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initConstants() {
        setTitle("抵用券");
        setBack(true);
    }

    @Override
    public void initViews() {
        // Both callbacks pass mPageEntity itself as the paging helper, so they share its page
        // state.
        recyclerView = attachRefreshPage(layoutRoot, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadVouchers(mPageEntity, PageLoadType.onRefresh);
            }

            @Override
            public void onLoadMore() {
                loadVouchers(mPageEntity, PageLoadType.onLoadMore);
            }
        });
        configEmptyState("您当前没有抵用券哦");
        displayRecyclerViewAsList(recyclerView);
        // The renderer is bound to the list held by mPageEntity, not to a field of this class.
        bindRecyclerView(recyclerView,new MineVouchersRenderer(),mPageEntity.getDataList());
        headerView = new HeaderView(this);
        // The header is built only after the adapter is bound and is given to RecyclerViewUtils to
        // attach.
        RecyclerViewUtils.addHeaderIfEmpty(recyclerView,headerView);
        setRefreshPageBackground(R.color.app_bg);
        loadOrRefresh();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {

    }

    //网络请求获取抵用券列表
    private void loadVouchers(PageDataHelper pageDataHelper, final Enum loadType) {
        final HashMap<String, String> data = new HashMap<String, String>();
        pageDataHelper.addPageParams(data);
        NetClient.sendRequest(RequestCode.requestMyVouchers, data, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return MyVouchersResponse.MyVouchersData.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Qualified with the outer class because this code runs inside the anonymous
                // callback.
                if (MyVouchersActivity.this.isBinded()) {
                    MyVouchersResponse.MyVouchersData data = (MyVouchersResponse.MyVouchersData) response.getTarget();
                    getPageSuccess(data.getVouchersList());
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                // Failures from both refresh and load-more go to onPageError.
                onPageError(errorType, errorMessage);
            }
        });
    }

    @Override
    protected String statisticsPageName() {
        return "抵用券列表";
    }

    /**
     * Inner, not static, so the click handler can pass the enclosing activity to Navigator.
     */
    public class HeaderView extends RelativeLayout {

        @Bind(R.id.btn_tran)
        LinearLayout btn_tran;

        public HeaderView(Context context) {
            super(context);
            initView(context);
        }

        public void initView(Context context) {
            // Passing this as the root attaches the layout to the header and returns the header
            // itself, so ButterKnife searches its children.
            View view = inflate(context, R.layout.header_mine_myvouchers_layout, this);
            ButterKnife.bind(this, view);
            // Each click on btn_tran opens voucher transfer with the enclosing activity as the
            // context.
            btn_tran.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openVoucherTransfer(MyVouchersActivity.this);
                }
            });
        }

    }

}
