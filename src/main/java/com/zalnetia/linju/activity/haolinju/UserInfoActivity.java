/*
 * Shows a member's profile screen from a LaunchParam that carries the member id. initIntent must
 * set launchParam before any load, since loadUserInfo reads its memberId. setupData and
 * pull-to-refresh both send the same encrypted request. A successful response is handed to two
 * fragments, the topic count text and, for role types 1 and 2, the shop row. The result is then
 * reported to the refresh layer as either success or empty.
 */
package com.zalnetia.linju.activity.haolinju;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.mime.TopicActivity;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.fragment.UserInfoBaseTopFragment;
import com.zalnetia.linju.fragment.UserInfoTagJobSignatureFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serializable so it can travel as an Intent extra under EXTRA_LAUNCHER_PARAM.
     */
    public static class LaunchParam implements Serializable {
        public String memberId;
    }
    private LaunchParam launchParam;
    /**
     * Stays null until the first successful response with a body, and onClick reads it for the
     * topic row.
     */
    private UserInfoEntity userInfo;
    /**
     * The same key is used for writing in launch and for reading in initIntent.
     */
    public static final String EXTRA_LAUNCHER_PARAM = "EXTRA_LAUNCHER_PARAM";
    @Bind(R.id.fl_base_top_container)
    FrameLayout flBaseTopContainer;
    @Bind(R.id.tv_shop_label)
    TextView tvShopLabel;
    @Bind(R.id.iv_shop_cover)
    SimpleDraweeView ivShopCover;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.ll_shop_area)
    LinearLayout llShopArea;
    @Bind(R.id.fl_tag_job_signature_container)
    FrameLayout flTagJobSignatureContainer;
    @Bind(R.id.tv_topic_number)
    TextView tvTopicNumber;
    @Bind(R.id.ll_topic_area)
    LinearLayout llTopicArea;
    @Bind(R.id.layout_root)
    ScrollView layoutRoot;

    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", launchParam.memberId);
        // The anonymous ApiResponse tells the client to parse the response data as a
        // UserInfoEntity, which getTarget later returns.
        NetClient.sendRequestWithEncryptMode(RequestCode.requestPersonalBulletinInfo, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return UserInfoEntity.class;
            }
        }, 1, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Unless isBinded() is true, the whole result is skipped, including the refresh
                // report.
                if(isBinded()) {
                    userInfo = (UserInfoEntity)response.getTarget();
                    // A null entity shows nothing and is passed on as the empty case.
                    if (userInfo != null) {
                        showUserInfo(userInfo);
                    }
                    refreshSuccess(userInfo == null);
                }
            }

            @Override
            public void onError(ErrorType errorType, String error) {
                refreshError(errorType, error);
            }
        });
    }

    /**
     * Builds an explicit Intent for this screen and packs the param into it, so the caller needs
     * only a Context.
     */
    public static void launch(Context context, LaunchParam param) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_LAUNCHER_PARAM, param);
        context.startActivity(intent);
    }

    private void showUserInfo(UserInfoEntity userInfo) {
        // replace swaps out any fragment from an earlier load instead of stacking a new one on
        // top. commitAllowingStateLoss lets a late response commit even after the instance state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_base_top_container, UserInfoBaseTopFragment.newInstance(userInfo)).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tag_job_signature_container, UserInfoTagJobSignatureFragment.newInstance(userInfo)).commitAllowingStateLoss();
        tvTopicNumber.setText(userInfo.getBulletinCount());
        // Only role types 1 and 2 show the shop row, each with its own label; any other value
        // leaves the row as the layout defines it.
        switch(userInfo.roleType()) {
            case 1:
                showShopInfo("便利店");
                break;
            case 2:
                showShopInfo("达人店铺");
                break;
        }
    }

    private void showShopInfo(String label) {
        // Nothing in this class sets the row back to hidden, so once shown it stays visible across
        // refreshes.
        llShopArea.setVisibility(View.VISIBLE);
        tvShopLabel.setText(label);
        // Fixed sample shop name and cover image
        tvShopName.setText("专业旗舰店之王老吉好喝凉茶不上火不长痘加多宝也是");
        ImageUtils.setImageUri(
                Uri.parse("http://img05.tooopen.com/images/20150830/tooopen_sy_140703593676.jpg"),
                ivShopCover);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initEvents() {
        // Both rows send their clicks to onClick in this class, which tells them apart by view id.
        llShopArea.setOnClickListener(this);
        llTopicArea.setOnClickListener(this);
    }

    @Override
    public void initIntent() {
        // Without an Intent, launchParam stays null.
        if(getIntent() != null) {
            launchParam = (LaunchParam)getIntent().getSerializableExtra(EXTRA_LAUNCHER_PARAM);
        }
    }

    @Override
    public void initViews() {
        setTitle("个人详情");
        setBack(true);
        // The refresh control is attached to the scroll view's parent. Its refresh gesture reruns
        // loadUserInfo, while load-more does nothing.
        attachRefresh((ViewGroup) layoutRoot.getParent(), layoutRoot, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Passes true on first start, because no user info has been loaded yet at this point.
        loadOrRefresh(userInfo == null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop_area:
                showToast("预留：点击了店铺一栏");
                break;
            case R.id.ll_topic_area:
                // The title depends on whether the profile belongs to the cached current member.
                // For another member, a memberSex of "0" picks the first of the two third-person
                // titles. The count is parsed from a string, so a count of "12" becomes 12.
                if (UserCache.getInstance().getMemberId().equals(userInfo.getMemberId())) {
                    startActivity(TopicActivity.newIntent(context, launchParam.memberId, "我的话题", Integer.parseInt(userInfo.getBulletinCount())));
                }else {
                    startActivity(TopicActivity.newIntent(context, launchParam.memberId, userInfo.getMemberSex().equals("0") ? "他的话题" : "她的话题", Integer.parseInt(userInfo.getBulletinCount())));
                }
                break;
        }
    }

    @Override
    public void setupData() {
        // Sends the same request that the refresh gesture sends.
        loadUserInfo();
    }
}
