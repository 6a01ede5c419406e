/*
 * Shows one group-buy activity, who has joined it and how far it is from forming, then lets the
 * user open or join the group at the group price. Each onResume asks the server for the group,
 * keyed by an order id when one was passed and by the activity id otherwise. showGroup fills the
 * views and keeps the returned GroupBuyEntity. onClick relies on that entity, so the join button
 * does nothing until a load has succeeded, and it goes to TogetherOrderCreateActivity only after
 * the login check passes.
 */
package com.zalnetia.linju.activity.haolinju;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.DateUtils;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.order.TogetherOrderCreateActivity;
import com.zalnetia.linju.entity.haolinju.GroupBuyEntity;
import com.zalnetia.linju.entity.haolinju.GroupMembersEntity;
import com.zalnetia.linju.entity.haolinju.ProvidersGroupActivitiesEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.PriceFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开团 / 参团：活动的成员和进度，再到 TogetherOrderCreateActivity 以拼团价下单。
 * 由活动 id 或用户的一个拼团订单 id 打开
 */
public class ParticipateGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the screen was opened with startByOrderId; loadGroupDetails then sends the order
     * id instead.
     */
    private String providersGroupActivitiesId;
    private String orderId;
    /**
     * Null until the first successful load, and replaced on every reload; onClick ignores taps
     * while it is null.
     */
    private GroupBuyEntity groupBuyEntity;

    private SimpleDraweeView ivGoods;
    private TextView tvGoodsName;
    private TextView tvGroupNumber;
    private TextView tvGroupPrice;
    private TextView tvProgress;
    private TextView tvMembers;
    private Button btnJoin;

    public static void start(Context context, String providersGroupActivitiesId) {
        Intent intent = new Intent(context, ParticipateGroupActivity.class);
        intent.putExtra("providersGroupActivitiesId", providersGroupActivitiesId);
        context.startActivity(intent);
    }

    /**
     * Either starter sets exactly one of the two extras, and the other one is read back as null in
     * initIntent.
     */
    public static void startByOrderId(Context context, String orderId) {
        Intent intent = new Intent(context, ParticipateGroupActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_participate_group;
    }

    @Override
    public void initIntent() {
        providersGroupActivitiesId = getIntent().getStringExtra("providersGroupActivitiesId");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initViews() {
        setBack(true);
        setTitle("拼团详情");
        ivGoods = (SimpleDraweeView) findViewById(R.id.iv_goods);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGroupNumber = (TextView) findViewById(R.id.tv_group_number);
        tvGroupPrice = (TextView) findViewById(R.id.tv_group_price);
        tvProgress = (TextView) findViewById(R.id.tv_group_progress);
        tvMembers = (TextView) findViewById(R.id.tv_members);
        btnJoin = (Button) findViewById(R.id.btn_join);
        // Stays disabled until showGroup has checked the activity's time window and result.
        btnJoin.setEnabled(false);
    }

    @Override
    public void initEvents() {
        btnJoin.setOnClickListener(this);
    }

    @Override
    public void setupData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloaded on every return, so a group joined meanwhile shows its new member
        loadGroupDetails();
    }

    /**
     * An order id wins when both ids are present, so only one of the two keys is ever sent.
     * Responses that arrive after the screen is unbound are dropped, both on success and on error.
     */
    private void loadGroupDetails() {
        Map<String, String> params = new HashMap<>();
        if (orderId != null) {
            params.put("orderId", orderId);
        } else {
            params.put("providersGroupActivitiesId", providersGroupActivitiesId);
        }
        NetClient.sendRequest(RequestCode.requestProvidersGroupDetails, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return ProvidersGroupActivitiesEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (isBinded()) {
                    ProvidersGroupActivitiesEntity entity = (ProvidersGroupActivitiesEntity) response.getTarget();
                    showGroup(entity.getProvidersGroupActivities(), entity.getGroupMembersEntities());
                }
            }

            @Override
            public void onError(ErrorType errorType, String message) {
                if (isBinded()) {
                    showToast(message);
                }
            }
        });
    }

    private void showGroup(GroupBuyEntity entity, List<GroupMembersEntity> members) {
        groupBuyEntity = entity;
        tvGoodsName.setText(entity.getActivitiesName());
        tvGroupNumber.setText(entity.getMinimumNumber() + "件团");
        // The price string is parsed to an int before formatting, so a price such as "1500" is
        // passed to PriceFormatter as 1500.
        tvGroupPrice.setText("拼团价:￥" + PriceFormatter.formatPrice(ParseUtils.parseIntSafe(entity.getGroupPurchasePrice())) + "/件");
        if (entity.getMainImg() != null && entity.getMainImg().size() > 0) {
            ImageUtils.setImageUrl(entity.getMainImg().get(0), ivGoods);
        }
        // Result values "1" and "3" get the formed-group wording with only the member count; any
        // other value also shows how many pieces are still missing.
        if ("1".equals(entity.getResult()) || "3".equals(entity.getResult())) {
            tvProgress.setText("已成团，已有" + members.size() + "人参团");
        } else {
            tvProgress.setText("已有" + members.size() + "人参团，还差" + entity.getLackNumber() + "件成团");
        }
        StringBuilder names = new StringBuilder();
        for (GroupMembersEntity member : members) {
            // The separator goes in before every name except the first, so members A and B become
            // "A、B" and an empty list leaves the text empty.
            names.append(names.length() > 0 ? "、" : "").append(member.getMemberName());
        }
        tvMembers.setText(names.toString());

        // The running check uses the server's system time rather than the device clock. The begin
        // time is inclusive and the end time is exclusive, so at exactly the end time the button
        // is disabled.
        long now = DateUtils.parseDateTime(entity.getSystemTime());
        boolean running = DateUtils.parseDateTime(entity.getBeginDateTime()) <= now
                && now < DateUtils.parseDateTime(entity.getEndDateTime());
        if ("1".equals(entity.getIsParticipate())) {
            btnJoin.setText("已参团");
        } else {
            // With no members yet the user would open the group; otherwise they would join an
            // existing one.
            btnJoin.setText(members.isEmpty() ? "我要开团" : "我要参团");
        }
        // Button text and enabled state are set separately, so an already-joined user can still
        // tap it while the group is running; onClick then shows a toast instead of ordering.
        btnJoin.setEnabled(running && !"2".equals(entity.getResult()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_join && groupBuyEntity != null) {
            if ("1".equals(groupBuyEntity.getIsParticipate())) {
                showToast("您已参加过此团购活动");
                return;
            }
            operateNeedLoginCheck(new Runnable() {
                @Override
                public void run() {
                    // The shop name comes from the "providersName" preference and may be null if
                    // it was never stored.
                    TogetherOrderCreateActivity.start(ParticipateGroupActivity.this, 14673, groupBuyEntity.getProvidersId(),
                            Prefs.getString("providersName", null), groupBuyEntity, true);
                }
            });
        }
    }
}
