/*
 * Shows a convenience shop's home page: a banner of three bundled images, the shop header, rows of
 * recommended goods and group-buy offers, and a tab bar that fades in over the activity once the
 * page scrolls past the banner. Data flows from loadShopData through the provider-details request
 * into shopEntity. bindShopEntity, the two list adapters and a one-second countdown ticker all
 * read shopEntity. Most click handlers also read it, so they expect a load to have succeeded.
 * Scroll callbacks drive the toolbar alpha and the sticky bar, and the visibility callbacks save
 * and restore that bar and start or stop the banner's cycling. releaseResources undoes what
 * initStickyBar, initViews and the ticker create when the view is destroyed.
 */
package com.zalnetia.linju.fragment.haolinju;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.autoviewlib.util.ViewMeasure;
import com.zalnetia.core.activity.base.ToolBarActivity;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.ColorUtils;
import com.zalnetia.core.util.DateUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.haolinju.GoodDetailNewAcitvity;
import com.zalnetia.linju.activity.haolinju.GoodspDetailActivity;
import com.zalnetia.linju.activity.haolinju.GroupBuyListActivity;
import com.zalnetia.linju.activity.haolinju.ShopAboutActivity;
import com.zalnetia.linju.activity.haolinju.ShopActivity;
import com.zalnetia.linju.activity.haolinju.ShopInfoActivity;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.adapter.haolinju.GroupBuyAdapter;
import com.zalnetia.linju.adapter.haolinju.ShopGoodsAdapter;
import com.zalnetia.linju.event.CommunityEvent;
import com.zalnetia.linju.entity.haolinju.GoodsItemEntity;
import com.zalnetia.linju.entity.haolinju.GroupBuyEntity;
import com.zalnetia.linju.entity.haolinju.HaoLinJuShopEntity;
import com.zalnetia.linju.entity.haolinju.ShopMenuGoodsEntity;
import com.zalnetia.linju.fragment.BaseRefreshFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.util.CountDownHelper;
import com.zalnetia.linju.util.Navigator;
import com.zalnetia.linju.view.HorizontalListView;
import com.zalnetia.linju.view.MyScrollView;
import com.zalnetia.linju.view.haolinju.MarqueeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便利店首页
 *
 */
public class ShopHomeFragment extends BaseRefreshFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener, ObservableScrollViewCallbacks {


    @Bind(R.id.btn_enter)
    ImageView btn_enter;
    @Bind(R.id.tv_master_name)
    TextView tv_master_name;
    @Bind(R.id.tv_providers_name)
    TextView tv_providers_name;
    @Bind(R.id.tv_providersNo)
    TextView tv_providersNo;
    @Bind(R.id.impression_img)
    SimpleDraweeView impression_img;
    @Bind(R.id.tv_count)
    TextView tv_count;
    /**
     * Bound as a LinearLayout. In this fragment its click opens ShopInfoActivity, while in
     * EmptyView the view with the same id dials a number.
     */
    @Bind(R.id.tv_phone)
    LinearLayout tv_phone;
    @Bind(R.id.tv_marquee)
    MarqueeView tv_marquee;

    /**
     * 释放资源。
     */
    private void releaseResources() {
        // The slider is stopped, its slides are removed and it is detached from its parent before
        // the field is nulled. setUserVisibleHint relies on that null to do nothing after the view
        // is gone.
        if (homePage_autoView != null) {
            homePage_autoView.stopAutoCycle();
            homePage_autoView.removeAllSliders();
            ((ViewGroup) homePage_autoView.getParent()).removeView(homePage_autoView);
            homePage_autoView = null;
        }
        // EmptyView holds a different slider bound from the empty layout, so it releases its own
        // banner separately.
        if (emptyView != null) {
            emptyView.release();
            emptyView = null;
        }
        // A new view adds its own sticky bar, and its load starts a new ticker.
        if (countDownHelper != null) {
            // Cancelling stops the one-second onTick calls, which would otherwise keep walking
            // hl_groupbuy and could call loadShopData after the view is gone.
            countDownHelper.cancel();
            countDownHelper = null;
        }
        ((ViewGroup) stickyView.getParent()).removeView(stickyView);
    }

    //商家banner
    @Bind(R.id.homePage_autoView)
    SliderLayout homePage_autoView;
    /**
     * 滑动渐变阈值
     */
    private int stickyThreshold;
    /**
     * toolbar开始渐变坐标的Y值
     */
    private int alphaStart;
    /**
     * toolbar渐变范围的Y值
     */
    private int alphaRange;

    /**
     * Inflated by initStickyBar and added to the activity's main screen rather than to this
     * fragment's layout. It therefore stays on screen after the fragment view is gone unless
     * releaseResources removes it.
     */
    private ViewGroup stickyView;

    /**
     * Recreated on every successful load that has items. The recommend row's click handler also
     * reads it to get the tapped goods item.
     */
    private ShopGoodsAdapter recommendAdapter;
    private GroupBuyAdapter groupBuyAdapter;


    /**
     * Non-static inner view handed to setEmptyView as the placeholder. Because it is an inner
     * class, its listeners can call the fragment's getActivity and startActivity.
     */
    public class EmptyView extends RelativeLayout {
        @Bind(R.id.homePage_autoView)
        SliderLayout homePage_autoView;
        @Bind(R.id.activity_img)
        SimpleDraweeView activity_img;
        @Bind(R.id.master_img)
        SimpleDraweeView master_img;
        @Bind(R.id.btn_enter)
        ImageView btn_enter;
        @Bind(R.id.tv_phone)
        LinearLayout tv_phone;
        @Bind(R.id.btn_master)
        LinearLayout btn_master;
        @Bind(R.id.btn_activity)
        LinearLayout btn_activity;

        /**
         * Inflates and wires itself in the constructor, so the instance is ready as soon as
         * initViews creates it.
         */
        public EmptyView(Context context) {
            super(context);
            initView(context);
        }

        /**
         * Clears the slides and detaches this view's own banner. Nulling the field afterwards
         * makes a second call do nothing.
         */
        public void release() {
            if (homePage_autoView != null) {
                homePage_autoView.removeAllSliders();
                ((ViewGroup) homePage_autoView.getParent()).removeView(homePage_autoView);
            }
            homePage_autoView = null;
        }

        public void initView(Context context) {
            // Inflating with this as the root attaches the layout to the EmptyView itself, and the
            // binding then fills the seven fields from that content.
            View contentView = inflate(context, R.layout.empty_shop_home_fragment_new, this);
            ButterKnife.bind(this, contentView);
            // Each of the three slides comes from a bundled image keyed by a label. HashMap
            // iteration order is unspecified, so the insertion order below does not fix the slide
            // order.
            HashMap<String, Integer> file_maps = new HashMap<>();
            file_maps.put("aaa", R.mipmap.picture_big);
            file_maps.put("bbb", R.mipmap.picture_big2);
            file_maps.put("ccc", R.mipmap.picture_big3);
            // The banner keeps a 640:500 width-to-height ratio. For example, a 1080 px wide screen
            // gives (int) 843.75 = 843 px.
            int height = (int) (ViewMeasure.getScreenWidth(AppContext.context) * 500f / 640);
            homePage_autoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            ((FrameLayout.LayoutParams) btn_enter.getLayoutParams()).topMargin = height - ViewMeasure.dpToPx(AppContext.context, 32);
            // Each key becomes one TextSliderView that shows the key as its description and stores
            // it in the slide's bundle under "extra".
            for (String name : file_maps.keySet()) {
                com.daimajia.slider.library.SliderTypes.TextSliderView textSliderView = new com.daimajia.slider.library.SliderTypes.TextSliderView(getActivity());
                textSliderView
                        .description(name)
                        .image(file_maps.get(name))
                        .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.CenterInside);
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putString("extra", name);
                homePage_autoView.addSlider(textSliderView);
            }
            homePage_autoView.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
            homePage_autoView.addOnPageChangeListener((ViewPagerEx.OnPageChangeListener) null);

            // The activity and master images use a 600:298 ratio. A 1080 px wide screen gives
            // (int) 536.4 = 536 px.
            int img_height = (int) (ViewMeasure.getScreenWidth(AppContext.context) * 298f / 600);
            activity_img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, img_height));
            master_img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, img_height));

            // These handlers do not read shopEntity, so they work even when no shop has loaded.
            btn_enter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openEntryPage(getActivity());
                }
            });
            tv_phone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "4000000000");
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            btn_master.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMasterPage(getActivity());
                }
            });
            btn_activity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openActivityPage(getActivity());
                }
            });
        }

    }

    /**
     * Created in initViews and released and nulled in releaseResources.
     */
    EmptyView emptyView;
    /**
     * The refreshable scroll view that initViews builds around scrollView. It delivers scroll
     * callbacks to this fragment and is scrolled back to the top on a fresh load or a community
     * change.
     */
    ObservableScrollView observableScrollView;
    /**
     * The last shop returned by loadShopData, null until the first success. isShopEmpty also
     * treats a providersId of 0 as no shop.
     */
    HaoLinJuShopEntity shopEntity;
    @Bind(R.id.layout_root)
    MyScrollView scrollView;
    /**
     * Ticker for the group-buy countdowns. Because it is only built while null, at most one runs
     * per view.
     */
    private CountDownHelper countDownHelper;
    //组件已消耗的时间
    private long elapsedMillis;
    /**
     * Replaced by the loaded recommend list and passed into the entity built for the goods detail
     * page, so that page receives the same items the row shows.
     */
    private List<GoodsItemEntity> goodsList = new ArrayList<>();
    /**
     * The ticker indexes this list with each row holder's position, so it must remain the list
     * that was handed to groupBuyAdapter.
     */
    private List<GroupBuyEntity> groupBuyList = new ArrayList<>();

    /**
     * 隐藏顶部浮动状态栏。
     */
    private void hideStickyView() {
        // The flag stops onScrollChanged from starting another hide while this 300 ms fade runs.
        // The bar stays VISIBLE during the fade and is set GONE only when the fade ends.
        stickyHiding = true;
        ObjectAnimator anim = ObjectAnimator.ofFloat(stickyView, "alpha", 1.0f, 0.0f);
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stickyHiding = false;
                stickyView.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }
        });
        anim.start();
    }

    /**
     * 显示顶部的浮动状态栏。
     */
    private void showStickyView() {
        // The bar is made visible before the fade-in starts so that the alpha change can be seen.
        stickyShowing = true;
        stickyView.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(stickyView, "alpha", 0.0f, 1.0f);
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stickyShowing = false;
                // If the fragment went out of view during the fade, the bar is kept gone instead
                // of being shown over another page.
                if (!goneToUser) {
                    stickyView.setVisibility(View.VISIBLE);
                } else {
                    stickyView.setVisibility(View.GONE);
                }

                super.onAnimationEnd(animation);
            }
        });
        anim.start();
    }

    /**
     * Outside the window, the toolbar background is fully opaque. Inside it, alpha = 255 -
     * clamp(scrollY, 0, alphaRange) * 255 / alphaRange. For example, with alphaRange 128 px and
     * scrollY 64, (int)(-127.5) = -127, so alpha is 128.
     */
    private void updateToolbarAlpha(int scrollY) {
        // initConstants sets alphaStart and stickyThreshold to the same value: the banner height
        // minus 32 dp.
        if (scrollY < alphaStart || scrollY > stickyThreshold) {
            ((ToolBarActivity) getActivity()).toolbar.getBackground().setAlpha(255);
        } else {
            int resultY = Math.min(Math.max(scrollY, 0), alphaRange);
            int alpha = (int) ((float) resultY / alphaRange * -255f) + 255;
            ((ToolBarActivity) getActivity()).toolbar.getBackground().setAlpha(alpha);
            ((ToolBarActivity) getActivity()).toolbar.invalidate();
        }
    }

    public static ShopHomeFragment newInstance() {
        return new ShopHomeFragment();
    }

    /**
     * The sticky bar's visibility, saved by onGoneToUser and restored by onVisibleToUser. It
     * starts as GONE.
     */
    private int stickyVisibility = View.GONE;

    /**
     * True while the fragment is out of view. The end of a show animation checks it.
     */
    boolean goneToUser = false;

    @Override
    protected String statisticsPageName() {
        return "便利店";
    }

    /**
     * 构建发送给GoodDetailNewAcitvity的实体
     */
    private ShopMenuGoodsEntity buildMenuGoodsEntity() {
        // Copies the loaded shop's fields and the current recommend list into a menu entity for
        // the goods detail page. It dereferences shopEntity, so a shop must already be loaded.
        ShopMenuGoodsEntity menuGoodsEntity = new ShopMenuGoodsEntity();
        menuGoodsEntity.setTitle(shopEntity.getBugletContent());
        menuGoodsEntity.setEnable(shopEntity.getEnable());
        menuGoodsEntity.setMinimumAmount(shopEntity.getMinimumAmount());
        // providersId is numeric and is turned into its decimal text here; for example, 42 becomes
        // "42".
        menuGoodsEntity.setProvidersId(shopEntity.getProvidersId() + "");
        menuGoodsEntity.setProvidersName(shopEntity.getProvidersName());
        menuGoodsEntity.setReserveDays(shopEntity.getReserveDays());
        menuGoodsEntity.setFunctionIntroduce(shopEntity.getFunctionIntroduce());
        //对标logo
        menuGoodsEntity.setProvidersImgLogo(shopEntity.getProvidersImgImpression());
        //食堂背景图片
        menuGoodsEntity.setFunctionBackgroundImage(shopEntity.getProvidersImgIntroduction());
        menuGoodsEntity.setDataList(goodsList);
        menuGoodsEntity.setReserveDays(shopEntity.getReserveDays());
        return menuGoodsEntity;
    }


    @Override
    public int bringContentViewId() {
        return R.layout.shop_home_fragment;
    }

    /**
     * Each of these flags is set while its fade runs, so repeated scroll events do not restart
     * that fade.
     */
    private boolean stickyShowing = false;
    private boolean stickyHiding = false;

    @Override
    public void onGoneToUser() {
        super.onGoneToUser();
        // Saves the bar's current visibility before hiding it, so onVisibleToUser can restore
        // whatever state scrolling had left.
        goneToUser = true;
        if (stickyView != null) {
            stickyVisibility = stickyView.getVisibility();
            stickyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initConstants() {

        // Builds the same three-slide banner as EmptyView and also derives the scroll thresholds
        // from the banner height.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("aaa", R.mipmap.picture_big);
        file_maps.put("bbb", R.mipmap.picture_big2);
        file_maps.put("ccc", R.mipmap.picture_big3);

        int height = (int) (ViewMeasure.getScreenWidth(AppContext.context) * 500f / 640);
        homePage_autoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        ((FrameLayout.LayoutParams) btn_enter.getLayoutParams()).topMargin = height - ViewMeasure.dpToPx(AppContext.context, 32);

        // On a 1080 px wide screen at density 3, the height is 843 and 32 dp is 96 px. That gives
        // stickyThreshold = alphaStart = 747 px and alphaRange = 192 px.
        stickyThreshold = height - ViewMeasure.dpToPx(AppContext.context, 32);
        alphaStart = height - ViewMeasure.dpToPx(AppContext.context, 32);
        alphaRange = ViewMeasure.dpToPx(AppContext.context, 32) * 2;
        for (String name : file_maps.keySet()) {
            com.daimajia.slider.library.SliderTypes.TextSliderView textSliderView = new com.daimajia.slider.library.SliderTypes.TextSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.CenterInside);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            homePage_autoView.addSlider(textSliderView);
        }
        homePage_autoView.setPresetTransformer(SliderLayout.Transformer.ZoomOut);

        int img_height = (int) (ViewMeasure.getScreenWidth(AppContext.context) * 298f / 600);
        activity_img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, img_height));
        master_img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, img_height));
    }

    @Override
    public void initEvents() {
        // A long press dials the shop's service number. Returning false leaves the long press
        // unconsumed, so releasing the finger also runs the normal click, which opens the shop.
        btn_enter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + shopEntity.getServiceCalls());
                intent.setData(data);
                startActivity(intent);
                return false;
            }
        });
        // These views share the fragment's onClick, which branches on the view id.
        tv_phone.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
        btn_about.setOnClickListener(this);
        btn_master.setOnClickListener(this);
        btn_activity.setOnClickListener(this);
        tv_moregroupbuy.setOnClickListener(this);
        tv_morerecommend.setOnClickListener(this);
        img_tuijian.setOnClickListener(this);
        img_group.setOnClickListener(this);
        homePage_autoView.addOnPageChangeListener((ViewPagerEx.OnPageChangeListener) null);
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initViews() {
        // Wraps scrollView in the base fragment's refresh view. Pull-to-refresh reloads the shop,
        // and load-more does nothing.
        observableScrollView = (ObservableScrollView) createDefaultRefreshView(scrollView, true, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadShopData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Scroll events go to onScrollChanged, which drives both the toolbar alpha and the sticky
        // bar.
        observableScrollView.setScrollViewCallbacks(this);
        emptyView = new EmptyView(getActivity());
        setEmptyView(emptyView);

        // shopEntity is a fragment field, so on a re-created view it can still hold the last shop,
        // in which case this passes false.
        reloadData(isShopEmpty());

        hl_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转商品详情
                GoodDetailNewAcitvity.start(getActivity(), buildMenuGoodsEntity(), recommendAdapter.getItem(position));
            }
        });


        // The position indexes the current shop's group-buy list, which is the same list handed to
        // groupBuyAdapter on load.
        hl_groupbuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodspDetailActivity.start(context, shopEntity.getProvidersGroupActivitiesList().get(position).getProvidersGroupActivitiesId());

            }
        });

        initStickyBar();
    }

    /**
     * 顶部浮动状态栏
     */
    private void initStickyBar() {
        // The bar is 64 dp tall and sits 50 dp from the top of the activity's main screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ColorUtils.dipToPx(AppContext.context, 64));

        layoutParams.topMargin = ColorUtils.dipToPx(AppContext.context, 50);

        // Inflated with no parent, so the layout params built above are the only ones the bar
        // gets.
        stickyView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tab_shop_home_hold, null);

        ((BaseActivity) getActivity()).addChildInMainScreen(stickyView, layoutParams);

        View shop = stickyView.findViewById(R.id.tab_shop);
        View pinGroup = stickyView.findViewById(R.id.tab_pin_group);
        // Both tabs read shopEntity at click time, so they use the most recently loaded shop.
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转便利店
                ShopActivity.start(getActivity(), shopEntity.getProvidersId() + "");
            }
        });
        pinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转拼团
                GroupBuyListActivity.start(getActivity(), shopEntity.getProvidersId() + "", shopEntity.getProvidersName());
            }
        });
        // The bar starts hidden. onScrollChanged fades it in once the page scrolls past
        // stickyThreshold.
        stickyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every branch except tv_phone, btn_master and btn_activity reads shopEntity, so those
        // other views expect a shop to be loaded.
        switch (v.getId()) {
            case R.id.tv_phone:
                ShopInfoActivity.start(getActivity());
                break;
            case R.id.btn_about:
                ShopAboutActivity.start(getActivity(), shopEntity.getBugletContent(), shopEntity.getProvidersName());
                break;
            case R.id.btn_enter:
                // Stopping the animation and storing icon_gif_stop makes playEnterIcon keep the
                // static icon on later loads.
                stopIconAnimation();
                Prefs.putBoolean("icon_gif_stop", true);
                ShopActivity.start(getActivity(), shopEntity.getProvidersId() + "");
                break;
            case R.id.btn_master:
                Navigator.openMasterPage(getActivity());
                break;
            case R.id.btn_activity:
                Navigator.openActivityPage(getActivity());
                break;
            case R.id.tv_morerecommend:
                ShopActivity.start(getActivity(), shopEntity.getProvidersId() + "");
                break;
            case R.id.img_tuijian:
                ShopActivity.start(getActivity(), shopEntity.getProvidersId() + "");
                break;
            case R.id.tv_moregroupbuy:  //拼团
                GroupBuyListActivity.start(getActivity(), shopEntity.getProvidersId() + "", shopEntity.getProvidersName());
                break;
            case R.id.img_group:
                GroupBuyListActivity.start(getActivity(), shopEntity.getProvidersId() + "", shopEntity.getProvidersName());
                break;
            default:
                break;
        }
    }

    @Bind(R.id.activity_img)
    SimpleDraweeView activity_img;
    @Bind(R.id.master_img)
    SimpleDraweeView master_img;
    @Bind(R.id.tv_master)
    TextView tv_master;
    @Bind(R.id.btn_master)
    LinearLayout btn_master;
    @Bind(R.id.tv_activity)
    TextView tv_activity;
    @Bind(R.id.btn_activity)
    LinearLayout btn_activity;
    @Bind(R.id.btn_about)
    LinearLayout btn_about;

    @Bind(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @Bind(R.id.tv_morerecommend)
    TextView tv_morerecommend;
    @Bind(R.id.hl_tuijian)
    HorizontalListView hl_tuijian;
    @Bind(R.id.ll_groupbuy)
    LinearLayout ll_groupbuy;
    @Bind(R.id.hl_groupbuy)
    HorizontalListView hl_groupbuy;
    @Bind(R.id.tv_moregroupbuy)
    TextView tv_moregroupbuy;
    @Bind(R.id.img_tuijian)
    ImageView img_tuijian;
    @Bind(R.id.img_group)
    ImageView img_group;
    @Bind(R.id.line1)
    View line1;

    @Override
    public void onDestroyView() {
        // releaseResources reads homePage_autoView and stickyView, so it runs before the base
        // class's teardown.
        releaseResources();
        super.onDestroyView();
    }

    @Override
    public void onDownMotionEvent() {
        super.onDownMotionEvent();
    }

    public void onEvent(CommunityEvent event) {
        // Scrolls to the top and resets the toolbar before reloading for the new community.
        // updateToolbarAlpha(0) takes the opaque branch whenever 0 is below alphaStart.
        observableScrollView.scrollVerticallyTo(0);
        updateToolbarAlpha(0);
        loadShopData();
        super.onEvent(event);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        super.onScrollChanged(scrollY, firstScroll, dragging);
        updateToolbarAlpha(scrollY);
        // At or past the threshold, a gone bar fades in; below it, a visible bar fades out. The
        // flags prevent each fade from being restarted by the stream of scroll events.
        if (scrollY >= stickyThreshold) {
            if (stickyView.getVisibility() == View.GONE && !stickyShowing) {
                showStickyView();
            }
        } else {
            if (stickyView.getVisibility() == View.VISIBLE && !stickyHiding) {
                hideStickyView();
            }
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        super.onUpOrCancelMotionEvent(scrollState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The banner cycles only while the fragment is visible. After releaseResources the field
        // is null and nothing happens.
        if (isVisibleToUser) {
            if (homePage_autoView != null) {
                homePage_autoView.startAutoCycle();
            }
        } else {
            if (homePage_autoView != null) {
                homePage_autoView.stopAutoCycle();
            }
        }
    }

    @Override
    public void setupData() {
        // Unlike isShopEmpty, this only checks for null, so a loaded shop with providersId 0
        // passes false.
        reloadData(shopEntity == null);
    }

    public void loadShopData() {
        // Nothing is requested while the session holds no community, and the previous shop data
        // stays shown.
        if (CommunitySession.getInstance().isLoggedIn()) {
            // The request carries the session's neighbourhood id and user id.
            Map<String, String> param = new HashMap<>();
            param.put("neighbourhoodsId", CommunitySession.getInstance().getLoginData().getNeighbourhoodsId());
            param.put("uid", CommunitySession.getInstance().getLoginData().getUid());
            NetClient.sendRequestWithFlags(RequestCode.requestProvidersDetails, param, new ApiResponse() {
                @Override
                public Class getTargetDataClass() {
                    return HaoLinJuShopEntity.class;
                }
            }, true, true, new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    //如果viewBound，那么才去使用数据和操作，否则退出
                    if (!isViewBound()) return;
                    shopEntity = (HaoLinJuShopEntity) apiResponse.getTarget();
                    bindShopEntity(shopEntity);
                    // A cached response only refreshes the content. Scrolling to the top, the
                    // empty-state switch and the icon animation wait for a fresh response.
                    if (!apiResponse.isFromCache()) {
                        observableScrollView.scrollVerticallyTo(0);
                        setStateEnabled(isShopEmpty());
                        playEnterIcon();
                    }

                    // With no recommended goods, the placeholder image replaces the row, and
                    // goodsList and the previous adapter are left as they were.
                    if (shopEntity.getRecommendList() == null || shopEntity.getRecommendList().size() == 0) {
                        hl_tuijian.setVisibility(View.GONE);
                        img_tuijian.setVisibility(View.VISIBLE);
                    } else {
                        hl_tuijian.setVisibility(View.VISIBLE);
                        img_tuijian.setVisibility(View.GONE);
                        goodsList = shopEntity.getRecommendList();
                        recommendAdapter = new ShopGoodsAdapter(context, goodsList);
                        hl_tuijian.setAdapter(recommendAdapter);
                        hl_tuijian.setVisibility(View.VISIBLE);
                    }
                    // With no group buys, the 2 px divider gets a 20 px top margin; otherwise its
                    // margins are 0. Both values are in pixels, not dp.
                    if (shopEntity.getProvidersGroupActivitiesList() == null || shopEntity.getProvidersGroupActivitiesList().size() == 0) {
                        hl_groupbuy.setVisibility(View.GONE);
                        img_group.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        layoutParams.setMargins(0, 20, 0, 0);
                        line1.setLayoutParams(layoutParams);
                    } else {
                        hl_groupbuy.setVisibility(View.VISIBLE);
                        img_group.setVisibility(View.GONE);
                        groupBuyList = shopEntity.getProvidersGroupActivitiesList();
                        groupBuyAdapter = new GroupBuyAdapter(context, groupBuyList);
                        hl_groupbuy.setAdapter(groupBuyAdapter);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        layoutParams.setMargins(0, 0, 0, 0);
                        line1.setLayoutParams(layoutParams);
                    }

                    // Countdowns are measured from the server's systemTime in this response, so
                    // elapsed time restarts from zero at each load.
                    elapsedMillis = 0;
                    // The helper is created once per view. Later loads keep the running ticker
                    // and reuse the reset elapsedMillis.
                    if (countDownHelper == null) {
                        // A very long total with 1 s ticks keeps ticking until the view is
                        // destroyed.
                        countDownHelper = new CountDownHelper(999999999L, 1000L) {
                            @Override
                            public void onFinish() {

                            }

                            // 每秒刷新拼团列表项中的剩余时间
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // elapsedMillis counts ticks instead of reading a clock, so it
                                // assumes one tick per second.
                                elapsedMillis += 1000;
                                if (hl_groupbuy != null) {
                                    if (hl_groupbuy.getChildCount() > 0) {
                                        // Only rows currently laid out as children are updated.
                                        // Each row's holder, stored as its tag, gives the index
                                        // into groupBuyList.
                                        for (int i = 0; i < hl_groupbuy.getChildCount(); i++) {
                                            if (hl_groupbuy.getChildAt(i) != null) {
                                                GroupBuyAdapter.GroupBuyHolder viewHolder
                                                        = (GroupBuyAdapter.GroupBuyHolder) hl_groupbuy.getChildAt(i).getTag();
                                                if (viewHolder != null) {
                                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    try {
                                                        // Remaining time = end - (server time + elapsed).
                                                        // For example, an end of 12:00:00, a server time of
                                                        // 11:59:00 and 10 ticks give 60000 - 10000 = 50000
                                                        // ms.
                                                        long diff = format.parse(groupBuyList.get(viewHolder.position).getEndDateTime()).getTime()
                                                                - (format.parse(groupBuyList.get(viewHolder.position).getSystemTime()).getTime()
                                                                + elapsedMillis);
                                                        // Once an offer has ended, the shop is reloaded. The
                                                        // text below is still set from the zero or negative
                                                        // diff on this tick.
                                                        if (diff <= 0) {
                                                            loadShopData();
                                                        }
                                                        String time = DateUtils.formatChineseDuration(diff);
                                                        SpannableStringBuilder style = new SpannableStringBuilder(String.format(time));
                                                        // Each unit character is colored black. The hour
                                                        // unit is two characters long, hence +2 on that
                                                        // span.
                                                        style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(time, "天"), StringUtils.lastIndexOf(time, "天") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(time, "小时"), StringUtils.lastIndexOf(time, "小时") + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(time, "分"), StringUtils.lastIndexOf(time, "分") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(time, "秒"), StringUtils.lastIndexOf(time, "秒") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        viewHolder.countdownView.setText(style);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        };
                        countDownHelper.start();
                    }
                }

                @Override
                public void onError(ErrorType errorType, String msg) {
                    // Errors go to the base fragment's refresh error handling, and shopEntity
                    // keeps the previous shop.
                    handleRefreshError(errorType, msg);
                }
            });
        }
    }

    /**
     * 便利店是否为空
     *
     * @return true 便利店为空; false 便利店不为空
     */
    private boolean isShopEmpty() {
        return shopEntity == null || shopEntity.getProvidersId() == 0;
    }

    public void bindShopEntity(HaoLinJuShopEntity shopEntity) {
        // Returns without touching Prefs when the view is already gone.
        if (getView() == null)
            return;
        if (shopEntity != null && shopEntity.getProvidersId() != 0) {
            // Caches the shop's name and id as strings in Prefs. String concatenation stores a
            // null name as the text "null".
            Prefs.putString("providersName", shopEntity.getProvidersName() + "");
            Prefs.putString("providersId", shopEntity.getProvidersId() + "");
            tv_master_name.setText(shopEntity.getProvidersMasterName());
            tv_marquee.setText(shopEntity.getBugletContent());
            tv_providersNo.setText(shopEntity.getProvidersNo());
            tv_providers_name.setText(shopEntity.getProvidersName());
            tv_count.setText("人气" + shopEntity.getPopularityValues());
            // The impression image is replaced only when a URL is present, so a shop without one
            // keeps the previous image. Animated images play automatically.
            if (StringUtils.isNotEmpty(shopEntity.getProvidersImgImpression())) {
                Uri uri = Uri.parse(shopEntity.getProvidersImgImpression());
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                impression_img.setController(draweeController);
            }
        } else {
            // An empty shop clears both cached values.
            Prefs.putString("providersId", null);
            Prefs.putString("providersName", null);
        }

    }

    @Override
    public void onVisibleToUser() {
        // Cleared first, so a show animation that finishes from now on leaves the bar visible.
        goneToUser = false;
        //如果是首次进入便利店则判断据点与本地上次查询的遍历点是否相同，如果不同则提示切换遍历点
        if (HomeActivity.isFirstLoad && !TextUtils.isEmpty(CommunityCache.getInstance().getCommunityId())) {
            // Asks only when the cached community's name differs from the session's. Confirming
            // switches the session and posts a CommunityEvent, which onEvent handles by reloading.
            if (!CommunityCache.getInstance().getCommunityName().equals(CommunitySession.getInstance().getLoginData().getCommunityName())) {
                showQueryDialog("您目前入驻的小区",
                        CommunityCache.getInstance().getCommunityName() + "\r\n是否切换至入驻小区？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CommunitySession.getInstance().setCommunity(CommunityCache.getInstance().getCommunity());
                                postEvent(new CommunityEvent(CommunityCache.getInstance().getCommunity()));
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dismissProgress();
                            }
                        }, "取消");
            }
            // Cleared after the check, so the question is asked at most once while the flag stays
            // false.
            HomeActivity.isFirstLoad = false;
        }
        if (stickyView != null) {
            // Restores the visibility saved in onGoneToUser.
            stickyView.setVisibility(stickyVisibility);
        }
    }

    /**
     * Switches to the animated icon only when the current drawable is not already an
     * AnimationDrawable, so repeated calls do not restart the animation.
     */
    private void startIconAnimation() {
        Drawable drawable = btn_enter.getDrawable();
        if (drawable == null || !(drawable instanceof AnimationDrawable)) {
            btn_enter.setImageResource(R.drawable.shop_icon_anim);
            AnimationDrawable  iconAnimation = (AnimationDrawable)  btn_enter.getDrawable();
            if (iconAnimation == null || !iconAnimation.isRunning()) {
                iconAnimation.start();
            }
        }
    }

    private void stopIconAnimation() {
        // Loads the animated drawable only to stop it if it is running, then shows the static icon
        // instead.
        btn_enter.setImageResource(R.drawable.shop_icon_anim);
        AnimationDrawable iconAnimation = (AnimationDrawable) btn_enter.getDrawable();
        if (iconAnimation != null && iconAnimation.isRunning()) {
            iconAnimation.stop();
        }
        btn_enter.setImageResource(R.mipmap.icon_neighbor_shopping);
    }

    /**
     * 根据是否点击过入口图标，播放或停止图标动画
     */
    private void playEnterIcon() {
        // icon_gif_stop defaults to false, so the icon animates on each fresh load until the user
        // taps btn_enter once.
        if(!Prefs.getBoolean("icon_gif_stop", false)) {
            startIconAnimation();
        } else {
            stopIconAnimation();
        }
    }

}
