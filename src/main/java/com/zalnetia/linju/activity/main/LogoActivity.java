/*
 * Runs a splash screen that moves on after two seconds or when the skip button is tapped. A shop
 * deep link, or a launch that only brought the task to the front, finishes the screen at once.
 * Otherwise the push client-id report counters are reset and the push SDK is initialized. The
 * timer thread and the skip button both post the same message to a main-thread handler, and a flag
 * lets only the first one navigate. A signed-in user goes straight to HomeActivity; anyone else
 * goes, after one more second, to GuideActivity or HomeActivity depending on a stored preference.
 * onDestroy cancels any pending move.
 */
package com.zalnetia.linju.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.igexin.sdk.PushManager;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LogoActivity extends BaseActivity implements View.OnClickListener {
    private final int maxRetryCount = 4;
    @Bind(R.id.btn_pass)
    LinearLayout btn_pass;
    @Bind(R.id.pass_text)
    TextView pass_text;
    @Bind(R.id.login_logo)
    ImageView logo;

    /**
     * Message codes handled by the handler: skipMessage leads to enterNextScreen, and jumpMessage
     * chooses between the guide and home screens.
     */
    private final int skipMessage = 704;
    private final int jumpMessage = 703;
    /**
     * Reloaded from preferences on each jumpMessage, so its starting value is never used for the
     * choice.
     */
    private boolean guideShown = false;
    private Thread warmupThread;

    /**
     * Set by the first skipMessage handled on the main thread, so later skip messages are ignored.
     */
    private boolean userSkipped = false;

    private boolean logoClicked = false;
    private String deepLinkUrl;

    private void enterNextScreen() {
        // A signed-in user goes to HomeActivity at once, with no extra delay.
        if (SessionManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            overridePendingTransition(R.anim.activity_guide_enter, R.anim.activity_guide_exit);
        } else {
            // Signed-out users wait one more second. With the timer, that is about three seconds
            // after setupData before the next screen opens.
            handler.sendEmptyMessageDelayed(jumpMessage, 1000);
        }
    }

    private void onPassTimeout() {
    }


    /*----- 处理跳转动画 */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


                case skipMessage:
                    // Sent by both the timer and the skip button; only the first one moves on.
                    if (!userSkipped) {
                        userSkipped = true;
                        onPassTimeout();
                        enterNextScreen();
                    }
                    break;

                case jumpMessage:
                    // When the stored flag is false or missing, the guide is shown. Setting
                    // guideShown below is not written back to preferences here.
                    guideShown = Prefs.getBoolean("isLoadAnimaStart", false);
                    if (!guideShown) {
                        guideShown = true;
                        Intent it = new Intent(LogoActivity.this, GuideActivity.class);
                        startActivity(it);
                        finish();
                        overridePendingTransition(R.anim.activity_guide_enter, R.anim.activity_guide_exit);
                    } else {
                        Intent it = new Intent(LogoActivity.this, HomeActivity.class);
                        startActivity(it);
                        finish();
                        overridePendingTransition(R.anim.activity_guide_enter, R.anim.activity_guide_exit);
                    }
                    break;
            }
        }
    };
    // 退出时间
    private Timer timer = new Timer(true);

    /**
     * 退出计划任务
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            // Runs on the timer thread, so it hands the move on to the main thread, where a skip
            // already taken is seen; the timer is cancelled either way.
            handler.sendEmptyMessage(skipMessage);
            // Cancelling from inside the task is allowed and ends the timer thread after this
            // single run.
            timer.cancel();
        }
    };


    private boolean isDeepLinkShop() {
        boolean result = false;
        try {
            Intent it = getIntent();
            if (it != null) {
                String scheme = it.getScheme();
                String action = it.getAction();
                if ("weile".equals(scheme) && "android.intent.action.VIEW".equals(action)
                        && it.getData() != null) {
                    Uri data = it.getData();
                    if (data != null) {
                        String path = data.getPath();
                        String typeStr = data.getQueryParameter("type");
                        if (!"leshopDetail".equals(typeStr)) {
                            return result;
                        }
                        String str = data.getQueryParameter("shopId");
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_logo;
    }

    @Override
    public void initIntent() {
        // A matching shop link finishes the screen before the counters are reset or push is
        // initialized.
        if (isDeepLinkShop()) {
            finish();
            return;
        }

        // 已被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resetting both keys gives LoginActivity's client-id report a fresh set of five attempts
        // on each app launch.
        Prefs.putBoolean("requestSetClientId", false);
        Prefs.putInt("requestSetClientIdCount", 0);
        PushManager.getInstance().initialize(AppContext.context);
    }

    @Override
    public void initViews() {
        hideTitleBar();
    }

    @Override
    public void setupData() {
        btn_pass.setOnClickListener(this);
        warmupThread = new Thread() {
            public void run() {
            }
        };
        warmupThread.start();
        // A TimerTask can be scheduled only once, so setupData must run only once per instance.
        // The task fires once after 2000 ms.
        timer.schedule(timerTask, 2000);
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pass:
                // The handler sets the flag, which stops the timer's message from also navigating.
                handler.sendEmptyMessage(skipMessage);
                break;
            case R.id.login_logo:
                userSkipped = true;
                if (!logoClicked) {
                    logoClicked = true;
                    if (!deepLinkUrl.equals("")) {
                    }
                }

                break;
        }
    }


    @Override
    protected boolean needHideToolBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Leaving before the move on cancels it, so the next screen does not open after the exit.
        timer.cancel();
        // Passing null removes every pending message and callback, including a delayed
        // jumpMessage, not just a single message code.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
