/*
 * Search screen configured entirely by the Intent extras that startSearch writes: the request
 * constant name, the keyword parameter name, the item renderer class, the response class and a
 * fixed query string. initIntent instantiates the renderer and response classes by reflection, and
 * setupRecyclerView binds that renderer to a paged RecyclerView. search builds the request
 * parameters and sends them through NetClient, and results go to getPageSuccess. Keyword history
 * is stored in Hawk, reloaded in onResume and shown in a ListView whose footer clears it.
 */
package com.zalnetia.linju.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.orhanobut.hawk.Hawk;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.SwitchUtil;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.adapter.other.SearchHistoryAdapter;
import com.zalnetia.linju.entity.other.SearchResultEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通用搜索界面
 * @see CommonSearchActivity#startSearch(Activity, String, String, Map, int, Class, Class)
 */
public class CommonSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.history_empty_view)
    View historyEmptyView;
    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;
    @Bind(R.id.ll_searchhistory)
    LinearLayout ll_searchhistory;
    @Bind(R.id.lv_search_history)
    ListView lv_search_history;

    private String actionName;
    private String searchInterfaceParam;
    private String renderClassName;
    private String responseClassName;
    private String interfaceParam;
    private ItemFactory renderer;
    private Class responseClass;
    private SearchResultEntity searchResult;
    private EditText searchEditText;
    RecyclerView recyclerView;
    private SearchHistoryAdapter historyAdapter;
    private final List<String> historyList = new ArrayList<String>();

    @Override
    public int bringContentViewId() {
        return R.layout.activity_common_search;
    }

    @Override
    public void initConstants() {
        // The footer sends clicks to onClick, and the empty view is shown when the history list
        // has no rows.
        View footView = LayoutInflater.from(this).inflate(R.layout.footer_history_search, null, false);
        footView.setOnClickListener(this);
        lv_search_history.addFooterView(footView);
        lv_search_history.setEmptyView(historyEmptyView);
        //设置数据适配器
        historyAdapter = new SearchHistoryAdapter(this, historyList);
        lv_search_history.setAdapter(historyAdapter);
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        actionName = intent.getStringExtra("KEY_BASE_URL");
        searchInterfaceParam = intent.getStringExtra("KEY_SEARCH_INTERFACE_PARAM");
        renderClassName = intent.getStringExtra("KEY_RENDER_CLASS");
        responseClassName = intent.getStringExtra("KEY_RESPONSE_CLASS");
        interfaceParam = intent.getStringExtra("KEY_INTERFACE_PARAM");
        // A class that is missing or cannot be instantiated only prints the stack trace, leaving
        // renderer, or responseClass and searchResult, null.
        try {
            renderer = (ItemFactory) Class.forName(renderClassName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            responseClass = Class.forName(responseClassName);
            searchResult = (SearchResultEntity) responseClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setBack(true);
        lv_search_history.setOnItemClickListener(this);
        // Of the three listeners, only the second one does anything: it runs a search with the
        // loading state shown.
        searchEditText = useSearchStyle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Refresh and load-more both call search without the full loading state; the page position
        // comes from mPageEntity.addPageParams.
        recyclerView = attachRefreshPage(layoutRoot, true, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                search(false);
            }

            @Override
            public void onLoadMore() {
                search(false);
            }
        });
        //初始化RV
        displayRecyclerViewAsList(recyclerView);
        //绑定数据与UI
        bindRecyclerView(recyclerView, renderer, mPageEntity.getDataList());
        //修改RV的当前状态
        setSuccessState();
    }

    public static void startSearch(final Activity activity, final String actionName, String searchInterfaceParam, Map<String, String> interfaceParams, int requestCode, Class renderClass, Class responseClass) {
        StringBuilder sb = new StringBuilder();
        // Joins the entries as key=value pairs and drops the trailing separator: {a=1, b=2}
        // becomes "a=1&b=2", in the map's iteration order. An empty or null map gives an empty
        // string.
        if (interfaceParams != null && interfaceParams.size() > 0) {
            Iterator<String> keys = interfaceParams.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = interfaceParams.get(key);
                sb.append(key).append("=").append(value).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        Intent intent = new Intent(activity, CommonSearchActivity.class);
        intent.putExtra("KEY_BASE_URL", actionName);
        intent.putExtra("KEY_SEARCH_INTERFACE_PARAM", searchInterfaceParam);
        intent.putExtra("KEY_RENDER_CLASS", renderClass.getName());
        intent.putExtra("KEY_RESPONSE_CLASS", responseClass.getName());
        intent.putExtra("KEY_INTERFACE_PARAM", sb.toString());
        activity.startActivityForResult(intent, 1);
    }

    private void onSearchSuccess(ApiResponse apiResponse) {
        SearchResultEntity resultEntity = (SearchResultEntity) apiResponse.getTarget();
        getPageSuccess(resultEntity.getTargetList());
    }

    private void addHistory(String keyWord) {
        // The copy is compared and stored, so the live list backing the adapter is not reordered
        // here.
        List<String> historyKeyList = new ArrayList<String>();
        historyKeyList.clear();
        historyKeyList.addAll(historyList);
        // A keyword already in history changes nothing. A new one goes first in the stored list
        // but last in the in-memory list: with history [a, b], searching c stores [c, a, b], keeps
        // [a, b, c] in memory, and loadHistory in onResume swaps in the stored order.
        if (!historyKeyList.contains(keyWord)) {
            historyKeyList.add(0, keyWord);
            Hawk.put("HAWK_KEY_HISTORY_LIST", historyKeyList);
            historyList.add(keyWord);
        }
    }

    private void search(boolean loadingState) {
        SwitchUtil.hideSoftKeyboard(this);
        if (loadingState) {
            setLoadingState();
        }
        ll_searchhistory.setVisibility(View.GONE);
        String keyword = searchEditText.getText().toString();
        // An empty keyword is not recorded, but it is still sent as the search parameter.
        if (!TextUtils.isEmpty(keyword)) {
            addHistory(keyword);
        }
        // Later puts win, so a key in the fixed query string that has the same name as a page
        // parameter or the keyword parameter overrides it.
        Map<String, String> params = new HashMap<String, String>();
        mPageEntity.addPageParams(params);
        params.put(searchInterfaceParam, keyword);
        if (StringUtils.isNotEmpty(interfaceParam)) {
            String[] item = interfaceParam.split("&");
            for (String s : item) {
                String[] entry = s.split("=");
                // Only pairs that split into exactly two parts are used: "x=1" is kept, while "x="
                // (split gives one part) and "x=1=2" are skipped.
                if (entry.length == 2) {
                    params.put(entry[0], entry[1]);
                }
            }
        }
        // actionName must be the exact name of a RequestCode constant; otherwise Enum.valueOf throws
        // IllegalArgumentException.
        NetClient.sendRequestWithFlags(Enum.valueOf(RequestCode.class, actionName), params, new ApiResponse() {
                    @Override
                    public Class getTargetDataClass() {
                        return responseClass;
                    }
                },
                true, false, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Results are applied only when the response parsed into a target and the
                        // views are still bound.
                        if (response.getTarget() != null && isBinded()) {
                            onSearchSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorType errorType, String errorMessage) {
                        onPageError(errorType, errorMessage);
                    }
                });
        // Runs right after the request is sent, before any response arrives.
        loadStateWhenListNull();
    }

    @Override
    protected String statisticsPageName() {
        return "搜索小区";
    }

    private void loadHistory() {
        List<String> temp = Hawk.get("HAWK_KEY_HISTORY_LIST");
        // A missing or empty stored list leaves the in-memory history as it is.
        if (temp != null && !temp.isEmpty()) {
            historyList.clear();
            historyList.addAll(temp);
        }
    }

    private void clearHistory() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        // The same, now empty, list object is stored, so the persisted history is cleared too.
        Hawk.put("HAWK_KEY_HISTORY_LIST", historyList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The footer is the view that has this listener, so clearing happens when its id is
            // clean_history.
            case R.id.clean_history:
                clearHistory();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the history size belong to the footer row and are ignored: with
        // three keywords, the footer at position 3 does nothing here.
        if (parent.equals(lv_search_history) && position < historyList.size()) {
            String clickKeyword = historyList.get(position);
            addHistory(clickKeyword);
            searchEditText.setText(clickKeyword);
            Editable keyword = searchEditText.getText();
            // Places the cursor after the filled-in keyword before searching.
            if (keyword instanceof Spannable) {
                Spannable spanText = keyword;
                Selection.setSelection(spanText, keyword.length());
            }
            search(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHistory();
        // historyAdapter is set in initConstants, and the check skips the refresh if it has not
        // been created.
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupData() {
    }
}
