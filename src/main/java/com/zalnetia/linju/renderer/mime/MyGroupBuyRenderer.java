/*
 * Draws one of the user's group-buy orders: product image, title, group size, unit price, group
 * state, and one image combined from the members' avatars. It also shows two tappable texts that
 * open the order detail and the group participation screen. render reads everything from the
 * PinGroupOrderEntity row content and its providers info. The avatar image is built asynchronously
 * by ImageCombineUtils under a key made from the member id and order id. That key is also stored
 * as the image view's tag, and the callback paints only while the tag still matches, so a recycled
 * row does not show another order's avatars.
 */
package com.zalnetia.linju.renderer.mime;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.util.ColorUtils;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.NumberUtils;
import com.zalnetia.core.util.ParseUtils;
import com.zalnetia.core.common.util.ImageCombineUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.haolinju.ParticipateGroupActivity;
import com.zalnetia.linju.activity.order.GroupOrderDetailActivity;
import com.zalnetia.linju.entity.order.PinGroupOrderEntity;

import java.util.ArrayList;

public class MyGroupBuyRenderer extends ItemFactory {
    @Bind(R.id.img_good)
    SimpleDraweeView img_good;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_groupbuynum)
    TextView tv_groupbuynum;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_orderinfo)
    TextView tv_orderinfo;
    @Bind(R.id.tv_groupbuyinfo)
    TextView tv_groupbuyinfo;
    @Bind(R.id.circularImageView)
    ImageView circularImageView;

    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private ArrayList<String> imageUrls = new ArrayList<String>();

    private PinGroupOrderEntity pinGroupOrder;
    @Override
    protected int getLayoutId() {
        return R.layout.item_mygroupbuylist;
    }

    @Override
    public void render() {
        pinGroupOrder = (PinGroupOrderEntity) getContent();

        if(pinGroupOrder!=null)
        {
            // Requires the providers info and at least one main image; get(0) on an empty image
            // list throws.
            ImageUtils.setImageUrl(pinGroupOrder.getProvidersGroupOrderInfo().getMainImg().get(0),img_good);
            tv_title.setText(pinGroupOrder.getProvidersGroupOrderInfo().getActivitiesName());
            // Shows the minimum member count followed by the 件团 suffix, e.g. a minimum of 3 gives
            // "3件团".
            tv_groupbuynum.setText(pinGroupOrder.getProvidersGroupOrderInfo().getMinimumNumber() + "件团");
            // Builds the price text: the purchase-price string is parsed with parseDoubleSafe,
            // passed through divideByThousand, formatted with 2 as the decimal argument, and
            // wrapped as ¥…/件.
            if(pinGroupOrder.getOrderCategory().equals("1"))
                tv_price.setText("¥"+ NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe (pinGroupOrder.getProvidersGroupOrderInfo().getGroupPurchasePrice())),2)+"/件");
            else
                tv_price.setText("¥"+NumberUtils.formatDouble(NumberUtils.divideByThousand(ParseUtils.parseDoubleSafe (pinGroupOrder.getProvidersGroupOrderInfo().getGroupPurchasePrice())),2)+"/件");
            // Result "0" or "3" shows in progress, "1" shows formed, and any other non-empty value
            // shows failed; an empty result shows no state.
            tv_state.setText(null);
            if(!TextUtils.isEmpty(pinGroupOrder.getProvidersGroupOrderInfo().getResult())) {
                if (pinGroupOrder.getProvidersGroupOrderInfo().getResult().equals("0") ||
                        pinGroupOrder.getProvidersGroupOrderInfo().getResult().equals("3"))
                    tv_state.setText("拼团中");
                else if (pinGroupOrder.getProvidersGroupOrderInfo().getResult().equals("1"))
                    tv_state.setText("已成团");
                else
                    tv_state.setText("拼团失败");
            }

            // Collects each member's head portrait URL in member order; with no members the list
            // stays empty and is still passed to combine.
            ArrayList<String> urls = new ArrayList<>();
            if(pinGroupOrder.getGroupMembersEntities() != null && pinGroupOrder.getGroupMembersEntities().size() >0)
            {
                for(int i=0;i<pinGroupOrder.getGroupMembersEntities().size();i++)
                    urls.add(pinGroupOrder.getGroupMembersEntities().get(i).getHeadPortrait());
            }
            // Clears the previous bitmap first so a reused row shows no image until this order's
            // combined image arrives.
            circularImageView.setImageBitmap(null);
            // Tag identifies which order the combined member avatar belongs to
            String headKey = "api.shop.example" + UserCache.getInstance().getMemberId()+pinGroupOrder.getOrderId();
            circularImageView.setTag(headKey);
            ImageCombineUtils imageCombineUtils = new ImageCombineUtils();

            // The target size is 40dp converted to pixels for the current display.
            imageCombineUtils.combine(headKey, urls, ColorUtils.dipToPx(AppContext.context, 40.0F), new ImageCombineUtils.Callback() {
                @Override
                public void onError(int position, String s) {

                }

                @Override
                public void onStart(String key) {

                }

                @Override
                public void onComplete(String key, Bitmap bitmap) {
                    // While combining ran, a later render of another order may have replaced the
                    // tag; comparing it with the callback's key keeps that late result off the
                    // wrong row.
                    if (circularImageView.getTag().equals(key)) {
                        circularImageView.setImageBitmap(bitmap);
                    }
                }
            });

            // Both listeners are set again on each render and read pinGroupOrder at tap time, so
            // they act on the order this renderer drew last.
            tv_orderinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupOrderDetailActivity.GroupOrderDetailParam param = new GroupOrderDetailActivity.GroupOrderDetailParam();
                    // The detail screen is keyed only by the order id.
                    param.orderId = pinGroupOrder.getOrderId();
                    GroupOrderDetailActivity.start(getContext(),param);
                }
            });

            tv_groupbuyinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParticipateGroupActivity.startByOrderId(getContext(), pinGroupOrder.getOrderId());
                }
            });
        }
    }
}
