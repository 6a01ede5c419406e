/*
 * Full-screen overlay that HomeActivity.checkHomeScan opens on resume until it is dismissed.
 * Tapping the image or pressing back stores close_home_scan_show as true, which stops further
 * launches, then closes the screen.
 */
package com.zalnetia.linju.activity.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;

public class HomeScanActivity extends BaseActivity {

    @Bind(R.id.scan) ImageView scan;

    @Override public void initViews() {
        scan.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Prefs.putBoolean("close_home_scan_show", true);
                finish();
                // A zero transition suppresses the exit animation, matching the no-animation flag
                // used to launch the overlay.
                overridePendingTransition(0, 0);

            }
        });
    }

    @Override protected boolean needHideToolBar() {
        return true;
    }

    @Override public void initConstants() {

    }

    @Override public void initEvents() {

    }

    @Override public void setupData() {

    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_home_scan;
    }

    @Override public void initIntent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is consumed here so the preference is stored before finishing; every other key goes
        // to the default handling.
        if(event.KEYCODE_BACK == keyCode){
            Prefs.putBoolean("close_home_scan_show", true);
            finish();
            overridePendingTransition(0, 0);
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }
}
