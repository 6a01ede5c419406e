/*
 * Hosts the main screen: a content fragment in R.id.container, plus a title bar that selectTab
 * rebuilds for each of the four tabs. The login, logout, flag and neighbourhood-change event
 * handlers call selectTab(currentTab) again, so the bar reflects the new session or community
 * state. A neighbourhood change also fetches benefits and may show a voucher dialog. On each
 * resume the screen routes the user to community selection or the one-time scan overlay, and
 * registers the push client id with the server. A "tab" intent extra, read at startup and on new
 * intents, tells the content fragment which tab to show.
 */
package com.zalnetia.linju.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.autoviewlib.util.ViewMeasure;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.MapResponse;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.location.LocationManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.mime.PushMsgActivity;
import com.zalnetia.linju.activity.other.MorePopupWindow;
import com.zalnetia.linju.activity.other.SelectCommunityActivity;
import com.zalnetia.linju.bulletin.BulletinPresenter;
import com.zalnetia.linju.entity.haolinju.BenefitsEntity;
import com.zalnetia.linju.entity.linli.CategoryList;
import com.zalnetia.linju.entity.other.FeedbackResponse;
import com.zalnetia.linju.event.CommunityEvent;
import com.zalnetia.linju.event.NeighbourhoodChangeEvent;
import com.zalnetia.linju.event.LogoutEvent;
import com.zalnetia.linju.event.LoginEvent;
import com.zalnetia.linju.event.NoUnreadMessageEvent;
import com.zalnetia.linju.event.state.FlagEvent;
import com.zalnetia.linju.fragment.main.PlaceholderFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.update.UpdateManager;
import com.zalnetia.linju.view.AlertView;
import com.zalnetia.linju.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity {
    /**
     * Titles indexed by tab position 0 to 3. selectTab and onEvent(CommunityEvent) read this
     * array, so any other index throws before any title is built.
     */
    private static String[] tabTitles = new String[] {"好邻居", "邻里事", "我的订单", "我的"};

    /**
     * Set by onRestoreInstanceState and consumed once by switchToIntentTab, which then delays its
     * tab switch.
     */
    private boolean pendingTabSwitch = false;

    private TabLayout tabLayout;
    /**
     * Last index passed to selectTab. It is saved under "lastPostion" and reused by the event
     * handlers to redraw the title bar for the same tab.
     */
    private int currentTab;
    private PlaceholderFragment contentFragment;
    private AlertView messageCountView;
    private ViewGroup orderTitleView;

    /**
     * Static, so loaded categories are shared by every HomeActivity instance. clickMore shows the
     * popup at once when the list is non-empty and otherwise asks the presenter to load it.
     */
    public static List<CategoryList> categories = new ArrayList<>();

    public static boolean isFirstLoad = false;
    /**
     * Set when the voucher dialog opens. The delayed task in the benefits callback checks it so a
     * second dialog is not stacked on the first.
     */
    boolean vouchersDialogShowing = false;
    MorePopupWindow morePopup;
    private BulletinPresenter presenter;
    /**
     * Anchor saved by clickMore while categories load, and used later by refreshMorePopup.
     */
    private View moreAnchorView;

    /**
     * Starts or returns to the home screen. FLAG_ACTIVITY_CLEAR_TOP finishes activities above an
     * existing instance in the task.
     */
    public static void startHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Launches home with a "tab" extra, which switchToIntentTab forwards to the content fragment,
     * either at startup or through onNewIntent.
     */
    public static void startHomeWithTab(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    /**
     * The order tab uses the tab-strip title view only for a logged-in user whose hasOrder or
     * hasPinOrder preference is true; otherwise it falls back to a plain title. The background
     * colour is set again after the branch so both paths end with the standard title bar colour.
     */
    private void setupOrderTitleBar(String tabTitle) {
        boolean hasOrder = Prefs.getBoolean("hasOrder", false);
        boolean hasPinOrder = Prefs.getBoolean("hasPinOrder", false);
        if (SessionManager.getInstance().isLoggedIn() && (hasOrder || hasPinOrder)) {
            // orderTitleView is created by initOrderTitleView, which initViews calls after
            // selectTab(0), so this path relies on initViews having finished.
            setTitleMine(orderTitleView);
        } else {
            useDefaultTitle();
            setTitleBarBackgroundColor(R.color.title_bar_bg);
            showTitle();
            showTitleBarLine();
            setRightButton(-1, null);
            setTitle(tabTitle, null);
            setTitleLeftImage(-1);
            setTitleRightView(null);
        }
        setTitleBarBackgroundColor(R.color.title_bar_bg);
    }

    /**
     * Shows the voucher count in a dialog sized from the screen width. The image is 90% of the
     * width with a 500:620 aspect, so a 1000 px screen gives 900 x 1116 px. The text's bottom
     * margin is 96/650 of that height, here 164 px.
     */
    private void showVouchersDialog(int size) {
        vouchersDialogShowing = true;
        View vouchersView = LayoutInflater.from(this).inflate(R.layout.vouchers_dialog_layout, null);
        SimpleDraweeView imgv = (SimpleDraweeView) vouchersView.findViewById(R.id.vouchers_img);
        RelativeLayout imgtxt =(RelativeLayout)vouchersView.findViewById(R.id.vouchers_txt_rl);
        ImageButton closeBtn = (ImageButton) vouchersView.findViewById(R.id.btn_close);
        TextView voucherTxt = (TextView)vouchersView.findViewById(R.id.vouchers_txt);
        final MyDialog dialog = new MyDialog(this, R.style.MyDialogStyle);
        dialog.show();
        dialog.getWindow().setContentView(vouchersView);

        int width = (int) (ViewMeasure.getScreenWidth(AppContext.context)*0.9);
        int height = (int)(ViewMeasure.getScreenWidth(AppContext.context)*0.9*620/500);
        imgv.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        imgtxt.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        imgv.setPadding(ViewMeasure.dpToPx(AppContext.context, 24f), ViewMeasure.dpToPx(AppContext.context, 24f)
                , ViewMeasure.dpToPx(AppContext.context, 24f), ViewMeasure.dpToPx(AppContext.context, 24f));
        imgtxt.setPadding(ViewMeasure.dpToPx(AppContext.context, 24f), ViewMeasure.dpToPx(AppContext.context, 24f)
                , ViewMeasure.dpToPx(AppContext.context, 24f), ViewMeasure.dpToPx(AppContext.context, 24f));
        RelativeLayout.LayoutParams trllp = (RelativeLayout.LayoutParams) voucherTxt.getLayoutParams();
        trllp.bottomMargin = (int)(height*96f/650f);
        voucherTxt.setText("你已获得"+size+"张抵用券\n么么哒~");

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 切换小区
     */
    private void openCommunitySelect(String communityName) {
        // Opens community selection preset to the city id and name currently held by
        // LocationManager.
        SelectCommunityActivity.start(this, LocationManager.getInstance().getCityId(), LocationManager.getInstance().getCityName(), false);
    }

    /**
     * 意见反馈
     */
    private FeedbackResponse feedbackResponse = new FeedbackResponse();
    private void submitFeedback(String content) {
        showProgressDialog("正在发送反馈信息……");
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // Sends the feedback through the encrypted request path. The progress dialog is dismissed
        // in both onSuccess and onError.
        NetClient.sendRequestWithEncryptMode(RequestCode.requestAddFeedback, params, feedbackResponse, 1, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissProgressDialog();
                feedbackResponse = (FeedbackResponse) response;
                // Success is decided by the isSuccess flag in the payload, not by reaching
                // onSuccess alone, so a delivered response can still show the failure toast.
                if(((FeedbackResponse.FeedbackData) feedbackResponse.getTarget()).isSuccess()){
                    showToast("反馈成功");
                }else {
                    showToast("反馈提交失败");
                }
            }

            @Override
            public void onError(ErrorType errorType, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        });
    }

    /**
     * Inflates the order-tab title layout and keeps its TabLayout. The tab background helpers and
     * getTabLayout depend on this having run, and resetTabBackgrounds returns early while
     * tabLayout is still null.
     */
    private void initOrderTitleView() {
        orderTitleView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tab_order_title, null);
        tabLayout = (TabLayout) orderTitleView.findViewById(R.id.tab_container);
    }


    /**
     * Reads the "tab" extra, where -1 means none. Given a value, it asks the content fragment to
     * switch either at once or, when pendingTabSwitch is set, a single time after a 1000 ms delay.
     * The null checks skip the switch if no fragment exists yet.
     */
    private void switchToIntentTab() {
        final int tab = getIntent().getIntExtra("tab", -1);
        if (tab < 0) {
        } else {
            if (pendingTabSwitch) {
                pendingTabSwitch = false;
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (contentFragment != null) {
                            contentFragment.switchTab(tab);
                        }
                    }
                }, 1000);
            } else {
                if (contentFragment != null) {
                    contentFragment.switchTab(tab);
                }
            }

        }
    }

    /**
     * Started from initViews; onDestroy releases the UpdateManager afterwards.
     */
    private void checkForUpdate() {
        UpdateManager.getInstance().checkUpdate(this, false);
    }

    /**
     * Runs on every resume. Without a selected community, the user is sent to community selection.
     * Otherwise the scan overlay opens each time until HomeScanActivity stores
     * close_home_scan_show as true.
     */
    private void checkHomeScan() {
        if (!CommunitySession.getInstance().isCommunitySelected()) {
            SelectCommunityActivity.start(this, LocationManager.getInstance().getCityId(), LocationManager.getInstance().getCityName(), false);
        } else if (!Prefs.getBoolean("close_home_scan_show", false)) {
            Intent intent = new Intent(this, HomeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    // 注册客户端
    private void registerPushClient() {
        // Only a logged-in user with a push client id is registered, and the id is sent until one
        // request succeeds. Each error raises the stored attempt count and calls this method
        // again, so retries happen immediately while the count is below 5. Because the count lives
        // in Prefs, at most five failed sends are made in total, across all resumes.
        if (SessionManager.getInstance().isLoggedIn()) {
            PushManager.getInstance().initialize(getApplicationContext());
            PushManager.getInstance().turnOnPush(getApplicationContext());
            String clientId = PushManager.getInstance().getClientid(getApplicationContext());
            Boolean hasSet = Prefs.getBoolean("requestSetClientId", false);
            if (clientId != null) {
                if (!hasSet && Prefs.getInt("requestSetClientIdCount", 0) < 5) {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobilePhoneType", "androidandios");
                    params.put("clientId", clientId);
                    NetClient.sendRequest(RequestCode.requestSetClientId, params, new MapResponse(), new ResponseCallback() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            Log.d("getui", response.getData());
                            Prefs.putBoolean("requestSetClientId", true);
                        }

                        @Override
                        public void onError(ErrorType errorType, String message) {
                            Prefs.putInt("requestSetClientIdCount", Prefs.getInt("requestSetClientIdCount", 0) + 1);
                            Prefs.putBoolean("requestSetClientId", false);
                            registerPushClient();
                        }
                    });
                }
            }
        }
    }

    private String getCurrentCommunityName() {
        return CommunitySession.getInstance().getCurrentCommunity().getCommunityName();
    }

    /**
     * Creates and attaches the bulletin presenter once; later calls keep the existing one, which
     * clickMore uses to request categories.
     */
    @Override public void initConstants() {
        if (presenter == null) {
            presenter = new BulletinPresenter();
            presenter.attachView(this);
        }
    }

    /**
     * Called once categories have arrived. clickMore sets both morePopup and moreAnchorView before
     * it requests them.
     */
    public void refreshMorePopup() {
        morePopup.show(moreAnchorView, categories);
    }

    /**
     * Stores the tab index and rebuilds the title bar for it. Tab 0 shows the current community
     * name with a location icon and opens community selection on tap. Tab 2 defers to
     * setupOrderTitleBar. Tab 3 hides the title and adds a message button with an unread badge.
     * Tab 1 reaches the final branch and gets a plain title.
     */
    public void selectTab(int index) {
        currentTab = index;
        String tabTitle = HomeActivity.tabTitles[index];
        showTitleBarLine();
        // For tab 1 the title becomes the cached community name when one is stored, replacing
        // "邻里事"; the final else branch then applies it.
        if (index == 1) {
            String cachedCommunityName = CommunityCache.getInstance().getCommunityName();
            tabTitle = StringUtils.isNotEmpty(cachedCommunityName) ? cachedCommunityName : tabTitle;
            setTitleRightView(null);
        }
        if (index == 0) {
            useDefaultTitle();
            // The name is captured in a final local, so the click handler sees the value from when
            // the title was built.
            final String communityName = getCurrentCommunityName();
            String title;
            title = StringUtils.isNotEmpty(communityName) ? communityName : tabTitle;
            setTitleBarBackgroundColor(R.color.title_bar_bg);
            showTitle();
            showTitleBarLine();
            setRightButton(-1, null);
            setTitle(title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommunitySelect(communityName);
                }
            });
            setTitleLeftImage(R.mipmap.icon_common_location);
            setTitleRightView(null);
        } else if (index == 2) {
            setupOrderTitleBar(tabTitle);
        } else if (index == 3) {
            useDefaultTitle();
            setTitle(tabTitle, null);
            hideTitle();
            hideTitleBarLine();
            setTitleBarBackgroundColor(R.color.title_bg_mine);
            setTitleLeftImage(-1);
            // A new right view is inflated on each call, so afterwards messageCountView refers to
            // the badge now in the bar.
            View ov = LayoutInflater.from(context).inflate(R.layout.mime_title_rightview, null);
            messageCountView = (AlertView) ov.findViewById(R.id.tv_messageCount);
            setTitleRightView(ov);
            if (SessionManager.getInstance().isLoggedIn()) {
                // The badge shows the cached count unless it is "0". An empty count leaves the
                // badge as inflated, and a logged-out user gets it hidden.
                if (!TextUtils.isEmpty(UserCache.getInstance().getUserInfo().getMessageCount()) ){
                    if (!UserCache.getInstance().getUserInfo().getMessageCount().equals("0")){
                        messageCountView.setVisibility(View.VISIBLE);
                        messageCountView.setText(UserCache.getInstance().getUserInfo().getMessageCount());
                    }else {
                        messageCountView.setVisibility(View.GONE);
                    }

                }
            } else {
                messageCountView.setVisibility(View.GONE);
            }
            ov.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the badge opens push messages only after the login check passes.
                    operateNeedLoginCheck(new Runnable() {
                        @Override public void run() {
                            PushMsgActivity.start(HomeActivity.this);
                        }
                    });
                }
            });
        } else {
            useDefaultTitle();
            setTitleBarBackgroundColor(R.color.title_bar_bg);
            showTitle();
            showTitleBarLine();
            setRightButton(-1, null);
            setTitle(tabTitle, null);
            setTitleLeftImage(-1);
            setTitleRightView(null);
        }

    }

    /**
     * TabLayout's first child is its tab strip, whose children are the tab views in position
     * order. Position 0 gets the left selected drawable and every other position gets the right
     * one.
     */
    public void setTabSelectedBackground(TabLayout.Tab tab) {
        if (tab == null)
            return;
        ViewGroup mainView = (ViewGroup) tabLayout.getChildAt(0);
        View v = mainView.getChildAt(tab.getPosition());
        if (v != null) {
            if (tab.getPosition() == 0) {
                v.setBackgroundResource(R.drawable.radion_button_content_select_left);
            } else {
                v.setBackgroundResource(R.drawable.radion_button_content_select_right);
            }
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Mirror of setTabSelectedBackground using the unselected drawables. Both need
     * initOrderTitleView to have set tabLayout.
     */
    public void setTabUnselectedBackground(TabLayout.Tab tab) {
        if (tab == null)
            return;
        ViewGroup mainView = (ViewGroup) tabLayout.getChildAt(0);
        View v = mainView.getChildAt(tab.getPosition());
        if (v != null) {
            if (tab.getPosition() == 0) {
                v.setBackgroundResource(R.drawable.radion_button_content_left);
            } else {
                v.setBackgroundResource(R.drawable.radion_button_content_right);
            }
        }
    }

    @Override
    public void initEvents() {
    }

    /**
     * After login, a user without a community gets a dialog offering to bind one. The dialog is
     * sized to width minus width/7 and to height/3*2, so 1080 x 1920 gives 926 x 1280. The title
     * bar is then redrawn for the logged-in state.
     */
    @Override public void onEvent(LoginEvent event) {
        super.onEvent(event);
        if (!CommunityCache.hasCommunity()) {

            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOwnerActivity((Activity) context);

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.show();
            dialog.getWindow().setContentView(R.layout.unbind_community_dialog);
            Button bindButton = (Button) dialog.getWindow().findViewById(R.id.bt_retry_button);
            bindButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    CommunityCache.ensureCommunitySelected(context);
                    dialog.dismiss();
                }
            });
            ImageButton closeButton = (ImageButton) dialog.getWindow().findViewById(R.id.btn_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = dm.widthPixels - dm.widthPixels / 7;
            lp.height = dm.heightPixels / 3 * 2;
            dialog.getWindow().setAttributes(lp);

        }
        // Runs whether or not the dialog was shown.
        selectTab(currentTab);
    }

    public void onEvent(LogoutEvent event) {
        selectTab(currentTab);
    }

    /**
     * Hides the badge only if tab 3 has created it.
     */
    public void onEvent(NoUnreadMessageEvent event) {
        if (messageCountView != null) {
            messageCountView.setVisibility(View.GONE);
        }
    }

    public void onEvent(FlagEvent event) {
        selectTab(currentTab);
    }

    /**
     * Redraws the title for the new neighbourhood, then requests its benefits. A non-empty voucher
     * list shows the voucher dialog after 1000 ms, with the list size as the count.
     */
    public void onEvent(NeighbourhoodChangeEvent event) {
        selectTab(currentTab);
        Map<String, String> params = new HashMap<>();
        params.put("neighbourhoodsId", event.getNeighbourhoodsId());
        NetClient.sendRequestWithFlags(RequestCode.getBenefits, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return BenefitsEntity.class;
            }
        }, true, true, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                final BenefitsEntity benefits = (BenefitsEntity) response.getTarget();
                if (benefits != null && benefits.getVouchers() != null && benefits.getVouchers().getVouchersList() != null
                        && benefits.getVouchers().getVouchersList().size() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the delayed task runs, so benefit responses arriving
                            // close together still show only one dialog, and none once the
                            // screen is closing.
                            if (!vouchersDialogShowing && !isFinishing()) {
                                showVouchersDialog(benefits.getVouchers().getVouchersList().size());
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(ErrorType errorType, String message) {
                // Errors are passed to refreshError; no voucher dialog is scheduled.
                refreshError(errorType, message);
            }

        });
    }

    /**
     * Updates only the title text and its click handler, and only while tab 0 is showing. Other
     * tabs are left as they are until the next selectTab.
     */
    public void onEvent(CommunityEvent obj) {
        if (obj == null)
            return;
        if (currentTab == 0) {
            String tabTitle = HomeActivity.tabTitles[currentTab];
            final String communityName = getCurrentCommunityName();
            String title = StringUtils.isNotEmpty(communityName) ? communityName : tabTitle;
            setTitle(title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommunitySelect(communityName);
                }
            });
        }
    }

    @Override public void initIntent() {

    }

    /**
     * The fragment is added before switchToIntentTab, which does nothing while contentFragment is
     * null. The order title view is inflated after selectTab(0), which does not use it for tab 0.
     */
    @Override public void initViews() {
        selectTab(0);
        contentFragment = PlaceholderFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
        checkForUpdate();
        initOrderTitleView();
        switchToIntentTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 2456 are handled; their string extra is
        // submitted as the feedback content.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2456:
                    String picString = data.getStringExtra("REQUEST_RESULT_IMAGE_LIST_KEY");
                    submitFeedback(picString);
                    break;
            }
        }
    }

    @Override protected void onDestroy() {
        // Releases the UpdateManager before the base class tears down.
        UpdateManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // setIntent makes getIntent return this intent, so switchToIntentTab reads the new "tab"
        // extra rather than the launching one.
        setIntent(data);
        switchToIntentTab();
    }

    /**
     * Restores the saved tab index, draws the title for tab 0 and replaces the content fragment
     * with a new instance. pendingTabSwitch makes the next switchToIntentTab call delay its
     * switch.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        pendingTabSwitch = true;
        currentTab = savedInstanceState.getInt("lastPostion");
        selectTab(0);
        getSupportFragmentManager().beginTransaction().remove(contentFragment).commit();
        contentFragment = PlaceholderFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onResume() {
        // Both checks run on every resume, before the base class onResume.
        checkHomeScan();
        // 注册客户端
        registerPushClient();
        super.onResume();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Saves the current tab under "lastPostion", the key onRestoreInstanceState reads back.
        outState.putInt("lastPostion", currentTab);
    }


    @Override public void setupData() {

    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected String statisticsPageName() {
        return "首页";
    }

    /**
     * Puts the order tab strip back to its default look, with the first tab selected and the
     * second unselected. It does nothing before initOrderTitleView.
     */
    public void resetTabBackgrounds() {

        if (tabLayout == null) {
            return;
        }

        ViewGroup mainView = (ViewGroup) tabLayout.getChildAt(0);
        View v = mainView.getChildAt(0);

        View v2 = mainView.getChildAt(1);

        if (v != null) {
            v.setBackgroundResource(R.drawable.radion_button_content_select_left);
        }
        if (v2 != null) {
            v2.setBackgroundResource(R.drawable.radion_button_content_right);
        }

    }

    /**
     * Runs behind the login check and only for users with a community. The popup is created once
     * and then reused, and categories load on first use.
     */
    public void clickMore(final View mol) {
        operateNeedLoginCheck(new Runnable() {
            @Override
            public void run() {
                boolean hasCommunity = CommunityCache.hasCommunity();
                if (hasCommunity) {
                    if (morePopup == null) {
                        morePopup = new MorePopupWindow((Activity) context);
                        morePopup.init();
                    }
                    if (categories.size() > 0) {
                        morePopup.show(mol,categories);
                    } else {
                        // categories are loaded first; refreshMorePopup shows the popup afterwards
                        moreAnchorView = mol;
                        presenter.requestCategories();
                    }
                } else {
                    showToast("入驻小区才可参与邻里互动哦");
                }
            }
        });

    }

}
