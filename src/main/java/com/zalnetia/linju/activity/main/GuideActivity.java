/*
 * First-run guide of three pages. Each page is a GuideFragment built from static maps keyed by
 * page index, holding an image, title, subtitle and colour. initViews fills a SliderLayout with
 * the same three images and builds the fragment list. setupData hands that list to the ViewPager's
 * adapter, so it needs initViews to have run first. Each page change is mirrored onto the slider
 * and the indicator. The skip button opens HomeActivity, and the login button opens HomeActivity
 * with LoginActivity on top; both finish the guide.
 */
package com.zalnetia.linju.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.autoviewlib.CustomIndicator;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.fragment.main.GuideFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.homePage_autoView)
    SliderLayout homePage_autoView;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    CustomIndicator indicator;
    @Bind(R.id.mBtnLogin)
    Button mBtnLogin;
    @Bind(R.id.mBtnPass)
    Button mBtnPass;

    /**
     * Set to this activity in initViews.
     */
    private Context context;
    /**
     * Filled in initViews; the pager adapter returns entries by position, so index i is page i.
     */
    private List<Fragment> fragments;

    /**
     * Must equal the entries in each static map. With a fourth page and no map entries, the Bundle
     * would get nulls.
     */
    private final int pageCount = 3;
    /**
     * Updated to the selected page index in onPageSelected.
     */
    private int currentPage = 0;
    /**
     * Keys 0 to 2 are page indexes. Every map must have an entry for each index below pageCount,
     * or the fragment bundle gets a null.
     */
    private static HashMap<Integer, Integer> guideImages = new HashMap<>();
    private static HashMap<Integer, String> guideTitles;
    private static HashMap<Integer, String> guideSubtitles;
    private static HashMap<Integer, String> guideColors;

    static{
        guideImages.put(0, R.mipmap.guide_page1);
        guideImages.put(1, R.mipmap.guide_page2);
        guideImages.put(2, R.mipmap.guide_page4);

        guideTitles    = new HashMap<>();
        guideSubtitles = new HashMap<>();
        guideTitles.put(0, "邻里手工技艺共享平台");
        guideTitles.put(1, "秀秀技艺 回家兼职");
        guideTitles.put(2, "生活琐需 一站无忧");
        guideSubtitles.put(0, "在这里发现每个人的价值");
        guideSubtitles.put(1, "您的一技之长或许会改变大家的生活");
        guideSubtitles.put(2, "社区服务站 您靠谱的生活助手");

        guideColors = new HashMap<>();
        // All three pages use the same colour string, passed to each fragment as "color".
        guideColors.put(0, "#FCE051");
        guideColors.put(1, "#FCE051");
        guideColors.put(2, "#FCE051");
    }

    /**
     * Stops cycling, removes all slides, detaches the slider from its parent and drops the field.
     * The null check makes a second call do nothing. The cast assumes the parent is a ViewGroup.
     */
    private void releaseSlider(){
        if(homePage_autoView != null){
            homePage_autoView.stopAutoCycle();
            homePage_autoView.removeAllSliders();

            ((ViewGroup)(homePage_autoView.getParent())).removeView(homePage_autoView);
            homePage_autoView = null;
        }
    }

    @Override
    protected boolean needHideToolBar() {
        return true;
    }
    @Override
    protected void onDestroy() {
        // The slider is released before the superclass teardown runs.
        releaseSlider();
        super.onDestroy();
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initIntent() {
        // Stores true under "isLoadAnimaStart" as soon as the guide is opened.
        Prefs.putBoolean("isLoadAnimaStart", true);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initViews() {
        hideTitleBar();

        context     = this;
        fragments   = new ArrayList<>();

        // Kept in insertion order, so the slider order of aaa, bbb and ccc matches the page order.
        HashMap<String ,Integer> file_maps = new LinkedHashMap<String, Integer>();

        // Slides are added in the same order as the page indexes, so slider position i shows
        // guideImages entry i.
        file_maps.put("aaa",guideImages.get(0));
        file_maps.put("bbb",guideImages.get(1));
        file_maps.put("ccc",guideImages.get(2));


        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.CenterInside);
            // A bundle has to be set before getBundle can be written to.
            textSliderView.bundle(new Bundle());
            //add your extra information
            textSliderView.getBundle().putString("extra",name);
            homePage_autoView.addSlider(textSliderView);
        }


        // With auto-cycling off, the slider moves only when onPageSelected sets its position, with
        // a 2000 ms zoom-out transition.
        homePage_autoView.stopAutoCycle();
        homePage_autoView.setSliderTransformDuration(2000,null);
        homePage_autoView.setPresetTransformer(SliderLayout.Transformer.ZoomOut);


        // Builds one argument bundle per page from the maps. For example, i = 2 gives the third
        // image, title and subtitle and is the only page with "button" set to true.
        for(int i = 0; i < pageCount; i++){
            Bundle bundle = new Bundle();
            bundle.putInt("drawable", guideImages.get(i));
            bundle.putString("text1", guideTitles.get(i));
            bundle.putString("text2", guideSubtitles.get(i));
            bundle.putString("color", guideColors.get(i));
            if(i == 2) bundle.putBoolean("button", true);
            GuideFragment fragment =  GuideFragment.newInstance(bundle);
            fragments.add(fragment);
        }

        indicator.setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.guide_indicator_white));
        // The indicator gets pageCount positions, matching the pager's page count.
        indicator.setCount(pageCount);

    }

    @Override
    public void setupData() {
        // The adapter builds no fragments of its own; it returns the ones made in initViews, and
        // getCount uses the same pageCount.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pageCount;
            }
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);

        mBtnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHome();
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
    }

    /**
     * Opens the home screen and finishes the guide, so back does not return here. The custom
     * transition is applied after finish.
     */
    public void goToHome(){
        startActivity(new Intent(GuideActivity.this, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_guide_enter, R.anim.activity_guide_exit);
    }
    /**
     * HomeActivity is started before LoginActivity, so login sits on top and going back from it
     * lands on home rather than on the finished guide.
     */
    public void goToLogin(){
        startActivity(new Intent(GuideActivity.this, HomeActivity.class));
        startActivity(new Intent(GuideActivity.this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_guide_enter, R.anim.activity_guide_exit);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // Moves the slider to the same index as the pager and updates the stored page and
            // indicator position, so all three stay in step on every swipe.
            homePage_autoView.setCurrentPosition(position);
            currentPage = position;
            indicator.setCurrentPosition(position);
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
