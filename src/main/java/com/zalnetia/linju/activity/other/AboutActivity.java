/*
 * Shows the app version and runs an update check when the check-update entry is tapped. The shared
 * UpdateManager used for the check is released when the page is destroyed.
 */
package com.zalnetia.linju.activity.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.base.app.AppConfig;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.util.update.UpdateManager;

/**
 * 关于：版本号和检查更新
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initIntent() {
    }

    @Override
    public void initConstants() {
        // seen: the settings page stops showing its dot for the about entry
        Prefs.putBoolean("isShowPoint", true);
    }

    @Override
    public void initViews() {
        setTitle("关于");
        setBack(true);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppConfig.versionName);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.tv_check_update).setOnClickListener(this);
    }

    @Override
    public void setupData() {
    }

    @Override
    public void onClick(View v) {
        // Only the check-update view is registered, so every click here means check for updates.
        UpdateManager.getInstance().checkUpdate(this, true);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the checkUpdate call, which was handed this activity.
        UpdateManager.getInstance().release();
        super.onDestroy();
    }
}
