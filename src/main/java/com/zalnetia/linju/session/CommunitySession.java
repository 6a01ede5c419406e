package com.zalnetia.linju.session;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.common.JsonUtils;
import com.zalnetia.linju.entity.mime.CommunitysItemEntity;

/**
 * 当前浏览的小区: the community the app is showing now, a plain pick while browsing or the
 * member's own once switched to. The member's own (入驻) community is CommunityCache.
 */
public class CommunitySession {

    /**
     * One shared object, but it keeps no state: every read goes back to prefs, so all callers see
     * the same community.
     */
    private static CommunitySession instance;

    public static CommunitySession getInstance() {
        if (null == instance) {
            synchronized (CommunitySession.class) {
                if (null == instance) {
                    instance = new CommunitySession();
                }
            }
        }

        return instance;
    }

    /** A community with an id is being shown. */
    public boolean isCommunitySelected() {
        // True only when the stored community has a non-empty neighbourhoodsId.
        return StringUtils.isNotEmpty(getCommunity().getNeighbourhoodsId());
    }

    /** Whether the session holds a community, so its shop can be asked for. */
    public boolean isLoggedIn() {
        // This is the same test as isCommunitySelected. A shown community counts as logged in,
        // with no member check here.
        return isCommunitySelected();
    }

    public CommunitysItemEntity getCurrentCommunity() {
        return getCommunity();
    }

    /** The session's community, read for its id, uid and name. */
    public CommunitysItemEntity getLoginData() {
        return getCommunity();
    }

    /** Read from prefs every time; an empty entity when none is stored. */
    public CommunitysItemEntity getCommunity() {
        // This key is shared with setCommunity. Renaming it in one place loses the stored
        // community.
        String json = Prefs.getString("community_session", null);
        if (StringUtils.isNotEmpty(json)) {
            try {
                CommunitysItemEntity community = (CommunitysItemEntity) JsonUtils.fromJson(json, CommunitysItemEntity.class);
                if (community != null) {
                    return community;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new object on every call, so changes to it are kept only after setCommunity.
        return new CommunitysItemEntity();
    }

    public void setCommunity(CommunitysItemEntity community) {
        // Replaces the whole stored community. Later reads parse a fresh copy.
        Prefs.putString("community_session", JsonUtils.toJson(community));
    }

    public void saveCommunity(CommunitysItemEntity community) {
        setCommunity(community);
    }
}
