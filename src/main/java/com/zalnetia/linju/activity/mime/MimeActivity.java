/*
 * Shows the account page inside a fragment: avatar, name, number, topic and collection counts, the
 * bound community, and rows that open other screens. Each time the page resumes or becomes
 * visible, it checks the session. When logged in, it reloads the personal info through UserCache
 * before redrawing. updateLoginState then draws either a profile layout from UserCache and
 * CommunityCache or a login-prompt layout with a second text colour. Clicks on all eleven wired
 * views go through onClick, which checks the session again for most targets, since the drawn state
 * can be older than the session.
 */
package com.zalnetia.linju.activity.mime;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.activity.common.ImageGalleryActivity;
import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.core.util.location.LocationManager;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.ui.base.BaseListFragment;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.SessionListener;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.main.LoginActivity;
import com.zalnetia.linju.activity.other.SelectCommunityActivity;
import com.zalnetia.linju.activity.other.SettingActivity;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.event.NoUnreadMessageEvent;
import com.zalnetia.linju.util.Navigator;
import com.zalnetia.linju.util.ResourceUtil;

/**
 * "我的"
 */
public class MimeActivity extends BaseListFragment implements View.OnClickListener {
    @Bind(R.id.image_protrait)
    SimpleDraweeView image_protrait;


    @Bind(R.id.rl_mimeinfo)
    RelativeLayout rlMimeinfo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.iv_personinfo)
    ImageView iv_personinfo;
    @Bind(R.id.ll_topic)
    LinearLayout ll_topic;
    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;
    @Bind(R.id.tv_topicnum)
    TextView tv_topicnum;
    @Bind(R.id.tv_collectnum)
    TextView tv_collectnum;
    @Bind(R.id.rl_expert)
    RelativeLayout rl_expert;
    @Bind(R.id.rl_add_service)
    RelativeLayout rl_add_service;
    @Bind(R.id.rl_ticket)
    RelativeLayout rl_ticket;
    @Bind(R.id.rl_set)
    RelativeLayout rl_set;
    @Bind(R.id.rl_groupbuy)
    RelativeLayout rl_groupbuy;
    @Bind(R.id.rl_bind_community)
    RelativeLayout rl_bind_community;
    @Bind(R.id.rl_advice)
    RelativeLayout rl_advice;
    @Bind(R.id.tv_expert)
    TextView tv_expert;
    @Bind(R.id.tv_ticket)
    TextView tv_ticket;
    @Bind(R.id.tv_bind_community)
    TextView tv_bind_community;
    @Bind(R.id.tv_advice)
    TextView tv_advice;
    @Bind(R.id.tv_groupbuy)
    TextView tv_groupbuy;
    @Bind(R.id.tv_communityname)
    TextView tv_communityname;
    @Bind(R.id.img_community)
    ImageView img_community;
    /**
     * Set only by the refreshData callback; the drawing code reads user info from UserCache, not
     * from this field.
     */
    private UserInfoEntity userInfo;

    public static MimeActivity newInstance() {
        return new MimeActivity();
    }

    @Override
    public int bringContentViewId() {
        // The layout must contain every id bound above, or binding fails before any of the init
        // methods can use the views.
        return R.layout.activity_mime;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {

        // setOnClickListener also makes each view clickable, so these calls have to come before
        // updateLoginState; otherwise they would undo the setClickable(false) that it applies to
        // rl_bind_community.
        image_protrait.setOnClickListener(this);
        rlMimeinfo.setOnClickListener(this);
        ll_topic.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        rl_expert.setOnClickListener(this);
        rl_ticket.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        rl_add_service.setOnClickListener(this);
        rl_bind_community.setOnClickListener(this);
        rl_advice.setOnClickListener(this);
        rl_groupbuy.setOnClickListener(this);

    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initViews() {
        // The request's result only fills the userInfo field; the views are drawn by
        // updateLoginState from the visibility and resume callbacks.
        refreshData();

    }

    @Override
    public void setupData() {

    }


    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();

        // Logged out draws the login prompt at once, with no request; logged in waits for the
        // reply, so until it arrives the views keep whatever they showed before.
        if (SessionManager.getInstance().isLoggedIn()) {
            UserCache.getInstance().loadPersonalInfo(new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    // Without a community the reply is not stored here, so updateLoginState draws
                    // from whatever user info UserCache already holds.
                    if (!CommunityCache.getInstance().hasCommunity()) {
                        updateLoginState(true);
                    } else {
                        UserInfoEntity userInfo = (UserInfoEntity) response.getTarget();
                        // A reply with no target leaves both the cache and the views untouched.
                        if (userInfo != null) {
                            // Only the exact string "0" counts as no unread messages; "00" or " 0"
                            // would not post the event.
                            if (userInfo.getMessageCount().equals("0")) {
                                postEvent(new NoUnreadMessageEvent());
                            }
                            // The cache is updated before drawing because updateLoginState reads
                            // every value from UserCache, not from this response.
                            UserCache.getInstance().setUserInfo(userInfo);
                            updateLoginState(true);

                        }
                    }
                }

                @Override
                public void onError(ErrorType errorType, String errorMsg) {
                }
            });

        } else {
            updateLoginState(false);


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This repeats onVisibleToUser step for step, so each resume may also post a NoUnreadMessageEvent
        // and reload the profile. Any change to one block should be made in the other too.
        if (SessionManager.getInstance().isLoggedIn()) {
            UserCache.getInstance().loadPersonalInfo(new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse response) {

                    if (!CommunityCache.getInstance().hasCommunity()) {
                        updateLoginState(true);
                    } else {
                        UserInfoEntity userInfo = (UserInfoEntity) response.getTarget();
                        if (userInfo != null) {
                            if (userInfo.getMessageCount().equals("0")) {
                                postEvent(new NoUnreadMessageEvent());
                            }

                            UserCache.getInstance().setUserInfo(userInfo);
                            updateLoginState(true);

                        }
                    }
                }

                @Override
                public void onError(ErrorType errorType, String errorMsg) {
                }
            });

        } else {
            updateLoginState(false);


        }

    }

    /**
     * true draws the profile from the two caches and false draws the login prompt; callers pass
     * true only after seeing a logged-in session.
     */
    private void updateLoginState(boolean isLogined) {
        if (!isViewBound()) return; // a reply after onDestroyView finds no views
        if (isLogined) {
            tv_ticket.setTextColor(Color.parseColor("#3e3d3d"));
            tv_bind_community.setTextColor(Color.parseColor("#3e3d3d"));
            tv_advice.setTextColor(Color.parseColor("#3e3d3d"));
            tv_groupbuy.setTextColor(Color.parseColor("#3e3d3d"));
            iv_personinfo.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            tv_topicnum.setVisibility(View.VISIBLE);
            tv_collectnum.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty treats null and "" alike, so either falls back to the bundled head
            // image, set as a background; any other value is loaded as a URL into the drawee.
            if (TextUtils.isEmpty(UserCache.getInstance().getUserInfo().getIconUrl())) {
                image_protrait.setBackgroundResource(R.mipmap.userhead);
            } else {
                ImageUtils.setImageUrl(UserCache.getInstance().getUserInfo().getIconUrl(), image_protrait);
            }

            // Name and number are only overwritten when non-empty, so an empty value keeps the
            // text the view showed before.
            if (!TextUtils.isEmpty(UserCache.getInstance().getUserInfo().getMemberName())) {
                tv_name.setText(UserCache.getInstance().getUserInfo().getMemberName());
            }
            if (!TextUtils.isEmpty(UserCache.getInstance().getUserInfo().getMemberNo())) {
                tv_phone.setText(UserCache.getInstance().getUserInfo().getMemberNo());
            }
            tv_collectnum.setText(UserCache.getInstance().getUserInfo().getCollectionCount());
            tv_topicnum.setText(UserCache.getInstance().getUserInfo().getBulletinCount());


            // With a community, the row shows its name and stops taking clicks. Without one, it
            // becomes clickable so the user can choose one. img_community is hidden only in the
            // first branch; the second leaves its visibility as it was.
            if (CommunityCache.getInstance().hasCommunity()) {
                tv_bind_community.setText("我的小区");
                tv_communityname.setText(CommunityCache.getInstance().getCommunityName());
                tv_communityname.setVisibility(View.VISIBLE);
                img_community.setVisibility(View.GONE);
                rl_bind_community.setClickable(false);
            } else {
                tv_bind_community.setText("绑定小区");
                rl_bind_community.setClickable(true);
                tv_communityname.setVisibility(View.GONE);
            }


        } else {
            Uri myUri = Uri.parse("android.resource://" +
                    getResources().getResourcePackageName(R.mipmap.userhead) + '/' +
                    getResources().getResourceTypeName(R.mipmap.userhead) + '/' +
                    getResources().getResourceEntryName(R.mipmap.userhead));
            // Unlike the empty-URL case above, the logged-out avatar is set as the image URI
            // rather than as a background.
            image_protrait.setImageURI(ResourceUtil.getResourceUri(getContext(), R.mipmap.userhead));

            tv_ticket.setTextColor(Color.parseColor("#c6c6cc"));
            tv_bind_community.setTextColor(Color.parseColor("#c6c6cc"));
            tv_advice.setTextColor(Color.parseColor("#c6c6cc"));
            tv_groupbuy.setTextColor(Color.parseColor("#c6c6cc"));
            iv_personinfo.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            tv_topicnum.setVisibility(View.GONE);
            tv_collectnum.setVisibility(View.GONE);
            tv_communityname.setVisibility(View.GONE);
            img_community.setVisibility(View.VISIBLE);
            tv_bind_community.setText("绑定小区");
            // In the logged-out state the bind row takes no clicks; onClick also requires login
            // for it.
            rl_bind_community.setClickable(false);

        }
    }

    private void refreshData() {
        // Loading and errors are ignored, and a successful load only replaces userInfo without
        // redrawing anything.
        UserCache.getInstance().requestUserInfo(new SessionListener() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(UserInfoEntity info, boolean isNewUser) {
                userInfo = info;

            }

            @Override
            public void onError(String errText) {

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are released with the fragment's view. An async callback that lands
        // after this finds isViewBound false, so updateLoginState draws nothing.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {

        // The switch matches on the clicked view's id, and each case makes its own session check
        // at click time rather than trusting what is drawn.
        switch (view.getId()) {
            case R.id.image_protrait:

                // Logged in with an empty icon URL does nothing; logged out opens login instead of
                // the gallery.
                if (SessionManager.getInstance().isLoggedIn()) {
                    if (!TextUtils.isEmpty(UserCache.getInstance().getUserInfo().getIconUrl())) {
                        Uri iconUri = Uri.parse(UserCache.getInstance().getUserInfo().getIconUrl());
                        ImageGalleryActivity.start(getActivity(), iconUri);
                        // fromProfile is a static field on the gallery class, not an intent extra,
                        // so the gallery learns where it was opened from through this shared
                        // state.
                        ImageGalleryActivity.fromProfile = true;
                    }
                } else {
                    LoginActivity.start(context);
                }


                break;
            case R.id.rl_mimeinfo:


                if (SessionManager.getInstance().isLoggedIn()) {

                    EditMyInfoActivity.start(context);
                } else {
                    LoginActivity.start(context);
                }


                break;
            case R.id.ll_topic:
                // When logged out, topic and collection clicks do nothing and show no prompt.
                if (SessionManager.getInstance().isLoggedIn()) {

                    if (CommunityCache.hasCommunity()) {
                        // Integer.parseInt needs the bulletin count to be a plain decimal string,
                        // e.g. "12" becomes 12; null or other text throws.
                        startActivity(TopicActivity.newIntent(context, UserCache.getInstance().getMemberId(), "我的话题", Integer.parseInt(UserCache.getInstance().getUserInfo().getBulletinCount())));
                    } else {
                        showToast("入驻小区才可参与邻里互动哦");
                    }

                }

                break;
            case R.id.ll_collect:
                if (SessionManager.getInstance().isLoggedIn()) {
                    if (CommunityCache.hasCommunity()) {
                        startActivity(new Intent(getContext(), MyCollectActivity.class));
                    } else {
                        showToast("入驻小区才可参与邻里互动哦");
                    }

                }

                break;
            case R.id.rl_expert:
                // Expert, add-service and settings open without any session check.
                Navigator.openExpert(getActivity());

                break;
            case R.id.rl_add_service:
                Navigator.openAddService(getActivity());

                break;
            case R.id.rl_ticket:
                if (SessionManager.getInstance().isLoggedIn()) {
                    MyVouchersActivity.start(context);
                }

                break;
            case R.id.rl_set:
                SettingActivity.start(context);
                break;
            case R.id.rl_bind_community:
                if (SessionManager.getInstance().isLoggedIn()) {
                    // isRunning is set before the start call; the city code and name are
                    // LocationManager's current values at click time.
                    SelectCommunityActivity.isRunning = true;
                    SelectCommunityActivity.start(getActivity(),
                            LocationManager.getInstance().getCityCode(),
                            LocationManager.getInstance().getCityName(),
                            true);
                }
                break;
            case R.id.rl_groupbuy:
                if (SessionManager.getInstance().isLoggedIn()) {
                    MyGroupBuyActivity.start(context);
                }
                break;
            case R.id.rl_advice:
                if (SessionManager.getInstance().isLoggedIn()) {
                    MultiInputActivity.InputConfig params = new MultiInputActivity.InputConfig();
                    // Input is capped at 250 characters, and the reply comes back under request
                    // code 2456, which tells it apart from other results of the same activity.
                    params.maxLength = 250;
                    params.hint = "想要跟我说些什么。。。";
                    params.title = "我要建议";
                    params.backIconResId = R.mipmap.icon_common_back;
                    params.rightButtonText = "提交";
                    MultiInputActivity.startForResult(activity,
                            2456,
                            params);
                }

                break;
        }
    }


}
