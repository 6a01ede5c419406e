/*
 * One page of the guide screen, built entirely from the Bundle given to newInstance under the keys
 * color, drawable, text1, text2 and button. The button is shown only on a page whose button flag
 * is true. Its tap calls goToHome on the hosting GuideActivity.
 */
package com.zalnetia.linju.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.main.GuideActivity;

/**
 * 引导页的一页：图片、两行文字、背景色；最后一页（"button"）有进入首页的按钮
 */
public class GuideFragment extends Fragment {

    public static GuideFragment newInstance(Bundle args) {
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View root = inflater.inflate(R.layout.fragment_guide, container, false);
        // Color.parseColor needs a string such as "#FF8800"; a missing or malformed value throws.
        root.setBackgroundColor(Color.parseColor(args.getString("color")));
        ((ImageView) root.findViewById(R.id.guide_image)).setImageResource(args.getInt("drawable"));
        ((TextView) root.findViewById(R.id.guide_text1)).setText(args.getString("text1"));
        ((TextView) root.findViewById(R.id.guide_text2)).setText(args.getString("text2"));
        View button = root.findViewById(R.id.guide_button);
        button.setVisibility(args.getBoolean("button") ? View.VISIBLE : View.GONE);
        // The listener is set on every page but can only be reached where the button is visible.
        // It casts the activity, so this fragment must be hosted by GuideActivity.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuideActivity) getActivity()).goToHome();
            }
        });
        return root;
    }
}
