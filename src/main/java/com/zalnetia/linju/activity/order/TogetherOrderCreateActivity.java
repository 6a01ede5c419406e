/*
 * Lets a user place and pay for a group-buy or single-purchase order for one goods item. The
 * launcher passes shop and goods data as intent extras. The screen fills the contact fields from
 * the user, the community session and a one-month buyer cache, keeps quantity, voucher and price
 * labels in step, and enables submit only while every required field and a payment type are set.
 * Submitting saves the buyer info and creates the order on the server; the returned order id is
 * then stored, inputs are locked and payment starts. A later tap reuses that id to pay instead of
 * creating a second order.
 */
package com.zalnetia.linju.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.cache.CacheCallback;
import com.zalnetia.core.util.cache.CacheConfig;
import com.zalnetia.core.util.common.CacheManager;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.haolinju.UseMyVouchersActivity;
import com.zalnetia.linju.event.OrderCreatedEvent;
import com.zalnetia.linju.entity.haolinju.GroupBuyEntity;
import com.zalnetia.linju.entity.order.OrderCreateData;
import com.zalnetia.linju.entity.order.OrderVouchersEntity;
import com.zalnetia.linju.entity.other.PickItem;
import com.zalnetia.linju.fragment.common.PayListFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.util.Navigator;
import com.zalnetia.linju.util.PayHelper;
import com.zalnetia.linju.util.PriceFormatter;
import com.zalnetia.paylib.common.callback.PayCallback;
import com.zalnetia.paylib.common.callback.PayResult;
import com.zalnetia.paylib.common.util.Logger;
import com.zalnetia.paylib.common.model.PayClientResult;
import com.zalnetia.paylib.common.ui.PayTypeListFragment;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TogetherOrderCreateActivity extends BaseActivity implements View.OnClickListener, PayTypeListFragment.OnItemSelectedListener {

    /**
     * Opens the screen for a result, and context must be an Activity because it is cast for
     * startActivityForResult. A null shop id, name or goods object is simply left out, so
     * initIntent reads null for it; isGroupBuy is always put.
     */
    public static void start(Context context, int requestCode, String shopId, String shopName, GroupBuyEntity groupBuyEntity, boolean isGroupBuy) {
        Intent intent = new Intent(context, TogetherOrderCreateActivity.class);
        if (shopId != null) {
            intent.putExtra(EXTRA_SHOP_ID, shopId);
        }
        if (shopName != null) {
            intent.putExtra(EXTRA_SHOP_NAME, shopName);
        }
        if (groupBuyEntity != null) {
            intent.putExtra(EXTRA_GROUP_BUY_ENTITY, groupBuyEntity);
        }
        intent.putExtra(EXTRA_IS_GROUP_BUY, isGroupBuy);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Created in initViews and added to the pay container. initEvents, validateInput and the
     * payment helpers all dereference it, so initViews has to run before any of them.
     */
    private PayListFragment payTypeFragment;
    /*
    商家的 id
     */
    private String shopId;

    private String shopName;

    private String[] roundTexts;
    private String[] stepTexts;
    private ArrayList<PickItem> pickItems;
    private ArrayList<ArrayList<PickItem>> pickItemGroups;

    {
        roundTexts = new String[3];
        stepTexts = new String[3];
        pickItems = new ArrayList<>();
        pickItemGroups = new ArrayList<>();
    }

    private String selectedPickText = "";
    private int payTypeIndex = -1;
    private int selectedRound = -1;
    private int selectedStep = -1;

    /**
     * Current quantity, clamped by the plus and minus buttons to the range minBuyNumber to
     * maxBuyNumber. It is shown in tvBuyNumberValue, and getTotalPrice reads it back from that
     * label.
     */
    private int buyNumber = 1;
    private int maxBuyNumber = Integer.MAX_VALUE;
    private int minBuyNumber = 1;
    /**
     * Intent extra keys shared by start and initIntent; renaming one side without the other
     * silently drops that extra.
     */
    private static final String EXTRA_SHOP_ID = "EXTRA_SHOP_ID";
    private static final String EXTRA_SHOP_NAME = "EXTRA_SHOP_NAME";
    private static final String EXTRA_GROUP_BUY_ENTITY = "EXTRA_GROUP_BUY_ENTITY";
    private static final String EXTRA_IS_GROUP_BUY = "EXTRA_IS_GROUP_BUY";
    private GroupBuyEntity groupBuyEntity;
    private boolean isGroupBuy;

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {
        // Only the name and room fields are watched. Edits to phone or community do not
        // re-evaluate the submit button until another watched edit or a payment selection.
        etContactName.addTextChangedListener(new InputWatcher());
        etRoomInfo.addTextChangedListener(new InputWatcher());
        llVouchersSelect.setOnClickListener(this);
        btnPaySubmit.setOnClickListener(this);
        // Payment-type selection goes to onItemSelected, which re-runs validation. This line needs
        // payTypeFragment to be created already.
        payTypeFragment.setOnItemSelectedListener(this);
        btnBuyNumberAdd.setOnClickListener(this);
        btnBuyNumberMinus.setOnClickListener(this);
        tvRule.setOnClickListener(this);
    }

    @Override
    public void initIntent() {
        // isGroupBuy defaults to false when the extra is missing, which selects the
        // single-purchase button text, tips and price.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
            shopName = getIntent().getStringExtra(EXTRA_SHOP_NAME);
            groupBuyEntity = getIntent().getParcelableExtra(EXTRA_GROUP_BUY_ENTITY);
            isGroupBuy = getIntent().getBooleanExtra(EXTRA_IS_GROUP_BUY, false);
        }
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_together_order_create;
    }

    @Override
    public void initViews() {
        setTitle(shopName);
        setBack(true);
        btnPaySubmit.setText(isGroupBuy ? "去支付，加入拼团" : "去支付");
        // The fragment gets the two group-order payment callback addresses and a custom row
        // layout. commitAllowingStateLoss avoids the exception a plain commit throws if instance
        // state is already saved.
        payTypeFragment = PayListFragment.newInstance("http://api.paycenter.example/pay-web/payCallBack_alipay_forGroupOrder.jsp",
                "http://api.paycenter.example/pay-web/payCallBack_weiXin_forGroupOrder.jsp", true, R.layout.list_item_together_pay_type);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_third_pay_module_container, payTypeFragment).commitAllowingStateLoss();

        // Fills the goods summary from the launch extra. bindGoods dereferences groupBuyEntity, so
        // launching without the goods extra fails here.
        new GoodsViewHolder(getRootFrameLayout()).bindGoods(groupBuyEntity, isGroupBuy);
        if (isGroupBuy) {
            tvFareTips.setText("免配送费，组团成功后我们会尽快为您安排发货！");
        } else {
            tvFareTips.setText("免配送费");
        }
    }

    /**
     * Groups the goods-summary views so they can be filled from a GroupBuyEntity in one call. Its
     * views come from the same ids the activity also binds.
     */
    static class GoodsViewHolder {
        @Bind(R.id.iv_good_cover)
        SimpleDraweeView ivGoodCover;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_together_member_number)
        TextView tvTogetherMemberNumber;
        @Bind(R.id.tv_single_price)
        TextView tvSinglePrice;
        @Bind(R.id.tv_backslash)
        TextView tvBackslash;
        @Bind(R.id.tv_unit)
        TextView tvUnit;

        GoodsViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        void bindGoods(GroupBuyEntity groupBuyEntity, boolean isGroupBuy) {
            tvGoodsName.setText(groupBuyEntity.getActivitiesName());
            tvTogetherMemberNumber.setText(groupBuyEntity.getMinimumNumber() + "件团");
            tvUnit.setText("件");

            // The unit price is the group price or the alone price, kept as a string. For example,
            // a group buy with group price "1500" is parsed to 1500 and formatted before the
            // currency sign is prepended.
            int priceInt = ParseUtils.parseIntSafe(isGroupBuy ? groupBuyEntity.getGroupPurchasePrice() : groupBuyEntity.getAlonePurchasePrice());
            String formatedPrice = PriceFormatter.formatPrice(priceInt);
            tvSinglePrice.setText("￥" + formatedPrice);
            // A null or empty image list throws inside get(0). The catch prints it and leaves the
            // cover unset instead of aborting the rest of the screen setup.
            try {
                ImageUtils.setImageUrl(groupBuyEntity.getMainImg().get(0), ivGoodCover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void setupData() {
        // Phone is prefilled with the member number and community with the session's community
        // name. Both lines require a logged-in user and a current community.
        String memberNo = UserCache.getInstance().getUserInfo().getMemberNo();
        etContactPhone.setText(memberNo);
        String communityName = CommunitySession.getInstance().getCommunity().getCommunityName();
        etCommunity.setText(communityName);

        // Restores cached name and room, then shows quantity 1 and its matching price so the
        // labels are set before any click.
        loadBuyerInfo();
        refreshBuyNumberView();
        refreshPriceText();
    }

    /**
     * Re-validates silently after every edit of a watched field, to enable or disable submit.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitButton();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the voucher picker's result; the request code matches the one passed to
        // UseMyVouchersActivity.start in onClick. The picked voucher replaces any earlier one,
        // then the price and submit state are refreshed.
        if (resultCode == 100) {
            switch (requestCode) {
                case 403:
                    selectedVouchers = data.getParcelableExtra("OrderVouchersEntity");
                    refreshPriceText();
                    updateSubmitButton();
                    break;
            }
        }
    }

    /**
     * Voucher returned by the picker. Null means none, which makes refreshPriceText subtract 0 and
     * createGroupOrder omit vouchersUserId.
     */
    private OrderVouchersEntity selectedVouchers;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                gotoRuleIntroductionWebPage();
                break;
            case R.id.ll_vouchers_select:
                int totalPrice = getTotalPrice();
                // Passes the current total and any already selected voucher id to the picker; its
                // answer arrives in onActivityResult.
                UseMyVouchersActivity.start(activity, 403, selectedVouchers == null ? null : selectedVouchers.getVouchersUserId(), shopId, totalPrice);
                break;
            case R.id.btn_pay_submit:
                if (validateInput(false)) {
                    // Once an order exists, a repeat tap pays that same order with the currently
                    // chosen payment type instead of creating a new one.
                    if (orderId != null) {
                        String payChannelCode = getPayChannelCode();
                        payOrder(orderId, payChannelCode);
                    } else {
                        submitOrder();
                    }
                }
                break;
            case R.id.btn_buy_number_minus:
                // Decrement, then clamp. At buyNumber 1 a tap gives 0, which is reset to
                // minBuyNumber, so the quantity stays at 1.
                buyNumber--;
                if (buyNumber < minBuyNumber) {
                    buyNumber = minBuyNumber;
                }
                refreshBuyNumberView();
                break;
            case R.id.btn_buy_number_add:
                // Increment, then clamp against maxBuyNumber; the label and price are refreshed
                // either way.
                buyNumber++;
                if (buyNumber > maxBuyNumber) {
                    buyNumber = maxBuyNumber;
                }
                refreshBuyNumberView();
                break;
        }
    }


    /**
     * 校验数据。
     * 包括联系人、电话、小区、房间号的空值检测以及支付方式是否已选择。
     * @param isUpdateButton true 时只做校验，不弹出提示
     * @return true 校验通过
     */
    private boolean validateInput(boolean isUpdateButton) {
        // Checks run in a fixed order and stop at the first failure, so at most one toast appears.
        // For example, an empty name together with no payment type reports only the name.
        boolean isOk = false;
        if (etContactName.getText().toString().trim().isEmpty()) {
            if (!isUpdateButton) showToast("请填写联系人");
        } else if (etContactPhone.getText().toString().trim().isEmpty()) {
            if (!isUpdateButton) showToast("请确保电话不为空");
        } else if (etCommunity.getText().toString().trim().isEmpty()) {
            if (!isUpdateButton) showToast("请确保小区不为空");
        } else if (etRoomInfo.getText().toString().trim().isEmpty()) {
            if (!isUpdateButton) showToast("请填写楼栋房间号");
        } else if (payTypeFragment.getSelectedPosition() < 0) {
            if (!isUpdateButton) showToast("请选择支付方式");
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 检测依赖数据是否满足要求。
     * 提交按钮可用置为可用
     */
    private void updateSubmitButton() {
        btnPaySubmit.setEnabled(validateInput(true));
    }


    /**
     * 提交订单。
     * 保存买家信息后发起下单请求
     */
    private void submitOrder() {
        String providersId = shopId;
        String consignor = etContactName.getText().toString();
        String contactPhone = etContactPhone.getText().toString();
        // Community and room are joined by one space, e.g. "Garden" and "3-201" give "Garden
        // 3-201".
        String address = etCommunity.getText().toString() + " " + etRoomInfo.getText().toString();
        String payment = getPayChannelCode();
        String quantity = String.valueOf(buyNumber);
        // Sends the total before any voucher; the voucher travels separately as vouchersUserId.
        String totalPrice = String.valueOf(getTotalPrice());
        // "1" marks a group-buy order and "2" a single purchase.
        String orderCategory = isGroupBuy ? "1" : "2";

        // Buyer info is cached before the request, so it stays saved even if order creation then
        // fails.
        saveBuyerInfo();
        createGroupOrder(groupBuyEntity.getProvidersGroupActivitiesId(), providersId, consignor, address, contactPhone,
                payment, quantity, totalPrice, orderCategory);
    }

    /**
     * 从 payTypeFragment 中取得支付方式，并且转换为对应的 code
     */
    private String getPayChannelCode() {
        String payChanelCode;
        // Maps the fragment's item id to the channel code sent to the server. For example, id 12
        // gives "5", and any id other than 11, 12 or 13 gives "0".
        switch (payTypeFragment.getSelectedId()) {
            case 11:
                payChanelCode = "3";
                break;
            case 12:
                payChanelCode = "5";
                break;
            case 13:
                payChanelCode = "4";
                break;
            default:
                payChanelCode = "0";
                break;
        }
        return payChanelCode;
    }

    /**
     * 刷新价格，当值改变时调用
     */
    private void refreshPriceText() {
        // Final price is the total minus the voucher money. For example, a total of 4500 with a
        // voucher of 500 formats 4000; with no voucher the total is formatted unchanged.
        String finalPrice = PriceFormatter.formatPrice(getTotalPrice() - (selectedVouchers == null ? 0 : selectedVouchers.getVouchersMoney()));

        if (selectedVouchers == null) {
            // Clearing the label keeps an earlier voucher amount from being shown once no voucher
            // is selected.
            tvVouchersInfo.setText("");
            tvFinalNeedPayPrice.setText("￥" + finalPrice);
        } else {
            String formatVouchersMoney = PriceFormatter.formatAmount(selectedVouchers.getVouchersMoney());
            tvVouchersInfo.setText(formatVouchersMoney + "元");

            tvFinalNeedPayPrice.setText("￥" + finalPrice);
        }
    }

    @Bind(R.id.tv_goods_buy_number)
    TextView tvGoodsBuyNumber;
    @Bind(R.id.btn_buy_number_minus)
    Button btnBuyNumberMinus;
    @Bind(R.id.tv_buy_number_value)
    TextView tvBuyNumberValue;
    @Bind(R.id.tv_fare_tips)
    TextView tvFareTips;
    @Bind(R.id.btn_buy_number_add)
    Button btnBuyNumberAdd;
    @Bind(R.id.fl_third_pay_module_container)
    FrameLayout flThirdPayModuleContainer;
    @Bind(R.id.tv_vouchers_info)
    TextView tvVouchersInfo;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    @Bind(R.id.tv_round1)
    TextView tvRound1;
    @Bind(R.id.tv_step1)
    TextView tvStep1;
    @Bind(R.id.tv_round2)
    TextView tvRound2;
    @Bind(R.id.tv_step2)
    TextView tvStep2;
    @Bind(R.id.tv_round3)
    TextView tvRound3;
    @Bind(R.id.tv_step3)
    TextView tvStep3;
    @Bind(R.id.btn_pay_submit)
    Button btnPaySubmit;
    @Bind(R.id.tv_final_need_pay_price)
    TextView tvFinalNeedPayPrice;

    /**
     * 跳转到拼团玩法介绍网页的拼团规则
     */
    private void gotoRuleIntroductionWebPage() {
        Navigator.openGroupBuyRules(this);
    }

    @Override
    protected void onResume() {
        // Dismisses any progress dialog still open when the screen comes back to the foreground,
        // e.g. after an external payment flow.
        dismissProgressDialog();
        super.onResume();
    }

    /**
     * 支付订单
     */
    private void payOrder(final String orderId, final String payment) {
        // The callback closes the progress dialog, and every outcome shows a toast and finishes
        // this screen. Each non-success outcome also opens the order's detail screen.
        PayHelper.startPay(payTypeFragment.getSelectedPayType(), orderId, payment, new PayCallback() {
            @Override
            public void onResult(PayResult payResult) {
                dismissProgressDialog();
                // The cast requires PayHelper to deliver a PayClientResult; any other PayResult
                // type throws a ClassCastException here.
                PayClientResult payClientResult = (PayClientResult) payResult;
                Logger.debug("PayCallBack: " + payClientResult);
                if ("SUCCESS".equals(payClientResult.getResult())) {
                    showToast("支付成功");

                    Intent intent = new Intent();
                    // The launcher receives a success flag and the paid order id under these keys.
                    intent.putExtra("REQUEST_RESULT_DATA_KEY", true);
                    intent.putExtra("REQUEST_RESULT_DATA_ORDER_ID_KEY", orderId);
                    setResult(9495, intent);
                    finishAfterPay();
                } else if ("CANCEL".equals(payClientResult.getResult())) {
                    showToast("支付取消");
                    finish();
                    openGroupOrderDetail();
                } else if ("FAIL".equals(payClientResult.getResult())) {
                    showToast("支付失败，原因：" + payClientResult.getDetailInfo());
                    finish();
                    openGroupOrderDetail();
                } else if ("UNKNOWN".equals(payClientResult.getResult())) {
                    showToast("支付状态未知");
                    finish();
                    openGroupOrderDetail();
                } else {
                    showToast("支付状态不合法");
                    finish();
                    openGroupOrderDetail();
                }
                Logger.debug("PayCallBack->onDone:" + payClientResult);
            }
        });
    }

    /**
     * 下单成功后返回的订单 id
     */
    private String orderId;

    /**
     * 创建拼团订单，成功后发起支付
     */
    private void createGroupOrder(String providersGroupActivitiesId, String providersId,
                                  String consignor, String address, final String contactPhone, final String payment,
                                  final String quantity, String price, String orderCategory) {

        // The dialog is dismissed in both callbacks below and again in onResume.
        showProgressDialog("拼团下单中");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("providersGroupActivitiesId", providersGroupActivitiesId);
        requestMap.put("providersId", providersId);
        requestMap.put("consignor", consignor);
        requestMap.put("address", address);
        requestMap.put("contactPhone", contactPhone);
        requestMap.put("payment", payment);
        requestMap.put("quantity", quantity);
        requestMap.put("price", price);
        requestMap.put("orderCategory", orderCategory);

        if (selectedVouchers != null) {
            requestMap.put("vouchersUserId", selectedVouchers.getVouchersUserId());
        }

        // The response is parsed into OrderCreateData. A server-side refusal still arrives in
        // onSuccess with isSuccess false, and then only its message is shown.
        NetClient.sendRequest(RequestCode.requestPurchaseProvidersGroup, requestMap, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return OrderCreateData.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // UI work runs only while isBinded reports true.
                if (isBinded()) {
                    dismissProgressDialog();
                    OrderCreateData data = (OrderCreateData) response.getTarget();
                    if (data.isSuccess()) {
                        // Posts an OrderCreatedEvent on the event bus once an order is created.
                        EventBus.getDefault().post(new OrderCreatedEvent());
                        orderId = data.getOrderId();
                        // Freezes name, room, voucher and quantity so the created order and any
                        // payment retry match.
                        lockInputs();

                        // Pays right away with the channel code captured when the order was
                        // submitted.
                        payOrder(orderId, payment);
                    } else {
                        showToast(response.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (isBinded()) {
                    dismissProgressDialog();
                    showToast(errorMsg);
                }
            }
        });
    }


    /**
     * 支付成功后调用。<br/>
     * 结束当前 activity，非拼团时再打开订单详情界面
     */
    private void finishAfterPay() {
        // A group buy only finishes. A single purchase finishes and then opens the detail screen
        // for orderId.
        if (isGroupBuy) {
            finish();
        } else {
            finish();
            GroupOrderDetailActivity.GroupOrderDetailParam groupOrderDetailParam = new GroupOrderDetailActivity.GroupOrderDetailParam();
            groupOrderDetailParam.orderId = orderId;
            GroupOrderDetailActivity.start(context, groupOrderDetailParam);
        }
    }

    /**
     * 支付未成功时调用。<br/>
     * 打开订单详情界面
     */
    private void openGroupOrderDetail() {
        GroupOrderDetailActivity.GroupOrderDetailParam groupOrderDetailParam = new GroupOrderDetailActivity.GroupOrderDetailParam();
        groupOrderDetailParam.orderId = orderId;
        GroupOrderDetailActivity.start(context, groupOrderDetailParam);
    }

    /**
     * Phone, community and the pay-type list stay enabled, so changing the pay type before a retry
     * changes the channel used by payOrder.
     */
    private void lockInputs() {
        etContactName.setEnabled(false);
        etRoomInfo.setEnabled(false);
        llVouchersSelect.setEnabled(false);
        btnBuyNumberMinus.setEnabled(false);
        btnBuyNumberAdd.setEnabled(false);
    }

    /**
     * 显示购买数量并刷新价格
     */
    private void refreshBuyNumberView() {
        tvBuyNumberValue.setText(String.valueOf(buyNumber));
        refreshPriceText();
    }

    /**
     * Multiplies the unit price by the number parsed from the quantity label, not by buyNumber
     * itself, so the label must be refreshed first. For example, unit 1500 and label "3" give
     * 4500.
     */
    private int getTotalPrice() {
        return getUnitPrice() * ParseUtils.parseIntSafe(tvBuyNumberValue.getText().toString());
    }

    private String getUnitPriceText() {
        return isGroupBuy ? groupBuyEntity.getGroupPurchasePrice() : groupBuyEntity.getAlonePurchasePrice();
    }

    private int getUnitPrice() {
        return ParseUtils.parseIntSafe(getUnitPriceText());
    }

    /**
     * Writes under the same key that loadBuyerInfo reads on a later visit.
     */
    public void saveBuyerInfo() {
        BuyerInfo buyerInfo = new BuyerInfo();
        buyerInfo.setName(etContactName.getText().toString());
        buyerInfo.setRoomNumber(etRoomInfo.getText().toString());
        // Caches the name and room under a fixed key for one month.
        CacheManager.getInstance().put("successBuyWithBuyNameAndRoomNum", buyerInfo, CacheConfig.Duration.ONE_MONTH.getValue(), false, null);
    }

    @Override
    public void onItemSelected(int id, int position) {
        updateSubmitButton();
    }

    /**
     * Plain holder for the cached name and room; loadBuyerInfo asks the cache to rebuild it as
     * this class.
     */
    class BuyerInfo {
        String name;
        String roomNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }
    }


    public void loadBuyerInfo() {
        // On a cache hit the saved name and room replace the field texts. A null result or a
        // failure leaves the fields as they are.
        CacheManager.getInstance().get("successBuyWithBuyNameAndRoomNum", null, BuyerInfo.class, new CacheCallback() {
            @Override
            public void onSuccess(Object obj) {
                BuyerInfo buyerInfo = (BuyerInfo) obj;
                if (buyerInfo != null) {
                    etContactName.setText(buyerInfo.getName());
                    etRoomInfo.setText(buyerInfo.getRoomNumber());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Bind(R.id.iv_good_cover)
    SimpleDraweeView ivGoodCover;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_together_member_number)
    TextView tvTogetherMemberNumber;
    @Bind(R.id.tv_single_price)
    TextView tvSinglePrice;
    @Bind(R.id.tv_backslash)
    TextView tvBackslash;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.et_contact_name)
    EditText etContactName;
    @Bind(R.id.et_contact_phone)
    EditText etContactPhone;
    @Bind(R.id.et_community)
    EditText etCommunity;
    @Bind(R.id.et_room_info)
    EditText etRoomInfo;
    @Bind(R.id.ll_vouchers_select)
    LinearLayout llVouchersSelect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated fields through TogetherOrderCreateActivity$$ViewBinder once the base
        // onCreate has returned; those fields are null before this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String statisticsPageName() {
        // Page name reported to statistics for this screen.
        return "拼团下单页面";
    }
}
