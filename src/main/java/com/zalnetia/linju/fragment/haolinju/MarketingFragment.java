/*
 * Shows a marketing tab page made of a scroll view with an enter button; newInstance builds
 * repeatedText from the tab title, and initEvents makes this fragment the button's click listener.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.zalnetia.core.ui.base.BaseListFragment;
import com.zalnetia.linju.R;

public class MarketingFragment extends BaseListFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.layout_root)
    ScrollView scrollView;
    @Bind(R.id.btn_enter) Button btn_enter;
    /**
     * Set directly by newInstance rather than through arguments, so it is not restored when the
     * system re-creates the fragment.
     */
    private String repeatedText;

    /**
     * Joins the title 20 times with single spaces; for "A" the result is "A A ... A", 20 letters
     * and 19 spaces, 39 characters.
     */
    public static MarketingFragment newInstance(String text) {
        MarketingFragment pageFragment = new MarketingFragment();
        StringBuilder sb = new StringBuilder();

        // Twenty appends guarantee the builder is non-empty when the trailing space is removed
        // below.
        int repeateTime = 20;
        for (int i = 0; i < repeateTime; i++) {
            sb.append(text).append(" ");
        }

        // Remove last character.
        sb.deleteCharAt(sb.length() - 1);

        pageFragment.repeatedText = sb.toString();
        return pageFragment;
    }

    @Override
    public int bringContentViewId() {
        return R.layout.marketing_home_fragment;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {
        btn_enter.setOnClickListener(this);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible()) {

        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
