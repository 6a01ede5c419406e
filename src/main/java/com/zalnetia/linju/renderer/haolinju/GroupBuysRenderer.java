/*
 * Renders one group-buy card from a GroupBuyEntity and runs a once-per-second countdown on it.
 * render fills the image, title, prices and sold count. It picks colours, tags and the disabled
 * overlay from type and the entity's result code, then computes how long remains until the end
 * time (type 1) or the begin time (other types), and replaces any running timer with one for that
 * span. The timer's onTick writes the formatted duration into tv_time. onFinish moves the entity's
 * end or begin time to the system time and posts a GroupBuyTimeUpEvent through the host activity.
 * hookListeners ties the timer to window attachment, and onItemClick opens the detail page only
 * while the disabled overlay is hidden.
 */
package com.zalnetia.linju.renderer.haolinju;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.util.DateUtils;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.haolinju.GoodspDetailActivity;
import com.zalnetia.linju.entity.haolinju.GroupBuyEntity;
import com.zalnetia.linju.event.GroupBuyTimeUpEvent;
import com.zalnetia.linju.util.CountDownHelper;
import com.zalnetia.linju.util.DateCompareUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupBuysRenderer extends ItemFactory {

    @Bind(R.id.img_shop)
    SimpleDraweeView img_shop;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_disabled)
    ImageView img_disabled;
    @Bind(R.id.rl_timeimg)
    RelativeLayout rl_timeimg;
    @Bind(R.id.rl_time)
    RelativeLayout rl_time;
    @Bind(R.id.tv_condition)
    TextView tv_condition;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_jkq)
    TextView tv_jkq;
    @Bind(R.id.tv_tag)
    TextView tv_tag;
    @Bind(R.id.tv_goodsnum)
    TextView tv_goodsnum;
    @Bind(R.id.tv_marketprice)
    TextView tv_marketprice;
    @Bind(R.id.marketnum)
    TextView marketnum;
    @Bind(R.id.tv_join_groupbuy)
    TextView tv_join_groupbuy;
    @Bind(R.id.ll_view)
    LinearLayout ll_view;
    /**
     * All three times (system, end and begin) must match this pattern; otherwise parse throws
     * ParseException, and render skips the prices and the timer.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<GroupBuyCountDownTimer> countDownTimers = new ArrayList<>();
    private int type;
    private String shopName;
    private GroupBuyEntity groupBuyEntity;
    /**
     * Milliseconds until the end or begin time, recomputed on every render and passed to the next
     * timer.
     */
    private long remainingTime;
    /**
     * The one live timer for this card; null means stopped, which tells the attach listener to
     * render again.
     */
    private GroupBuyCountDownTimer countDownTimer;

    /**
     * type 1 selects the in-progress layout and counts down to the end time; any other value
     * selects the upcoming layout and counts down to the begin time.
     */
    public GroupBuysRenderer(int type, String shopName) {
        this.type = type;
        this.shopName = shopName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.groupbuy_viewpageitem;
    }

    @Override
    public void render() {
        try {
            // A null entity returns before the layout params at the end are applied.
            groupBuyEntity = (GroupBuyEntity) getData();
            if (groupBuyEntity == null)
                return;
            tv_title.setMaxLines(2);
            // A card without a main image shows none (a null url clears the picture).
            List<String> mainImg = groupBuyEntity.getMainImg();
            ImageUtils.setImageUrl(mainImg == null || mainImg.isEmpty() ? null : mainImg.get(0), img_shop);
            tv_title.setText(groupBuyEntity.getActivitiesName());

            if (type == 1) {//团购中
                tv_tag.setVisibility(View.VISIBLE);
                tv_condition.setVisibility(View.VISIBLE);
                tv_jkq.setVisibility(View.GONE);

                //团购结果
                if ("0".equals(groupBuyEntity.getResult())) {
                    rl_timeimg.setBackgroundColor(Color.parseColor("#19c064"));
                    rl_time.setBackgroundResource(R.drawable.green_radius_bg);

                    tv_condition.setText("差" + groupBuyEntity.getLackNumber() + "件");
                    // The span covers only the number after 差: for a lack number of "12", the text
                    // is 差12件 and the span runs from index 1 to 3, colouring "12".
                    StringUtils.setSpanColor(tv_condition, 1, groupBuyEntity.getLackNumber().length() + 1,
                            Color.parseColor("#ed5050"));
                } else if ("3".equals(groupBuyEntity.getResult())) {//团购结果已成团
                    rl_timeimg.setBackgroundColor(Color.parseColor("#ed5050"));
                    rl_time.setBackgroundResource(R.drawable.red_radius_bg);

                    tv_condition.setText("已成团");
                } else {
                    rl_timeimg.setBackgroundColor(Color.parseColor("#999999"));
                    rl_time.setBackgroundResource(R.drawable.gray_radius_bg);

                    tv_condition.setText("差" + groupBuyEntity.getLackNumber() + "件");
                    StringUtils.setSpanColor(tv_condition, 1, groupBuyEntity.getLackNumber().length() + 1,
                            Color.parseColor("#ed5050"));
                }

                // When the end time is not after the system time, the card is greyed out and the
                // disabled overlay is shown, which also makes onItemClick ignore taps.
                if (DateCompareUtil.isAfter(groupBuyEntity.getEndDateTime(), groupBuyEntity.getSystemTime())) {//活动时间未到
                    tv_join_groupbuy.setBackgroundResource(R.drawable.orange_radius_btn);
                    img_disabled.setVisibility(View.GONE);
                    tv_time.setTextColor(Color.parseColor("#FFFF0000"));

                    if ("0".equals(groupBuyEntity.getResult())) {
                        tv_tag.setText("未成团,活动时间未到,您可以继续参团购买");
                        // For result "0" the text is set but the tag stays hidden; only result "3"
                        // shows it.
                        tv_tag.setVisibility(View.GONE);
                    } else if ("3".equals(groupBuyEntity.getResult())) {
                        tv_tag.setText("已成团,活动时间未到,您可以继续参团购买");
                        tv_tag.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_join_groupbuy.setBackgroundResource(R.drawable.gray_radius_btn);
                    img_disabled.setVisibility(View.VISIBLE);
                    tv_tag.setText("活动时间已过");
                    rl_timeimg.setBackgroundColor(Color.parseColor("#999999"));
                    rl_time.setBackgroundResource(R.drawable.gray_radius_bg);
                    tv_join_groupbuy.setBackgroundResource(R.drawable.gray_radius_btn);
                    tv_time.setTextColor(Color.parseColor("#999999"));
                    tv_time.setText("0天00小时00分00秒");
                }
                // getTime() is added to the parsed system timestamp as milliseconds. For example,
                // with a system time of 10:00:00, getTime() = 5000 and an end time of 10:01:00,
                // remainingTime = 60000 - 5000 = 55000 ms.
                long time = dateFormat.parse(groupBuyEntity.getSystemTime()).getTime() + groupBuyEntity.getTime();
                remainingTime = dateFormat.parse(groupBuyEntity.getEndDateTime()).getTime() - time;
            } else {//即将开始
                tv_tag.setVisibility(View.GONE);
                img_disabled.setVisibility(View.GONE);
                tv_condition.setVisibility(View.GONE);
                tv_jkq.setVisibility(View.VISIBLE);

                rl_timeimg.setBackgroundColor(Color.parseColor("#999999"));
                rl_time.setBackgroundResource(R.drawable.gray_radius_bg);
                tv_join_groupbuy.setBackgroundResource(R.drawable.gray_radius_btn);
                // Same offset as the in-progress branch, but measured against the begin time.
                long time = dateFormat.parse(groupBuyEntity.getSystemTime()).getTime() + groupBuyEntity.getTime();
                Log.i("renderer收到的值", groupBuyEntity.getTime() + "");
                remainingTime = dateFormat.parse(groupBuyEntity.getBeginDateTime()).getTime() - time;
            }

            tv_goodsnum.setText(groupBuyEntity.getMinimumNumber() + "件成团   ¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(groupBuyEntity.getGroupPurchasePrice())), 2));
            tv_marketprice.setText("¥" + NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe(groupBuyEntity.getAlonePurchasePrice())), 2));
            // setFlags replaces the paint's flags, so anti-aliasing is named again along with the
            // strike-through.
            tv_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            marketnum.setText("已售" + groupBuyEntity.getSoldNumber() + "件");

            // Cancelling first keeps a re-render from leaving two timers writing into tv_time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Ticks every 1000 ms, counting down from the remainingTime just computed.
            countDownTimer = new GroupBuyCountDownTimer(remainingTime, 1 * 1000);
            countDownTimer.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Weight 1.0 with a 20 px right margin, applied to ll_view on every render.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        layoutParams.setMargins(0,0,20,0);
        ll_view.setLayoutParams(layoutParams);
    }


    @Override
    protected void hookListeners(View rootView) {
        // The countdown runs while the card is in a window: it stops when the card leaves it (a
        // closed list or screen) and starts again from the entity when the card comes back.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Renders again only when the timer was cleared on detach, or never started;
                // otherwise the running timer is kept.
                if (countDownTimer == null) {
                    render();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
    }

    @OnClick({R.id.ll_item})
    public void onItemClick(View v) {
        // The overlay is visible only in the type 1 branch once the end time has passed, so
        // upcoming cards can always be opened.
        if (img_disabled.getVisibility() == View.GONE) {
            GoodspDetailActivity.start(getContext(), groupBuyEntity.getProvidersGroupActivitiesId());
        }
    }

    class GroupBuyCountDownTimer extends CountDownHelper {

        /**
         * Only shows tv_time; counting starts when start() is called in render.
         */
        public GroupBuyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (tv_time != null) {
                tv_time.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            // Moving the end or begin time to the system time makes the next render take the
            // time-passed path; the host context must be a BaseActivity for the cast below to
            // succeed.
            if (type == 1) {
                groupBuyEntity.setEndDateTime(groupBuyEntity.getSystemTime());
            } else {
                groupBuyEntity.setBeginDateTime(groupBuyEntity.getSystemTime());
            }
            ((BaseActivity) GroupBuysRenderer.this.getContext()).postEvent(new GroupBuyTimeUpEvent());
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_time != null) {
                // Each span blacks out one unit label at its last occurrence: one character for 天,
                // 分 and 秒, and two for 小时. The digits keep tv_time's text colour.
                String str = DateUtils.formatChineseDuration(millisUntilFinished);
                SpannableStringBuilder builder = new SpannableStringBuilder(String.format(str));
                builder.setSpan(
                        new ForegroundColorSpan(Color.BLACK),
                        StringUtils.lastIndexOf(str, "天"),
                        StringUtils.lastIndexOf(str, "天") + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.setSpan(
                        new ForegroundColorSpan(Color.BLACK),
                        StringUtils.lastIndexOf(str, "小时"),
                        StringUtils.lastIndexOf(str, "小时") + 2,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.setSpan(
                        new ForegroundColorSpan(Color.BLACK),
                        StringUtils.lastIndexOf(str, "分"),
                        StringUtils.lastIndexOf(str, "分") + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.setSpan(
                        new ForegroundColorSpan(Color.BLACK),
                        StringUtils.lastIndexOf(str, "秒"),
                        StringUtils.lastIndexOf(str, "秒") + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                tv_time.setText(builder);
            }
        }
    }
}
