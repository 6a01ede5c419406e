/*
 * Renders one group-buy order row and lets the user pay for that order or confirm its receipt from
 * the list. bind() reads the row's PinGroupOrderEntity and the paymentTimeLimit from the
 * constructor map. It then fills the texts and image, picks which of the two buttons to show, and
 * sets a row click that opens GroupOrderDetailActivity. The view binder fills the fields and
 * routes the buttons to payOrder and confirmReceive, so bind() must have run before payOrder reads
 * pinGroupOrder. Both handlers cast getContext() to BaseActivity and report their outcomes through
 * toasts and a TextPairEvent keyed by order id.
 */
package com.zalnetia.linju.renderer.order;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.order.GroupOrderDetailActivity;
import com.zalnetia.linju.entity.order.OrderOperationData;
import com.zalnetia.linju.entity.order.PinGroupOrderEntity;
import com.zalnetia.linju.entity.order.ProvidersGroupOrderEntity;
import com.zalnetia.linju.event.state.TextPairEvent;
import com.zalnetia.linju.fragment.common.PayDialogFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.PayHelper;
import com.zalnetia.linju.util.PriceFormatter;
import com.zalnetia.paylib.common.callback.PayCallback;
import com.zalnetia.paylib.common.callback.PayResult;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayClientResult;

import de.greenrobot.event.EventBus;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表，每项
 */
public class PinGroupOrderListRenderer extends ItemFactory {

    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_total_number)
    TextView tvTotalNumber;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.image_protrait)
    SimpleDraweeView imageProtrait;
    @Bind(R.id.bt_pay)
    Button bt_pay;
    @Bind(R.id.bt_receive)
    Button bt_receive;

    /**
     * Settings supplied by the list's owner. bind() reads the "paymentTimeLimit" entry, which must
     * be present and be a Long: the cast unboxes to long, so a missing key throws
     * NullPointerException.
     */
    Map<String, Object>    params;
    /**
     * This keeps the entity from the latest bind(). The pay and receive handlers take its order id
     * when clicked, so they act on the order shown then, even if the row is bound again later.
     */
    private PinGroupOrderEntity pinGroupOrder;

    public PinGroupOrderListRenderer(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_pin_group_order_list;
    }

    @Override
    public void bind() {
        pinGroupOrder = (PinGroupOrderEntity)getData();

        long paymentTimeLimit = (Long)params.get("paymentTimeLimit");
        tvCreateTime.setText(pinGroupOrder.getCreateTime());
        tvStatus.setText(PriceFormatter.formatStatus(pinGroupOrder, paymentTimeLimit));
        tvTotalPrice.setText("￥" + formatTotalPrice(pinGroupOrder));
        // Uses the order's own quantity, not a sum over goods entries.
        tvTotalNumber.setText("共" + pinGroupOrder.getQuantity() + "件商品");

        // With no URL the image and its tag are cleared, so a recycled row does not keep the
        // previous order's image.
        String mainImgUrl = getMainImageUrl(pinGroupOrder);
        if (StringUtils.isNotEmpty(mainImgUrl)) {
            ImageUtils.setImageUri(Uri.parse(mainImgUrl), imageProtrait);
        } else {
            ImageUtils.setImageUrl(null, imageProtrait);
        }

        // Every branch sets both buttons, so a recycled row never keeps a button from its previous
        // order.
        updateButtonVisibility(pinGroupOrder, paymentTimeLimit);

        // A new listener replaces the old one on every bind. It reads the pinGroupOrder field at
        // click time, so it opens the most recently bound order.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupOrderDetailActivity.GroupOrderDetailParam param = new GroupOrderDetailActivity.GroupOrderDetailParam();
                param.orderId = pinGroupOrder.getOrderId();
                GroupOrderDetailActivity.start(getContext(), param);
            }
        });
    }

    /**
     * This returns null when there is no provider info, no or an empty image list, or a null first
     * entry.
     */
    private String getMainImageUrl(PinGroupOrderEntity data) {
        ProvidersGroupOrderEntity providersGroupOrderEntity = data.getProvidersGroupOrderInfo();
        if (null == providersGroupOrderEntity || providersGroupOrderEntity.getMainImg() == null ||
            providersGroupOrderEntity.getMainImg().isEmpty() ||
            providersGroupOrderEntity.getMainImg().get(0) == null) {
            return null;
        } else {
            return providersGroupOrderEntity.getMainImg().get(0);
        }
    }

    private void updateButtonVisibility(PinGroupOrderEntity pinGroupOrder, long paymentTimeLimit) {
        int status = pinGroupOrder.getStatusAsInt();

        // Status 9 shows only the pay button, and only while isNeedAutoCancel is false for the
        // given limit. Statuses 2 and 3 show only the receive button. Any other status hides both,
        // and so does 9 once auto-cancel applies.
        if (9 == status && !pinGroupOrder.isNeedAutoCancel(paymentTimeLimit)) {
            bt_pay.setVisibility(View.VISIBLE);
            bt_receive.setVisibility(View.GONE);
        } else if (2 == status || 3 == status) {
            bt_pay.setVisibility(View.GONE);
            bt_receive.setVisibility(View.VISIBLE);
        } else {
            bt_pay.setVisibility(View.GONE);
            bt_receive.setVisibility(View.GONE);
        }
    }

    private String formatTotalPrice(PinGroupOrderEntity pinGroupOrder) {
        // Same scaling as the plain order list: the int price is divided by 1000, which always
        // terminates, then set to two decimals with HALF_DOWN. For example, 12345 gives 12.34 and
        // 12346 gives 12.35.
        BigDecimal totalPriceMoney = new BigDecimal(pinGroupOrder.getPriceAsInt());
        BigDecimal resultPriceMoney = totalPriceMoney.divide(new BigDecimal(1000));
        resultPriceMoney = resultPriceMoney.setScale(2, RoundingMode.HALF_DOWN);//保留小数点两位

        return resultPriceMoney.toString();
    }

    @OnClick(R.id.bt_pay)
    public void payOrder(View button) {
        // The order shown at the click; the row may be bound to another one before the result.
        final String orderId = pinGroupOrder.getOrderId();

        final PayDialogFragment payDialog = PayDialogFragment.newInstance(
            "http://api.pay.example/pay-web/payCallBack_alipay_forGroupOrder.jsp",
            "http://api.pay.example/pay-web/payCallBack_alipay_forGroupOrder.jsp",
            R.layout.list_item_together_pay_type);
        // Requires getContext() to be a BaseActivity, otherwise the cast throws
        // ClassCastException. The dialog is shown with an empty tag.
        payDialog.show(((BaseActivity)getContext()).getSupportFragmentManager(), "");
        // Everything after the choice of pay type happens in this callback: the dialog is
        // dismissed first, then PayHelper is configured and called.
        payDialog.setPayTypeListener(new PayDialogFragment.PayTypeListener() {
            @Override
            public void onPayTypeSelected(String type) {
                payDialog.dismiss();
                // PayHelper is set up with the activity and its notify URLs on every payment,
                // before pay() runs. release() is called in the callback once a result arrives.
                PayHelper.with((BaseActivity)getContext())
                         .setNotifyUrls("http://api.pay.example/pay-web/payCallBack_alipay_forGroupOrder.jsp",
                                        "http://api.pay.example/pay-web/payCallBack_weiXin_forGroupOrder.jsp");

                // 选择支付渠道
                PayChannel channel = null;
                // type is a decimal string. "3", "4" and "5" pick entries 0, 1 and 2 of
                // PayHelper.payChannels, and any other number picks entry 0. A null or empty type
                // leaves channel null, and a non-numeric string makes Integer.valueOf throw
                // NumberFormatException.
                if (type != null && !type.isEmpty()) {
                    switch (Integer.valueOf(type)) {
                        case 3:
                            channel = PayHelper.payChannels.get(0);
                            break;
                        case 4:
                            channel = PayHelper.payChannels.get(1);
                            break;
                        case 5:
                            channel = PayHelper.payChannels.get(2);
                            break;
                        default:
                            channel = PayHelper.payChannels.get(0);
                            break;
                    }
                }

                // Runs when the payment reports back. The progress dialog is closed and the result
                // is cast to PayClientResult, whose result string picks the toast. Only "SUCCESS"
                // posts TextPairEvent(orderId, null) on the default EventBus.
                PayCallback payCallback = new PayCallback() {
                    @Override
                    public void onResult(PayResult result) {
                        ((BaseActivity)getContext()).dismissProgressDialog();
                        PayClientResult clientResult = (PayClientResult)result;
                        if ("SUCCESS".equals(clientResult.getResult())) {
                            ((BaseActivity)getContext()).showToast("支付成功");
                            EventBus.getDefault().post(new TextPairEvent(orderId, null));
                        } else if ("CANCEL".equals(clientResult.getResult())) {
                            ((BaseActivity)getContext()).showToast("支付取消");
                        } else if ("FAIL".equals(clientResult.getResult())) {
                            ((BaseActivity)getContext()).showToast("支付失败，原因：" + clientResult.getDetailInfo());
                        } else if ("UNKNOWN".equals(clientResult.getResult())) {
                            ((BaseActivity)getContext()).showToast("支付状态未知");
                        } else {
                            ((BaseActivity)getContext()).showToast("支付状态不合法");
                        }
                        // Reached after every branch, so release happens whatever the result
                        // string was.
                        PayHelper.release(); // 支付完成后需要释放资源
                    }
                };

                // The raw type string goes to pay() together with the resolved channel, which is
                // null when type was null or empty.
                PayHelper.pay(channel, orderId, type, payCallback);
            }
        });
    }

    @OnClick(R.id.bt_receive)
    public void confirmReceive(View button) {
        // Without a bound order the click is ignored.
        if (null != pinGroupOrder) {
            // The order shown at the click; the row may be bound to another one before the answer.
            final String orderId = pinGroupOrder.getOrderId();
            ((BaseActivity)getContext()).showQueryDialog("您是否要确认收货？", new DialogInterface.OnClickListener() {
                                                             @Override
                                                             public void onClick(DialogInterface dialog,
                                                                                 int which) {
                                                                 // On confirmation the question dialog is closed and
                                                                 // a progress dialog is shown. Then one request is
                                                                 // sent that carries only the order id.
                                                                 dialog.dismiss();
                                                                 ((BaseActivity)getContext()).showProgressDialog("确认收货中");
                                                                 // This local map shadows the params field, so the
                                                                 // field holding paymentTimeLimit is untouched.
                                                                 Map<String, String> params = new HashMap<String, String>();
                                                                 params.put("orderId", orderId);
                                                                 NetClient.sendRequest(RequestCode.requestReceivingProvidersGroupOrder,
                                                                                       params, new ApiResponse() {
                                                                         // Returns OrderOperationData.class, and onSuccess
                                                                         // casts getTarget() to that class, so the two must
                                                                         // match.
                                                                         @Override
                                                                         public Class getTargetDataClass() {
                                                                             return OrderOperationData.class;
                                                                         }
                                                                     }, new ResponseCallback() {
                                                                         @Override
                                                                         public void onSuccess(ApiResponse apiResponse) {
                                                                             ((BaseActivity)getContext()).dismissProgressDialog();
                                                                             OrderOperationData data = (OrderOperationData)apiResponse.getTarget();
                                                                             // A reply can reach onSuccess and still report
                                                                             // failure through isSuccess(), in which case the
                                                                             // response's error message is shown. On success the
                                                                             // event carries orderId with "4" and is posted
                                                                             // through BaseActivity.postEvent, not directly
                                                                             // through EventBus as in payOrder.
                                                                             if (data.isSuccess()) {
                                                                                 ((BaseActivity)getContext()).showToast("确认收货成功");
                                                                                 ((BaseActivity)getContext())
                                                                                     .postEvent(new TextPairEvent(
                                                                                                    orderId,
                                                                                                    "4"));
                                                                             } else {
                                                                                 ((BaseActivity)getContext()).showToast(
                                                                                     apiResponse.getErrorMsg());
                                                                             }
                                                                         }

                                                                         // The progress dialog is closed on this path too
                                                                         // before the message is shown.
                                                                         @Override
                                                                         public void onError(ErrorType errorType,
                                                                                             String message) {
                                                                             ((BaseActivity)getContext()).dismissProgressDialog();
                                                                             ((BaseActivity)getContext()).showToast(
                                                                                 message);
                                                                         }
                                                                     });
                                                             }
                                                         },
                                                         new DialogInterface.OnClickListener() {
                                                             // Cancel takes no action: no request is sent and no
                                                             // event is posted.
                                                             @Override
                                                             public void onClick(DialogInterface dialog, int which) {

                                                             }
                                                         });
        }
    }
}
