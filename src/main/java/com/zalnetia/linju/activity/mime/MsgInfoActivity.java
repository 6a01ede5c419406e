/*
 * Shows one list of push messages, chosen by the "msgType" extra. "0" gives the administrator
 * list, shown reversed and loaded only by pull-to-refresh; "1" gives the delivery-order list; any
 * other value gives the group-buy list. initIntent reads the cached member id and the type.
 * initViews builds the refresh page, empty text and renderer for that type and starts loading.
 * loadMessages fetches one page through the shared mPageEntity and hands the items to the base
 * page methods. For type "0", refreshMode tells the first page from later ones, and onPreRetry and
 * onAfterRetry save and restore it around a retry.
 */
package com.zalnetia.linju.activity.mime;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.mime.PushMsgItemEntity;
import com.zalnetia.linju.entity.mime.PushMsgListEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.mime.GroupBuyMsgRenderer;
import com.zalnetia.linju.renderer.mime.ManagerMsgRenderer;
import com.zalnetia.linju.renderer.mime.OrderMsgRenderer;
import com.zalnetia.linju.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgInfoActivity extends BaseActivity {

    @Bind(R.id.ll_pushmsg)
    LinearLayout ll_pushmsg;

    /**
     * Backing list given to the renderer in bindRecyclerView; loadMessages appends each response's
     * items here.
     */
    private List<PushMsgItemEntity> msgItems = new ArrayList<>();
    private String msgType;
    private String userId;
    /**
     * Read only for type "0". False means the next success is the first page and goes to
     * refreshPageSuccess. True means each load first steps mPageEntity back a page and the result
     * goes to loadMorePageSuccess.
     */
    private boolean refreshMode = true;//刷新的模式
    /**
     * Starts equal to refreshMode, which is true. onPreRetry copies the live mode here so
     * onAfterRetry can put it back.
     */
    private boolean savedRefreshMode = refreshMode;//保存刷新的模式，用来在失败后重试
    RecyclerView recyclerView;

    @Override
    public int bringContentViewId() {
        return R.layout.activity_pushmsginfo;
    }

    @Override
    public void initIntent() {
        userId = UserCache.getInstance().getMemberId();
        // Must be read here, before initViews, because initViews and loadMessages branch on
        // msgType with equals.
        msgType = getIntent().getStringExtra("msgType");
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initViews() {
        setBack(true);
        setTitleBarBackgroundColor(R.color.title_bar_bg);
        if (msgType.equals("0")) {
            setTitle("管理员");
            // Only onRefresh loads for the administrator list, and onLoadMore is left empty, so
            // this list grows only by pulling.
            recyclerView = attachRefreshPage(ll_pushmsg, false, new RefreshListener() {
                @Override
                public void onRefresh() {
                    loadMessages();
                }

                @Override
                public void onLoadMore() {
                }
            });
            // Set after the page is attached and before loadOrRefresh, so the first successful
            // response takes the refreshPageSuccess path and skips the previousPage step.
            refreshMode = false;
            configEmptyState("暂无系统消息");
            configRefreshReverse();
            displayRecyclerViewAsList(recyclerView,true);
            bindRecyclerView(recyclerView, new ManagerMsgRenderer(), msgItems);
        } else {
            // "1" selects delivery orders; every value other than "0" and "1" falls through to the
            // group-buy branch below.
            if(msgType.equals("1")){
                setTitle("外送订单");
                recyclerView = attachRefreshPage(ll_pushmsg, true, new RefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadMessages();
                    }

                    @Override
                    public void onLoadMore() {
                        loadMessages();
                    }
                });
                configEmptyState("暂无订单消息");
                recyclerView.setBackgroundResource(R.color.backgroundcolor);
                recyclerView.setBackgroundColor(this.getResources().getColor(R.color.backgroundcolor));
                recyclerView.addItemDecoration(new SpaceItemDecoration(20));
                displayRecyclerViewAsList(recyclerView);
                bindRecyclerView(recyclerView, new OrderMsgRenderer(), msgItems);
            }
            else {
                setTitle("拼团订单");
                recyclerView = attachRefreshPage(ll_pushmsg, true, new RefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadMessages();
                    }

                    @Override
                    public void onLoadMore() {
                        loadMessages();
                    }
                });
                configEmptyState("暂无拼团消息");
                recyclerView.setBackgroundResource(R.color.backgroundcolor);
                recyclerView.setBackgroundColor(this.getResources().getColor(R.color.backgroundcolor));
                recyclerView.addItemDecoration(new SpaceItemDecoration(20));
                displayRecyclerViewAsList(recyclerView);
                bindRecyclerView(recyclerView, new GroupBuyMsgRenderer(), msgItems);
            }

        }
        // Runs last, once the renderer is bound to msgItems, so the first result has a list and an
        // empty state to use.
        loadOrRefresh();

    }

    private void loadMessages() {

        // Example: after the first admin page, refreshMode is true, so every pull calls
        // previousPage before the page params are read. The first load skips this because
        // initViews set the mode to false.
        if (msgType.equals("0") && refreshMode && mPageEntity != null) {//管理员消息倒序加载时取前一页
            mPageEntity.previousPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("messageType", msgType);
        // Must follow the previousPage step so the request carries the adjusted page.
        mPageEntity.addPageParams(params);
        NetClient.sendRequest(RequestCode.requestMessageAppList, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return PushMsgListEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Responses that arrive when isBinded() is false are dropped without touching the
                // list.
                if (isBinded()) {
                    PushMsgListEntity entity = (PushMsgListEntity) response.getTarget();
                    // An empty answer gives no entity; the page calls then take a null list.
                    List<PushMsgItemEntity> items = entity == null ? null : entity.getPushMsgItemEntities();
                    if (entity != null && entity.getPushMsgItemEntities() != null) {
                        msgItems.addAll(entity.getPushMsgItemEntities());
                    }
                    // The administrator list splits the first response from later pulls. Other
                    // types send every page to getPageSuccess.
                    if (msgType.equals("0")) {
                        if (!refreshMode) {
                            refreshPageSuccess(items);
                            // From here on, every admin load steps back one page and is treated as
                            // load-more.
                            refreshMode = true;//设置刷新的标志位
                        } else {
                            loadMorePageSuccess(items);
                            // Clears the refreshing state by hand after a load-more result,
                            // because these loads come from the pull-to-refresh gesture.
                            if (mSwipeToLoadLayout != null) {
                                mSwipeToLoadLayout.setRefreshing(false);
                            }
                        }
                    } else {
                        getPageSuccess(items);
                    }
                }
            }
            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                // The same toast and refreshPageError path applies to every message type and to
                // both first and later pages.
                showToast("请求失败");
                refreshPageError(errorType, errorMessage);
            }
        });

    }


    @Override
    public void initEvents() {

    }

    /**
     * Restores the mode saved by onPreRetry. Example: with refreshMode true, onPreRetry stores
     * true and sets false, and this puts true back.
     */
    @Override
    protected void onAfterRetry() {
        refreshMode = savedRefreshMode;
    }

    /**
     * Forcing false makes a retried admin load skip previousPage and report through
     * refreshPageSuccess, as a first page does.
     */
    @Override
    protected void onPreRetry() {
        savedRefreshMode = refreshMode;
        refreshMode = false;
    }

    @Override
    public void setupData() {

    }

}
