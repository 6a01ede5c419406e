/*
 * Settings screen offering feedback, an about page, logout and an API URL dialog, with a marker
 * dot driven by a preference. Feedback runs in two steps: a click opens MultiInputActivity for a
 * result, then onActivityResult reads the text and submitFeedback sends it. Logout runs after a
 * confirm dialog. On success it stores the session the server returns, clears cached community and
 * order flags, and posts logout events. It then opens the home screen and stops push. The logout
 * row is shown only for a logged-in session.
 */
package com.zalnetia.linju.activity.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.igexin.sdk.PushManager;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.activity.main.LoginActivity;
import com.zalnetia.linju.entity.common.LogoutData;
import com.zalnetia.linju.entity.other.FeedbackResponse;
import com.zalnetia.linju.event.LogoutEvent;
import com.zalnetia.linju.event.NoUnreadMessageEvent;
import com.zalnetia.linju.net.ApiUrlDialog;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.view.AlertView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_feedback_number)
    TextView tvFeedbackNumber;



    @Bind(R.id.ll_feedback_area)
    LinearLayout llFeedbackArea;

    @Bind(R.id.tv_about_number)
    TextView tvAboutNumber;

    @Bind(R.id.ll_about_area)
    RelativeLayout llAboutArea;

    @Bind(R.id.ll_url_setting_area)
    LinearLayout llUrlSettingArea;

    @Bind(R.id.btn_logout)
    TextView btnLogout;

    @Bind(R.id.btn_url_setting)
     Button btnUrlSetting;

    @Bind(R.id.layout_logout)
     View layout_logout;
    /**
     * Passed to the feedback request as the response holder and replaced by the callback's
     * response on success.
     */
    private FeedbackResponse feedbackResponse = new FeedbackResponse();


    /**
     * Marker view shown until the isShowPoint preference becomes true; onResume checks it each
     * time the screen returns.
     */
    @Bind(R.id.tv_point)
    AlertView tv_point;

    @Override
    public int bringContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {
        llFeedbackArea.setOnClickListener(this);
        llAboutArea.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnUrlSetting.setOnClickListener(this);
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initViews() {
        setBack(true);
        setTitle("设置");

        // Checked once in initViews, so the logout row reflects the login state at screen
        // creation.
        if(SessionManager.getInstance().isLoggedIn()){
            layout_logout.setVisibility(View.VISIBLE);
        }
        else{
            layout_logout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setupData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_feedback_area:
                // Feedback needs a logged-in session; otherwise the login screen opens instead.
                // Input is capped at 250 characters.
                if (SessionManager.getInstance().isLoggedIn()) {
                    MultiInputActivity.InputConfig options = new MultiInputActivity.InputConfig();
                    options.maxLength = 250;
                    options.hint = "描述要反馈内容";
                    options.title = "反馈";
                    options.backIconResId = R.mipmap.icon_common_back;
                    options.rightButtonText = "提交";
                    MultiInputActivity.startForResult(activity, FEEDBACK_REQUEST_CODE, options);
                } else {
                    LoginActivity.start(context);
                }
                break;
            case R.id.ll_about_area:
                AboutActivity.start(context);
                break;
            case R.id.btn_logout:
                // The first listener, labelled 确定, runs logout; the second, labelled 取消, only
                // dismisses the dialog.
                showQueryDialog("提示", "退出登录吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                }, "取消");
                break;
            case R.id.btn_url_setting:
                new ApiUrlDialog(context).show();
                break;
        }
    }


    private void logout() {
        showProgressDialog("正在退出登录……");
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map; the result is read as LogoutData.
        NetClient.sendRequestWithEncryptMode(RequestCode.requestAppLogout, map, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return LogoutData.class;
            }
        }, 0, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (!isBinded()) {
                    return;
                }
                dismissProgressDialog();
                LogoutData d = (LogoutData) response.getTarget();
                showToast("退出成功");
                // The session and key from the logout response replace the stored ones before any
                // caches are cleared or events posted.
                SessionManager.getInstance().saveSession(d.getSession(), true,d.getKey());
                //清除小区信息
                CommunityCache.getInstance().clear();
                Prefs.putBoolean("hasOrder",false);
                Prefs.putBoolean("hasPinOrder",false);
                // LogoutEvent goes directly to the default EventBus, while NoUnreadMessageEvent
                // goes through the base class's postEvent.
                EventBus.getDefault().post(new LogoutEvent());
                postEvent(new NoUnreadMessageEvent());
                HomeActivity.startHome(context);

                // Push is turned off and its service stopped. The client-id preferences are reset
                // to false and a count of zero.
                PushManager.getInstance().turnOffPush(context);
                PushManager.getInstance().stopService(context);

                Prefs.putBoolean("requestSetClientId", false);
                Prefs.putInt("requestSetClientIdCount", 0);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                if (!isBinded()) {
                    return;
                }
                // On failure the progress dialog closes and the server message is shown; no
                // session or cache state changes.
                dismissProgressDialog();
                showToast(errorMessage);
            }
        });
    }


    /**
     * 提交反馈
     */
    private void submitFeedback(String content) {
        showProgressDialog("正在发送反馈信息……");
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // Encrypted request with the text under key "content"; the reply fills a FeedbackResponse.
        NetClient.sendRequestWithEncryptMode(RequestCode.requestAddFeedback, map, feedbackResponse, 1, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (!isBinded())
                    return;
                dismissProgressDialog();
                feedbackResponse = (FeedbackResponse) response;
                // The toast depends on the isSuccess flag in the returned data, not only on the
                // request completing.
                if (((FeedbackResponse.FeedbackData) feedbackResponse.getTarget()).isSuccess()) {
                    showToast("反馈成功");
                } else {
                    showToast("反馈提交失败");
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                if (!isBinded())
                    return;
                dismissProgressDialog();
                showToast(errorMessage);
            }
        });
    }

    /**
     * Must match the code given to MultiInputActivity.startForResult, or the result is ignored.
     */
    private final static int FEEDBACK_REQUEST_CODE = 2456;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed input is ignored, so no feedback is sent.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case FEEDBACK_REQUEST_CODE:
                // The entered text is read from the extra named REQUEST_RESULT_IMAGE_LIST_KEY.
                String content = data.getStringExtra("REQUEST_RESULT_IMAGE_LIST_KEY");
                submitFeedback(content);
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String statisticsPageName() {
        return "设置";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dot is visible while isShowPoint is false or unset, and hidden once it is true.
        if(! Prefs.getBoolean("isShowPoint",false)){
            tv_point.setVisibility(View.VISIBLE);
        }
        else{
            tv_point.setVisibility(View.GONE);
        }

    }
}
