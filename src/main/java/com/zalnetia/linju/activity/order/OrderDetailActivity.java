/*
 * Shows one order's details and offers the actions its status allows: cancel, pay, request or
 * withdraw a refund, confirm receipt and call the shop. The order id arrives in a serialized
 * LaunchParam. loadOrderDetail fetches the order, stores it in orderInfo and passes it to
 * showOrderInfo. showOrderInfo fills the views, hides every action button, then shows those for
 * the current status and may start a countdown. Successful actions, a finished countdown,
 * pull-to-refresh and a successful payment all lead back to loadOrderDetail through setupData. The
 * action handlers read launchParam, and several read orderInfo, which stays null until the first
 * load succeeds.
 */
package com.zalnetia.linju.activity.order;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.DateUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.adapter.order.OrderGoodsAdapter;
import com.zalnetia.linju.event.OrderStatusChangedEvent;
import com.zalnetia.linju.entity.order.OrderGoodsInfoEntity;
import com.zalnetia.linju.entity.order.OrderInfoEntity;
import com.zalnetia.linju.entity.order.OrderOperationData;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.PayHelper;
import com.zalnetia.linju.util.PriceFormatter;
import com.zalnetia.linju.view.ListViewInnerScroll;
import com.zalnetia.paylib.common.callback.PayCallback;
import com.zalnetia.paylib.common.callback.PayResult;
import com.zalnetia.paylib.common.util.Logger;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayClientResult;

import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 * 
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.tv_tip)
	TextView tvTip;
	@Bind(R.id.tv_shop_name)
	TextView tvShopName;
	@Bind(R.id.tv_order_time)
	TextView tvOrderTime;
	@Bind(R.id.lv_order_goods_list)
	ListViewInnerScroll lvOrderGoodsList;
	@Bind(R.id.tv_total_number)
	TextView tvTotalNumber;

	@Bind(R.id.tv_total_price)
	TextView tvTotalPrice;

	@Bind(R.id.tv_vouchers_price)
	TextView tvVouchersPrice;

	@Bind(R.id.tv_receiver_name)
	TextView tvReceiverName;

	@Bind(R.id.tv_receiver_phone)
	TextView tvReceiverPhone;

	@Bind(R.id.tv_receiver_addr)
	TextView tvReceiverAddr;

	@Bind(R.id.tv_delivery_time)
	TextView tvDeliveryTime;

	@Bind(R.id.tv_pay_type)
	TextView tvPayType;

	@Bind(R.id.tv_order_no)
	TextView tvOrderNo;
	@Bind(R.id.tv_mark)
	TextView tvMark;

	@Bind(R.id.btn_order_cancel)
	Button btnOrderCancel;
	@Bind(R.id.btn_order_pay)
	Button btnOrderPay;
	@Bind(R.id.btn_order_charge_back)
	Button btnOrderChargeBack;
	@Bind(R.id.iv_call_shop)
	ImageView ivCallShop;
	@Bind(R.id.btn_order_query_delivery)
	Button btnOrderQueryDelivery;
	@Bind(R.id.btn_order_remind)
	Button btnOrderRemind;

	@Bind(R.id.btn_order_charge_back_cancel)
	Button btnOrderChargeBackCancel;

	/**
	 * Single list backing the adapter. showOrderInfo replaces its contents in place, and
	 * countGoodsNumber sums it.
	 */
	private final List<OrderGoodsInfoEntity> goodsList = new ArrayList<OrderGoodsInfoEntity>();
	private OrderGoodsAdapter goodsAdapter;
	/** 订单信息 */
	private OrderInfoEntity orderInfo;
	/** 商家处理中定时器 */
	private ShopProcessTimer processTimer;
	/** 自动确认收货定时器 */
	private AutoReceiveTimer receiveTimer;
	@Bind(R.id.layout_root)
	ScrollView scrollView;
	/**
	 * Carries the order id that every request sends. It is read from the intent in initIntent and
	 * is null when start was given a null param, since then no extra is put.
	 */
	private LaunchParam launchParam;
	/**
	 * Id of the notification that opened this screen, used with notifiType as its tag. The intent
	 * default of 0 means there is nothing to cancel.
	 */
	private int notifiId;
	private String notifiType;
	@Bind(R.id.layout_reason)
	ViewGroup layout_reason;
	@Bind(R.id.tv_reason_label)
	TextView tv_reason_label;
	@Bind(R.id.tv_reason)
	TextView tv_reason;



	@Override
	public int bringContentViewId() {
		return R.layout.activity_order_detail;
	}

	@Override
	public void initConstants() {
		// Gives the payment helper the server callback addresses for goods payments, one for each
		// of the two payment routes.
		PayHelper.getInstance(activity).setCallbackUrls(
				"http://api.payhost.example/pay-web/payCallBack_alipay_forGoods.jsp",
				"http://api.payhost.example/pay-web/payCallBack_weiXin_forGoodsNew.jsp");
		// NotificationManager.cancel needs both the tag and the id the notification was posted
		// with, so both come from the launching intent.
		if (notifiId != 0) {
			NotificationManager notificationManager =  (NotificationManager) AppContext.instance.getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(notifiType, notifiId);



		}



	}

	@Override
	public void initEvents() {
		// The call-shop icon is not registered here. showOrderInfo sets its listener because the
		// phone number comes with the loaded order.
		btnOrderCancel.setOnClickListener(this);
		btnOrderPay.setOnClickListener(this);
		btnOrderChargeBack.setOnClickListener(this);
		btnOrderChargeBackCancel.setOnClickListener(this);
		btnOrderRemind.setOnClickListener(this);
		btnOrderQueryDelivery.setOnClickListener(this);
	}

	@Override
	public void initIntent() {
		if (getIntent() != null) {
			// This key must match the one start uses when putting the param.
			launchParam = (LaunchParam) getIntent().getSerializableExtra("EXTRA_LAUNCHER_PARAM");
			notifiId = getIntent().getIntExtra("NOTIFI_ID",0);
			notifiType = getIntent().getStringExtra("NOTIFI_TYPE");
		}
	}

	@Override
	public void initViews() {

		operateNeedLoginCheck(new Runnable() {
			@Override
			public void run() {

			}
		});
		setBack(true);
		// Pull-to-refresh wraps the scroll view inside its parent. A pull reloads the order
		// through loadOrderDetail.
		attachRefresh((ViewGroup) scrollView.getParent(), scrollView, true, new RefreshListener() {
			@Override
			public void onRefresh() {

				loadOrderDetail();
			}

			@Override
			public void onLoadMore() {
			}
		});

		// On first creation orderInfo has not been assigned yet, so true is passed.
		loadOrRefresh(orderInfo == null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 matches the 0x01 passed to OrderRebackActivity.startForResult. Returning
		// from the refund screen therefore refreshes the order, whatever the result code.
		switch (requestCode) {
			case 1 :
				onRefresh();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_order_cancel : // 取消订单

				confirmCancelOrder();
				break;

			case R.id.btn_order_pay : // 立即支付

				// The expected time holds a date and a range, such as "<date> 10:00-12:00".
				// Keeping the date and the range end gives "<date> 12:00", the latest delivery
				// time checked below.
				String timeStr = orderInfo.getExpectTime();
				// 配送时间
				timeStr = timeStr.split(" ")[0] + " " + timeStr.split(" ")[1].split("-")[1];

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date deliveryEnd = sdf.parse(timeStr);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(deliveryEnd);

					Calendar now = Calendar.getInstance();
					// Payment is refused once the delivery window has ended, for example at 12:05
					// against an end of 12:00.
					if (now.after(calendar)) {
						showToast("当前时间已过送达时间范围，请重新下单");
						return;
					}
				} catch (ParseException e) {
					// If parsing fails, the stack trace is printed and payment goes on without the
					// deadline check.
					e.printStackTrace();
				}
				String payment = orderInfo.getPayment();

				// Payment codes 3, 4 and 5 pick the first, second and third entry of
				// PayHelper.channels. Any other number falls back to the first entry, and a null
				// or empty payment leaves the channel null.
				PayChannel payChannel = null;

				if (payment != null && !payment.isEmpty()) {
					switch (Integer.valueOf(payment)) {
						case 3 :
							payChannel = PayHelper.channels.get(0);
							break;
						case 4 :
							payChannel = PayHelper.channels.get(1);
							break;
						case 5 :
							payChannel = PayHelper.channels.get(2);
							break;
						default :
							payChannel = PayHelper.channels.get(0);
							break;
					}
				}
				// Every outcome closes the progress dialog and shows a toast. Only SUCCESS also
				// reloads the order.
				PayCallback callBack = new PayCallback() {
					@Override
					public void onResult(PayResult payResult) {

						dismissProgressDialog();
						PayClientResult result = (PayClientResult) payResult;
						Logger.log("PayCallBack: " + result);
						if ("SUCCESS".equals(result.getResult())) {
							showToast("支付成功");

							setupData();

						} else if ("CANCEL".equals(result.getResult())) {
							showToast("支付取消");

						} else if ("FAIL".equals(result.getResult())) {
							showToast("支付失败，原因：" + result.getDetailInfo());

						} else if ("UNKNOWN".equals(result.getResult())) {
							showToast("支付状态未知");

						} else {
							showToast("支付状态不合法");

						}

						Logger.log("PayCallBack->onDone:" + result);
					}
				};
				// The raw payment code is sent along with the chosen channel and the order id from
				// the launch param.
				PayHelper.pay(payChannel, // 支付方式
						launchParam.orderId, // 订单ID
						payment, // 支付类型
						callBack);

				break;

			case R.id.btn_order_remind : // 催单

				remindOrder();
				break;

			case R.id.btn_order_charge_back : // 申请退单

				// The refund amount is the price less the voucher, for example 2000 - 500 = 1500.
				// Like the displayed total, it is clamped at zero.
				int refundAmount = Math.max(0, orderInfo.getPrice()
						- ParseUtils.parseIntSafe(orderInfo.getVouchersMoney()));

				OrderRebackActivity.startForResult(this, 0x01, launchParam.orderId, refundAmount);

				break;

			case R.id.btn_order_charge_back_cancel : // 取消退单

				cancelRefund();
				break;

			case R.id.btn_order_query_delivery : // 确认收货

				confirmReceive();
				break;

		}

	}

	/**
	 * 设置页面数据
	 */
	private void showOrderInfo(final OrderInfoEntity orderInfo) {

		// The reason row appears only when one of three reason fields is non-empty. getRefuseLabel
		// checks the same fields in the same order, so the label always matches the text.
		String refuseReason = getRefuseReason();
		boolean isShowReason = StringUtils.isNotEmpty(refuseReason);
		if(isShowReason){
			layout_reason.setVisibility(View.VISIBLE);
			tv_reason.setText(refuseReason);
			tv_reason_label.setText(getRefuseLabel());
		}else{
			layout_reason.setVisibility(View.GONE);
		}


		tvShopName.setText(orderInfo.getProvidersName()); // 商家名称

		// The listener is set again on each display, so it reads the phone number of the order
		// just shown. An empty number gives a toast instead of opening the dialer.
		ivCallShop.setOnClickListener(new View.OnClickListener() { // 联系商家

			public void onClick(View v) {
				String phoneNumber = orderInfo.getProvidersTel();
				if (StringUtils.isNotEmpty(phoneNumber)) {
					Uri uri = Uri.parse("tel:" + phoneNumber);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				} else {
					showToast("电话不存在，无法联系");
				}

			}
		});
		tvOrderTime.setText(orderInfo.getCreateTime()); // 下单时间

		// When the list is null, the previous goods are kept, and countGoodsNumber counts the goods
		// shown.
		if (orderInfo.getGoodsList() != null) {
			goodsList.clear();
			goodsList.addAll(orderInfo.getGoodsList()); // 添加订单商品列表
		}

		// Each display creates a new adapter over the same goodsList.
		goodsAdapter = new OrderGoodsAdapter(context, goodsList);
		lvOrderGoodsList.setAdapter(goodsAdapter);

		tvTotalNumber.setText(countGoodsNumber(orderInfo)); // 商品数量

		// With price 300 and voucher 500, the difference of -200 is clamped to 0. The voucher line
		// still shows the full 500, formatted.
		if (orderInfo.getVouchersMoney() != null && !orderInfo.getVouchersMoney().isEmpty()) {
			int priceLast = orderInfo.getPrice()
					- ParseUtils.parseIntOrDefault(orderInfo.getVouchersMoney(), 0);
			if (priceLast < 0) {
				priceLast = 0;
			}
			tvTotalPrice.setText("￥" + PriceFormatter.formatPrice(priceLast)); // 金额
			tvVouchersPrice.setText(String.format("抵用券抵%s元",
					PriceFormatter.formatPrice(ParseUtils.parseIntOrDefault(
							orderInfo.getVouchersMoney(), 0))));
		} else {
			tvTotalPrice.setText("￥" + PriceFormatter.formatPrice(orderInfo.getPrice()));
			tvVouchersPrice.setText("");
		}

		tvReceiverName.setText(orderInfo.getMemberName()); // 收货人名字

		tvReceiverPhone.setText(orderInfo.getMemberNo()); // 收货人电话号码

		tvReceiverAddr.setText(orderInfo.getAddress()); // 收货人地址

		tvDeliveryTime.setText(orderInfo.getExpectTime()); // 配送时间

		tvPayType.setText(orderInfo.getPaymentName()); // 支付方式

		tvOrderNo.setText(orderInfo.getOrderId()); // 订单编号

		tvMark.setText(orderInfo.getComments()); // 备注

		// Every button and the tip start hidden, so only those the switch below turns on are
		// visible. The timer constructors make the tip visible again.
		hideActionButtons();

		// 定时器时长
		long remainingMillis = orderInfo.getAutoTimeAsMillis()
				- orderInfo.getSystemTimeAsMillis();
		// Old timers are cancelled before new ones start, so a reload leaves at most one countdown
		// writing tvTip. The remaining time uses the two server-supplied times rather than the
		// device clock: an auto time of 90000 ms minus a system time of 30000 ms gives a 60000 ms
		// countdown.
		cancelTimers();

		switch (orderInfo.getStatus()) {

			// Status 1 shows the shop-processing countdown and Cancel. Status 2 shows Cancel and
			// Pay. Statuses 3 and 4 share the auto-receive countdown. A time already past starts no
			// countdown: it would finish at once and reload the same answer again and again.
			case 1 : // 待接单

				if (remainingMillis > 0) {
					processTimer = new ShopProcessTimer(remainingMillis, 1000);
					processTimer.start();
				}
				btnOrderCancel.setVisibility(View.VISIBLE);

				break;
			case 2 :// 待支付
				btnOrderCancel.setVisibility(View.VISIBLE);
				btnOrderPay.setVisibility(View.VISIBLE);
				break;

			case 3 :

			case 4 :

				if (remainingMillis > 0) {
					receiveTimer = new AutoReceiveTimer(remainingMillis, 1000);
					receiveTimer.start();
				}

				btnOrderQueryDelivery.setVisibility(View.VISIBLE);
				// A value of 1 means a refund was already requested, so the withdraw button is
				// shown in place of the request button.
				if (orderInfo.getIsApplyBackOrder() == 1) { // 为已申请退单
					btnOrderChargeBackCancel.setVisibility(View.VISIBLE);
				} else {
					btnOrderChargeBack.setVisibility(View.VISIBLE);
				}

				break;



		}

		setTitle(PriceFormatter.formatTitle(orderInfo));

	}

	/**
	 * Sums quantities over goodsList, so goods with quantities 2 and 3 give "5件".
	 */
	private String countGoodsNumber(OrderInfoEntity orderInfo) {
		int totalNumber = 0;
		for (OrderGoodsInfoEntity goodsInfo : goodsList) {
			totalNumber += goodsInfo.getQuantity();
		}
		return totalNumber + "件";
	}

	/**
	 * 取消订单
	 *
	 */
	private void confirmCancelOrder() {

		// The note about returning paid money is added only for status 1. Status 2 gets the plain
		// question.
		String msg = orderInfo.getStatus() == 1
				? "已支付金额将在3-10个工作日退回原账号\n您是否需要取消订单？"
				: "您是否需要取消订单？";
		showQueryDialog(msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showProgressDialog("正在取消订单");
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("orderId", launchParam.orderId);
				NetClient.sendRequest(RequestCode.requestCancelProvidersMenuOrder, paramsMap, new ApiResponse() {
					@Override
					public Class getTargetDataClass() {
						return OrderOperationData.class;
					}
				}, new ResponseCallback() {
					@Override
					public void onSuccess(ApiResponse response) {
						// Nothing happens when isBinded returns false, so a late response touches
						// no view or dialog. The same check opens each callback of the action
						// requests below.
						if (!isBinded()) {
							return;
						}
						dismissProgressDialog();

						// The target is an OrderOperationData because getTargetDataClass names
						// that class. A false isSuccess shows the server message instead of
						// reloading.
						if (((OrderOperationData) response.getTarget()).isSuccess()) {
							showToast("取消订单成功");
							setupData();

						} else {
							showToast(response.getErrorMsg());
						}

					}

					@Override
					public void onError(ErrorType errorType, String errorMsg) {
						if (!isBinded()) {
							return;
						}
						dismissProgressDialog();
						showToast(errorMsg);
					}
				});

			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

	}

	/**
	 * 催单
	 * 
	 */
	private void remindOrder() {
		// Follows the same request steps as cancelling, but without a confirmation dialog: show
		// progress, post orderId, reload on success.
		showProgressDialog("正在催单");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("orderId", launchParam.orderId);
		NetClient.sendRequest(RequestCode.requestRemindProvidersMenuOrder, paramsMap, new ApiResponse() {
			@Override
			public Class getTargetDataClass() {
				return OrderOperationData.class;
			}
		}, new ResponseCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				if (!isBinded()) {
					return;
				}
				dismissProgressDialog();

				if (((OrderOperationData) response.getTarget()).isSuccess()) {
					showToast("催单成功");
					setupData();

				} else {
					showToast(response.getErrorMsg());
				}
			}

			@Override
			public void onError(ErrorType errorType, String errorMsg) {
				if (!isBinded()) {
					return;
				}
				dismissProgressDialog();
				showToast(errorMsg);
			}
		});


	}

	/**
	 * 取消退单
	 * 
	 */
	private void cancelRefund() {
		// Sent without confirmation. On success the reload shows the request-refund button again
		// if the server reports no pending refund.
		showProgressDialog("取消退单中");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("orderId", launchParam.orderId);
		NetClient.sendRequest(RequestCode.requestCancelBackProvidersMenuOrder, paramsMap, new ApiResponse() {
			@Override
			public Class getTargetDataClass() {
				return OrderOperationData.class;
			}
		}, new ResponseCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				if (!isBinded()) {
					return;
				}
				dismissProgressDialog();

				if (((OrderOperationData) response.getTarget()).isSuccess()) {
					showToast("取消退单成功");
					setupData();

				} else {
					showToast(response.getErrorMsg());
				}
			}

			@Override
			public void onError(ErrorType errorType, String errorMsg) {
				if (!isBinded()) {
					return;
				}
				dismissProgressDialog();
				showToast(errorMsg);
			}
		});


	}

	/**
	 * 确认收货
	 * 
	 */
	private void confirmReceive() {
		// On success the reload shows whatever status the server now reports, which decides the
		// buttons and timer shown.
		showProgressDialog("确认收货中");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("orderId", launchParam.orderId);
		NetClient.sendRequest(RequestCode.requestReceivingProvidersMenuOrder, paramsMap, new ApiResponse() {
			@Override
			public Class getTargetDataClass() {
				return OrderOperationData.class;
			}
		}, new ResponseCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				if (!isBinded()) {
					return;
				}
				dismissProgressDialog();

				if (((OrderOperationData) response.getTarget()).isSuccess()) {
					showToast("确认收货成功");
					setupData();

				} else {
					showToast(response.getErrorMsg());
				}
			}

			@Override
			public void onError(ErrorType errorType, String errorMsg) {
				if (!isBinded()) {
					return;
				}
				dismissProgressDialog();
				showToast(errorMsg);
			}
		});


	}

	/**
	 * Returns null when no reason is present. showOrderInfo calls it only after getRefuseReason
	 * has found one.
	 */
	private String getRefuseLabel() {
		String reason_label = null;

		if (StringUtils.isNotEmpty(orderInfo.getRefuseAcceptOrderReson())) {
			reason_label = "取消订单原因: ";
		} else if (StringUtils.isNotEmpty(orderInfo.getMemberApplyRefundOrderReson())) {
			reason_label = "申请退单原因: ";
		} else if (StringUtils.isNotEmpty(orderInfo.getFwzRefuseOrderBackReson())) {
			reason_label = "拒绝退单原因: ";
		}

		return reason_label;
	}

	/**
	 * Checks in order the refusal to accept, the member's refund request and the refused refund.
	 * The first non-empty one wins, and null is returned if none is set.
	 */
	private String getRefuseReason(){
		String reason = null;

		if (StringUtils.isNotEmpty(orderInfo.getRefuseAcceptOrderReson())) {
			reason = orderInfo.getRefuseAcceptOrderReson();
		} else if (StringUtils.isNotEmpty(orderInfo.getMemberApplyRefundOrderReson())) {
			reason = orderInfo.getMemberApplyRefundOrderReson();
		} else if (StringUtils.isNotEmpty(orderInfo.getFwzRefuseOrderBackReson())) {
			reason = orderInfo.getFwzRefuseOrderBackReson();
		}

		return reason;
	}

	/**
	 * 取消所有定时器
	 */
	private void cancelTimers() {
		if (processTimer != null) {
			processTimer.cancel();
		}
		if (receiveTimer != null) {
			receiveTimer.cancel();
		}

	}

	/**
	 * 隐藏所有操作按钮
	 */
	private void hideActionButtons() {
		tvTip.setVisibility(View.GONE);
		btnOrderCancel.setVisibility(View.GONE);
		btnOrderPay.setVisibility(View.GONE);
		btnOrderQueryDelivery.setVisibility(View.GONE);
		btnOrderChargeBack.setVisibility(View.GONE);
		btnOrderChargeBackCancel.setVisibility(View.GONE);
		btnOrderRemind.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Stopping the timers keeps a countdown from calling setupData or writing tvTip after the
		// activity is gone.
		if (processTimer != null) {
			processTimer.cancel();
		}
		if (receiveTimer != null) {
			receiveTimer.cancel();
		}
		// Releases the payment helper configured in initConstants.
		PayHelper.release();
		super.onDestroy();
	}

	/**
	 * 自动确认收货定时器
	 */
	class AutoReceiveTimer extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            总时间
		 * @param countDownInterval
		 *            时间间隔
		 */
		public AutoReceiveTimer(long millisInFuture, long countDownInterval) {
			// Showing the tip here works because showOrderInfo hid it just before creating the
			// timer.
			super(millisInFuture, countDownInterval);
			if (tvTip != null) {
				tvTip.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (tvTip != null) {
				// Each tick, every 1000 ms as created in showOrderInfo, rewrites the tip with the
				// time left.
				tvTip.setText(String.format(
						"系统将在%s后自动{确认收货}，长时间未收到商品请在此时间段内{申请退单}",
						DateUtils.formatDuration(millisUntilFinished)));
			}
		}

		@Override
		public void onFinish() {
			// On expiry the order is reloaded so the server's new status is shown, unless the
			// activity is already finishing.
			if (!isFinishing()) {
				setupData();
			}
		}
	}

	class ShopProcessTimer extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            总时间
		 * @param countDownInterval
		 *            时间间隔
		 */
		public ShopProcessTimer(long millisInFuture, long countDownInterval) {
			// Like the receive timer, it relies on showOrderInfo having hidden the tip just
			// before.
			super(millisInFuture, countDownInterval);

			if (tvTip != null) {
				tvTip.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (tvTip != null) {
				tvTip.setText(String.format(
						"下单成功，商家最晚在%s内处理，如果超时未处理系统自动取消订单并返还金额",
						DateUtils.formatDuration(millisUntilFinished)));
			}
		}

		@Override
		public void onFinish() {
			// When the shop's time runs out, a reload picks up whatever status the server has set
			// for the order.
			if (!isFinishing()) {
				setupData();
			}
		}

	}

	/**
	 * Serializable so it can travel as an intent extra. orderId is sent as the orderId parameter
	 * of every request on this screen.
	 */
	public static class LaunchParam implements Serializable {

		public String orderId;
	}


	@Override
	public void setupData() {
		loadOrderDetail();
	}
	@Override
	protected String statisticsPageName() {
		return "订单详情";
	}

	@Override
	protected void onResume() {


		// Closes any progress dialog still open when the screen comes back to the foreground.
		dismissProgressDialog();
		super.onResume();
	}

	/**
	 * Both the first load and every reload pass through here. The response is parsed as an
	 * OrderInfoEntity.
	 */
	private void loadOrderDetail() {
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("orderId", launchParam.orderId);
		NetClient.sendRequest(RequestCode.requestProvidersMenuOrderDetails, paramMap, new ApiResponse() {
			@Override
			public Class getTargetDataClass() {
				return OrderInfoEntity.class;
			}
		}, new ResponseCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				// Responses arriving when isBinded is false are dropped, so neither the stored
				// order nor the views change.
				if (isBinded()) {

					OrderInfoEntity loadedOrderInfo = (OrderInfoEntity) response.getTarget();


					// Posts an OrderStatusChangedEvent on the first load and whenever the status
					// differs from the previously shown order. It must compare before orderInfo is
					// replaced below.
					if(OrderDetailActivity.this.orderInfo==null||loadedOrderInfo.getStatus()!=orderInfo.getStatus()){
						//订单的状态发生了改变
						EventBus.getDefault().post(new OrderStatusChangedEvent());
					}
					OrderDetailActivity.this.orderInfo = loadedOrderInfo;


					showOrderInfo(OrderDetailActivity.this.orderInfo);

					refreshSuccess(OrderDetailActivity.this.orderInfo == null);
				}
			}

			@Override
			public void onError(ErrorType errorType, String errorMsg) {
				// The error type and message go to the shared refresh handling, without touching
				// orderInfo.
				refreshError(errorType, errorMsg);
			}

		});
	}

	/**
	 * A null launchParam leaves the extra out, so initIntent then reads a null param.
	 */
	public static void start(Context context, LaunchParam launchParam) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		if (launchParam != null) {
			intent.putExtra("EXTRA_LAUNCHER_PARAM", launchParam);
		}
		context.startActivity(intent);
	}
}
