/*
 * Screen that lists the communities of one city and lets the user pick one, search, open the
 * apply-service page or jump back to their cached community. The city arrives as a CityEntity
 * extra, which start() packs. Every list load goes through requestLocation first. Whether the fix
 * succeeds or fails, it calls loadCommunities, which builds the query from the city and optional
 * coordinates. That call appends the page of results to communityItems and reports it to the
 * paging helper. communityItems is shared state between the renderer binding, the network callback
 * and onResume, which clears and rebuilds it on every resume after the first.
 */
package com.zalnetia.linju.activity.other;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.location.LocationInfo;
import com.zalnetia.core.util.location.LocationManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.common.CommonSearchActivity;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.event.CommunityEvent;
import com.zalnetia.linju.entity.mime.CommunityListEntity;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.entity.other.CityEntity;
import com.zalnetia.linju.entity.other.CommunityResultEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.mime.CommunityRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择小区
 */
public class SelectCommunityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public static flag that onDestroy resets to false.
     */
    public static boolean isRunning = false;
    /**
     * Region id of the city on screen, copied from cityEntity in initIntent and onNewIntent and
     * used as the cityId filter for search.
     */
    private String regionId;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    /**
     * Not annotated, so the view binder leaves it alone; initRecyclerView assigns it from
     * attachRefreshPage.
     */
    RecyclerView recyclerView;
    @Bind(R.id.ll_list)
    LinearLayout ll_list;
    @Bind(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @Bind(R.id.rl_data)
    RelativeLayout rl_data;
    @Bind(R.id.btn_applyservice)
    Button btn_applyservice;
    @Bind(R.id.btn_applyservice2)
    Button btn_applyservice2;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.tv_servicessites)
    TextView tv_servicessites;
    /**
     * Rebuilt on every initRecyclerView call; its remind flag follows the isneedremind extra and
     * is cleared in onDestroy.
     */
    CommunityRenderer communityRenderer;
    @Bind(R.id.ll_mycommunity)
    LinearLayout ll_mycommunity;
    @Bind(R.id.tv_bind_community)
    TextView tv_bind_community;

    /**
     * Backing list handed to bindRecyclerView. loadCommunities only appends to it; only onResume
     * empties it.
     */
    private List<CommunitysItemEntity> communityItems = new ArrayList<>();
    private boolean initialized = false;  //是否初始化
    /**
     * Read from the intent without a null check here, in initViews and in loadCommunities, so the
     * activity must be launched with the cityEntity extra, as start() does.
     */
    private CityEntity cityEntity;

    /**
     * Both pull-to-refresh and load-more go through requestLocation rather than loading directly,
     * so each page request is built after a fresh location attempt. The list is then bound to
     * communityItems and a first load is triggered.
     */
    private void initRecyclerView() {
        recyclerView = attachRefreshPage(ll_list, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                requestLocation();
            }

            @Override
            public void onLoadMore() {
                requestLocation();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        communityRenderer = new CommunityRenderer();
        // Defaults to false when the extra is absent, giving the plain gray hint and no reminder
        // in the renderer.
        if (getIntent().getBooleanExtra("isneedremind",false)) {
            tv_servicessites.setText("请选择您要绑定的小区");
            tv_servicessites.setTextColor(getResources().getColor(R.color.colorAccent));
            communityRenderer.setNeedRemind(true);
        } else {
            tv_servicessites.setText("请选择您所在或临近小区");
            tv_servicessites.setTextColor(getResources().getColor(R.color.gray));
        }

        bindRecyclerView(recyclerView, communityRenderer, communityItems);
        loadOrRefresh();
    }

    /**
     * regionId may be empty; loadCommunities then falls back to the city id of the current
     * location.
     */
    public static void start(Context ctx,String regionId,String regionName, boolean isNeedRemind) {
        CityEntity cityEntity = new CityEntity();
        cityEntity.setRegionId(regionId);
        cityEntity.setRegionName(regionName);
        Intent intent = new Intent(ctx, SelectCommunityActivity.class);
        intent.putExtra("cityEntity", cityEntity);
        intent.putExtra("isneedremind", isNeedRemind);
        ctx.startActivity(intent);
    }

    /**
     * 加载小区列表
     */
    private void loadCommunities() {
        // How the filter is chosen, traced: with an empty region id, cityId is the located city
        // and no coordinates are sent. If the region id equals the located city id, cityId is that
        // id and lng and lat are added. If it names another city, only cityId is sent, so
        // coordinates go out only when they lie in the requested city.
        Map<String, String> map = new HashMap<>();
        if(TextUtils.isEmpty(cityEntity.getRegionId())){
            map.put("cityId", LocationManager.getInstance().getCityId());

        } else {
            map.put("cityId", cityEntity.getRegionId());
            // getRegionId is known non-empty here, so equals is not called on null.
            if(cityEntity.getRegionId().equals(LocationManager.getInstance().getCityId())){
                // The coordinates are turned into text by concatenation with an empty string,
                // since the request map holds strings.
                map.put("lng", LocationManager.getLongitude()+"");
                map.put("lat", LocationManager.getLatitude()+"");
            }
        }
        // Paging parameters from the shared page state are added after the filter keys, so the
        // request asks for the current page.
        mPageEntity.addPageParams(map);

        NetClient.sendRequest(RequestCode.requestOpenRegionList, map, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return CommunityListEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Drops the result if the views were already unbound, for example when the screen
                // closed while the request was in flight.
                if (!isBinded())
                    return;

                //设置数据
                CommunityListEntity data = (CommunityListEntity) response.getTarget();
                // A null response or a null list adds nothing. getPageSuccess is still called,
                // with null, so the paging state advances either way.
                if (data != null && data.getNeighbourhoodsList() != null) {
                    communityItems.addAll(data.getNeighbourhoodsList());
                }

                getPageSuccess(data != null ? data.getNeighbourhoodsList() : null);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                refreshPageError(errorType, errorMessage);
            }
        });
    }

    /**
     * 查询当前所在地址
     */
    private void requestLocation() {
        // Both outcomes load the list, so a failed fix only changes the location line, not whether
        // communities appear.
        LocationManager.getInstance().requestLocation(300000, 0, new LocationManager.LocationListener() {
            @Override
            public void onLocated(LocationInfo info) {
                tv_location.setText("当前位置:" + info.getAddress());

                //获取定位信息成功,查询小区列表
                loadCommunities();
            }

            @Override
            public void onLocateFailed(LocationInfo info) {
                tv_location.setText("定位失败");

                //获取定位信息失败, 也查询小区列表
                loadCommunities();
            }
        });

    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_select_community;
    }

    @Override
    public void initConstants() {
        // Starts the first location request, which in turn triggers the first community load.
        requestLocation();
    }

    @Override
    public void initEvents() {
        rl_search.setOnClickListener(this);
        btn_applyservice.setOnClickListener(this);
        btn_applyservice2.setOnClickListener(this);
        ll_mycommunity.setOnClickListener(this);
    }

    @Override
    public void initIntent() {
        // The cast yields null when the extra is missing, and the next line then throws.
        cityEntity = (CityEntity) getIntent().getSerializableExtra("cityEntity");
        regionId = cityEntity.getRegionId();
    }

    @Override
    public void initViews() {
        // Tapping the title, which shows the region name, opens CitySectionListActivity to choose
        // another city.
        setTitle(cityEntity.getRegionName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择城市
                CitySectionListActivity.start(SelectCommunityActivity.this);

            }
        });
        setTitleLeftImage(R.mipmap.icon_common_location);
        setTitleRightImage(R.mipmap.icon_common_more);
        setBack(true);
        initRecyclerView();

        // The my-community shortcut appears only when CommunityCache holds a community, labelled
        // with its cached name.
        if (CommunityCache.getInstance().hasCommunity()) {
            ll_mycommunity.setVisibility(View.VISIBLE);
            tv_bind_community.setText("我的小区 " + CommunityCache.getInstance().getCommunityName());
        } else {
            ll_mycommunity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_search:
                Map<String, String> map = new HashMap<>();
                // Search uses regionId of the city shown, which onNewIntent keeps up to date.
                map.put("cityId", regionId);
                // Search reuses the same request code as the list load, so it queries the same
                // endpoint. It passes "searchValue" as the key name and the cityId map as fixed
                // parameters, and renders results with CommunityRenderer.
                CommonSearchActivity.startSearch(this, RequestCode.requestOpenRegionList.toString(), "searchValue", map, 1, CommunityRenderer.class, CommunityResultEntity.class);
                break;
            case R.id.ll_mycommunity: //我的小区
                // Updates the in-memory holder before posting the event, so subscribers reading
                // CommunitySession see the new community.
                CommunitySession.getInstance().setCommunity(CommunityCache.getInstance().getCommunity());
                // The event carries the cached community, and the user is then taken to
                // HomeActivity.
                postEvent(new CommunityEvent(CommunityCache.getInstance().getCommunity()));
                HomeActivity.startHome(this);
                break;
            // Both apply-service buttons start WebActivity with identical url, title and from
            // extras.
            case R.id.btn_applyservice:
                intent = new Intent(SelectCommunityActivity.this, WebActivity.class);
                intent.putExtra("url", "http://203.0.113.32:9090/demo/webapp/demo/homeordering/login.html");
                intent.putExtra("title", "标题");
                intent.putExtra("from", "服务站");
                startActivity(intent);
                break;
            case R.id.btn_applyservice2:
                intent = new Intent(SelectCommunityActivity.this, WebActivity.class);
                intent.putExtra("url", "http://203.0.113.32:9090/demo/webapp/demo/homeordering/login.html");
                intent.putExtra("title", "标题");
                intent.putExtra("from", "服务站");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Turns the reminder off on this screen's renderer when the screen is destroyed.
        communityRenderer.setNeedRemind(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onEvent(CommunityEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume. On later ones the list is emptied, the title reset and the
        // recycler rebuilt, which itself triggers loadOrRefresh, and a new location request is
        // made. If onNewIntent delivered another city in between, everything reloads for that
        // city.
        if (initialized) {
            if (null != cityEntity) {
                communityItems.clear();
                setTitle(cityEntity.getRegionName());
                initRecyclerView();
                requestLocation();
            }
        }
        // Set on the first resume, which follows initViews, so that one does not rebuild the list.
        initialized = true;
    }

    @Override
    public void setupData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The title and list update on the onResume that follows.
        cityEntity = (CityEntity) intent.getSerializableExtra("cityEntity");
        // The new extra must be present; a null cityEntity throws here.
        regionId = cityEntity.getRegionId();
    }

    @Override
    protected String statisticsPageName() {
        return "选择小区";
    }
}
