/*
 * Shows a single neighbourhood bulletin: a HeaderView with the author, text, photos and like,
 * collect, delete and comment controls sits as item 0 of a refreshable RecyclerView of comments,
 * with an emoji input fragment for posting new comments. The bulletin comes from the CacheEntity
 * singleton in initIntent and the presenter is created in initConstants; initViews then builds the
 * list, header and emoji input and reads both, so those two must run first. showDetails takes a
 * loaded result, fills the comment list and refreshes the header's counts. Header taps on like and
 * collect change the shared bulletinEntity at once and post NeighbourLikeEvents, which the onEvent
 * handlers turn into presenter calls. A bulletin id of 0 disables refreshing, the menu, the
 * profile link, like, collect and commenting.
 */
package com.zalnetia.linju.activity.linli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import butterknife.Bind;
import butterknife.ButterKnife;

import cn.widget.dialog.sheet.ActionSheet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.w4lle.library.NineGridlayout;
import com.zalnetia.core.activity.common.ImageGalleryActivity;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.util.DataAdapter;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.core.util.RecyclerViewUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.haolinju.UserInfoActivity;
import com.zalnetia.linju.bulletin.BulletinPresenter;
import com.zalnetia.linju.entity.linli.CacheEntity;
import com.zalnetia.linju.entity.linli.NeighboursBulletinImagersList;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;
import com.zalnetia.linju.entity.linli.RequestBulletinDetails;
import com.zalnetia.linju.event.CommentCountEvent;
import com.zalnetia.linju.event.NeighbourEntityEvent;
import com.zalnetia.linju.event.NeighbourLikeEvent;
import com.zalnetia.linju.event.NeighbourRefreshEvent;
import com.zalnetia.linju.renderer.linli.NeighbourDetailRenderer;
import com.zalnetia.linju.util.ClickGuard;
import com.zalnetia.linju.util.DateCompareUtil;
import com.zalnetia.linju.util.emoji.MyEmojiTextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.emoji.KJEmojiFragment;
import org.kymjs.emoji.OnSendClickListener;

public class NeighboursDetailActivity extends BaseActivity implements OnSendClickListener {

    /**
     * Read from the launch intent and handed to the emoji fragment when it is first created.
     */
    private Boolean useKeyboard = false;
    /**
     * Created once by showEmojiFragment; onResume, onKeyDown and hideEmoji all dereference it, so
     * they rely on showEmojiFragment having run.
     */
    private KJEmojiFragment emojiFragment;
    /**
     * Hosts the emoji fragment; its on-screen bounds decide in isTouchOutside whether a tap closes
     * the panel.
     */
    @Bind(R.id.root)
    RelativeLayout emojilayout;
    /**
     * Compact comment-count bar shown in place of the header once the list scrolls past it; its
     * text is the count in parentheses, or no count when it is zero.
     */
    @Bind(R.id.list_comments_tv)
    TextView commentTv;

    @Bind(R.id.layout_root)
    ViewGroup layoutRoot;

    /**
     * Created in initConstants and set to null in onDestroy; it runs the detail loads, comments,
     * deletes and like/collect toggles.
     */
    private BulletinPresenter presenter;
    private HeaderView headerView;
    /**
     * The bulletin on screen. The header reads it on every tap and writes toggled like and
     * collection values back into it.
     */
    private NeighboursItemEntity bulletinEntity;
    RecyclerView recyclerView;

    /**
     * Opens the screen for whatever bulletin CacheEntity currently holds, so the caller must store
     * it there first. The context must be an Activity, because it is cast to one for the slide
     * transition.
     */
    public static void start(Context context, boolean useKeyboard) {
        Intent intent = new Intent(context, NeighboursDetailActivity.class);
        intent.putExtra("useKeyboard", useKeyboard);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Builds the comment list. Pull-to-refresh is enabled only for a non-zero bulletin id, and
     * both refresh and load-more call presenter.loadDetails with mPageEntity. The header is added
     * before the first load, so it is item 0.
     */
    private void initList() {
        recyclerView = attachRefreshPage(layoutRoot
                , bulletinEntity.getBulletinId() != 0
                , false, new RefreshListener() {
            @Override
            public void onRefresh() {
                // A zero id has nothing to load, so the refresh indicator is simply turned off.
                if (bulletinEntity.getBulletinId() == 0) {
                    forceRefreshing(false);
                } else {
                    presenter.loadDetails(mPageEntity, bulletinEntity.getBulletinId());
                }
            }

            @Override
            public void onLoadMore() {
                presenter.loadDetails(mPageEntity, bulletinEntity.getBulletinId());
            }
        });
        displayRecyclerViewAsList(recyclerView);
        // Swap the header for the sticky comment bar once the list scrolls past it
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View header = ((DataAdapter) recyclerView.getAdapter()).getHeaderView();
                LinearLayoutManager layoutManager = (LinearLayoutManager) (recyclerView.getLayoutManager());
                // Only the exact positions 1 and 0 switch state. Any other first position keeps
                // whichever view is showing. The header is hidden as GONE, not removed, so the
                // positions stay stable.
                if (layoutManager.findFirstVisibleItemPosition() == 1) {
                    showCommentTv(header);
                } else if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    goneCommentTv(header);
                }
            }
        });
        // Sets the adapter over mPageEntity's data list; onScrolled casts this adapter to
        // DataAdapter to reach the header view.
        bindRecyclerView(recyclerView, new NeighbourDetailRenderer(), mPageEntity.getDataList());

        // HeaderView reads bulletinEntity, commentTv and presenter while it is built, so all three
        // must already be set.
        headerView = new HeaderView(this);
        RecyclerViewUtils.addHeaderIfEmpty(recyclerView, headerView);

        loadOrRefresh();
    }

    /**
     * Does nothing while the emoji container is GONE; otherwise it asks the fragment to close both
     * its soft keyboard and emoji keyboard.
     */
    protected void hideEmoji() {
        if (emojilayout.getVisibility() != View.GONE) {
            emojiFragment.hideAllKeyBoard();
        }
    }


    @Override
    protected String statisticsPageName() {
        return "";
    }

    @Override
    public int bringContentViewId() {
        return R.layout.neighbours_detail_layout;
    }

    /**
     * Sets up the title-bar menu, then the list with its header, then the emoji input. It relies
     * on bulletinEntity from initIntent and presenter from initConstants.
     */
    @Override
    public void initViews() {

        setRightButton(R.mipmap.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu does nothing for a zero bulletin id. Otherwise the posting member gets
                // an action that deletes the bulletin behind a progress dialog, and anyone else
                // gets an action that opens WarningActivity.
                if (bulletinEntity.getBulletinId() != 0) {
                    // Ownership is decided by comparing the cached member id string with the
                    // bulletin's numeric member id as text; for example "42" matches
                    // String.valueOf(42).
                    if (UserCache.getInstance().getMemberId().equals(String.valueOf(bulletinEntity.getMemberId()))) {
                        ActionSheet.show(context, new String[]{}, new int[]{}, new ActionSheet.OnActionListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onItemClick(View view) {
                                showProgressDialog("");
                                presenter.deleteBulletin(bulletinEntity.getBulletinId());
                            }
                        });
                    } else {
                        ActionSheet.show(context, new String[]{}, new int[]{}, new ActionSheet.OnActionListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onItemClick(View view) {
                                startActivity(new Intent(NeighboursDetailActivity.this, WarningActivity.class));
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        });
                    }
                }

            }
        });
        setTitle("");
        initList();
        showEmojiFragment();
    }

    @Override
    public void initIntent() {
        // getExtras() is dereferenced directly, so the screen expects to be launched through
        // start(), which always puts the useKeyboard extra.
        useKeyboard = getIntent().getExtras().getBoolean("useKeyboard");
        bulletinEntity = CacheEntity.getInstance();
        // With no cached bulletin it shows a toast and closes the screen.
        if (bulletinEntity == null) {
            showToast("");
            finish();
        }
    }

    @Override
    public void initConstants() {
        setBack(true);
        // The guard means a repeated call keeps the existing presenter and its attached view.
        if (presenter == null) {
            presenter = new BulletinPresenter();
            presenter.attachView(this);
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {

    }

    /**
     * Called by the emoji fragment's send button. Text that StringUtils.isNotEmpty rejects only
     * raises the toast. Otherwise a progress dialog opens, the comment is sent for the current
     * bulletin id, and the keyboards are closed.
     */
    @Override
    public void onClickSendButton(Editable editText) {
        String comment = editText.toString();
        if (!StringUtils.isNotEmpty(comment)) {
            showToast("不能发布空评论！");
        } else {
            showProgressDialog("");
            presenter.commentBulletin(bulletinEntity.getBulletinId(), comment);
            hideEmoji();
        }
    }

    /**
     * On ACTION_DOWN, a tap outside the emoji container closes the panel before the normal
     * dispatch. Every other action goes to the window first and falls back to onTouchEvent when
     * nothing consumed it, which is the same path Activity's default dispatch takes for those
     * actions.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Checked only while the fragment exists and is visible; emojiFragment is null until
            // showEmojiFragment first runs.
            if (emojiFragment != null && emojiFragment.isVisible()) {// 隐藏表情面板
                if (isTouchOutside(v, ev)) {
                    hideEmoji();
                }
            }

            return super.dispatchTouchEvent(ev); // 必不可少，否则所有的组件都不会有TouchEvent了
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Takes a loaded detail result. getPageSuccess gets the comments for the list, the header gets
     * the current like, collection and comment figures, and a CommentCountEvent carries the new
     * count and the bulletin id to other EventBus subscribers.
     */
    public void showDetails(RequestBulletinDetails detailsEntity) {
        getPageSuccess(detailsEntity.getCommentsLists());
        headerView.refreshDetails(detailsEntity);
        EventBus.getDefault().post(new CommentCountEvent(detailsEntity.getCommentsNumber(), bulletinEntity.getBulletinId()));
    }


    /**
     * Compares the event's x and y with the emoji container's bounds in window coordinates. The
     * comparisons are strict, so the edges count as outside. For a container at (0, 800) that is
     * 1080 by 600, a tap at y=900 is inside, while y=800 or y=1400 is outside.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        // A null focused view yields false, so the panel stays open when nothing has focus.
        if ((v != null)) {
            int[] l = {0, 0};
            emojilayout.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + emojilayout.getHeight();
            int right = left + emojilayout.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event
                    .getY() < bottom);
        }

        return false;
    }

    /**
     * The first call creates the fragment with the useKeyboard flag and puts it into the R.id.root
     * container; later calls, such as from the header's comment button, only raise the soft
     * keyboard. The container is made visible only for a non-zero bulletin id, but the fragment is
     * created either way.
     */
    protected void showEmojiFragment() {
        if (bulletinEntity.getBulletinId() != 0) {
            emojilayout.setVisibility(View.VISIBLE);
        }
        if (emojiFragment == null) {
            emojiFragment = new KJEmojiFragment(useKeyboard);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.root, emojiFragment).commit();
        } else {
            emojiFragment.showSoftKeyboard();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji keyboard and consumes the key; only when that keyboard
        // is not showing does the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && emojiFragment.isShowEmojiKeyBoard()) {
            emojiFragment.hideAllKeyBoard();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the presenter is detached from this view and then dropped
        // together with the header.
        super.onDestroy();
        presenter.detachView();
        presenter = null;
        headerView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handler in EventBus's onEvent style: it refreshes only the header's like display and
     * delete/collect controls from the posted entity and leaves the comment list alone.
     */
    public void onEvent(NeighbourEntityEvent neighbourEntityEvent) {
        headerView.refreshItem(neighbourEntityEvent.getNeighbour());
    }

    /**
     * Reloads through the base class's onRefresh, which leads to the same refresh path set up in
     * initList.
     */
    public void onEvent(NeighbourRefreshEvent refreshEvent) {
        onRefresh();
    }

    /**
     * Maps the four like/collect action types to presenter.toggleGood or
     * presenter.toggleCollection with true for "ok" and false for "cancel"; any other action is
     * ignored. The header posts these same events after updating itself, so while this activity is
     * subscribed a header tap reaches the presenter through here.
     */
    public void onEvent(NeighbourLikeEvent event) {
        if (event.getAction() == NeighbourLikeEvent.ActionType.like_ok) {
            presenter.toggleGood(event.getNeighbour(), true);
        } else if (event.getAction() == NeighbourLikeEvent.ActionType.like_cancle) {
            presenter.toggleGood(event.getNeighbour(), false);
        } else if (event.getAction() == NeighbourLikeEvent.ActionType.collect_ok) {
            presenter.toggleCollection(event.getNeighbour(), true);
        } else if (event.getAction() == NeighbourLikeEvent.ActionType.collect_cancle) {
            presenter.toggleCollection(event.getNeighbour(), false);
        }
    }

    @Override
    protected void onResume() {
        // Hides the soft keyboard each time the screen returns to the foreground; emojiFragment
        // must already exist by then.
        super.onResume();
        emojiFragment.hideSoftKeyboard();
    }

    /**
     * Header shown as list item 0. It is built once from bulletinEntity, owns the like, collect,
     * delete and comment controls, and writes toggled states back into that entity. As an inner
     * class it uses the activity's presenter, commentTv, context and dialogs directly.
     */
    public class HeaderView extends RelativeLayout {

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
        @Bind(R.id.item_tv_delete)
        TextView itemTvDelete;
        @Bind(R.id.item_tv_forward)
        TextView itemTvForward;
        @Bind(R.id.item_tv_comment)
        TextView itemTvComment;
        private ImageAdapter imageAdapter;

        /**
         * All binding happens in the constructor, so the header shows bulletinEntity as it was at
         * creation until refreshItem or refreshDetails update it.
         */
        public HeaderView(Context context) {
            super(context);
            bindData(context);
        }

        /**
         * Scales the tapped control from 100% to 110% over 100 ms as tap feedback. The pivot is
         * the view's top-left corner, and because fillAfter is not set the view returns to normal
         * size afterwards.
         */
        private void playScaleAnimation(View view) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f);
            scaleAnimation.setDuration(100);
            view.startAnimation(scaleAnimation);
        }

        /**
         * Inflates the header layout into this view, binds the fields, fills each control from
         * bulletinEntity and attaches the click handlers. The handlers read bulletinEntity when
         * tapped, not when bound, so later changes to the entity are seen.
         */
        public void bindData(Context context) {
            View root = inflate(context, R.layout.header_neighbours_list_layout, this);
            ButterKnife.bind(this, root);

            itemTvName.setText(bulletinEntity.getMemberName()
            );
            ImageUtils.setImageUrl(bulletinEntity.getIconUrl(), itemImageProtrait);
            itemImageProtrait.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickGuard filters fast repeat taps, and a zero bulletin id disables opening
                    // the author's profile.
                    if (!ClickGuard.isFastDoubleClick() && bulletinEntity.getBulletinId() != 0) {
                        UserInfoActivity.LaunchParam launchParam = new UserInfoActivity.LaunchParam();
                        launchParam.memberId = String.valueOf(bulletinEntity.getMemberId());
                        UserInfoActivity.launch(context, launchParam);
                    }
                }
            });
            // The grid and the gallery are built from the same image list, so a grid position maps
            // straight to a gallery index; tapping the third photo opens the gallery at position
            // 2.
            imageAdapter = new ImageAdapter(itemTvName.getContext(), bulletinEntity.getBulletinImagersList());
            itemPhotosGv.setAdapter(imageAdapter);
            // The URI list is built once here and kept by the listener, so changes made to the
            // image list later do not reach the gallery.
            final ArrayList<Uri> uriList = new ArrayList<>();
            for (int i = 0; i < bulletinEntity.getBulletinImagersList().size(); i++) {
                NeighboursBulletinImagersList model = bulletinEntity.getBulletinImagersList().get(i);
                uriList.add(Uri.parse(model.getIconUrl()));
            }
            itemPhotosGv.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    ImageGalleryActivity.start(HeaderView.this.itemTvName.getContext(),
                            uriList, position);
                }
            });
            // A sex value of 0 picks the male icon; every other value picks the female one.
            if (bulletinEntity.getMemberSex() == 0) {
                itemImageSex.setImageResource(R.mipmap.male);
            } else {
                itemImageSex.setImageResource(R.mipmap.female);
            }
            // Only category 1 sets the flag icon; for any other value the layout's default image
            // stays.
            if (1 == bulletinEntity.getMemberCategory()) {
                itemTvFlag.setImageResource(R.mipmap.flag_role_type_talent);
            }
            itemTvContent.setText(bulletinEntity.getBulletinContent());
            itemTvHelp.setText(bulletinEntity.getCategoryName());
            // Color.parseColor rejects a malformed colour string with IllegalArgumentException.
            itemTvHelp.setTextColor(Color.parseColor(bulletinEntity.getCategoryColor()));
            itemTvTime.setText(DateCompareUtil.formatTime(bulletinEntity.getCreateTime()));

            // The poster sees delete and no collect control; anyone else sees the collect control,
            // with its icon chosen by the current collection state.
            if (UserCache.getInstance().getMemberId().equals(String.valueOf(bulletinEntity.getMemberId()))) {
                itemTvDelete.setVisibility(VISIBLE);
                itemTvForward.setVisibility(GONE);
                itemTvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operateNeedLoginCheck(new Runnable() {
                            @Override
                            public void run() {
                                showProgressDialog("");
                                presenter.deleteBulletin(bulletinEntity.getBulletinId());
                            }
                        });
                    }
                });
            } else {
                itemTvDelete.setVisibility(GONE);
                itemTvForward.setVisibility(VISIBLE);
                // A value of 1 picks icon_index_collect2 and anything else picks
                // icon_index_collect; both branches set the same text and colour, so only the
                // drawable differs.
                if (1 == bulletinEntity.getIsCollection()) {
                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect2);
                    // setCompoundDrawables draws nothing without bounds, so each drawable gets
                    // bounds from its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemTvForward.setCompoundDrawables(drawable, null, null, null);
                    itemTvForward.setText("");
                    itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemTvForward.setCompoundDrawables(drawable, null, null, null);
                    itemTvForward.setText("");
                    itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }
                itemTvForward.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastDoubleClick() && bulletinEntity.getBulletinId() != 0) {
                            playScaleAnimation(v);
                            operateNeedLoginCheck(new Runnable() {
                                @Override
                                public void run() {
                                    // The toggle is applied locally before anything is sent: the
                                    // icon changes, bulletinEntity is updated, and then the event
                                    // is posted. For example, a collected bulletin with 5
                                    // collections becomes uncollected with 4 and posts
                                    // collect_cancle; the reverse takes it from 4 to 5 and posts
                                    // collect_ok.
                                    int collectionCount = bulletinEntity.getCollectionsNumber();
                                    if (1 == bulletinEntity.getIsCollection()) {
                                        itemTvForward.setText(String.valueOf(--collectionCount));
                                        Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        itemTvForward.setCompoundDrawables(drawable, null, null, null);
                                        itemTvForward.setText("");
                                        itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                                        bulletinEntity.setIsCollection(0);
                                        bulletinEntity.setCollectionsNumber(collectionCount);

                                        EventBus.getDefault().post(new NeighbourLikeEvent(NeighbourLikeEvent.ActionType.collect_cancle, bulletinEntity));
                                    } else {
                                        itemTvForward.setText(String.valueOf(++collectionCount));
                                        Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect2);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        itemTvForward.setCompoundDrawables(drawable, null, null, null);
                                        itemTvForward.setText("");
                                        itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                                        bulletinEntity.setIsCollection(1);
                                        bulletinEntity.setCollectionsNumber(collectionCount);

                                        EventBus.getDefault().post(new NeighbourLikeEvent(NeighbourLikeEvent.ActionType.collect_ok, bulletinEntity));
                                    }
                                }
                            });

                        }
                    }
                });
            }
            // Zero likes show as an empty label instead of 0; the ternary yields an Object, so
            // String.valueOf gives either "" or the number's digits.
            itemTvLike.setText(String.valueOf(bulletinEntity.getVeryGoodNumber() == 0 ? "" : bulletinEntity.getVeryGoodNumber()));
            if (1 == bulletinEntity.getIsVeryGood()) {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            itemTvLike.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickGuard.isFastDoubleClick() && bulletinEntity.getBulletinId() != 0) {
                        playScaleAnimation(v);
                        operateNeedLoginCheck(new Runnable() {
                            @Override
                            public void run() {
                                // The same local toggle for likes. Liked with 3 likes becomes 2,
                                // switches to the like icon, sets isVeryGood to 0 and posts
                                // like_cancle. Unliked with 0 likes becomes 1, switches to like2
                                // and posts like_ok. A count that drops to 0 shows an empty label.
                                int goodCount = bulletinEntity.getVeryGoodNumber();
                                if (1 == bulletinEntity.getIsVeryGood()) {
                                    --goodCount;
                                    itemTvLike.setText(String.valueOf(goodCount == 0 ? "" : goodCount));
                                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    itemTvLike.setCompoundDrawables(drawable, null, null, null);
                                    itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
                                    bulletinEntity.setIsVeryGood(0);
                                    bulletinEntity.setVeryGoodNumber(goodCount);

                                    EventBus.getDefault().post(new NeighbourLikeEvent(NeighbourLikeEvent.ActionType.like_cancle, bulletinEntity));
                                } else {
                                    ++goodCount;
                                    itemTvLike.setText(String.valueOf(goodCount == 0 ? "" : goodCount));
                                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like2);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    itemTvLike.setCompoundDrawables(drawable, null, null, null);
                                    itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
                                    bulletinEntity.setIsVeryGood(1);
                                    bulletinEntity.setVeryGoodNumber(goodCount);

                                    EventBus.getDefault().post(new NeighbourLikeEvent(NeighbourLikeEvent.ActionType.like_ok, bulletinEntity));
                                }
                            }
                        });

                    }
                }
            });
            // The header's comment count and the sticky bar start from the same entity count: 7
            // gives "7" and "(7)", and 0 leaves both empty.
            itemTvComment.setText(String.valueOf(bulletinEntity.getCommentsNumber() == 0 ? "" : bulletinEntity.getCommentsNumber()));
            commentTv.setText("" + String.valueOf(bulletinEntity.getCommentsNumber() == 0 ? "" : "(" + bulletinEntity.getCommentsNumber() + ")"));
            itemTvComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the emoji input, or raises the keyboard again, only for a non-zero
                    // bulletin id.
                    if (bulletinEntity.getBulletinId() != 0) {
                        showEmojiFragment();
                    }
                }
            });
        }


        /**
         * Applies another screen's copy of the bulletin to the header: the like label and icon,
         * and which of delete or collect is visible along with the collect icon. Unlike
         * refreshDetails, it writes nothing back into bulletinEntity and leaves the comment count
         * alone.
         */
        public void refreshItem(NeighboursItemEntity entity) {
            itemTvLike.setText(String.valueOf(entity.getVeryGoodNumber() == 0 ? "" : entity.getVeryGoodNumber()));
            if (1 == entity.getIsVeryGood()) {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }

            if (UserCache.getInstance().getMemberId().equals(String.valueOf(entity.getMemberId()))) {
                itemTvDelete.setVisibility(VISIBLE);
                itemTvForward.setVisibility(GONE);
                // This replacement delete handler calls the presenter directly with the posted
                // entity's id instead of going through operateNeedLoginCheck.
                itemTvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog("");
                        presenter.deleteBulletin(entity.getBulletinId());

                    }
                });
            } else {
                itemTvDelete.setVisibility(GONE);
                itemTvForward.setVisibility(VISIBLE);
                if (1 == entity.getIsCollection()) {
                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemTvForward.setCompoundDrawables(drawable, null, null, null);
                    itemTvForward.setText("");
                    itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemTvForward.setCompoundDrawables(drawable, null, null, null);
                    itemTvForward.setText("");
                    itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }
            }
        }

        /**
         * Applies figures from a detail load. The like and collect icons are shown and copied into
         * bulletinEntity, and the comment count goes to both the header and the sticky bar.
         */
        public void refreshDetails(RequestBulletinDetails entity) {
            itemTvLike.setText(String.valueOf(entity.getVeryGoodNumber() == 0 ? "" : entity.getVeryGoodNumber()));
            if (1 == entity.getIsVeryGood()) {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvLike.setCompoundDrawables(drawable, null, null, null);
                itemTvLike.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            // Copying the values back keeps the bindData tap handlers, which toggle from
            // bulletinEntity, in step with what the header now shows; without it, the next tap
            // would toggle from stale values.
            bulletinEntity.setIsVeryGood(entity.getIsVeryGood());
            bulletinEntity.setVeryGoodNumber(entity.getVeryGoodNumber());

            if (1 == entity.getIsCollection()) {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvForward.setCompoundDrawables(drawable, null, null, null);
                itemTvForward.setText("");
                itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                Drawable drawable = itemTvName.getContext().getResources().getDrawable(R.mipmap.icon_index_collect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemTvForward.setCompoundDrawables(drawable, null, null, null);
                itemTvForward.setText("");
                itemTvForward.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            bulletinEntity.setIsCollection(entity.getIsCollection());
            bulletinEntity.setCollectionsNumber(entity.getCollectionsNumber());

            itemTvComment.setText(String.valueOf(entity.getCommentsNumber() == 0 ? "" : entity.getCommentsNumber()));
            commentTv.setText("" + String.valueOf(entity.getCommentsNumber() == 0 ? "" : "(" + entity.getCommentsNumber() + ")"));
        }

        /**
         * Supplies one image view per photo to the nine-grid layout; a null list counts as zero
         * photos.
         */
        class ImageAdapter extends com.w4lle.library.NineGridAdapter {


            public ImageAdapter(Context context, List<NeighboursBulletinImagersList> data) {
                super(context, data);
            }

            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public View getView(int position, View convertView) {
                // A new view is built for every position and convertView is ignored. Each view is
                // center-cropped on a grey background, fills its grid cell and loads that item's
                // icon URL.
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                simpleDraweeView.setBackgroundColor(context.getResources().getColor(R.color.gray));
                simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ImageUtils.setImageUrl(((NeighboursBulletinImagersList) list.get(position)).getIconUrl(), simpleDraweeView);
                return simpleDraweeView;
            }
        }
    }

    /**
     * Swaps to the sticky bar only while the bar is GONE, so repeated scroll callbacks at position
     * 1 change nothing after the first one.
     */
    public void showCommentTv(View header) {
        if (commentTv.getVisibility() == View.GONE) {
            commentTv.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showCommentTv when the header is again the first visible item, guarded on VISIBLE
     * in the same way.
     */
    public void goneCommentTv(View header) {
        if (commentTv.getVisibility() == View.VISIBLE) {
            commentTv.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
        }
    }


}
