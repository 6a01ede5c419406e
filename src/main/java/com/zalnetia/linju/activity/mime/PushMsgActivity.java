/*
 * Shows a message centre with three categories (system, order and group-buy), each row showing
 * that category's newest message text. initConstants starts a summary request whose success
 * callback fills the three text views, using a fixed placeholder for any empty field. initViews
 * wires the rows to onClick, which opens MsgInfoActivity with msgType "0", "1" or "2". The
 * callback writes only while isBinded() is true, because the binder's unbind sets the text view
 * fields to null.
 */
package com.zalnetia.linju.activity.mime;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.mime.PushMsgItemEntity;
import com.zalnetia.linju.entity.mime.PushMsgTypeEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */

public class PushMsgActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_manager)
    LinearLayout ll_manager;
    @Bind(R.id.ll_order)
    LinearLayout ll_order;
    @Bind(R.id.ll_groupbuy)
    LinearLayout ll_groupbuy;
    @Bind(R.id.tv_sysmsg)
    TextView tv_sysmsg;
    @Bind(R.id.tv_ordermsg)
    TextView tv_ordermsg;
    @Bind(R.id.tv_groupbuymsg)
    TextView tv_groupbuymsg;

    private List<PushMsgItemEntity> items = new ArrayList<>();
    /**
     * 当前账号信息
     */
    private String userId;

    public static void start(Context context) {
        Intent intent = new Intent(context, PushMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_pushmsg;
    }

    @Override
    public void initConstants() {
        loadSummary();
    }

    /**
     * 统计聚合数据
     */
    private void loadSummary() {
        // The request carries no parameters. The ApiResponse subclass names PushMsgTypeEntity as
        // the class to parse into, which onSuccess reads back through getTarget().
        NetClient.sendRequest(RequestCode.requestCategoryMessageAppList, null, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return PushMsgTypeEntity.class;
            }

        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Guards the writes below: after PushMsgActivity$$ViewBinder.unbind the text view
                // fields are null.
                if (isBinded()) {
                    PushMsgTypeEntity entity = (PushMsgTypeEntity) response.getTarget();
                    // A null payload leaves the text views with their layout text. Placeholders
                    // are applied only when an entity is present but a field is null or empty,
                    // since TextUtils.isEmpty treats both alike.
                    if (entity != null) {
                        if (!TextUtils.isEmpty(entity.getSystemLatestNews())) {
                            tv_sysmsg.setText(entity.getSystemLatestNews());
                        } else {
                            tv_sysmsg.setText("暂无系统消息");
                        }
                        if (!TextUtils.isEmpty(entity.getMenuLatestNews())) {
                            tv_ordermsg.setText(entity.getMenuLatestNews());
                        } else {
                            tv_ordermsg.setText("暂无订单消息");
                        }
                        if (!TextUtils.isEmpty(entity.getGroupOrderLatestNews())) {
                            tv_groupbuymsg.setText(entity.getGroupOrderLatestNews());
                        } else {
                            tv_groupbuymsg.setText("暂无拼团消息");
                        }

                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // On failure the user only sees a toast; the text views keep their layout text and
                // nothing retries the request.
                showToast("请求失败");
            }
        });
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initIntent() {
        userId = UserCache.getInstance().getMemberId();
    }

    @Override
    public void initViews() {
        setTitleBarBackgroundColor(R.color.title_bar_bg);
        setTitle("消息");
        setBack(true);

        ll_manager.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        ll_groupbuy.setOnClickListener(this);
    }

    @Override
    protected String statisticsPageName() {
        return "我的消息";
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onClick(View v) {
        // One intent is built per tap and differs only in msgType. A click from any other view
        // matches no case, and the intent is simply dropped.
        Intent intent = new Intent(this, MsgInfoActivity.class);
        switch (v.getId()) {
            case R.id.ll_manager://系统
                intent.putExtra("msgType", "0");
                startActivity(intent);
                break;
            case R.id.ll_order://订单
                intent.putExtra("msgType", "1");
                startActivity(intent);
                break;
            case R.id.ll_groupbuy://拼团
                intent.putExtra("msgType", "2");
                startActivity(intent);
                break;
        }
    }
}
