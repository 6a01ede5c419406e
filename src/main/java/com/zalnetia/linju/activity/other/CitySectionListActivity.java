/*
 * Shows a city picker: a pinned-section list of cities read through CityDao, topped by a header
 * with a grid of fixed hot cities, plus a location row, a search box and a letter sidebar. Each
 * time the window gains focus, loadCityList rebuilds allCities with a section row before each new
 * first letter, refreshes the shared adapter and starts locateCity. Typing filters allCities into
 * searchResults and switches list clicks to that list. List, hot-grid and location clicks all end
 * in saveCityResult, which sets the activity result and opens SelectCommunityActivity; cityId and
 * selectedCity hold whatever the last of these paths wrote.
 */
package com.zalnetia.linju.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalnetia.core.activity.base.BaseFragmentActivity;
import com.zalnetia.core.db.city.CityDao;
import com.zalnetia.core.db.city.CityDatabase;
import com.zalnetia.core.entity.city.CityModel;
import com.zalnetia.core.util.PinyinUtils;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.core.util.location.LocationInfo;
import com.zalnetia.core.util.location.LocationManager;
import com.zalnetia.core.view.common.PinnedSectionListView;
import com.zalnetia.core.view.common.SearchBarWidgetStyle2;
import com.zalnetia.core.view.common.SideBarCityView;
import com.zalnetia.linju.R;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.entity.other.CitySimpleAdatpter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySectionListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private SearchBarWidgetStyle2 searchBar;
    private SideBarCityView sideBar;
    private TextView dialogText;
    private CitySimpleAdatpter adapter;
    private PinnedSectionListView cityListView;
    /**
     * Result of the last filter; for an empty filter this is allCities itself, not a copy.
     */
    private List<CityModel> searchResults;
    /**
     * Cities in display order with a section row (itemType 1) inserted before each new first
     * letter; the adapter is built on this same list, so loadCityList refills it in place and only
     * needs notifyDataSetChanged.
     */
    private List<CityModel> allCities = new ArrayList<CityModel>() ;
    private PinyinUtils pinyinUtils;
    private InputMethodManager inputMethodManager;
    private ImageButton backButton;

    private LinearLayout locatingProgress, locationLayout;
    private TextView locationText;
    private GridView hotGrid;
    private View headerView;
    private CityModel selectedCity;
    /**
     * Id paired with the next location or hot-city save; written by locateCity's callback, the hot
     * grid and the message handler, and kept from before when a name lookup finds no match.
     */
    int cityId;
    private final int locateSuccessMsg = 1;
    private final int locateFailMsg = 2;

    /**
     * locationReady switches the location row from retrying locateCity to saving the located city;
     * isSearching, once set by any text change, is never reset, so list clicks index searchResults
     * from then on.
     */
    private Boolean locationReady = false, isSearching = false;
    /**
     * Read from the flushCityInfoKey extra, defaulting to true when the extra is absent.
     */
    private boolean flushCityInfo ;

    public static String flushCityInfoKey = "isFlushCityInfo";

    @Override
    protected boolean needHideToolBar() {
        return true;
    }

    @Override
    public void initViews() {
        readIntent();

        new CityDatabase(this);

        pinyinUtils = PinyinUtils.getInstance();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        sideBar = (SideBarCityView) findViewById(R.id.sidrbar);
        sideBar.showBg = false;
        dialogText = (TextView) findViewById(R.id.dialog);
        backButton = (ImageButton) findViewById(R.id.btn_back_city);
        locatingProgress = (LinearLayout) findViewById(R.id.located_progess);
        locationLayout = (LinearLayout) findViewById(R.id.area_loc_layout);
        locationText = (TextView) findViewById(R.id.city_loc_txt);
        cityListView = (PinnedSectionListView) findViewById(R.id.pinned_list);
        // Hides the soft keyboard on the first touch of the list; returning false leaves the event
        // to the list so scrolling and item clicks still work.
        cityListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (CitySectionListActivity.this.getCurrentFocus() != null
                            && CitySectionListActivity.this.getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(CitySectionListActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        searchBar = (SearchBarWidgetStyle2) findViewById(R.id.search_edit);

        adapter = new CitySimpleAdatpter(this, allCities);
        // The hot-city header must be added before the list adapter is set, and hotGrid must exist
        // before the text watcher below can toggle it.
        initHotCities();
        cityListView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        // Back stays disabled until loadCityList has filled the list.
        backButton.setClickable(false);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new CitySideBarToFirstLetterListener());
        searchBar.editText.setHint("城市中文名称或拼音");
        searchBar.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hot-city grid shows only while the search box is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    hotGrid.setVisibility(View.VISIBLE);
                } else {
                    hotGrid.setVisibility(View.GONE);
                }
                filterCities(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                CityModel tmpModel = null;
                // The hot-city header is row 0 of the list.
                position -= cityListView.getHeaderViewsCount();
                if (!isSearching) {
                    // Positions past the end of the active list are ignored; the active list is
                    // allCities until the first text change, then searchResults.
                    if (allCities == null || allCities.size() == 0 || allCities.size() <= position) {
                        return;
                    }
                    tmpModel = allCities.get(position);
                } else {
                    if (searchResults == null || searchResults.size() == 0 || searchResults.size() <= position) {
                        return;
                    }
                    tmpModel = searchResults.get(position);
                }
                selectedCity = tmpModel;
                saveCityResult(tmpModel.getName(), tmpModel.getId());
            }
        });

        locationLayout.setFocusable(false);
        locationLayout.setOnClickListener(this);
    }

    private void readIntent() {
        flushCityInfo = getIntent().getBooleanExtra(flushCityInfoKey, true);
    }

    /**
     * Starts the picker with no extras, so flushCityInfo takes its default of true and fromLogo
     * reads as false.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CitySectionListActivity.class));
    }

    /**
     * A city matches when its name contains the filter or its pinyin starts with the filter in
     * upper case; for example "hz" is compared as "HZ". Section rows share their city's name and
     * pinyin, so they match along with it. Results are sorted with cityComparator and pushed to
     * the adapter.
     */
    private void filterCities(String filterContent) {
        isSearching = true;
        searchResults = new ArrayList<CityModel>();
        if (TextUtils.isEmpty(filterContent)) {
            // With an empty filter the list is allCities itself, so the sort below reorders
            // allCities in place.
            searchResults = allCities;
        } else {
            searchResults.clear();
            for (CityModel model : allCities) {
                String name = model.getName();
                boolean noMatch = true;
                if (name.indexOf(filterContent.toString()) != -1 || pinyinUtils.toPinyin(name).startsWith(filterContent.toUpperCase())) {
                    noMatch = false;
                }

                if (!noMatch) {
                    searchResults.add(model);
                }
            }
        }
        Collections.sort(searchResults, cityComparator);
        adapter.updateListView(searchResults);
    }

    /**
     * Sets result code 1 with the extras "city" and "city_id" added to the launching intent, then
     * opens the community picker; this activity stays open.
     */
    private void saveCityResult(String cityName, int cityId) {
        Bundle result = new Bundle();
        result.putString("city", cityName);
        result.putInt("city_id", cityId);
        setResult(1, getIntent().putExtras(result));
        openCommunity(cityName, cityId + "");
    }

    private class CitySideBarToFirstLetterListener implements SideBarCityView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // 该字母首次出现的位置
            if ("热".equals(s)) {
                cityListView.setSelection(0);
            } else {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds one for the header view, which sits above adapter position 0; for
                    // example adapter position 4 becomes list row 5. A result of -1, a letter with
                    // no section, leaves the list where it is.
                    position++;
                    cityListView.setSelection(position);
                }
            }
        }
    }

    /**
     * Builds the list header: a grid of the eight fixed hot city names, each wrapped in a map
     * under the key "hotcity" for SimpleAdapter. The adapter is cleared first so the header can be
     * added, which older ListView versions refuse once an adapter is set; the header is added as
     * not selectable.
     */
    private void initHotCities() {
        cityListView.setAdapter(null);
        headerView = View.inflate(this, R.layout.areas_header, null);
        hotGrid = (GridView) headerView.findViewById(R.id.city_hot_grid);
        cityListView.addHeaderView(headerView, null, false);
        // A transparent selector removes the grid's pressed highlight.
        hotGrid.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final String[] hotCityStrs = new String[] { "北京市", "上海市", "厦门市", "成都市", "天津市", "杭州市", "重庆市", "郑州市" };
        List<Map<String, String>> hotCities = new ArrayList<Map<String, String>>();
        for (int i = 0; i < hotCityStrs.length; i++) {
            Map<String, String> hotCity = new HashMap<String, String>();
            hotCity.put("hotcity", hotCityStrs[i]);
            hotCities.add(hotCity);
        }
        SimpleAdapter hotSimpleAdapter = new SimpleAdapter(this, hotCities, R.layout.areas_hot_item, new String[] { "hotcity" },
                new int[] { R.id.city_hot_txt });
        hotGrid.setAdapter(hotSimpleAdapter);
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Scans allCities for the first entry whose name contains the tapped name, which
                // may be that city's section row carrying the same id; with no match cityId keeps
                // its previous value, and selectedCity ends as the last entry examined.
                int size = allCities.size();
                for (int i = 0; i < size; i++) {
                    CityModel itemCity = allCities.get(i);
                    selectedCity = itemCity;
                    if (itemCity.getName().contains(hotCityStrs[position])) {
                        cityId = itemCity.getId();
                        break;
                    } else if ("全国".equals(hotCityStrs[position])) {
                        cityId = 1;
                        break;
                    }
                }
                // The tapped hot name, not the matched entry's full name, is what gets saved.
                saveCityResult(hotCityStrs[position], cityId);

            }
        });

    }

    /**
     * Sorts the DAO's cities and interleaves a section row before each change of sectionLetter.
     * Example: cities sorted as A1, A2, B1 give A1-row, A1, A2, B1-row, B1, where each row copies
     * its city's name, id, pinyin and letter with itemType 1. Because onWindowFocusChanged calls
     * this on each focus gain, the list is rebuilt and locating restarts every time.
     */
    private void loadCityList() {
        CityDao cityDao = new CityDao(this);
        List<CityModel> cityModels = cityDao.getCities();
        // Section rows are added only when sectionLetter differs from the previous city's, so
        // cities must arrive grouped; this sort orders by the first pinyin letter, and being
        // stable it keeps the DAO's order within a letter.
        Collections.sort(cityModels, cityComparator);

        CityModel tmpModel;
        // Starting at 0 makes the first city open a section unless its sectionLetter is itself 0.
        char lastLetter = 0;
        int size = cityModels.size();
        allCities.clear();
        // 给城市数据添加首字母行的item
        for (int i = 0; i < size; i++) {
            tmpModel = cityModels.get(i);
            CityModel firstLetterModel = new CityModel();
            if (tmpModel.sectionLetter != lastLetter) {
                lastLetter = tmpModel.sectionLetter;
                firstLetterModel.pinyin = tmpModel.pinyin;
                firstLetterModel.sectionLetter = tmpModel.sectionLetter;
                firstLetterModel.setName(tmpModel.getName());
                firstLetterModel.setId(tmpModel.getId());
                firstLetterModel.itemType = 1;
                allCities.add(firstLetterModel);
            }
            allCities.add(tmpModel);

        }
        // Only the DAO's list is cleared; allCities keeps references to the same city objects.
        cityModels.clear();

        adapter.notifyDataSetChanged();

        backButton.setClickable(true);
        locateCity();
    }

    /**
     * Shows the progress row and clears the old text before asking LocationManager for a location;
     * the callbacks write the shared fields, so each later fix overwrites cityId.
     */
    private void locateCity() {
        locatingProgress.setVisibility(View.VISIBLE);
        locationText.setText("");
        LocationManager.getInstance().requestLocation(300000, 0, new LocationManager.LocationListener() {

            @Override
            public void onLocateFailed(LocationInfo location) {
                locatingProgress.setVisibility(View.GONE);
                locationText.setText("定位失败");
            }

            @Override
            public void onLocated(LocationInfo location) {
                locationLayout.setFocusable(true);
                locatingProgress.setVisibility(View.GONE);
                String cityName = location.getCityName();
                CityModel tmpModel;
                // The located city's own id stands unless a loaded city matches its name.
                cityId = Integer.parseInt(location.getRegionId());
                for (int i = 0, size = allCities.size(); i < size; i++) {
                    tmpModel = allCities.get(i);
                    // The first entry whose name contains the located city's name sets cityId.
                    // That can be a header row, which has the same id as its city.
                    if ((tmpModel != null) && (tmpModel.getName().contains(cityName))) {
                        cityId = tmpModel.getId();
                        break;
                    }
                }

                locationText.setText(cityName);
                locationLayout.setClickable(true);

                // From here a tap on the location row saves locationText and cityId instead of
                // locating again.
                locationReady = true;
            }
        });
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initIntent() {
    }

    @Override
    public void setupData() {
    }

    @Override
    public int bringContentViewId() {
        return R.layout.city_list;
    }

    /**
     * Orders by the first character of pinyin only, so cities with the same first letter compare
     * equal; for example pinyin "beijing" and "baoding" give 0. A null pinyin throws
     * NullPointerException and an empty one throws StringIndexOutOfBoundsException.
     */
    Comparator cityComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            int result = 0;
            CityModel olhs = (CityModel) lhs;
            CityModel orhs = (CityModel) rhs;
            String lhsLetter = olhs.pinyin.substring(0, 1);
            String rhsLetter = orhs.pinyin.substring(0, 1);
            result = lhsLetter.compareTo(rhsLetter);
            if (result == 0) {
                result = lhsLetter.compareTo(rhsLetter);
            }
            return result;
        }
    };

    /**
     * Opens SelectCommunityActivity with the city id passed as a string and false as the last
     * argument.
     */
    public void openCommunity(String cityName, String cityId) {
        if (flushCityInfo){
        }
        SelectCommunityActivity.start(this,cityId,cityName,false);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_city:
                // Leaving without a chosen community only shows a reminder toast; the activity
                // finishes either way.
                if (!CommunitySession.getInstance().isCommunitySelected()) {
                    ToastUtils.showToast("您还未选择小区，请选择您所在的小区！");
                }
                finish();
                break;
            case R.id.area_loc_layout:
                if (locationReady) {
                    saveCityResult(locationText.getText() + "", cityId);
                } else {
                    // Before a location arrives, or after a failure, a tap starts another locate
                    // request.
                    locateCity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location request that locateCity started before the views its callback updates
        // are torn down.
        LocationManager.getInstance().stopLocation();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When launched with the "fromLogo" extra set to true, the back key is consumed and does
        // nothing; otherwise back gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isExit = getIntent().getBooleanExtra("fromLogo", false);
            if (isExit) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the soft keyboard, matching the list's touch
        // listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (CitySectionListActivity.this.getCurrentFocus() != null && CitySectionListActivity.this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(CitySectionListActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of window focus, including a return from another activity, so the
        // city list is reloaded and locating restarts each time.
        if (hasFocus) {
            loadCityList();
        }
    }

    /**
     * Handles locateFailMsg and locateSuccessMsg the same way locateCity's callbacks do; on
     * success the text of msg.obj is the city name matched against allCities, and cityId keeps its
     * old value when nothing matches.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case locateFailMsg:
                    locatingProgress.setVisibility(View.GONE);
                    locationText.setText("定位失败");
                    break;
                case locateSuccessMsg:
                    locationLayout.setFocusable(true);
                    locatingProgress.setVisibility(View.GONE);
                    CityModel tmpModel;
                    for (int i = 0, size = allCities.size(); i < size; i++) {
                        tmpModel = allCities.get(i);
                        if (tmpModel.getName().contains(msg.obj.toString())) {
                            cityId = tmpModel.getId();
                            break;
                        }
                    }

                    locationText.setText(msg.obj + "");

                    break;
            }
            super.handleMessage(msg);
        }
    };

}
