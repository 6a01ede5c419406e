/*
 * Lists the user's vouchers that apply to one shop and order amount, and returns the one the user
 * picks. The shop id and amount from the intent are sent as request parameters, and the response
 * feeds VouchersAdapter. A tap on a row or on "不使用" goes through returnVouchers, which sets the
 * result and closes the screen. The voucher id passed in only decides which row shows as selected.
 */
package com.zalnetia.linju.activity.haolinju;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.haolinju.MyVouchersResponse;
import com.zalnetia.linju.entity.order.OrderVouchersEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.PriceFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择抵用券：列出本店此金额可用的抵用券。选中一张或“不使用”都以结果 100 返回，
 * 附带的 OrderVouchersEntity 为空即不用券。
 */
public class UseMyVouchersActivity extends BaseActivity {

    private String currentVouchersUserId;
    private String shopId;
    /**
     * Defaults to 0 when the starter did not supply it, and is sent to the server as a decimal
     * string.
     */
    private int amount;
    private ListView lvVouchers;

    public static void launchForResult(Activity activity, int requestCode, String currentVouchersUserId,
                                       String shopId, int amount) {
        Intent intent = new Intent(activity, UseMyVouchersActivity.class);
        intent.putExtra("currentVouchersUserId", currentVouchersUserId);
        intent.putExtra("shopId", shopId);
        intent.putExtra("amount", amount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, String currentVouchersUserId,
                             String shopId, int amount) {
        // Behaves the same as launchForResult.
        launchForResult(activity, requestCode, currentVouchersUserId, shopId, amount);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_use_my_vouchers;
    }

    @Override
    public void initIntent() {
        currentVouchersUserId = getIntent().getStringExtra("currentVouchersUserId");
        shopId = getIntent().getStringExtra("shopId");
        amount = getIntent().getIntExtra("amount", 0);
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initViews() {
        setBack(true);
        setTitle("使用抵用券");
        lvVouchers = (ListView) findViewById(R.id.lv_vouchers);
        // The empty view shows until an adapter with rows is set, including when the request
        // fails.
        lvVouchers.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    public void initEvents() {
        findViewById(R.id.btn_no_vouchers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null still puts the extra in, so the caller gets a result with no
                // voucher.
                returnVouchers(null);
            }
        });
        lvVouchers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the position maps directly to the adapter item.
                returnVouchers((OrderVouchersEntity) parent.getItemAtPosition(position));
            }
        });
    }

    @Override
    public void setupData() {
        Map<String, String> params = new HashMap<>();
        params.put("providersId", shopId);
        params.put("amount", String.valueOf(amount));
        NetClient.sendRequest(RequestCode.myVouchersByProviders, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return MyVouchersResponse.MyVouchersData.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (isBinded()) {
                    lvVouchers.setAdapter(new VouchersAdapter((MyVouchersResponse.MyVouchersData) response.getTarget()));
                }
            }

            @Override
            public void onError(ErrorType errorType, String msg) {
                if (isBinded()) {
                    showToast(msg);
                }
            }
        });
    }

    private void returnVouchers(OrderVouchersEntity vouchers) {
        Intent data = new Intent();
        data.putExtra("OrderVouchersEntity", vouchers);
        // The fixed code 100 is used for both a chosen voucher and for none, so the caller tells
        // them apart by the extra.
        setResult(100, data);
        finish();
    }

    @Override
    protected String statisticsPageName() {
        return "使用抵用券";
    }

    /** One row a voucher: name, amount, threshold, end date; the one in use is marked. */
    private class VouchersAdapter extends ArrayAdapter<OrderVouchersEntity> {

        VouchersAdapter(MyVouchersResponse.MyVouchersData data) {
            // Resource id 0 is fine here because getView inflates its own row layout.
            super(UseMyVouchersActivity.this, 0, data.getVouchersList());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused as they are. Every field, including the selected mark,
                // is set again below, so no stale values from another voucher remain.
                convertView = getLayoutInflater().inflate(R.layout.list_item_use_vouchers, parent, false);
            }
            OrderVouchersEntity vouchers = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_vouchersName)).setText(vouchers.getVouchersName());
            ((TextView) convertView.findViewById(R.id.tv_vouchersMoney)).setText(
                    PriceFormatter.formatMoney(vouchers.getVouchersMoney()) + "元");
            ((TextView) convertView.findViewById(R.id.tv_useLimit)).setText(
                    "满" + PriceFormatter.formatMoney(vouchers.getUseLimit()) + "元使用");
            ((TextView) convertView.findViewById(R.id.tv_endTime)).setText("有效期至:" + vouchers.getEndTime());
            // equals is called on the voucher's own id, so every listed voucher needs a non-null
            // user id. A null current id simply leaves all rows unselected.
            convertView.findViewById(R.id.iv_selected).setSelected(
                    vouchers.getVouchersUserId().equals(currentVouchersUserId));
            return convertView;
        }
    }
}
