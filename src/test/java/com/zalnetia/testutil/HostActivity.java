package com.zalnetia.testutil;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;

/** A plain screen that hosts a tab's fragment (in R.id.layout_root), as the home screen does. */
public class HostActivity extends BaseActivity {
    /**
     * The other setup hooks are left empty, so this screen holds only this layout and whatever
     * fragment a test puts in it.
     */
    @Override
    public int bringContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initIntent() {
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void setupData() {
    }
}
