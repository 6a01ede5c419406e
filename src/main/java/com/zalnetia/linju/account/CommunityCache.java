/*
 * Keeps the selected neighbourhood in one static CommunitysItemEntity and mirrors it as JSON in
 * shared preferences under "community_detail". Every write (updateFromLogin, setCommunity, clear)
 * replaces the static entity and then saves it. Every read (getCommunity, getCommunityId,
 * getCommunityName) first reloads from preferences, so stored JSON that parses wins over the
 * in-memory value. ensureCommunitySelected and hasCommunity both decide on whether that reloaded
 * id is non-empty.
 */
package com.zalnetia.linju.account;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.util.common.JsonUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.location.LocationManager;
import com.zalnetia.linju.activity.other.SelectCommunityActivity;
import com.zalnetia.linju.entity.common.LoginData;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;

/**
 * 小区缓存
 */
public class CommunityCache {

    private static CommunityCache instance;
    /**
     * Static and shared by all callers; it starts as an empty entity so the getters have an object
     * to read before anything is saved or loaded.
     */
    private static CommunitysItemEntity community = new CommunitysItemEntity();

    /**
     * Double-checked lazy creation; the instance carries no state of its own, since the entity
     * lives in a static field.
     */
    public static CommunityCache getInstance() {
        if (null == instance) {
            synchronized (CommunityCache.class) {
                if (null == instance) {
                    instance = new CommunityCache();
                }
            }
        }

        return instance;
    }

    /**
     * 确保已选择小区
     * 如果未选择，跳转到小区选择界面
     */
    public static void ensureCommunitySelected(Context context) {
        // A null or empty id opens the selection screen for the current LocationManager city; the
        // true argument is passed straight to SelectCommunityActivity.start.
        if (!StringUtils.isNotEmpty(getInstance().getCommunityId())) {
            SelectCommunityActivity.isRunning = true;
            SelectCommunityActivity.start(context,
                    LocationManager.getInstance().getCityId(),
                    LocationManager.getInstance().getCityName(),
                    true);
        }
    }

    public static Boolean hasCommunity() {
        if (StringUtils.isNotEmpty(getInstance().getCommunityId())) {
            return true;
        } else {
            return false;
        }
    }

    public void updateFromLogin(LoginData data) {
        // A null login leaves both the in-memory entity and the stored JSON unchanged.
        if (null == data) {
            return;
        }

        // Builds a fresh entity from the login's neighbourhood id, name, coordinates and address
        // instead of editing the shared one, then persists it.
        CommunitysItemEntity communityEntity = new CommunitysItemEntity();
        communityEntity.setNeighbourhoodsId(data.getNeighbourhoodsId());
        communityEntity.setNeighbourhoodsName(data.getNeighbourhoodsName());
        communityEntity.setLat(data.getLatitude());
        communityEntity.setLng(data.getLongitude());
        communityEntity.setNeighbourhoodsAdress(data.getNeighbourhoodsAddress());
        community = communityEntity;
        saveToPrefs();
    }

    public void setCommunity(CommunitysItemEntity community) {
        CommunityCache.community = community;

        saveToPrefs();
    }

    public CommunitysItemEntity getCommunity() {
        loadFromPrefs();
        return community;
    }

    public String getCommunityId() {
        loadFromPrefs();
        return community.getNeighbourhoodsId();
    }

    public String getCommunityName() {
        loadFromPrefs();
        return community.getNeighbourhoodsName();
    }

    public void clear() {
        // Clearing saves an empty entity rather than removing the preference key.
        setCommunity(new CommunitysItemEntity());
    }

    private void saveToPrefs() {
        if (community != null) {
            // Serialisation errors are printed and swallowed, so memory and preferences can then
            // disagree.
            try {
                Prefs.putString("community_detail", JsonUtils.toJson(community));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadFromPrefs() {
        // A missing or empty preference keeps the current in-memory entity; a parse exception is
        // printed and keeps it as well.
        String json = Prefs.getString("community_detail", null);
        if (StringUtils.isNotEmpty(json)) {
            try {
                CommunitysItemEntity jsonCommunityEntity = (CommunitysItemEntity) JsonUtils.fromJson(json, CommunitysItemEntity.class);
                if (community != null) {
                    community = jsonCommunityEntity;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
