/*
 * Holds the signed-in user's UserInfoEntity in a static field backed by the JSON preference
 * "user_detail", and fetches it through NetClient with RequestCode.requestPersonalHomepageInfo.
 * Reads go through ensureLoaded, which reloads from preferences only when the cached entity lacks
 * detail. setUserInfo updates memory and preferences together. requestUserInfo hands a detailed
 * cached copy straight to its SessionListener; otherwise it reports onLoading and then the network
 * result. refreshUserInfo fetches without a listener and only toasts errors, while logout clears
 * the SessionManager session and asks NetClient to refresh it.
 */
package com.zalnetia.linju.account;

import com.pixplicity.easyprefs.library.Prefs;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.util.common.JsonUtils;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.net.SessionCallback;

public class UserCache {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static UserCache instance = new UserCache();
    private static UserInfoEntity userInfo = new UserInfoEntity();

    public static UserCache getInstance() {
        return instance;
    }


    /**
     * 请求用户详细信息
     */
    public void loadPersonalInfo(ResponseCallback responseCallback) {
        // The anonymous ApiResponse names UserInfoEntity as the target class, which is what lets
        // callbacks cast response.getTarget() to it; the request sends null parameters.
        NetClient.sendRequest(RequestCode.requestPersonalHomepageInfo,
                null,
                new ApiResponse() {
                    @Override
                    public Class getTargetDataClass() {
                        return UserInfoEntity.class;
                    }
                },
                responseCallback
        );
    }


    /**
     * 请求用户详细信息
     */
    public void requestUserInfo(final SessionListener listener) {
        // Cache first: a detailed cached user goes to the listener with isFromCache true and no
        // request is sent.
        final UserInfoEntity userInfo = getUserInfo();
        if (userInfo != null && userInfo.hasDetail()) {
            if (listener != null) {
                listener.onLoaded(userInfo, true);
            }
            return;
        }
        if (listener != null) {
            listener.onLoading();
        }

        // On success the fresh entity is cached before the listener gets it with isFromCache
        // false; a null target is reported through onError instead.
        loadPersonalInfo(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                UserInfoEntity userInfo = (UserInfoEntity) response.getTarget();
                if (userInfo != null) {
                    setUserInfo(userInfo);
                    if (listener != null) {
                        listener.onLoaded(userInfo, false);
                    }
                } else {
                    if (listener != null) {
                        listener.onError("接口返回空数据！");
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorMsg);
                }
            }
        });
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(UserInfoEntity userItem) {
        // Null input is ignored, so this method never clears the cached user.
        if (userItem != null) {
            userInfo = userItem;
            saveToPrefs();
        }
    }

    /**
     * 用户注销
     */
    public void logout(SessionCallback callback) {
        // The session is cleared before the refresh; callback may be null, as logoutIfExpired
        // passes.
        SessionManager.getInstance().clearSession();
        NetClient.refreshSession(callback);
    }

    /**
     * 用户更新ID
     */
    public void updateMemberId(String memberId) {
        // Edits the shared entity in place, then goes through setUserInfo so the change is also
        // saved.
        userInfo.setMemberId(memberId);
        setUserInfo(userInfo);
    }

    /**
     * 获取用户信息
     */
    public UserInfoEntity getUserInfo() {
        ensureLoaded();
        return userInfo;
    }

    /**
     * 如果没有Session了就重置用户状态
     */
    public void logoutIfExpired() {
        // Only acts when SessionManager reports no session; it then logs out with no callback.
        if (!SessionManager.getInstance().hasSession()) {
            logout(null);
        }
    }

    /**
     * 从服务器重新获取用户信息并缓存
     */
    public void refreshUserInfo() {
        NetClient.sendRequest(RequestCode.requestPersonalHomepageInfo,
                null,
                new ApiResponse() {
                    @Override
                    public Class getTargetDataClass() {
                        return UserInfoEntity.class;
                    }
                },
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        UserInfoEntity userInfo = (UserInfoEntity) response.getTarget();
                        // A null target is dropped silently here, unlike in requestUserInfo.
                        if (null != userInfo) {
                            setUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                }
        );
    }

    /**
     * 获取MemberId
     */
    public String getMemberId() {
        // Returns null without reading preferences when the static entity is null.
        if (userInfo == null) {
            return null;
        }

        // A missing id only triggers ensureLoaded, which itself reloads only when hasDetail is
        // false, so a detailed entity with a null id still returns null.
        if (userInfo.getMemberId() == null) {
            ensureLoaded();
        }

        return userInfo.getMemberId();
    }

    public void ensureLoaded() {
        // Reloads when there is no entity or it has no detail; a detailed cached entity is never
        // overwritten here.
        if (userInfo == null ||
                !userInfo.hasDetail()) {
            loadFromPrefs();
        }
    }

    public void saveToPrefs() {
        if (userInfo != null) {
            try {
                // Serialisation errors are printed and swallowed, leaving the older stored JSON in
                // place.
                Prefs.putString("user_detail", JsonUtils.toJson(userInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadFromPrefs() {
        String json = Prefs.getString("user_detail", null);
        // Missing or empty JSON, a null parse result or a parse exception all keep the current
        // entity.
        if (StringUtils.isNotEmpty(json)) {
            try {
                UserInfoEntity jsonUserInfo = (UserInfoEntity) JsonUtils.fromJson(json, UserInfoEntity.class);
                if (jsonUserInfo != null) {
                    userInfo = jsonUserInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
