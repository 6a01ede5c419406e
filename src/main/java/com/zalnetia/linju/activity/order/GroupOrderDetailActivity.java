/*
 * Shows one group-buy order and lets the user pay for it or confirm receipt. The order id arrives
 * in a serialized GroupOrderDetailParam. The presenter loads the order on first setup and on each
 * pull-to-refresh, then hands it back through showOrderDetail. showOrderDetail keeps the order in
 * the order field and fills every view and button from it. Paying and confirming receipt both read
 * that stored order, post a TextPairEvent keyed by its id on success, and reload the page. The
 * presenter is attached in initConstants and detached in onDestroy.
 */
package com.zalnetia.linju.activity.order;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.haolinju.GroupMembersEntity;
import com.zalnetia.linju.entity.order.OrderOperationData;
import com.zalnetia.linju.entity.order.PinGroupOrderEntity;
import com.zalnetia.linju.entity.order.ProvidersGroupOrderEntity;
import com.zalnetia.linju.event.state.TextPairEvent;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.presenter.order.GroupOrderDetailPresenter;
import com.zalnetia.linju.util.PayHelper;
import com.zalnetia.linju.util.PriceFormatter;
import com.zalnetia.linju.util.ShareUtils;
import com.zalnetia.paylib.common.callback.PayCallback;
import com.zalnetia.paylib.common.callback.PayResult;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayClientResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼团订单详情：状态、商品、成团进度和成员、收货信息；待支付的可支付，待收货的可确认收货
 */
public class GroupOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built by start and read back in initIntent; its orderId is what every pull-to-refresh
     * reloads.
     */
    private GroupOrderDetailParam launchParam;
    private GroupOrderDetailPresenter presenter;
    /**
     * Last order the presenter delivered; null until the first load returns, and both onClick and
     * the share button do nothing while it is null.
     */
    private PinGroupOrderEntity order;
    /**
     * Zero, the default when the extra is absent, means the page was not opened from a
     * notification; notifiType holds the tag that notification was posted with.
     */
    private int notifiId;
    private String notifiType;

    private ScrollView scrollView;
    private TextView tvStatus;
    private SimpleDraweeView ivGoods;
    private TextView tvGoodsName;
    private TextView tvGroupInfo;
    private TextView tvGoodsPrice;
    private TextView tvQuantity;
    private TextView tvTotalPrice;
    private TextView tvProgress;
    private TextView tvMembers;
    private TextView tvConsignor;
    private TextView tvAddress;
    private TextView tvOrderId;
    private TextView tvCreateTime;
    private Button btnPay;
    private Button btnReceive;

    public static class GroupOrderDetailParam implements Serializable {
        public String orderId;
    }

    /**
     * The param travels as a Serializable extra under the same key initIntent reads, so the two
     * keys must stay in step.
     */
    public static void start(Context context, GroupOrderDetailParam param) {
        Intent intent = new Intent(context, GroupOrderDetailActivity.class);
        intent.putExtra("EXTRA_LAUNCHER_PARAM", param);
        context.startActivity(intent);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_group_order_detail;
    }

    @Override
    public void initIntent() {
        launchParam = (GroupOrderDetailParam) getIntent().getSerializableExtra("EXTRA_LAUNCHER_PARAM");
        notifiId = getIntent().getIntExtra("NOTIFI_ID", 0);
        notifiType = getIntent().getStringExtra("NOTIFI_TYPE");
    }

    @Override
    public void initConstants() {
        presenter = new GroupOrderDetailPresenter();
        presenter.attachView(this);
        // Both callback pages are set on the shared PayHelper here, before any payment can start
        // from this page.
        PayHelper.getInstance(activity).setCallbackUrls(
                "http://api.pay.example/pay-web/payCallBack_alipay_forGroupOrder.jsp",
                "http://api.pay.example/pay-web/payCallBack_weiXin_forGroupOrder.jsp");
        // opened from a push notification: take the notification down
        if (notifiId != 0) {
            // Cancels by tag and id together, so notifiType must match the tag used when posting;
            // notifiId comes from initIntent, which therefore has to run before this method.
            NotificationManager notificationManager = (NotificationManager) AppContext.instance.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notifiType, notifiId);
        }
    }

    @Override
    public void initViews() {
        setTitle("订单详情", null);
        setBack(true);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        tvStatus = (TextView) findViewById(R.id.tv_order_status);
        ivGoods = (SimpleDraweeView) findViewById(R.id.iv_goods);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGroupInfo = (TextView) findViewById(R.id.tv_group_info);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvQuantity = (TextView) findViewById(R.id.tv_goods_quantity);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvProgress = (TextView) findViewById(R.id.tv_group_progress);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        tvConsignor = (TextView) findViewById(R.id.tv_consignor);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        btnPay = (Button) findViewById(R.id.btn_order_pay);
        btnReceive = (Button) findViewById(R.id.btn_order_receive);
        // Sharing uses the loaded order's activity name and image list; taps before the order
        // arrives are ignored.
        setRightButton(R.mipmap.icon_tuan_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null && order.getProvidersGroupOrderInfo() != null) {
                    ShareUtils.shareApp(GroupOrderDetailActivity.this, order.getProvidersGroupOrderInfo().getActivitiesName(),
                            order.getProvidersGroupOrderInfo().getMainImg());
                }
            }
        });
        // Pull-to-refresh wraps the scroll view inside its parent; loading more means nothing for
        // a single order, so onLoadMore stays empty.
        attachRefresh((ViewGroup) scrollView.getParent(), scrollView, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadOrderDetail(launchParam.orderId);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void initEvents() {
        btnPay.setOnClickListener(this);
        btnReceive.setOnClickListener(this);
    }

    @Override
    public void setupData() {
        // Passes true only until an order has been delivered.
        loadOrRefresh(order == null);
    }

    /**
     * Called back by the presenter with the loaded order or null. It stores the order first so the
     * click handlers see the newest copy. It reports to refreshSuccess (true when nothing came
     * back). On null it stops, leaving the earlier views as they were.
     */
    public void showOrderDetail(PinGroupOrderEntity order) {
        this.order = order;
        refreshSuccess(order == null);
        if (order == null) {
            return;
        }
        // the server already turned an unpaid order past its time into 10
        tvStatus.setText(PriceFormatter.formatStatus(order, Long.MAX_VALUE));
        ProvidersGroupOrderEntity info = order.getProvidersGroupOrderInfo();
        // Category "1" switches the whole layout to group mode: group label, group price, progress
        // and members. Any other value is shown as a single purchase.
        boolean isGroupBuy = "1".equals(order.getOrderCategory());
        tvGoodsName.setText(info.getActivitiesName());
        if (info.getMainImg() != null && info.getMainImg().size() > 0) {
            ImageUtils.setImageUrl(info.getMainImg().get(0), ivGoods);
        }
        // With minimumNumber 3 the label reads "3件团".
        tvGroupInfo.setText(isGroupBuy ? info.getMinimumNumber() + "件团" : "单独购买");
        // The same flag picks the group or single-purchase price string, which is parsed with
        // parseIntSafe before formatting.
        tvGoodsPrice.setText("￥" + PriceFormatter.formatPrice(ParseUtils.parseIntSafe(
                isGroupBuy ? info.getGroupPurchasePrice() : info.getAlonePurchasePrice())) + "/件");
        tvQuantity.setText("x" + order.getQuantity());
        // The total is taken from the order itself, not computed from unit price times quantity.
        tvTotalPrice.setText("￥" + PriceFormatter.formatPrice(order.getPriceAsInt()));
        if (isGroupBuy) {
            // Result "1" or "3" counts as formed and "2" as failed. Any other value, null
            // included, shows the lacking count, e.g. lackNumber 2 gives "还差2件成团".
            if ("1".equals(info.getResult()) || "3".equals(info.getResult())) {
                tvProgress.setText("已成团");
            } else if ("2".equals(info.getResult())) {
                tvProgress.setText("拼团失败");
            } else {
                tvProgress.setText("还差" + info.getLackNumber() + "件成团");
            }
            // The separator is added only once the builder holds something, so members A, B, C
            // become "A、B、C" and a single member gets none.
            StringBuilder names = new StringBuilder();
            for (GroupMembersEntity member : order.getGroupMembersEntities()) {
                names.append(names.length() > 0 ? "、" : "").append(member.getMemberName());
            }
            tvMembers.setText(names.toString());
        }
        // Visibility is set on every call, so a reload that switches to a single purchase hides
        // the group rows again.
        tvProgress.setVisibility(isGroupBuy ? View.VISIBLE : View.GONE);
        tvMembers.setVisibility(isGroupBuy ? View.VISIBLE : View.GONE);
        tvConsignor.setText(order.getConsignor() + "  " + order.getContactPhone());
        tvAddress.setText(order.getAddress());
        tvOrderId.setText("订单号:" + order.getOrderId());
        tvCreateTime.setText("下单时间:" + order.getCreateTime());
        // The buttons follow the numeric status alone: pay shows only at 9, confirm-receipt only
        // at 2 or 3, and any other value hides both.
        int status = order.getStatusAsInt();
        btnPay.setVisibility(status == 9 ? View.VISIBLE : View.GONE);
        btnReceive.setVisibility(status == 2 || status == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first load are dropped, since both actions read from order.
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_order_pay:
                payOrder();
                break;
            case R.id.btn_order_receive:
                // Receipt needs confirmation; only the positive button sends the request, and the
                // negative listener does nothing extra.
                showQueryDialog("您是否要确认收货？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        receiveOrder();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                break;
        }
    }

    /** Pays with the order's own pay type, as the delivery order detail does. */
    private void payOrder() {
        // The payment code picks the channel: "4" takes the second entry of PayHelper.channels,
        // "5" the third, and anything else, null included, the first. The same code is also passed
        // on to PayHelper.pay.
        String payment = order.getPayment();
        PayChannel channel = PayHelper.channels.get(0);
        if ("4".equals(payment)) {
            channel = PayHelper.channels.get(1);
        } else if ("5".equals(payment)) {
            channel = PayHelper.channels.get(2);
        }
        showProgressDialog("支付中");
        PayHelper.pay(channel, order.getOrderId(), payment, new PayCallback() {
            @Override
            public void onResult(PayResult payResult) {
                dismissProgressDialog();
                // The callback result is cast to PayClientResult, so the channel must deliver that
                // type.
                PayClientResult result = (PayClientResult) payResult;
                if ("SUCCESS".equals(result.getResult())) {
                    showToast("支付成功");
                    // Listeners get the order id paired with null after payment, while receipt
                    // posts the same id with "4"; the page then reloads to show the new status.
                    postEvent(new TextPairEvent(order.getOrderId(), null));
                    loadOrRefresh();
                } else if ("CANCEL".equals(result.getResult())) {
                    showToast("支付取消");
                } else if ("FAIL".equals(result.getResult())) {
                    // FAIL appends the channel's detail text; any result other than SUCCESS,
                    // CANCEL or FAIL falls into the unknown-state toast.
                    showToast("支付失败，原因：" + result.getDetailInfo());
                } else {
                    showToast("支付状态未知");
                }
            }
        });
    }

    /**
     * Reached only from the confirm dialog; it sends the order id and reads the reply as
     * OrderOperationData.
     */
    private void receiveOrder() {
        showProgressDialog("确认收货中");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderId());
        NetClient.sendRequest(RequestCode.requestReceivingProvidersGroupOrder, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return OrderOperationData.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The reply can arrive after the page has closed, so all UI work is skipped when
                // it is no longer bound.
                if (isBinded()) {
                    dismissProgressDialog();
                    // A reply that arrives but reports no success shows the server's error message
                    // instead.
                    if (((OrderOperationData) response.getTarget()).isSuccess()) {
                        showToast("确认收货成功");
                        postEvent(new TextPairEvent(order.getOrderId(), "4"));
                        loadOrRefresh();
                    } else {
                        showToast(response.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String message) {
                if (isBinded()) {
                    dismissProgressDialog();
                    showToast(message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detached before super so the presenter stops calling back into a destroyed page.
        presenter.detachView();
        super.onDestroy();
    }
}
