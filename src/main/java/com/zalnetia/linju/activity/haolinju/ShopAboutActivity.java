/*
 * Shows a shop's notice text under a title that is the shop's name. Both values come from the
 * starting intent, and nothing is loaded from the network.
 */
package com.zalnetia.linju.activity.haolinju;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;

/**
 * 关于本店：店名作标题，下面是店铺公告
 */
public class ShopAboutActivity extends BaseActivity {

    /**
     * Both strings go straight into the intent; initViews reads them back under the same keys.
     */
    public static void start(Activity activity, String bugletContent, String providersName) {
        Intent intent = new Intent(activity, ShopAboutActivity.class);
        intent.putExtra("bugletContent", bugletContent);
        intent.putExtra("providersName", providersName);
        activity.startActivity(intent);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_shop_about;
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
        setTitle(getIntent().getStringExtra("providersName"));
        ((TextView) findViewById(R.id.tv_buglet_content)).setText(getIntent().getStringExtra("bugletContent"));
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {

    }
}
