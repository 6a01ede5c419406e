/*
 * Lets the user pick a payment channel for an order and start the payment. onCreate binds the
 * order views, fills them from the intent extras, and adds a PayTypeListFragment built from the
 * order's channel list. The next button then records a log entry and passes the order and the
 * chosen channel to PayLauncher.
 */
package com.zalnetia.paylib.common.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetia.paylib.R;
import com.zalnetia.paylib.common.model.PayChannel;
import com.zalnetia.paylib.common.model.PayOrderResponse;
import com.zalnetia.paylib.common.pay.PayLauncher;
import com.zalnetia.paylib.common.util.AmountUtils;
import com.zalnetia.paylib.common.util.LogUtils;
import com.zalnetia.paylib.common.util.Logger;

public class PayTypeSelectActivity extends FragmentActivity implements
		View.OnClickListener {

	//支付类型列表
	PayTypeListFragment payTypeFragment;

	//支付按钮
	Button nextButton;

	//支付订单
	PayOrderResponse payOrder;

	//服务详情
	String serviceDetail;

	//订单标题
	TextView titleView;

	//订单编号
	TextView orderNoView;

	//价格
	TextView priceView;

	//说明
	TextView detailView;


	private void bindViews() {
		nextButton = (Button) findViewById(R.id.btn_next_step);
		titleView = (TextView) findViewById(R.id.tv_order_title);
		orderNoView = (TextView) findViewById(R.id.tv_order_no);
		priceView = (TextView) findViewById(R.id.tv_order_need_pay_price);
		detailView = (TextView) findViewById(R.id.tv_order_detail);
	}

	/**
	 * The intent must carry the order under EXTRA_PAYORDER_DETAIL_LOCAL, because its fields are
	 * read with no null check. The service detail string is only passed on to the log collector.
	 */
	private void initData() {
		payOrder = (PayOrderResponse) getIntent().getSerializableExtra(
				"EXTRA_PAYORDER_DETAIL_LOCAL");
		serviceDetail = getIntent().getStringExtra(
				"EXTRA_PAYORDER_DETAIL_SERVICE");
		titleView.setText(payOrder.getTitle());
		orderNoView.setText(payOrder.getOrderNo());
		priceView.setText(AmountUtils.format(payOrder.getPendAmout()));
		detailView.setText(payOrder.getShowMsg());

		payTypeFragment = PayTypeListFragment.newInstance(payOrder.getPayChannelList());
		// commitAllowingStateLoss does not throw if the activity state is already saved. The
		// fragment's view is created later, though, so its adapter may not exist yet when a click
		// arrives.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_pay_list_container,
						payTypeFragment
                ).commitAllowingStateLoss();
	}

	private void bindListeners() {
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_next_step) {
			// getSelectedPosition returns -1 both before the fragment's view exists and before any
			// row is picked. In either case the user sees the prompt instead of a payment.
			if (payTypeFragment.getSelectedPosition() >= 0) {
				Logger.info("logCollect info:"
						+ LogUtils.collectLog(this,
								String.valueOf(payTypeFragment.getSelectedId()),
								serviceDetail, payOrder.toString()));

				PayChannel payChannel = payTypeFragment.getSelectedPayType();
				PayLauncher.launch(payOrder, payChannel).pay();
			} else {
				Toast.makeText(PayTypeSelectActivity.this, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_type_select);
		// The order matters: views must be bound before initData writes to them, and the listeners
		// are attached last.
		bindViews();
		initData();
		bindListeners();
	}

}
