/*
 * Lists the cities the server reports as open and lets the user pick one or use the located city;
 * each pick opens SelectCommunityActivity with a CityEntity extra. initViews sends the city
 * request, attaches a refresh list over listRoot bound to cities with CityRenderer, and starts
 * locating. Refresh and load-more both repeat the same request. The locating flag keeps taps on
 * the location text from starting a second request while one is pending.
 */
package com.zalnetia.linju.activity.other;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.location.LocationInfo;
import com.zalnetia.core.util.location.LocationManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.other.CityEntity;
import com.zalnetia.linju.entity.other.CityListEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.other.CityRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择页
 */
public class CitySelectActivity extends BaseActivity{

    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.list_root)
    ViewGroup listRoot;

    /**
     * Created by attachRefreshPage in setupList; null before that call.
     */
    RecyclerView recyclerView;

    @Override
    public void initIntent() {

    }

    // 城市列表
    private List<CityEntity> cities = new ArrayList<>();

    @Override
    public void initViews() {
        // 选择城市
        setTitle("选择城市");
        setBack(true);
        loadOpenCities();
        setupList();
        locate();
    }

    /** 已开通城市列表 */
    private void loadOpenCities() {
        NetClient.sendRequest(RequestCode.requestOpenCityRegionList, null, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return CityListEntity.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                CityListEntity entity = (CityListEntity) response.getTarget();
                // A null entity or null list is passed on as null, so the refresh page still
                // finishes loading.
                getPageSuccess(entity != null ? entity.getOpenCityList() : null);
            }

            @Override
            public void onError(ErrorType type, String msg) {
                loadMorePageError();
            }
        });
    }

    /** 点击城市 */
    private void selectCity(CityEntity cityEntity) {
        Intent intent = new Intent(this,SelectCommunityActivity.class);
        // The whole CityEntity travels as the "cityEntity" extra, so it must be a type that Intent
        // extras accept.
        intent.putExtra("cityEntity",cityEntity);
        startActivity(intent);
    }


    /**
     * True from locate() until either callback runs; while true, reLocation ignores taps.
     */
    boolean locating = false;

    /**点击了重新定位*/
    @OnClick(R.id.tv_location)
    public void reLocation(){
        if(locating){
            return;
        }
        // A cached location with a city name is used at once, building a CityEntity from its
        // region id and city name; otherwise a new locate starts.
        LocationInfo location = LocationManager.getInstance().getLastLocation();
        if(location!= null && StringUtils.isNotEmpty(location.getCityName())){
            CityEntity entity = new CityEntity();
            entity.setRegionId(location.getRegionId());
            entity.setRegionName(location.getCityName());
            selectCity(entity);
        }else{
            locate();
        }
    }

    /**定位*/
    private void locate(){
        locating = true;
        tvLocation.setText("定位中...");
        // The callbacks only update the label; choosing the located city takes a later tap, which
        // goes through reLocation.
        LocationManager.getInstance().requestLocation(60, 0, new LocationManager.LocationListener() {
            @Override
            public void onLocated(LocationInfo address) {
                locating = false;
                tvLocation.setText(address.getCityName());
            }

            @Override
            public void onLocateFailed(LocationInfo address) {
                locating = false;
                tvLocation.setText("定位失败，请点击重试！");
            }
        });
    }

    private void setupList(){
        // Refresh and load-more both reload the full open-city list.
        recyclerView = attachRefreshPage(listRoot, true, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                loadOpenCities();
            }

            @Override
            public void onLoadMore() {
                loadOpenCities();
            }
        });
        displayRecyclerViewAsList(recyclerView);
        bindRecyclerView(recyclerView, new CityRenderer(), cities);
        // Triggers a load through the refresh page, on top of the request already sent from
        // initViews.
        loadOrRefresh();
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_city_select;
    }
}
