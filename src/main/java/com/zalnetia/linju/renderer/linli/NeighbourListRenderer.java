/*
 * Fills one row of the neighbour bulletin list from a NeighboursItemEntity and wires its taps. The
 * row's views are first bound into the annotated fields by the companion view binder. bindData
 * then reads the entity from getContent(), sets the avatar, name, sex and role icons, category,
 * time, text and image grid, and sets each button's state. Like and collect taps change the entity
 * in place, redraw the button and post a NeighbourCollectEvent on the default EventBus. Delete
 * goes through the presenter after a login check, and comment or row taps store the entity in
 * CacheEntity before opening the detail screen.
 */
package com.zalnetia.linju.renderer.linli;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.w4lle.library.NineGridlayout;
import com.zalnetia.core.activity.common.ImageGalleryActivity;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.haolinju.UserInfoActivity;
import com.zalnetia.linju.activity.linli.NeighboursDetailActivity;
import com.zalnetia.linju.bulletin.BulletinPresenter;
import com.zalnetia.linju.entity.linli.CacheEntity;
import com.zalnetia.linju.entity.linli.NeighboursBulletinImagersList;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;
import com.zalnetia.linju.event.NeighbourCollectEvent;
import com.zalnetia.linju.fragment.BaseRefreshFragment;
import com.zalnetia.linju.util.ClickGuard;
import com.zalnetia.linju.util.DateCompareUtil;
import com.zalnetia.linju.util.emoji.MyEmojiTextView;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one row view and is bound again with whatever entity getContent() returns,
 * so every view state set in one branch must be reset in the other.
 */
public class NeighbourListRenderer extends ItemFactory {



    @Bind(R.id.item_image_protrait)
    SimpleDraweeView itemImageProtrait;
    @Bind(R.id.item_tv_name)
    TextView itemTvName;
    @Bind(R.id.item_image_sex)
    ImageView itemImageSex;
    @Bind(R.id.item_tv_flag)
    ImageView itemTvFlag;
    @Bind(R.id.item_tv_help)
    TextView itemTvHelp;
    @Bind(R.id.item_tv_time)
    TextView itemTvTime;
    @Bind(R.id.item_tv_content)
    MyEmojiTextView itemTvContent;
    @Bind(R.id.item_photos_gv)
    NineGridlayout itemPhotosGv;
    @Bind(R.id.item_tv_like)
    TextView itemTvLike;
    @Bind(R.id.item_tv_forward)
    TextView itemTvForward;
    @Bind(R.id.item_tv_comment)
    TextView itemTvComment;
    @Bind(R.id.neighbours_list_item)
    RelativeLayout neighbourslistitem;
    @Bind(R.id.item_tv_delete)
    TextView itemTvDelete;

    /**
     * Replaced on every bindData, so the grid always shows the current entity's images.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Provides either a hosting fragment or a hosting activity for the delete flow, and performs
     * the removal itself.
     */
    BulletinPresenter presenter;
    /**
     * Taken from the name view at the start of bindData. It is null until the first bind, and the
     * accent-colour lookups in the click handlers read it.
     */
    Context context;
    public NeighbourListRenderer(BulletinPresenter presenter) {
        this.presenter= presenter;
    }

    /**
     * Scales the tapped view from 1.0 to 1.1 on both axes over 100 ms. The four-argument
     * constructor pivots at the view's top-left corner, and without fillAfter the view snaps back
     * to normal size when it ends.
     */
    private void playClickAnimation(View view){
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f);

        scaleAnimation.setDuration(100);

        view.startAnimation(scaleAnimation);
    }

    @Override
    public void bindData() {


        // When the content is null nothing is bound, and the row keeps whatever it last showed.
        final NeighboursItemEntity item = (NeighboursItemEntity) getContent();

        if (item != null) {
            context = itemTvName.getContext();
            itemTvName.setText(item.getMemberName());
            ImageUtils.setImageUrl(item.getIconUrl(), itemImageProtrait);

            // Opens the poster's profile. Taps are ignored on a fast repeat or when the bulletin
            // id is 0.
            itemImageProtrait.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastDoubleClick() || item.getBulletinId()==0){
                        return;
                    }
                    UserInfoActivity.LaunchParam launchParam = new UserInfoActivity.LaunchParam();
                    launchParam.memberId=String.valueOf(item.getMemberId());
                    UserInfoActivity.launch(itemTvName.getContext(),launchParam);
                }
            });
            // The adapter receives the same image list that the loop below turns into URIs, so a
            // grid index matches a URI index.
            photoAdapter = new PhotoAdapter(itemTvName.getContext(), item.getBulletinImagersList());
            itemPhotosGv.setAdapter(photoAdapter);
            // Built once per bind and captured by the grid listener. For example, with three
            // images, tapping cell 2 opens the gallery on the third URI. The loop calls size()
            // directly, so it expects a non-null image list.
            final ArrayList list = new ArrayList<>();

            for (int i = 0; i < item.getBulletinImagersList().size(); i++) {
                list.add(((Uri.parse(item.getBulletinImagersList().get(i).getIconUrl()))));
            }

            itemPhotosGv.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {

                @Override
                public void onItemClick(View view, int i) {
                    ImageGalleryActivity.start(
                            itemTvName.getContext(),
                            list,
                            i);
                }
            });

            // 0 shows the male icon and 1 the female icon; any other value leaves the icon already
            // in the view.
            if (item.getMemberSex() == 0) {
                itemImageSex.setImageResource(R.mipmap.male);
            } else if (1 == item.getMemberSex()) {
                itemImageSex.setImageResource(R.mipmap.female);
            }

            // Other categories clear the flag a recycled row may still show.
            if (1 == item.getMemberCategory()) {
                itemTvFlag.setImageResource(R.mipmap.flag_role_type_talent);
            } else {
                itemTvFlag.setImageDrawable(null);
            }

            itemTvContent.setText(item.getBulletinContent());
            itemTvHelp.setText(item.getCategoryName());
            // The category colour must be a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise it throws IllegalArgumentException.
            itemTvHelp.setTextColor(Color.parseColor(item.getCategoryColor()));
            itemTvTime.setText(DateCompareUtil.formatTime(item.getCreateTime()));
            // The user owns the post only when logged in and the cached member id equals the
            // item's member id as a string. The owner gets the delete button instead of the
            // collect button, and each branch resets both visibilities for recycled rows.
            if (SessionManager.getInstance().isLoggedIn() &&
                    UserCache.getInstance().getMemberId().equals(String.valueOf(item.getMemberId()))) {
                itemTvDelete.setVisibility(View.VISIBLE);
                itemTvForward.setVisibility(View.GONE);

                itemTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fragment host is tried first, then an activity host; if neither is
                        // set, the tap does nothing. Progress is shown before the login-gated
                        // removal runs.
                        if (presenter.getFragment() != null) {
                            ((BaseRefreshFragment) presenter.getFragment()).showProgress("正在删除中");
                            ((BaseRefreshFragment) presenter.getFragment()).runAfterLogin(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.removeBulletin(item);

                                }
                            });
                        } else if (presenter.getActivity() != null) {
                            presenter.getActivity().showProgressDialog("正在删除中");
                            ((BaseActivity) presenter.getActivity()).operateNeedLoginCheck(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.removeBulletin(item);
                                }
                            });
                        }

                    }
                });


            } else {
                itemTvDelete.setVisibility(View.GONE);
                itemTvForward.setVisibility(View.VISIBLE);

                // The starting state comes from isCollection. With 1 the row shows the filled
                // icon, the accent colour and the cancel label; otherwise it shows the outline
                // icon, grey text and the collect label.
                if (1 == item.getIsCollection()) {
                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect2);
                    // setCompoundDrawables draws a drawable only if its bounds are already set, so
                    // the bounds are given the icon's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemTvForward.setCompoundDrawables(drawable, null, null, null);
                    itemTvForward.setText("取消");
                    itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemTvForward.setCompoundDrawables(drawable, null, null, null);
                    itemTvForward.setText("收藏");
                    itemTvForward.setTextColor(Color.parseColor("#959595"));
                }

                itemTvForward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores fast repeats and placeholder items whose bulletin id is 0.
                        if(ClickGuard.isFastDoubleClick() || item.getBulletinId()==0){
                            return;
                        }

                        playClickAnimation(view);


                        int collectionNumber = item.getCollectionsNumber();

                        // The view and the entity flip together before the event is posted, so
                        // subscribers receive the entity already in its new state.
                        if (1 == item.getIsCollection()) {

                            Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            itemTvForward.setCompoundDrawables(drawable, null, null, null);
                            itemTvForward.setText("收藏");
                            itemTvForward.setTextColor(Color.parseColor("#959595"));
                            item.setIsCollection(0);
                            item.setCollectionsNumber(collectionNumber);

                            EventBus.getDefault().post(new NeighbourCollectEvent(NeighbourCollectEvent.ActionType.collect_cancle, item));
                        } else {
                            Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect2);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            itemTvForward.setCompoundDrawables(drawable, null, null, null);
                            itemTvForward.setText("取消");
                            itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                            item.setIsCollection(1);
                            item.setCollectionsNumber(collectionNumber);

                            EventBus.getDefault().post(new NeighbourCollectEvent(NeighbourCollectEvent.ActionType.collect_ok, item));
                        }
                    }
                });
            }
            // A count of 0 shows a word label instead of a number. For example, 0 shows the label
            // and 5 shows "5"; String.valueOf handles both kinds of value.
            itemTvComment.setText(String.valueOf(item.getCommentsNumber() == 0 ? "评论" : Integer.valueOf(item.getCommentsNumber())));

            itemTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    playClickAnimation(view);

                    // The detail screen reads the entity from this shared holder; true marks a
                    // start from the comment button, and the row tap passes false.
                    CacheEntity.setInstance(item);
                    NeighboursDetailActivity.start(itemTvName.getContext(), true);
                }
            });

            // Uses the same zero-becomes-label rule as the comment count.
            itemTvLike.setText(String.valueOf(item.getVeryGoodNumber() == 0 ? "赞" : Integer.valueOf(item.getVeryGoodNumber())));

            // The icon and colour follow isVeryGood, mirroring the collect button's two states.
            if (1 == item.getIsVeryGood()) {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));

            } else {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(Color.parseColor("#959595"));
            }


            itemTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(ClickGuard.isFastDoubleClick() || item.getBulletinId()==0){
                        return;
                    }

                    playClickAnimation(view);

                    // The count moves by one with the toggle. For example, if the count is 3 and
                    // the item is liked, it becomes 2 and shows "2". If the count is 1, it becomes
                    // 0 and shows the label. If the count is 0 and the item is not liked, it
                    // becomes 1.
                    int liked = item.getVeryGoodNumber();

                    if (1 == item.getIsVeryGood()) {
                        liked--;
                        itemTvLike.setText(String.valueOf(liked == 0 ? "赞" : Integer.valueOf(liked)));
                        Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        itemTvLike.setCompoundDrawables(drawable, null, null, null);
                        itemTvLike.setTextColor(Color.parseColor("#959595"));
                        item.setIsVeryGood(0);
                        item.setVeryGoodNumber(liked);

                        EventBus.getDefault().post(new NeighbourCollectEvent(NeighbourCollectEvent.ActionType.like_cancle, item));
                    } else {
                        liked++;
                        itemTvLike.setText(String.valueOf(liked == 0 ? "赞" : Integer.valueOf(liked)));
                        Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        itemTvLike.setCompoundDrawables(drawable, null, null, null);
                        itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        item.setIsVeryGood(1);
                        item.setVeryGoodNumber(liked);

                        EventBus.getDefault().post(new NeighbourCollectEvent(NeighbourCollectEvent.ActionType.like_ok, item));
                    }
                }
            });

            // A row tap opens the detail screen without the comment flag. It is guarded only
            // against fast repeats, not against bulletin id 0.
            neighbourslistitem.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    if(ClickGuard.isFastDoubleClick()){
                        return;
                    }
                    CacheEntity.setInstance(item);
                    NeighboursDetailActivity.start(itemTvName.getContext(), false);
                }
            });

        }
    }

    @Override
    protected int getLayoutId() {
        // Every id the view binder looks up must exist in this layout, or binding fails.
        return R.layout.neighbours_list_item;
    }

    /**
     * Grid adapter. list holds the image list and context the context, as passed to the superclass.
     */
    class PhotoAdapter extends com.w4lle.library.NineGridAdapter {

        public PhotoAdapter(Context context, List<NeighboursBulletinImagersList> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid instead of an exception.
            return list == null ? 0 : list.size();
        }

        @Override
        public View getView(int position, View view) {
            // Builds a new cell on each call, ignoring the passed view. The cell fills its parent,
            // crops to centre over a light grey background, and loads the image at the given
            // position.
            SimpleDraweeView iv = new SimpleDraweeView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageUtils.setImageUrl(((NeighboursBulletinImagersList) list.get(position)).getIconUrl(), iv);
            return iv;
        }
    }
}
