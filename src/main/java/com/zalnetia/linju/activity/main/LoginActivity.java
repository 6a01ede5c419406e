/*
 * Runs the phone-and-code login screen. Input comes from an embedded LoginInputFragment, and the
 * agreement checkbox must be ticked. After the fields are checked, an encrypted login request is
 * sent. On success the session, member id, community data and last-used phone number are stored, a
 * LoginEvent is posted, and the screen finishes. The push client id is also reported in the
 * background, with at most five attempts. initIntent must fill phoneNumber before initViews builds
 * the fragment, and initEvents only wires clicks on views that are already bound.
 */
package com.zalnetia.linju.activity.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.igexin.sdk.PushManager;
import com.orhanobut.hawk.Hawk;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.MapResponse;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.entity.common.LoginData;
import com.zalnetia.linju.event.LoginEvent;
import com.zalnetia.linju.fragment.LoginInputFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.Navigator;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.fl_login_input_container)
    FrameLayout flLoginInputContainer;

    @Bind(R.id.cb_user_agreement)
    CheckBox cbUserAgreement;
    @Bind(R.id.tv_use_agreement)
    TextView tvUseAgreement;
    @Bind(R.id.btn_login)
    Button btnLogin;

    /**
     * Holds the prefill number: the intent extra if present, otherwise the last number saved in
     * Hawk, or null when neither exists.
     */
    private String phoneNumber;

    /**
     * Created in initViews. submitLogin reads validity, phone and code from it, so it must exist
     * before the login button is clicked.
     */
    private LoginInputFragment loginInputFragment;

    /*--- 获取推送id */
    private void registerPushClientId() {
        PushManager.getInstance().initialize(getApplicationContext());
        PushManager.getInstance().turnOnPush(getApplicationContext());//允许GetuiSdk接收广播
        // If the push SDK has no client id yet, this is null and nothing is reported on this call.
        String clientid = PushManager.getInstance().getClientid(getApplicationContext());
        Boolean requestSetClientId = Prefs.getBoolean("requestSetClientId", false);
        // 最多上报5次
        if (clientid != null && !requestSetClientId && Prefs.getInt("requestSetClientIdCount", 0) < 5) {
            Map<String, String> body = new HashMap<>();
            body.put("mobilePhoneType", "androidandios");
            body.put("clientId", clientid);
            NetClient.sendRequest(RequestCode.requestSetClientId, body, new MapResponse(), new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    // The success flag is written only while isBinded() holds. If it does not, the
                    // flag stays false and a later call reports again.
                    if (isBinded()) {
                        Log.d("getui", response.getData());
                        Prefs.putBoolean("requestSetClientId", true);
                    }
                }

                @Override
                public void onError(ErrorType errorType, String msg) {
                    // Each failure bumps the persisted counter and then retries straight away
                    // through recursion. The counter check above is what ends the loop.
                    int requestSetClientIdCount = Prefs.getInt("requestSetClientIdCount", 0);
                    Prefs.putInt("requestSetClientIdCount", ++requestSetClientIdCount);
                    Prefs.putBoolean("requestSetClientId", false);
                    registerPushClientId();
                }
            });
        }
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initIntent() {
        // The extra is optional. A missing extra leaves phoneNumber null, which sends initViews to
        // the Hawk fallback.
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        }
    }

    @Override
    public void initViews() {
        setTitle("登录");
        setBack(true);


        if (phoneNumber == null) {
            // 尝试从Hawk中读取上一次填写的账号
            phoneNumber = Hawk.get("HAWK_KEY_LAST_PHONE_NUMBER_ACCOUNT");
        }

        loginInputFragment = LoginInputFragment.newInstance(phoneNumber);
        // commitAllowingStateLoss lets the add go through even after the state has been saved,
        // instead of throwing. That transaction may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_login_input_container, loginInputFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void setupData() {

    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {
        // These are the only two views given this listener, and onClick tells them apart by id.
        tvUseAgreement.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_agreement:
                Navigator.openUserAgreement(this);
                break;
            case R.id.btn_login:
                submitLogin();
                break;
        }
    }

    private void submitLogin() {
        // The checks run in order and stop at the first failure, so only one toast shows. For
        // example, a valid phone with a bad code reports the code, whatever the checkbox state.
        if (!loginInputFragment.isPhoneValid()) {
            showToast("请输入正确的手机号码");
        } else if (!loginInputFragment.isCodeValid()) {
            showToast("验证码格式不正确");
        } else if (!cbUserAgreement.isChecked()) {
            showToast("请同意我们的用户服务协议");
        } else {
            String phone = loginInputFragment.getPhoneNumber();
            String identifyingCode = loginInputFragment.getIdentifyingCode();
            // Disabling the button blocks repeat submissions while the request is in flight. Both
            // login callbacks enable it again.
            btnLogin.setEnabled(false);
            login(phone, identifyingCode);
        }
    }

    private void login(final String phone, String identifyingCode) {
        showProgressDialog("正在登录……");
        Map<String, String> body = new HashMap<>();
        body.put("phoneNumber", phone);
        body.put("identifyingCode", identifyingCode);
        // The 2 is passed as the encrypt mode to sendRequestWithEncryptMode.
        NetClient.sendRequestWithEncryptMode(RequestCode.requestAppLogin, body, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return LoginData.class;
            }
        }, 2, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // If the activity is no longer bound, the whole success path is skipped, including
                // saving the session and posting LoginEvent.
                if (isBinded()) {
                    registerPushClientId();
                    dismissProgressDialog();
                    btnLogin.setEnabled(true);

                    showToast("登录成功");
                    LoginData target = (LoginData) response.getTarget();
                    // The session is stored first; the member id, community data and user info
                    // refresh follow it in this order.
                    SessionManager.getInstance().saveSession(target.getSession(), false, target.getKey());
                    UserCache.getInstance().updateMemberId(target.getMemberId());
                    CommunityCache.getInstance().updateFromLogin(target);
                    UserCache.getInstance().refreshUserInfo();

                    // Saved under the same key initViews reads, so the next login screen is
                    // prefilled with this number.
                    Hawk.put("HAWK_KEY_LAST_PHONE_NUMBER_ACCOUNT", phone);

                    // Posted before finish() so other subscribers learn of the login as this
                    // screen closes.
                    EventBus.getDefault().post(new LoginEvent());

                    finish();
                }
            }


            @Override
            public void onError(ErrorType errorType, String msg) {
                // Restores the button and shows the server's message, but only if the activity is
                // still bound.
                if (isBinded()) {
                    dismissProgressDialog();
                    btnLogin.setEnabled(true);
                    showToast(msg);
                }
            }
        });
    }

    /*--- 启动 */
    public static void start(Context context) {
        // Passing null means no extra is added, so the screen falls back to the last saved number.
        startWithPhone(context, null);
    }

    public static void startWithPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The extra is only added when non-null, which keeps initIntent's null check and the Hawk
        // fallback working.
        if (phoneNumber != null) {
            intent.putExtra("EXTRA_PHONE_NUMBER", phoneNumber);
        }
        context.startActivity(intent);
    }
}
