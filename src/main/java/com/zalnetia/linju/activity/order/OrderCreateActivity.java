/*
 * Collects contact, address, delivery time, voucher and payment choices for a list of goods,
 * creates an order on the server and then starts payment for it. Data arrives through the intent
 * extras that launch sets. It is read in initIntent, turned into picker options in initConstants
 * and shown in initViews and setupData. The submit button stays enabled only while
 * checkInput(true) passes. Pressing submit runs the full check, caches the buyer's name and room,
 * and posts the order. Once the server returns an order id, most inputs are locked and the id goes
 * to PayHelper. Later presses reuse that id and only retry payment; a successful payment returns a
 * result to the caller and opens the order detail screen.
 */
package com.zalnetia.linju.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.cache.CacheCallback;
import com.zalnetia.core.util.cache.CacheConfig;
import com.zalnetia.core.util.common.CacheManager;
import com.zalnetia.core.util.DateUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.haolinju.UseMyVouchersActivity;
import com.zalnetia.linju.adapter.order.OrderCreateGoodsAdapter;
import com.zalnetia.linju.event.OrderCreatedEvent;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.entity.order.DeliveryTimeEntity;
import com.zalnetia.linju.entity.order.OrderCreateData;
import com.zalnetia.linju.entity.order.OrderGoodsInfoEntity;
import com.zalnetia.linju.entity.order.OrderVouchersEntity;
import com.zalnetia.linju.entity.other.PickItem;
import com.zalnetia.linju.fragment.common.PayListFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.util.PayHelper;
import com.zalnetia.linju.util.PriceFormatter;
import com.zalnetia.linju.view.ListViewInnerScroll;
import com.zalnetia.paylib.common.callback.PayCallback;
import com.zalnetia.paylib.common.callback.PayResult;
import com.zalnetia.paylib.common.model.PayClientResult;
import com.zalnetia.paylib.common.ui.PayTypeListFragment;
import com.zalnetia.paylib.common.util.Logger;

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
 * Acts as its own click listener for the time, voucher and submit rows. It also listens to the
 * pay-type list, so changing the pay type re-evaluates the submit button.
 */
public class OrderCreateActivity extends BaseActivity implements
        View.OnClickListener, PayTypeListFragment.OnItemSelectedListener {

    @Bind(R.id.et_contact_name) EditText etContactName;
    @Bind(R.id.et_contact_phone) EditText etContactPhone;
    @Bind(R.id.et_community) EditText etCommunity;
    @Bind(R.id.et_room_info) EditText etRoomInfo;
    @Bind(R.id.et_leave_message) EditText etLeaveMessage;
    @Bind(R.id.tv_expected_time) TextView tvExpectedTime;
    @Bind(R.id.ll_expected_time_select) LinearLayout llExpectedTimeSelect;
    @Bind(R.id.lv_order_goods_list) ListViewInnerScroll lvOrderGoodsList;
    @Bind(R.id.tv_goods_total_number) TextView tvGoodsTotalNumber;
    @Bind(R.id.tv_goods_total_price) TextView tvGoodsTotalPrice;
    @Bind(R.id.tv_vouchers_info) TextView tvVouchersInfo;
    @Bind(R.id.ll_vouchers_select) LinearLayout llVouchersSelect;
    @Bind(R.id.tv_order_total_price) TextView tvOrderTotalPrice;
    @Bind(R.id.tv_order_voucher_price) TextView tvOrderVoucherPrice;
    @Bind(R.id.fl_third_pay_module_container) FrameLayout flThirdPayModuleContainer;
    @Bind(R.id.btn_pay_submit) Button btnPaySubmit;
    @Bind(R.id.tv_final_need_pay_price) TextView tvFinalNeedPayPrice;

    /**
     * Shop id from the intent. It is sent as providersId when ordering and passed to the voucher
     * screen.
     */
    private String shopId;

    private String shopName;

    /**
     * Raw delivery days from the intent; buildDeliveryOptions replaces null with an empty list.
     */
    private List<DeliveryTimeEntity> deliveryTimes;

    // 维护时间选择器数据
    private String[] pickerTitles = new String[3];
    private String[] pickerOptions = new String[3];
    /**
     * dayItems and timeItems are parallel: timeItems.get(i) holds the slot options for
     * dayItems.get(i). OptionsPickerView.setPicker and applyTimeSelection both index into them
     * that way.
     */
    private ArrayList<PickItem> dayItems = new ArrayList<>();
    private ArrayList<ArrayList<PickItem>> timeItems = new ArrayList<>();
    private OptionsPickerView timePicker;

    /**
     * Day and slot joined by one space; for example, day D and slot 09:00-11:00 give "D
     * 09:00-11:00". It is sent as expectedTime and split apart again by checkInput. Empty means no
     * slot has been chosen.
     */
    private String selectedTimeData = "";

    private int selectedIndex = -1;
    private int selectedDayIndex = -1;
    private int selectedTimeIndex = -1;

    private OrderCreateGoodsAdapter goodsAdapter;

    /**
     * Final and refilled in place by initIntent, so the adapter and the price helpers that receive
     * this reference see the intent's goods.
     */
    private final List<OrderGoodsInfoEntity> orderGoods = new ArrayList<>();

    /**
     * Null means no voucher. It is set from the voucher screen's result and read for the price
     * views and the vouchersUserId parameter.
     */
    private OrderVouchersEntity selectedVouchers;

    // 第三方支付模块
    private PayListFragment payFragment;
    /**
     * Three comma-joined strings whose positions line up, so the n-th id, quantity and price all
     * describe the same goods item.
     */
    class OrderGoodsParams {
        public String goodsIds;
        public String cartNums;
        public String prices;
    }

    /**
     * Appends a comma before every value and then drops the first character. For example, goods
     * ids 7 and 9 with quantities 2 and 1 give goodsIds "7,9" and cartNums "2,1". The list
     * therefore needs at least one item, so that substring(1) has a leading comma to drop.
     */
    private OrderGoodsParams buildGoodsParams(List<OrderGoodsInfoEntity> list) {
        StringBuilder goodsIds = new StringBuilder();
        StringBuilder cartNums = new StringBuilder();
        StringBuilder prices = new StringBuilder();

        if (list != null) {
            for (OrderGoodsInfoEntity goods : list) {
                goodsIds.append(",").append(goods.getGoodsId());
                cartNums.append(",").append(goods.getCart_nums());
                prices.append(",").append(goods.getPrice());
            }
        }

        OrderGoodsParams params = new OrderGoodsParams();
        params.goodsIds = goodsIds.substring(1);
        params.cartNums = cartNums.substring(1);
        params.prices = prices.substring(1);
        return params;
    }

    /**
     * 启动下单界面
     */
    public static void launch(Context context, int requestCode, String shopId, String shopName,
                              List<DeliveryTimeEntity> deliveryTimes, List<GoodsItemEntity> goodsList) {

        // The context is cast to Activity so it can start for a result, so it must be an Activity;
        // requestCode comes back to that caller. Null arguments are left out of the intent, and
        // initIntent then reads them as null.
        Intent intent = new Intent(context, OrderCreateActivity.class);

        if (shopId != null)
            intent.putExtra("EXTRA_SHOP_ID", shopId);

        if (shopName != null)
            intent.putExtra("EXTRA_SHOP_NAME", shopName);

        if (deliveryTimes != null)
            intent.putExtra("EXTRA_SHOP_DELIVERY_TIME", (Serializable) deliveryTimes);

        // Goods are converted to the order-goods form here, which is the type initIntent casts
        // this extra back to.
        if (goodsList != null)
            intent.putExtra("EXTRA_ORDER_GOODS_LIST", (Serializable) PriceFormatter.toOrderGoodsList(goodsList));

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Null until the server creates the order. Once set, submit presses skip ordering and only
     * repeat payment for this id.
     */
    private String orderId;

    /**
     * Pays with whichever pay type is selected in payFragment at call time, so a retry picks up a
     * changed selection. The payment code is passed to PayHelper unchanged.
     */
    private void requestPay(final String orderId, String payment) {

        PayHelper.pay(payFragment.getSelectedPayType(), orderId, payment, new PayCallback() {
            @Override
            public void onResult(PayResult r) {
                // The progress dialog is closed before any branch runs, including cancel and
                // failure.
                dismissProgressDialog();

                PayClientResult result = (PayClientResult) r;

                Logger.debug("PayCallBack: " + result);

                // The constant comes first in each comparison, so a null result falls through to
                // the last branch instead of throwing.
                if ("SUCCESS".equals(result.getResult())) {
                    // 支付成功
                    showToast("支付成功");

                    Intent intent = new Intent();
                    intent.putExtra("REQUEST_RESULT_DATA_KEY",
                            true);
                    // The caller gets result code 9495 with the boolean extra set to true. finish
                    // only schedules the close, so the detail screen is still started from this
                    // activity's context afterwards.
                    setResult(9495, intent);

                    // 关闭界面
                    finish();
                    // 查看订单详情
                    OrderDetailActivity.LaunchParam param = new OrderDetailActivity.LaunchParam();
                    param.orderId = orderId;
                    OrderDetailActivity.start(context, param);

                } else if ("CANCEL".equals(result
                        .getResult())) {
                    // 取消支付
                    showToast("支付取消");
                } else if ("FAIL".equals(result.getResult())) {
                    // 支付失败
                    showToast("支付失败" + "，原因：" + result.getDetailInfo());
                } else if ("UNKNOWN".equals(result
                        .getResult())) {
                    // 支付状态未知
                    showToast("支付状态未知");
                } else {
                    showToast("支付状态不合法");
                }
                Logger.debug("PayCallBack->onDone:" + result);
            }
        });
    }

    private void submitOrder(String shopId, String consignor, String address,
                             String smsPhone, String expectedTime, String payment,
                             String goodsIds, String quantity, String price, String comments) {

        // Stays visible until the request answers. Every callback path below dismisses it unless
        // the activity is no longer bound.
        showProgressDialog("下单中");

        Map<String, String> params = new HashMap<>();
        params.put("providersId", shopId);
        params.put("consignor", consignor);
        params.put("address", address);
        params.put("smsPhone", smsPhone);
        params.put("expectedTime", expectedTime);
        params.put("payment", payment);
        params.put("goodsIds", goodsIds);
        params.put("quantity", quantity);
        params.put("price", price);
        params.put("comments", comments);

        // vouchersUserId is sent only when a voucher is chosen; otherwise the key is absent rather
        // than empty.
        if (selectedVouchers != null)
            params.put("vouchersUserId", selectedVouchers.getVouchersUserId());

        NetClient.sendRequest(RequestCode.requestAddProvidersMenu, params,
                new ApiResponse() {
                    // Tells NetClient to parse the response as OrderCreateData, which onSuccess
                    // casts back from getTarget.
                    public Class getTargetDataClass() {
                        return OrderCreateData.class;
                    }
                }, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Callbacks can arrive after the screen is gone; isBinded stops them from
                        // touching views in that case.
                        if (!isBinded())
                            return;

                        dismissProgressDialog();

                        OrderCreateData data = (OrderCreateData) response.getTarget();
                        // On success, this posts OrderCreatedEvent, keeps the new order id for
                        // payment retries, freezes the order inputs and goes straight to payment
                        // with the same payment code. A refusal from the server only shows its
                        // message and leaves orderId null, so the next press places the order
                        // again.
                        if (data.isSuccess()) {
                            EventBus.getDefault().post(new OrderCreatedEvent());

                            orderId = data.getOrderId();

                            lockInputs();
                            requestPay(orderId, payment);

                        } else {
                            showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        if (!isBinded())
                            return;

                        dismissProgressDialog();
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Stores the chosen day and slot, using the real data for selectedTimeData and the picker text
     * for the label. The bounds check covers an empty picker: setupData calls this with 0, 0, and
     * when dayItems is empty the first test fails, the second is never evaluated, and the silent
     * call shows no toast. The submit button is refreshed in every case.
     */
    private void applyTimeSelection(boolean silent, int first, int second) {
        if (first < dayItems.size() && second < timeItems.get(first).size()) {
            selectedTimeData = dayItems.get(first).getRealData() + " " +
                    timeItems.get(first).get(second).getRealData();

            String selectedTimeText = dayItems.get(first).getPickerViewText() +
                    " " + timeItems.get(first).get(second).getPickerViewText();

            selectedDayIndex = first;
            selectedTimeIndex = second;

            tvExpectedTime.setText(selectedTimeText);
        } else {
            if (!silent) // 提示
                showToast("送货时段超出范围，请重新选择");
        }

        refreshSubmitButton();
    }


    /**
     * Checks fields in screen order and stops at the first problem, showing its toast unless
     * silent. Silent mode, used for enabling the button, skips the time-window test, so that test
     * runs only when submit is pressed.
     */
    private boolean checkInput(boolean silent) {
        String name = etContactName.getText().toString().trim();
        if (name.isEmpty()) {
            if (!silent) showToast("请填写联系人");
            return false;
        }

        String phone = etContactPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            if (!silent) showToast("请确保电话不为空");
            return false;
        }

        String community = etCommunity.getText().toString().trim();
        if (community.isEmpty()) {
            if (!silent) showToast("请确保小区不为空");
            return false;
        }

        String room = etRoomInfo.getText().toString().trim();
        if (room.isEmpty()) {
            if (!silent) showToast("请填写楼栋房间号");
            return false;
        }

        String expected = tvExpectedTime.getText().toString().trim();
        if (expected.isEmpty()) {
            if (!silent) showToast("请选择送达时间");
            return false;
        }

        if (selectedTimeData == null || selectedTimeData.isEmpty()) {
            if (!silent) showToast("请选择送达时间");
            return false;
        }

        if (!silent) {
            // 判断当前选择时段是否合法
            String fullTimePart = selectedTimeData.split(" ")[1];
            String day = selectedTimeData.split(" ")[0];

            String timeArr[] = fullTimePart.split("-");

            String rangeEnd = timeArr[1];

            String timeCmpDesc = day + " " + rangeEnd;

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {
                Date timeDate = dateFormat.parse(timeCmpDesc);

                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.setTime(timeDate);

                Calendar curCalendar = Calendar.getInstance();

                if (curCalendar.after(timeCalendar)) {
                    showToast("当前时间已过送达时间范围，请重新选择");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A negative position means no pay type is picked in payFragment.
        if (payFragment.getSelectedPosition() < 0) {
            if (!silent) showToast("请选择支付方式");
            return false;
        }

        return true;
    }

    /**
     * Attached only to the contact name and room fields, so typing there re-runs the silent check;
     * the phone and community fields have no watcher.
     */
    class SubmitButtonWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitButton();
        }
    }

    private void refreshSubmitButton() {
        btnPaySubmit.setEnabled(checkInput(true));
    }

    /**
     * The address is community and room joined by one space, and the field values are sent
     * untrimmed. The buyer's name and room are cached before the request, so they are kept even if
     * ordering then fails.
     */
    private void submit() {
        String providersId = shopId;
        String consignor = etContactName.getText().toString();
        String smsPhone = etContactPhone.getText().toString();

        String community = etCommunity.getText().toString();
        String room = etRoomInfo.getText().toString();

        String address = community + " " + room;

        String expected = selectedTimeData;

        String comments = etLeaveMessage.getText().toString();

        String payment = getPaymentType();

        OrderGoodsParams params = buildGoodsParams(orderGoods);

        // 保存买家信息
        saveBuyerInfo();

        // 下单
        submitOrder(providersId, consignor, address,
                smsPhone, expected, payment,
                params.goodsIds, params.cartNums, params.prices, comments);
    }

    /**
     * Maps the pay fragment's selected id to the payment code sent with the order: 11 gives "3",
     * 12 gives "5", 13 gives "4", and any other id gives "0".
     */
    private String getPaymentType() {
        // 将所选支付方式转换为下单接口的 payment 参数
        String payment;

        switch (payFragment.getSelectedId()) {
            case 11:
                payment = "3";
                break;
            case 12:
                payment = "5";
                break;
            case 13:
                payment = "4";
                break;
            default:
                payment = "0";
        }

        return payment;
    }

    /**
     * The payable amount comes from PriceFormatter.calcPayPrice with the voucher amount, or 0
     * without a voucher. The same formatted amount fills both the order total and the final price.
     * With a voucher, its amount also shows in the voucher row and on a visible deduction line;
     * without one, both are blanked and the deduction line is hidden.
     */
    private void refreshPriceViews() {
        String finalNeedPrice = PriceFormatter.formatPrice(
                PriceFormatter.calcPayPrice(orderGoods,
                        selectedVouchers == null
                                ? 0
                                : selectedVouchers.getVouchersMoney()));
        if (selectedVouchers == null) {
            tvVouchersInfo.setText("");
            tvOrderTotalPrice.setText("￥" + finalNeedPrice);
            tvOrderVoucherPrice.setText("");
            tvOrderVoucherPrice.setVisibility(View.GONE);
            tvFinalNeedPayPrice.setText("￥" + finalNeedPrice);
        } else {
            tvVouchersInfo.setText(PriceFormatter.formatMoney(selectedVouchers.getVouchersMoney()) + "元");
            tvOrderTotalPrice.setText("￥" + finalNeedPrice);
            tvOrderVoucherPrice.setText(String.format("抵用券抵%s元", PriceFormatter.formatMoney(selectedVouchers.getVouchersMoney())));
            tvOrderVoucherPrice.setVisibility(View.VISIBLE);
            tvFinalNeedPayPrice.setText("￥" + finalNeedPrice);
        }
    }

    /**
     * Sums quantities rather than counting entries; for example, two items with quantities 2 and 3
     * give 5.
     */
    private int getGoodsCount() {
        int c = 0;
        for (OrderGoodsInfoEntity g : orderGoods)
            c += g.getCart_nums();
        return c;
    }

    /**
     * Turns each delivery day that has at least one slot into a day item plus its slot list. Days
     * with a null or empty slot list are skipped entirely, which keeps dayItems and timeItems
     * aligned. It reads the deliveryTimes that initIntent sets, so it must run after initIntent.
     * It appends without clearing, so a second run would add every option again.
     */
    private void buildDeliveryOptions() {
        if (deliveryTimes == null)
            deliveryTimes = new ArrayList<>();

        boolean includeExpress = false;

        for (DeliveryTimeEntity t : deliveryTimes) {
            ArrayList<String> times = t.getTime();

            String dayData = t.getDay();
            String dayText = DateUtils.describeDay(t.getDay());

            ArrayList<PickItem> timeOptions = new ArrayList<>();

            if (times != null && times.size() > 0) {
                PickItem day = new PickItem();
                day.setPickerViewText(dayText);
                day.setRealData(dayData);
                dayItems.add(day);

                // Only the first kept day gets the extra 尽快送达 item at index 0, carrying that day's
                // first slot as its real data. For example, slots 09:00-11:00 and 14:00-16:00
                // become three options, and the first two both send 09:00-11:00.
                if (!includeExpress) { // 尽快送达选项添加到第一条配送时间上
                    PickItem express = new PickItem();
                    express.setPickerViewText("尽快送达");
                    express.setRealData(times.get(0));
                    timeOptions.add(express);
                    includeExpress = true;
                }

                for (int i = 0; i < times.size(); i++) {
                    String timeDesc = times.get(i);

                    PickItem item = new PickItem();
                    item.setPickerViewText(timeDesc);
                    item.setRealData(timeDesc);
                    timeOptions.add(item);
                }

                timeItems.add(timeOptions);
            }
        }
    }

    /**
     * The picker is built once from the option lists as they stand at first use and is reused
     * afterwards. option3 is ignored because only two levels are set up.
     */
    private void showTimePicker() {
        if (dayItems.isEmpty()) {
            showToast("当前无配送时段");
            return;
        }

        if (timePicker == null) {
            //条件选择器
            timePicker = new OptionsPickerView<PickItem>(context);

            timePicker.setTitle("送达时间");

            timePicker.setPicker(dayItems, timeItems, true);

            timePicker.setCyclic(false);

            timePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    // Passed as non-silent, so a selection outside the lists shows a toast.
                    applyTimeSelection(false, option1, option2);
                }
            });
        }

        timePicker.show();

        return;
    }

    /**
     * Called once the order exists. Name, room, message, time and voucher can no longer be
     * changed, while phone, community and pay type stay editable.
     */
    private void lockInputs() {
        etContactName.setEnabled(false);
        etRoomInfo.setEnabled(false);
        etLeaveMessage.setEnabled(false);
        llExpectedTimeSelect.setEnabled(false);
        llVouchersSelect.setEnabled(false);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_order_create;
    }

    @Override
    public void initConstants() {
        buildDeliveryOptions();
    }

    /**
     * Uses payFragment, which initViews creates, so initViews must run before this method.
     */
    @Override
    public void initEvents() {
        etContactName.addTextChangedListener(new SubmitButtonWatcher());
        etRoomInfo.addTextChangedListener(new SubmitButtonWatcher());

        llExpectedTimeSelect.setOnClickListener(this);
        llVouchersSelect.setOnClickListener(this);
        btnPaySubmit.setOnClickListener(this);

        payFragment.setOnItemSelectedListener(this);
    }

    /**
     * The local orderGoods shadows the field. The field is cleared and refilled only when the
     * extra is present; otherwise it stays empty.
     */
    @Override
    public void initIntent() {
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("EXTRA_SHOP_ID");
            shopName = getIntent().getStringExtra("EXTRA_SHOP_NAME");
            deliveryTimes = (List<DeliveryTimeEntity>) getIntent().getSerializableExtra("EXTRA_SHOP_DELIVERY_TIME");
            List<OrderGoodsInfoEntity> orderGoods = (List<OrderGoodsInfoEntity>) getIntent().getSerializableExtra("EXTRA_ORDER_GOODS_LIST");

            if (orderGoods != null) {
                this.orderGoods.clear();
                this.orderGoods.addAll(orderGoods);
            }
        }
    }

    @Override
    public void initViews() {
        setTitle(shopName);
        setBack(true);

        goodsAdapter = new OrderCreateGoodsAdapter(context, orderGoods);
        lvOrderGoodsList.setAdapter(goodsAdapter);

        // Creates the pay-type list with two callback addresses, a flag and the row layout, then
        // adds it to the container. commitAllowingStateLoss lets the add go through even after the
        // activity's state has been saved.
        payFragment = PayListFragment.newInstance(
                "http://api.shop.example/pay-web/payCallBack_alipay_forGoods.jsp",
                "http://api.shop.example/pay-web/payCallBack_weiXin_forGoodsNew.jsp",
                true,
                R.layout.list_item_pay_type
        );

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_third_pay_module_container, payFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Handles only result code 100 and request 403, which matches the voucher screen launched from
     * onClick. The returned voucher, possibly null, replaces the current one before the prices and
     * the button are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != 100)
            return;

        switch (requestCode) {
            case 403:
                OrderVouchersEntity voucher = data.getParcelableExtra("OrderVouchersEntity");
                selectedVouchers = voucher;

                refreshPriceViews();
                refreshSubmitButton();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_expected_time_select:
                showTimePicker();
                break;
            case R.id.ll_vouchers_select:
                // The voucher screen receives the current voucher's user id (or null), the shop id
                // and the goods total from PriceFormatter.calcTotalPrice.
                int goodsAmount = PriceFormatter.calcTotalPrice(orderGoods);

                UseMyVouchersActivity.launchForResult(activity, 403,
                        selectedVouchers == null ? null : selectedVouchers.getVouchersUserId(),
                        shopId, goodsAmount);
                break;
            case R.id.btn_pay_submit:
                // A full non-silent check runs first. If an order was already created, only
                // payment is retried, using the pay type currently chosen.
                if (checkInput(false)) {
                    if (orderId != null) {
                        String payment = getPaymentType();
                        requestPay(orderId, payment);
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Closes any progress dialog still showing whenever the screen returns to the foreground.
        dismissProgressDialog();
        super.onResume();
    }

    /**
     * Prefills the phone from the logged-in user and the community from the current session, then
     * loads the cached name and room through a callback. It then preselects the first day's first
     * option, which is the 尽快送达 item whenever any day exists. Finally it fills the goods totals;
     * for example, quantities 2 and 3 give a count of 5.
     */
    @Override
    public void setupData() {
        //设置手机号
        String phone = UserCache.getInstance().getUserInfo().getMemberNo();
        etContactPhone.setText(phone);

        //小区
        String
                community = CommunitySession.getInstance().getCurrentCommunity().getCommunityName();
        etCommunity.setText(community);

        loadBuyerInfo();

        // 送货时间
        applyTimeSelection(true, 0, 0);

        // 商品总费用
        int totalPrice = PriceFormatter.calcTotalPrice(orderGoods);
        tvGoodsTotalPrice.setText("￥" + PriceFormatter.formatPrice(totalPrice));
        tvGoodsTotalNumber.setText(String.format("共计%s件商品", getGoodsCount()));

        refreshPriceViews();
    }

    /**
     * The cached form of the name and room; loadBuyerInfo asks the cache to read the entry back as
     * this class.
     */
    class BuyerInfo {
        String contactName;
        String roomInfo;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(String roomInfo) {
            this.roomInfo = roomInfo;
        }
    }

    /**
     * Stored with a one-month expiry under the same key that loadBuyerInfo reads.
     */
    public void saveBuyerInfo() {
        String key = "successBuyWithBuyNameAndRoomNum";

        BuyerInfo buyerInfo = new BuyerInfo();
        buyerInfo.setContactName(etContactName.getText().toString());
        buyerInfo.setRoomInfo(etRoomInfo.getText().toString());

        CacheManager.getInstance()
                .put(key, buyerInfo,
                        CacheConfig.Expiry.ONE_MONTH.getValue(),
                        false, null);
    }

    @Override
    protected String statisticsPageName() {
        return "下单页面";
    }

    @Override
    public void onItemSelected(int id, int position) {
        refreshSubmitButton();
    }

    /**
     * A cached entry replaces whatever is in the name and room fields. A null entry or a failed
     * read leaves them untouched.
     */
    public void loadBuyerInfo() {
        String key = "successBuyWithBuyNameAndRoomNum";
        CacheManager.getInstance()
                .get(key, null, BuyerInfo.class,
                        new CacheCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                BuyerInfo info = (BuyerInfo) data;
                                if (info != null) {
                                    etContactName.setText(info.getContactName());
                                    etRoomInfo.setText(info.getRoomInfo());
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
    }
}
