/*
 * Loads the current community's convenience store and shows its name, owner, number and service
 * phone. The request is keyed by the neighbourhood id and uid of the logged-in session, and a tap
 * on the phone number opens the dialer with it.
 */
package com.zalnetia.linju.activity.haolinju;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.haolinju.HaoLinJuShopEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺信息：当前小区便利店的名称、店主、编号和服务电话（点击拨打）
 */
public class ShopInfoActivity extends BaseActivity {

    private TextView tv_providers_name;
    private TextView tv_master_name;
    private TextView tv_providersNo;
    private TextView tv_service_calls;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShopInfoActivity.class));
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_shop_info;
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initViews() {
        setBack(true);
        setTitle("店铺信息");
        tv_providers_name = (TextView) findViewById(R.id.tv_providers_name);
        tv_master_name = (TextView) findViewById(R.id.tv_master_name);
        tv_providersNo = (TextView) findViewById(R.id.tv_providersNo);
        tv_service_calls = (TextView) findViewById(R.id.tv_service_calls);
    }

    @Override
    public void initEvents() {
        tv_service_calls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the view when tapped, so it is whatever the last
                // successful load set. ACTION_DIAL only fills in the dialer and does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_service_calls.getText())));
            }
        });
    }

    @Override
    public void setupData() {
        Map<String, String> param = new HashMap<>();
        // Both values come from the session's login data, so this screen expects a logged-in user.
        param.put("neighbourhoodsId", CommunitySession.getInstance().getLoginData().getNeighbourhoodsId());
        param.put("uid", CommunitySession.getInstance().getLoginData().getUid());
        NetClient.sendRequest(RequestCode.requestProvidersDetails, param, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return HaoLinJuShopEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A response that arrives after the screen is unbound is ignored. Errors are still
                // toasted without this check.
                if (!isBinded()) {
                    return;
                }
                HaoLinJuShopEntity shop = (HaoLinJuShopEntity) response.getTarget();
                tv_providers_name.setText(shop.getProvidersName());
                tv_master_name.setText("店主：" + shop.getProvidersMasterName());
                tv_providersNo.setText("编号：" + shop.getProvidersNo());
                tv_service_calls.setText(shop.getServiceCalls());
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }
}
