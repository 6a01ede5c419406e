/*
 * Expert page of the store home, built on BaseListFragment. So far it only fills its title view
 * from the title given to newInstance.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.widget.TextView;

import com.zalnetia.core.ui.base.BaseListFragment;
import com.zalnetia.linju.R;

/**
 * 便利店首页的“达人”页
 */
public class MasterFragment extends BaseListFragment {

    /**
     * Held in a field rather than in the arguments, so a fragment the system recreates comes back
     * with a null title.
     */
    private String title;

    public static MasterFragment newInstance(String title) {
        MasterFragment fragment = new MasterFragment();
        fragment.title = title;
        return fragment;
    }

    @Override
    public int bringContentViewId() {
        return R.layout.master_home_fragment;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initViews() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
    }
}
