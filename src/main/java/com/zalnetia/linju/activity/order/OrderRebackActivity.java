/*
 * Lets the user ask for an order to be taken back. The caller passes an order id and an amount,
 * and the page shows the amount. It checks that a reason was typed, then sends the id and reason
 * to the server. On any reply that is not an error it finishes with RESULT_OK, so the caller's
 * onActivityResult, matched by requestCode, can react.
 */
package com.zalnetia.linju.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.order.OrderOperationData;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.PriceFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退单：显示退款金额，填写原因后提交；成功后以 RESULT_OK 返回
 */
public class OrderRebackActivity extends BaseActivity {

    private String orderId;
    private int amount;
    private EditText etReason;

    /**
     * The extras "orderId" and "amount" must match the keys initIntent reads back.
     */
    public static void startForResult(Activity activity, int requestCode, String orderId, int amount) {
        Intent intent = new Intent(activity, OrderRebackActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("amount", amount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_order_reback;
    }

    @Override
    public void initIntent() {
        orderId = getIntent().getStringExtra("orderId");
        // A missing amount reads as 0 and is shown that way.
        amount = getIntent().getIntExtra("amount", 0);
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initViews() {
        setBack(true);
        setTitle("申请退单");
        etReason = (EditText) findViewById(R.id.et_reason);
        ((TextView) findViewById(R.id.tv_refund_amount)).setText("￥" + PriceFormatter.formatPrice(amount));
    }

    @Override
    public void initEvents() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void setupData() {

    }

    private void submit() {
        // The reason is trimmed, so one made only of spaces counts as empty and nothing is sent.
        String reason = etReason.getText().toString().trim();
        if (reason.isEmpty()) {
            showToast("请填写退单原因");
            return;
        }
        showProgressDialog("提交中");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("reason", reason);
        NetClient.sendRequest(RequestCode.requestApplyBackProvidersMenuOrder, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return OrderOperationData.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The reply may come after the page closed; in that case nothing is touched.
                if (!isBinded())
                    return;
                dismissProgressDialog();
                showToast("申请退单成功");
                // The result is set before finish so it reaches the caller.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ErrorType errorType, String msg) {
                if (!isBinded())
                    return;
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    @Override
    protected String statisticsPageName() {
        // The page name handed to BaseActivity for statistics.
        return "申请退单";
    }
}
