/*
 * Fetches one group-buy order's details and hands them to GroupOrderDetailActivity.
 * loadOrderDetail sends the orderId through NetClient, together with a response object that names
 * PinGroupOrderEntity as the target type. On success the cast target goes to showOrderDetail; on
 * error the error type and message go to refreshError. Either step runs only when getView()
 * returns a view at that moment.
 */
package com.zalnetia.linju.presenter.order;

import com.zalnetia.core.presenter.base.BasePresenter;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.activity.order.GroupOrderDetailActivity;
import com.zalnetia.linju.entity.order.PinGroupOrderEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.util.HashMap;
import java.util.Map;

public class GroupOrderDetailPresenter extends BasePresenter {

    /**
     * 获取订单详情
     *
     * @param orderId 订单id
     */
    public void loadOrderDetail(String orderId) {
        // The order id is the only request parameter and is passed through as given, null
        // included.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The anonymous ApiResponse names the class the response target should have; onSuccess
        // casts getTarget() to that same PinGroupOrderEntity, so the two must be changed together.
        ApiResponse response = new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return PinGroupOrderEntity.class;
            }
        };
        NetClient.sendRequest(RequestCode.requestProvidersGroupOrderDetails, params, response, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // getView() is checked inside the callback itself, and the cast that follows
                // requires the attached view to be a GroupOrderDetailActivity.
                if (getView() != null) {
                    ((GroupOrderDetailActivity) getView()).showOrderDetail((PinGroupOrderEntity) response.getTarget());
                }
            }

            @Override
            public void onError(ErrorType errorType, String message) {
                // Errors go through refreshError on the base view type, so no activity cast is
                // needed on this path.
                if (getView() != null) {
                    getView().refreshError(errorType, message);
                }
            }
        });
    }
}
