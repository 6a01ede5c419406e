/*
 * Renders one row of the community picker and, on a tap, makes that row the user's current
 * community. onItemClick records the pick, runs selectCommunity and then posts a CommunityEvent.
 * selectCommunity goes one of three ways: it goes straight home, it registers the row through
 * storeNeighbourhood to get a server id, or it asks whether to bind through bindNeighbourhood. The
 * preference flag "isneedremind" steers this: while it is true, picks are not saved to
 * CommunitySession and logged-in users are prompted to bind. A successful bind clears the flag.
 */
package com.zalnetia.linju.renderer.mime;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.session.CommunitySession;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.event.CommunityEvent;
import com.zalnetia.linju.event.NeighbourhoodChangeEvent;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;
import com.zalnetia.linju.entity.other.BindNeighbourhoodData;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CommunityRenderer
 * @Description: 选择小区的
 */
public class CommunityRenderer extends ItemFactory {
    @Bind(R.id.tv_comname)
    TextView tv_comname;
    @Bind(R.id.tv_address)
    TextView tv_address;
    /**
     * The last clicked row, set in onItemClick; the bind reply later updates its id and name and
     * caches it.
     */
    private CommunitysItemEntity selectedItem;
    /**
     * Id and name that the bind prompt passes to bindNeighbourhood, filled from the clicked row or
     * from the storage reply; dialog listeners read them when clicked, not when created.
     */
    private String neighbourhoodsId, neighbourhoodsName;

    //进入首页
    private void selectCommunity(CommunitysItemEntity selectedItem) {
        // For a logged-in user, an already cached community wins: the activity finishes and home
        // opens without registering or binding the clicked row.
        if (SessionManager.getInstance().isLoggedIn()) {
            //登录
            if (CommunityCache.getInstance().hasCommunity()) {
                //选择有小区
                ((BaseActivity) getContext()).finish();
                HomeActivity.startHome(getContext());
                return;
            }
            // A row without a server id has to be registered first; the storage reply then decides
            // between the bind prompt, home, or an error toast.
            if (TextUtils.isEmpty(selectedItem.getNeighbourhoodsId())) {
                //用户登录没有小区id,注册小区
                ((BaseActivity) getContext()).showProgressDialog("正在获取小区id");
                storeNeighbourhood(selectedItem);
            } else {
                //用户登录有小区id,直接选择小区
                neighbourhoodsId = selectedItem.getNeighbourhoodsId();
                // Stored in fields so the dialog's positive button, which runs later, binds this
                // row.
                neighbourhoodsName = selectedItem.getNeighbourhoodsName();
                //是否弹出绑定提示
                if (Prefs.getBoolean("isneedremind", false)) {
                    ((BaseActivity) getContext()).showQueryDialog("是否绑定小区", new DialogInterface.OnClickListener() {
                        // The positive button closes the prompt and starts the bind request, whose
                        // success finishes this screen and opens home.
                        public void onClick(DialogInterface dialog, int which) {
                            ((BaseActivity) getContext()).dissmissQueryDialog();
                            bindNeighbourhood(neighbourhoodsId, neighbourhoodsName);
                        }
                    }, new DialogInterface.OnClickListener() {
                        // The negative button only closes the prompt, leaving the user on this
                        // screen with nothing bound.
                        public void onClick(DialogInterface dialog, int which) {
                            ((BaseActivity) getContext()).dissmissQueryDialog();
                        }
                    });
                } else {
                    ((BaseActivity) getContext()).finish();
                    // With the reminder flag off, the row was already saved to CommunitySession in
                    // onItemClick, so only navigation remains.
                    HomeActivity.startHome(getContext());
                }

            }
            return;
        } else {
            //未登录
            if (TextUtils.isEmpty(selectedItem.getNeighbourhoodsId())) {
                //无小区id
                storeNeighbourhood(selectedItem);
            }
            // Guests go home at once, without finishing this activity and without waiting for the
            // storage request; that request's reply only updates the row and the session.
            HomeActivity.startHome(getContext());
            return;
        }
    }

    /*绑定小区*/
    private void bindNeighbourhood(final String neighbourhoodsId, final String neighbourhoodsName) {
        ((BaseActivity) getContext()).showProgressDialog("正在绑定小区");
        // The server binds by id alone; the name is used only locally and in the change event.
        Map<String, String> params = new HashMap<String, String>();
        params.put("neighbourhoodsId", neighbourhoodsId);
        NetClient.sendRequest(RequestCode.requestBindingNeighbourhoods, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return BindNeighbourhoodData.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The target is a BindNeighbourhoodData because getTargetDataClass above names
                // that class.
                BindNeighbourhoodData data = (BindNeighbourhoodData) response.getTarget();
                //激活小区
                if (!TextUtils.isEmpty(data.getNeighbourhoodsName())) {
                    // A server name replaces the local one only when it is non-empty; otherwise
                    // the row keeps its name.
                    selectedItem.setNeighbourhoodsName(data.getNeighbourhoodsName());
                }
                selectedItem.setNeighbourhoodsId(neighbourhoodsId);
                // The bound row becomes the cached community, so a later selectCommunity for a
                // logged-in user goes straight home.
                CommunityCache.getInstance().setCommunity(selectedItem);
                HomeActivity.isFirstLoad = true;
                ((BaseActivity) getContext()).postEvent(new NeighbourhoodChangeEvent(neighbourhoodsId, neighbourhoodsName));
                // Clearing the flag means later picks are saved to CommunitySession directly and
                // no longer trigger the bind prompt.
                setNeedRemind(false);
                ((BaseActivity) getContext()).finish();
                HomeActivity.startHome(getContext());
            }

            // On failure nothing is cached and the screen stays open, so the user can pick again.
            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                ((BaseActivity) getContext()).dismissProgressDialog();
                ((BaseActivity) getContext()).showToast(errorMessage);
            }
        });
    }

    /*选中后，向服务端注册小区信息，获取到小区id*/
    private void storeNeighbourhood(final CommunitysItemEntity selectedItem) {
        // Every field of the chosen row is sent so the server can create the community record and
        // return its id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", selectedItem.getNeighbourhoodsName());
        params.put("address", selectedItem.getNeighbourhoodsAdress());
        params.put("provinceId", selectedItem.getProvinceId());
        params.put("cityId", selectedItem.getCityId());
        params.put("uid", selectedItem.getUid());
        params.put("lng", selectedItem.getLng());
        params.put("lat", selectedItem.getLat());
        NetClient.sendRequest(RequestCode.neighbourhoodsStorage, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                // A raw Map target lets the nested "neighbourhoods" object be read without a typed
                // class.
                return Map.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                ((BaseActivity) getContext()).dismissProgressDialog();
                // A null target, or a reply without "neighbourhoods", ends here silently after the
                // progress dialog is closed.
                if (response.getTarget() != null) {
                    Map dataMap = (Map) response.getTarget();
                    Map neighbourhoods = dataMap.get("neighbourhoods") != null ? (Map) dataMap.get("neighbourhoods") : null;
                    if (neighbourhoods != null) {
                        if (neighbourhoods.get("neighbourhoodsId") != null && neighbourhoods.get("neighbourhoodsName") != null) {
                            // A numeric id that arrives as 4521.0 becomes "4521": String.valueOf
                            // gives "4521.0", parseDouble gives 4521.0, and the int cast drops the
                            // fraction. Values beyond the int range clamp to Integer.MAX_VALUE or
                            // MIN_VALUE.
                            neighbourhoodsId = "" + (int) Double.parseDouble(String.valueOf(neighbourhoods.get("neighbourhoodsId")));
                            neighbourhoodsName = String.valueOf(neighbourhoods.get("neighbourhoodsName"));
                            // The stored id makes the pick a selected community (saved as onItemClick saves).
                            selectedItem.setNeighbourhoodsId(neighbourhoodsId);
                            // Same rule as onItemClick: while the bind reminder is on, the pick is
                            // not saved to the session.
                            if (!Prefs.getBoolean("isneedremind", false)) {
                                CommunitySession.getInstance().saveCommunity(selectedItem);
                            }
                        }
                        // Guests were already sent home by selectCommunity, so only logged-in
                        // users continue here.
                        if (SessionManager.getInstance().isLoggedIn()) {
                            //登录后询问是否绑定小区，否则直接进入首页
                            if (TextUtils.isEmpty(selectedItem.getNeighbourhoodsId())) {
                                // A reply without the id or name leaves nothing to bind.
                                ((BaseActivity) getContext()).showToast("获取小区id失败");
                            } else if (Prefs.getBoolean("isneedremind", false)) {
                                ((BaseActivity) getContext()).showQueryDialog("是否绑定小区", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((BaseActivity) getContext()).dissmissQueryDialog();
                                        // Reads the fields written above in this reply, so the
                                        // prompt binds the id just returned by the server.
                                        bindNeighbourhood(neighbourhoodsId, neighbourhoodsName);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((BaseActivity) getContext()).dissmissQueryDialog();
                                    }
                                });
                            } else {
                                ((BaseActivity) getContext()).finish();
                                HomeActivity.startHome(getContext());
                            }
                        }
                    }
                }

            }

            // Both network failure and a server error show the same toast; the row keeps its empty
            // id.
            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                ((BaseActivity) getContext()).dismissProgressDialog();
                ((BaseActivity) getContext()).showToast("获取小区id失败");
            }
        });
    }

    /**
     * Writes the preference that gates both the session save and the bind prompt;
     * bindNeighbourhood sets it to false after a successful bind.
     */
    public void setNeedRemind(boolean flag) {
        Prefs.putBoolean("isneedremind", flag);
    }

    @Override
    public void bindData() {
        // A null entity leaves both text views unchanged.
        CommunitysItemEntity entity = (CommunitysItemEntity) getContent();
        if (entity != null) {
            tv_comname.setText(entity.getCommunityName());
            tv_address.setText(entity.getNeighbourhoodsAdress());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_comminity;
    }

    @OnClick(R.id.item_root)
    public void onItemClick(View view) {
        // Kept in the field because the bind reply later updates and caches this same object.
        selectedItem = (CommunitysItemEntity) getContent();
        if (selectedItem != null) {
            // Saved before selectCommunity runs, so the session already holds the row, possibly
            // still without an id, when the screen changes.
            if (!Prefs.getBoolean("isneedremind", false)) {
                CommunitySession.getInstance().saveCommunity(selectedItem);
            }
            // The event is posted after selectCommunity returns, carrying the row as it is at that
            // moment.
            selectCommunity(selectedItem);
            //通知其他页面改变小区
            ((BaseActivity) view.getContext()).postEvent(new CommunityEvent(selectedItem));
        }
    }


}
