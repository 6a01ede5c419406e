/*
 * Shows one group-buy activity: banner images, prices, sales, the time window with a live
 * countdown, a three-step indicator, description images and a grid of recommended items, plus a
 * bottom bar for buying as a group or alone. The activity id comes from the intent extra written
 * by start. loadGroupDetail fetches the details, keeps them in groupBuyEntity and hands them to
 * bindGroupBuyEntity, which fills the views and derives beginRemainingMillis and
 * endRemainingMillis from the server's own clock. Those two values are shared by the countdown,
 * the click handler and onResume, and they gate every purchase action; -1 in both means not yet
 * known. onResume resets them and calls loadOrRefresh unless it follows a share tap, and a
 * finished countdown does the same after a short delay.
 */
package com.zalnetia.linju.activity.haolinju;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.autoviewlib.MyAutoView;
import com.zalnetia.autoviewlib.util.ViewMeasure;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.DateUtils;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.order.TogetherOrderCreateActivity;
import com.zalnetia.linju.adapter.haolinju.PGoodsAdapter;
import com.zalnetia.linju.adapter.haolinju.PGoodsImgAdapter;
import com.zalnetia.linju.entity.haolinju.GroupBuyEntity;
import com.zalnetia.linju.entity.haolinju.ProvidersGroupActivitiesEntity;
import com.zalnetia.linju.entity.haolinju.ProvidersGroupActivitiesListEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.CountDownHelper;
import com.zalnetia.linju.util.DateCompareUtil;
import com.zalnetia.linju.util.Navigator;
import com.zalnetia.linju.util.ShareUtils;
import com.zalnetia.linju.view.haolinju.MyGridView;
import com.zalnetia.linju.view.haolinju.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the rule link, the two bottom buttons and the grid footer,
 * and dispatches on the view id in onClick.
 */
public class GoodspDetailActivity extends BaseActivity implements View.OnClickListener
{

    @Bind(R.id.homePage_autoView)
    MyAutoView            homePageAutoView;
    @Bind(R.id.layout_root)
    ScrollView            layoutRoot;
    @Bind(R.id.tv_name)
    TextView              tvName;
    @Bind(R.id.tv_time1)
    TextView              tvTime1;
    @Bind(R.id.tv_name1)
    TextView              tvName1;
    @Bind(R.id.tv_p_price)
    TextView              tvPPrice;
    @Bind(R.id.tv_price)
    TextView              tvPrice;
    @Bind(R.id.tv_sales)
    TextView              tvSales;
    @Bind(R.id.tv_unit)
    TextView              tvUnit;
    @Bind(R.id.time_bg)
    LinearLayout          timeBg;
    @Bind(R.id.time_img)
    SimpleDraweeView      timeImg;
    @Bind(R.id.tv_time)
    TextView              tvTime;
    @Bind(R.id.tv_tag)
    TextView              tvTag;
    @Bind(R.id.tag_img)
    ImageView             tagImg;
    @Bind(R.id.tv_status)
    TextView              tvStatus;
    @Bind(R.id.tv_rule)
    TextView              tvRule;
    @Bind(R.id.tv_round1)
    TextView              tvRound1;
    @Bind(R.id.tv_step1)
    TextView              tvStep1;
    @Bind(R.id.tv_round2)
    TextView              tvRound2;
    @Bind(R.id.tv_step2)
    TextView              tvStep2;
    @Bind(R.id.tv_round3)
    TextView              tvRound3;
    @Bind(R.id.tv_step3)
    TextView              tvStep3;
    @Bind(R.id.lv_img)
    MyListView            lvImg;
    @Bind(R.id.gv_img)
    MyGridView            gvImg;
    @Bind(R.id.gv_img_footer)
    TextView              gvImgFooter;
    @Bind(R.id.ll_gridview)
    LinearLayout          llGridview;
    @Bind(R.id.tv_jkq)
    TextView              tvJkq;

    /**
     * Set from the intent extra in initIntent and sent as the only parameter of the detail
     * request. It is null if the activity was started without the extra.
     */
    private String providersGroupActivitiesId;
    /**
     * Read from Prefs and passed on when opening the order screen and the list screen. It is null
     * when nothing is stored under that key.
     */
    String providersName;
    /**
     * The last activity loaded successfully. It is null until a detail response carries one, which
     * is why refreshSuccess is told whether it is still null.
     */
    private GroupBuyEntity groupBuyEntity;
    private final int defaultPosition=-1;
    /**
     * Milliseconds from the server's system time to the activity end, or -1 after a reset. With
     * end 12:00:00 and system time 11:00:00 this is 3,600,000; a negative value means the window
     * has closed.
     */
    long endRemainingMillis = -1;
    /**
     * Milliseconds from the server's system time to the activity start, or -1 after a reset. A
     * positive value means the activity has not begun, and the countdown runs toward the start.
     */
    long beginRemainingMillis = -1;
    /**
     * The bottom bar views are looked up by hand in initBottomBar rather than bound, because that
     * layout is inflated separately and added to the main screen.
     */
    LinearLayout           tabBottom;
    LinearLayout           btnGroup;
    TextView               tvGroupPrice;
    TextView               tvGroupCount;
    LinearLayout           btnSimple;
    TextView               tvSimplePrice;
    TextView               tvSimple;

    private ViewGroup bottomContainer;
    /**
     * Set when the share button starts sharing, so the next onResume skips the reload and keeps
     * the current state. That onResume then clears the flag.
     */
    private boolean   shareClicked = false;
    
    @Override
    public int bringContentViewId()
    {
        return R.layout.activity_pgood_detail;
    }
    
    @Override
    public void initConstants()
    {
    
    }
    
    @Override
    public void initEvents()
    {
        // btnSimple and btnGroup are assigned in initBottomBar, which initViews calls. This method
        // therefore relies on initViews having run first; otherwise these calls would dereference
        // null.
        tvRule.setOnClickListener(this);
        btnSimple.setOnClickListener(this);
        btnGroup.setOnClickListener(this);
        gvImgFooter.setOnClickListener(this);

        // Both buttons start disabled. Only bindGroupBuyEntity enables them, and only when the
        // loaded times show the activity is open.
        btnGroup.setEnabled(false);
        btnSimple.setEnabled(false);
    }
    
    @Override
    public void initIntent()
    {
        providersGroupActivitiesId = getIntent().getStringExtra("providersGroupActivitiesId");
        providersName = Prefs.getString("providersName",null);
    }
    
    @Override
    public void initViews()
    {

        this.setBack(true);
        this.setTitle("商品详情");
        this.setRightButton(R.mipmap.icon_tuan_share, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sharing needs the loaded entity for its name and main images, so a tap before
                // the first successful load does nothing.
                if(groupBuyEntity !=null){
                shareClicked = true;
                    ShareUtils.shareApp(GoodspDetailActivity.this,groupBuyEntity.getActivitiesName(),groupBuyEntity.getMainImg());
                }
            }
        });
        // Pull-to-refresh reloads both the detail and the recommendations; load-more does nothing
        // on this page.
        attachRefresh((ViewGroup) layoutRoot.getParent(), layoutRoot, true, new RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadGroupDetail();
                loadRecommendList();
            }
            
            @Override
            public void onLoadMore()
            {
            
            }
        });
        View headerView = LayoutInflater.from(this).inflate(R.layout.include_group_img_head, null);
        lvImg.addHeaderView(headerView);

       // The banner keeps a 640:380 ratio to the screen width. On a 1080-pixel-wide screen the
       // height is 1080 * 380 / 640 = 641.25, truncated to 641.
       int height = (int) (ViewMeasure.getScreenWidth(AppContext.context) * 380.f / 640);
        homePageAutoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        homePageAutoView.setNormalDrawable(ContextCompat.getDrawable(AppContext.context, R.drawable.guide_indicator_gray));
        homePageAutoView.setSelectedDrawable(ContextCompat.getDrawable(AppContext.context, R.drawable.guide_indicator_red));

        // Must run before any code touches the bottom bar fields, since they stay null until this
        // call.
        initBottomBar();
    }
    
    @Override
    public void setupData()
    {
        setRefreshPageBackground(R.color.app_bg);
    }
    
    @Override
    protected void onPause()
    {
        // Stops the banner's auto-roll while the page is hidden. bindGroupBuyEntity also stops it
        // after setting new images.
        if (homePageAutoView.getTimerIsRun())
        {
            homePageAutoView.stopTimer();
        }
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        // A resume right after a share keeps the loaded page. Any other resume, including the
        // first one after creation, clears both remaining times, so the buttons and click checks
        // treat the activity as closed until the reload binds fresh values.
        if(shareClicked){
            shareClicked = false;
        }else{
            beginRemainingMillis = -1;
            endRemainingMillis = -1;
            loadOrRefresh();
        }
        super.onResume();
    }

    /**
     * 页面销毁时，注销定时器
     */
    @Override
    protected void onDestroy() {
        // Stops both the banner timer and the countdown, so neither keeps running after the
        // activity is gone and the countdown's finish cannot trigger a reload.
        if (homePageAutoView.getTimerIsRun()) {
            homePageAutoView.stopTimer();
        }
        cancelCountdown();
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule://使用规则
                Navigator.openGroupBuyRules(this);
                break;
            case R.id.btn_group://开团购买
                // The enabled state alone is not relied on. The button can be enabled for a result
                // of 2 when the time window is open, so the result is checked again here. While
                // both times are -1, the end check fails first and groupBuyEntity is never read.
                if (beginRemainingMillis <= 0  && endRemainingMillis >= 0&&!"2".equals(groupBuyEntity.getResult())) {//活动时间已开始
                    // An isParticipate value of 1 gets only a dialog that can be dismissed,
                    // instead of the join screen.
                    if(groupBuyEntity.getIsParticipate().equals("1")){
                        showQueryDialog("温馨提示", "很抱歉,您已参加过此团购活动,无法继续下单,去逛逛其他活动吧!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定");
                    }else{
                        ParticipateGroupActivity.start(GoodspDetailActivity.this, providersGroupActivitiesId);
                    }
                }
                break;
            case R.id.btn_simple:
                // Uses the same time-window and result check as the group button. The order screen
                // opens from the Runnable handed to operateNeedLoginCheck, with the loaded entity
                // and a false flag.
                if (beginRemainingMillis <= 0  && endRemainingMillis >= 0&&!"2".equals(groupBuyEntity.getResult())) {
                     operateNeedLoginCheck(new Runnable() {
                            @Override
                            public void run() {
                                TogetherOrderCreateActivity.start(context, 14673, groupBuyEntity.getProvidersId(), providersName, groupBuyEntity, false);
                            }
                        });
                }
                break;
            case R.id.gv_img_footer:
                // Opens the list for the loaded activity's provider. It reads groupBuyEntity
                // directly, so it needs a detail to have been loaded.
                GroupBuyListActivity.start(this,groupBuyEntity.getProvidersId(),providersName);

                break;
        }
    }
    
    /**
     * Does nothing when no countdown has been created. A cancelled timer stays referenced until
     * bindGroupBuyEntity replaces it.
     */
    private void cancelCountdown()
    {
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }
    }
    
    CountdownTimer countdownTimer;
    
    /**
     * Counts down either to the activity start or to its end, depending on which value
     * bindGroupBuyEntity passed in, and updates tvTime on every interval. As an inner class it
     * reads and writes the activity's remaining-time fields.
     */
    class CountdownTimer extends CountDownHelper
    {
        
        public CountdownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
            if(tvTime != null){
                tvTime.setVisibility(View.VISIBLE);
            }

        }
        
        @Override
        public void onFinish()
        {
        
        
            // After 500 ms the display is zeroed, both times are reset to -1 and loadOrRefresh is
            // called. When that reaches bindGroupBuyEntity the times are recomputed, so a finished
            // start countdown is followed by one toward the end.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {

                    beginRemainingMillis = -1;
                    endRemainingMillis = -1;
                    tvTime.setText("0天00小时00分00秒");
                    tvTime.setTextColor(Color.parseColor("#999999"));
                    loadOrRefresh();
                }
            }, 500);
            
        }
        
        @Override
        public void onTick(long millisUntilFinished)
        {
            if (tvTime != null)
            {
                // Each unit character is colored black by finding its last occurrence in the
                // formatted text. For 0天00小时00分00秒 the spans cover [1,2) for 天, [4,6) for the
                // two-character 小时, [8,9) for 分 and [11,12) for 秒; the digits keep the text color
                // set elsewhere.
                String str = DateUtils.formatChineseDuration(millisUntilFinished);
                SpannableStringBuilder style = new SpannableStringBuilder(String.format(str));
                style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(str, "天"), StringUtils.lastIndexOf(str, "天") + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(str, "小时"), StringUtils.lastIndexOf(str, "小时") + 2,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(str, "分"), StringUtils.lastIndexOf(str, "分") + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.BLACK), StringUtils.lastIndexOf(str, "秒"), StringUtils.lastIndexOf(str, "秒") + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (beginRemainingMillis > 0)
                {
                }
                tvTime.setText(style);
            
            }
        }
    }
    
    private void loadGroupDetail()
    {
        // The only request parameter is the activity id from the intent.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("providersGroupActivitiesId", providersGroupActivitiesId);
        
        NetClient.sendRequest(RequestCode.requestProvidersGroupActivitiesDetails, paramsMap, new ApiResponse()
        {
            @Override
            public Class getTargetDataClass()
            {
                return ProvidersGroupActivitiesEntity.class;
            }
        }, new ResponseCallback()
        {
            @Override
            public void onSuccess(ApiResponse response)
            {

                // Views are touched only when isBinded reports true, so a response that arrives
                // after the page is unbound is dropped.
                if (isBinded())
                {
                    ProvidersGroupActivitiesEntity activitiesEntity = (ProvidersGroupActivitiesEntity) response.getTarget();
                    if(activitiesEntity == null || activitiesEntity.getProvidersGroupActivities() == null){
                        // A payload without an activity only ends the refresh. An empty-page state
                        // is passed when nothing was loaded before.
                        refreshSuccess(groupBuyEntity == null);
                    }else
                    {
                        // The new entity replaces the old one before binding, so the
                        // refreshSuccess call below always receives false here. The bottom bar,
                        // hidden since initBottomBar, becomes visible.
                        groupBuyEntity = activitiesEntity.getProvidersGroupActivities();
                        bindGroupBuyEntity(groupBuyEntity);
                        refreshSuccess(groupBuyEntity == null);
                        tabBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
            
            @Override
            public void onError(ErrorType errorType, String message)
            {
                // One specific server message is treated as an ended activity rather than as an
                // error. The refresh ends normally and the page switches to the gray, disabled
                // state from showActivityOver; any other error goes to refreshError.
                if(message.equals("没有找到您要查看的商品信息！")){
                    refreshSuccess(groupBuyEntity == null);
                    showActivityOver();
                }else{
                    refreshError(errorType, message);
                }


            }
        });
        
    }

    /**
     * Puts the page into its ended state without needing an entity: zeroed time, gray colors, the
     * ended tag shown, and both buttons disabled and grayed. The countdown is cancelled so it
     * cannot overwrite the zeroed text.
     */
    private void showActivityOver() {
        tvTime.setText("0天00小时00分00秒");
        timeImg.setBackgroundColor(Color.parseColor("#999999"));
        timeBg.setBackgroundResource(R.drawable.gray_radius_bg);
        tagImg.setVisibility(View.VISIBLE);
        tvTag.setText("活动时间已过");
        btnGroup.setEnabled(false);
        btnSimple.setEnabled(false);
        btnGroup.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.gray_card_bg));
        btnSimple.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.gray_card_bg));
        cancelCountdown();
    }

    private void loadRecommendList()
    {
        Map<String, String> paramsMap = new HashMap<>();
        // Requests only the first page of four recommended items, for the provider id stored in
        // Prefs rather than the one in the loaded entity.
        paramsMap.put("currentIndex", "1");
        paramsMap.put("pageCount", "4");
        paramsMap.put("providersId", Prefs.getString("providersId",null));
        NetClient.sendRequest(RequestCode.requestMarvellousProvidersGroupActivities, paramsMap, new ApiResponse()
        {
            @Override
            public Class getTargetDataClass()
            {
                return ProvidersGroupActivitiesListEntity.class;
            }
        }, new ResponseCallback()
        {
            @Override
            public void onSuccess(ApiResponse response)
            {
                if (isBinded())
                {
                    ProvidersGroupActivitiesListEntity listEntity = (ProvidersGroupActivitiesListEntity) response.getTarget();
                   // A null payload leaves the grid as it was.
                   if (listEntity != null)
                   {
                    showRecommendList(listEntity);
                   }
                }
            }
            
            @Override
            public void onError(ErrorType errorType, String message)
            {
                // A recommendation failure is reported through refreshError, the same way as a
                // detail failure.
                refreshError(errorType, message);
            }
        });
    }
    
    /**
     * 将商品信息与控件数据绑定
     *
     * @param entity
     */
    public void bindGroupBuyEntity(GroupBuyEntity entity) {
        tvName.setText(entity.getActivitiesName());
        // Times arrive as yyyy-MM-dd HH:mm:ss and are shown as yyyy年MM月dd日 HH:mm, start and end
        // joined by a dash, then passed through toHalfWidth.
        tvTime1.setText(StringUtils.toHalfWidth("活动时间:" + DateCompareUtil.formatDate(DateCompareUtil.parseDate(entity.getBeginDateTime(),
                "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm") + "-" + DateCompareUtil.formatDate(DateCompareUtil.parseDate(
                entity.getEndDateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm")));
        tvName1.setText(StringUtils.toHalfWidth("活动介绍:" + entity.getActivitiesIntroduce()));
        tvUnit.setText(entity.getEachNumber() + entity.getUnit() + "/件");
        // Prices are parsed with parseDoubleSafe, passed through NumberUtils.divideByThousand and
        // formatted to two decimals. The group price appears both here and in the bottom bar.
        tvPPrice.setText("拼团价:￥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getGroupPurchasePrice())), 2) + "/件");
        tvPrice.setText("市场价:￥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getMarketPrice())), 2));

        // An empty sold count is shown as zero sold.
        if (StringUtils.isNotEmpty(entity.getSoldNumber())) {
            tvSales.setText(entity.getSoldNumber() + "件已售");
        } else
        {
            tvSales.setText("0件已售");
        }
        tvStatus.setVisibility(View.VISIBLE);
        ImageUtils.setBackground(timeBg, ContextCompat.getDrawable(AppContext.context, R.drawable.red_radius_bg));
        //0进行中，1成功，2失败 3未生成订单不能结束该活动
        timeImg.setBackgroundColor(ContextCompat.getColor(AppContext.context, R.color.colorRedStorke));
        // Result 0 gets the green badge and the missing count.
        if ("0".equals(entity.getResult()))//未成团
        {
            timeImg.setBackgroundColor(Color.parseColor("#19c064"));
            timeBg.setBackgroundResource(R.drawable.green_radius_bg);
            tvStatus.setText("差" + entity.getLackNumber() + "件");
            StringUtils.setSpanColor(tvStatus,1,2, Color.parseColor("#ed5050"));

        } else if ("1".equals(entity.getResult())||"3".equals(entity.getResult()))//已成团
        {
            timeImg.setBackgroundColor(Color.parseColor("#ed5050"));
            timeBg.setBackgroundResource(R.drawable.red_radius_bg);
            tvStatus.setText("已成团");
            tvTag.setText("");
            tvTag.setVisibility(View.GONE);
        }else//失败
        {
            // Any result other than 0, 1 or 3 grays the badge and disables both buttons, although
            // the time-window check below can enable them again.
            tvTag.setVisibility(View.VISIBLE);
            timeImg.setBackgroundColor(Color.parseColor("#999999"));
            timeBg.setBackgroundResource(R.drawable.gray_radius_bg);
            tvStatus.setText("差" + entity.getLackNumber() + "件");
            btnGroup.setEnabled(false);
            btnSimple.setEnabled(false);
            btnGroup.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.gray_card_bg));
            btnSimple.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.gray_card_bg));
        }

        // Both differences use the server's systemTime, not the device clock. With begin 10:00:00,
        // system 09:59:30 and end 12:00:00, beginRemainingMillis is 30,000 and endRemainingMillis
        // is 7,230,000, so the start countdown runs and the buttons stay disabled.
        endRemainingMillis = DateUtils.parseDateTime(entity.getEndDateTime()) - DateUtils.parseDateTime(entity.getSystemTime());
        beginRemainingMillis = DateUtils.parseDateTime(entity.getBeginDateTime()) - DateUtils.parseDateTime(entity.getSystemTime());

        // The tag text depends on whether the end lies after the server time. In that case a
        // result of 2 leaves tvTag's text unchanged.
        if(DateCompareUtil.isAfter(entity.getEndDateTime(),entity.getSystemTime())){
            tagImg.setVisibility(View.GONE);
            if("0".equals(entity.getResult()) && endRemainingMillis>0){//未成团未结束
                tvTag.setText("未成团,活动时间未到,您可以继续参团购买");
            }else if("1".equals(entity.getResult())||"3".equals(entity.getResult()) && endRemainingMillis>0){ //已成团 及 未生成订单
                tvTag.setText("已成团,活动时间未到,您可以继续参团购买");
            }
        }else{
            tagImg.setVisibility(View.VISIBLE);
            tvTag.setText("活动时间已过");
        }
        // Step 1 is shown when isParticipate is not 1. Step 3 is shown only when it is 1, the end
        // has passed and the result is 1 or 3; step 2 covers the rest.
        if(entity.getIsParticipate().equals("1")){
            if(endRemainingMillis>0){
                updateStepStyle(2);
            }else {//结算时间已结束
                if("1".equals(entity.getResult())||"3".equals(entity.getResult())){
                    updateStepStyle(3);
                }else{
                    updateStepStyle(2);
                }
            }
        }else {//未参团
            updateStepStyle(1);
        }
        //倒计时器
         cancelCountdown();
        if (beginRemainingMillis > 0) {
            tvJkq.setVisibility(View.VISIBLE);
            timeImg.setBackgroundColor(Color.parseColor("#999999"));
            timeBg.setBackgroundResource(R.drawable.gray_radius_bg);
            countdownTimer = new CountdownTimer(beginRemainingMillis, 1000);
            countdownTimer.start();
        } else if (endRemainingMillis > 0) {
            tvJkq.setVisibility(View.GONE);
            tvTime.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
            countdownTimer = new CountdownTimer(endRemainingMillis, 1000);
            countdownTimer.start();
        }
        // The buy window is open when the start has passed and the end has not. An end difference
        // of exactly 0 still counts as open, while -1 in both fields counts as closed.
        if (beginRemainingMillis <= 0 && endRemainingMillis >= 0) {//已开始且未结束 可以参团
            btnGroup.setEnabled(true);
            btnSimple.setEnabled(true);
            btnGroup.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.red_card_bg2));
            btnSimple.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.greed_card_bg));
        } else {
            btnGroup.setEnabled(false);
            btnSimple.setEnabled(false);
            btnGroup.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.gray_card_bg));
            btnSimple.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.gray_card_bg));
            timeImg.setBackgroundColor(Color.parseColor("#999999"));
            timeBg.setBackgroundResource(R.drawable.gray_radius_bg);
            // Before the start the countdown text stays red and the status is hidden; after the
            // end it turns gray.
            if(beginRemainingMillis>0){
                tvTime.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
                tvStatus.setVisibility(View.GONE);
            }else{
                tvTime.setTextColor(Color.parseColor("#999999"));
            }
        }

        // Description images are listed only when there are any; a null or empty list hides the
        // list view.
        if (entity.getRelevantImages() != null && entity.getRelevantImages().size() > 0) {
            lvImg.setVisibility(View.VISIBLE);
            PGoodsImgAdapter imagesAdapter = new PGoodsImgAdapter(this, entity.getRelevantImages());
            lvImg.setAdapter(imagesAdapter);
        } else {
            lvImg.setVisibility(View.GONE);
        }
        tvGroupPrice.setText("￥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getGroupPurchasePrice())), 2) + "/件");
        tvGroupCount.setText(entity.getMinimumNumber() + "件团");
        tvSimplePrice.setText("￥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(entity.getAlonePurchasePrice())), 2) + "/件");

        // The main image URLs are copied into a new list before being handed to the banner.
        List<String> imgUrlList = new ArrayList<>();
        for (int i = 0; i < entity.getMainImg().size(); i++) {
            imgUrlList.add(i, entity.getMainImg().get(i));
        }
       homePageAutoView.setAutoRollTime(-1);//设置切换图片的时间间隔
        homePageAutoView.setDataForUrl(imgUrlList);
        homePageAutoView.stopTimer();
    }

    /**
     * Highlights one of the three step indicators with a red ring and red text and gives the other
     * two a black ring and the normal color. Values other than 1, 2 and 3 change nothing.
     */
    private void updateStepStyle(int step) {
        switch (step) {
            case 1:
                tvRound1.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_red_storke));
                tvRound1.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
                tvStep1.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
                tvRound2.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_black_storke));
                tvRound2.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvStep2.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvRound3.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_black_storke));
                tvRound3.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvStep3.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                break;
            case 2:
                tvRound1.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_black_storke));
                tvRound1.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvStep1.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvRound2.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_red_storke));
                tvRound2.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
                tvStep2.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
                tvRound3.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_black_storke));
                tvRound3.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvStep3.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                break;
            case 3:
                tvRound1.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_black_storke));
                tvRound1.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvStep1.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvRound2.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_black_storke));
                tvRound2.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvStep2.setTextColor(ContextCompat.getColor(AppContext.context, R.color.main_bottom_tab_text_color_normal));
                tvRound3.setBackground(ContextCompat.getDrawable(AppContext.context, R.drawable.round_red_storke));
                tvRound3.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
                tvStep3.setTextColor(ContextCompat.getColor(AppContext.context, R.color.colorRed));
                break;
        }
    }

    /**
     * The grid is shown only for a non-empty list. Tapping an item opens this activity again for
     * the tapped item's id.
     */
    public void showRecommendList(final ProvidersGroupActivitiesListEntity listEntity) {
        if(listEntity.getProvidersGroupActivitiesList()!=null&&listEntity.getProvidersGroupActivitiesList().size()>0){
            llGridview.setVisibility(View.VISIBLE);
            for(int i=0;i < listEntity.getProvidersGroupActivitiesList().size();i++){
                PGoodsAdapter adapter = new PGoodsAdapter(this, listEntity.getProvidersGroupActivitiesList());
                gvImg.setAdapter(adapter);
            }

            gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GoodspDetailActivity.start(GoodspDetailActivity.this,listEntity.getProvidersGroupActivitiesList().get(position).getProvidersGroupActivitiesId());
                }
            });
        }else {
            llGridview.setVisibility(View.GONE);
        }
    }

    /**
     * The extra key must match the one read in initIntent.
     */
    public static void start(Context context, String providersGroupActivitiesId) {
        Intent intent = new Intent(context, GoodspDetailActivity.class);
        intent.putExtra("providersGroupActivitiesId", providersGroupActivitiesId);
        context.startActivity(intent);

    }

    /**
     * The bar is inflated separately and added through addChildInMainScreen with bottom gravity.
     * It starts hidden, and the first successful detail load shows it.
     */
    private void initBottomBar() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;//android:layout_gravity="bottom"
        bottomContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tab_group_detail_bottom, null);
        addChildInMainScreen(bottomContainer, params);

        tabBottom = (LinearLayout) bottomContainer.findViewById(R.id.tab_bottom);
        btnGroup = (LinearLayout) bottomContainer.findViewById(R.id.btn_group);
        tvGroupPrice = (TextView) bottomContainer.findViewById(R.id.tv_group_price);
        tvGroupCount = (TextView) bottomContainer.findViewById(R.id.tv_group_count);
        btnSimple = (LinearLayout) bottomContainer.findViewById(R.id.btn_simple);
        tvSimplePrice = (TextView) bottomContainer.findViewById(R.id.tv_simple_price);
        tvSimple = (TextView) bottomContainer.findViewById(R.id.tv_simple);
       tabBottom.setVisibility(View.GONE);
    }
}
