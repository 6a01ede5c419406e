/*
 * Builds request URLs from a RequestCode and sends requests through RequestHelper, with an
 * optional cache keyed by the full URL and its parameters. The sendRequest variants that take a
 * ResponseCallback end in requestWithCache, which may answer first from CacheManager and then goes
 * on to dispatchRequest. dispatchRequest checks the network and the session before doRequest sends
 * the request; for cached requests, doRequest saves a successful answer before calling back. A
 * guest session is fetched by login and sessionRequestListener. They share the static
 * sessionCallback, loginFailCount and fetchingSession, retry failures up to a limit, and hand the
 * outcome once to every joined caller.
 */
package com.zalnetia.linju.net;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.MapResponse;
import com.zalnetia.core.request.RequestHelper;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.core.request.UploadCallback;
import com.zalnetia.core.request.UploadTask;
import com.zalnetia.core.util.cache.ActionCallback;
import com.zalnetia.core.util.cache.CacheConfig;
import com.zalnetia.core.util.cache.CacheMiss;
import com.zalnetia.core.util.cache.CacheReadCallback;
import com.zalnetia.core.util.common.CacheManager;
import com.zalnetia.core.util.common.NetworkUtils;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.linju.account.UserCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetClient {
    /**
     * Actions that may be sent without a session: dispatchRequest skips its session check for
     * them, and doRequest registers their URLs through excludeFromSession.
     */
    public static List<RequestCode> publicActions = new ArrayList<>();

    static {
        publicActions.add(RequestCode.requestIdentifyingCode);
        publicActions.add(RequestCode.requestAppLogin);
    }

    /**
     * The bare action URL used for sending, since parameters go to RequestHelper separately;
     * requestAppLogin gives serviceBaseUrl followed by ?act=requestAppLogin.
     */
    public static String buildUrl(RequestCode action) {
        return ServerConfig.serviceBaseUrl + "?act=" + action.toString();
    }

    /**
     * Builds the cache key: the action URL plus each parameter as key=value joined with &, in the
     * map's iteration order and without encoding. A map of page=1 and size=10 gives
     * base?act=X&page=1&size=10, in whatever order the map yields them. A null or empty map gives
     * just base?act=X, and a null value is appended as the text null.
     */
    public static String buildUrlWithParams(RequestCode action, Map<String, String> params) {
        StringBuilder buffer = new StringBuilder(ServerConfig.serviceBaseUrl);
        buffer.append("?act=").append(action.toString());

        if (params != null && params.size() > 0) {
            buffer.append("&");

            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                buffer.append(key).append("=").append(value).append("&");
            }

            // Removes the & left after the last pair.
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }

    /**
     * The public action's URL is added to the session manager's excluded prefixes, so it is sent
     * without a session id.
     */
    private static void excludeFromSession(RequestCode code, String url) {
        if (publicActions.contains(code)) {
            SessionManager.getInstance().addExcludedPrefix(url);
        }
    }

    /**
     * Uploads go to the bare action URL and bypass dispatchRequest, so the network and session
     * checks and the cache are not applied.
     */
    public static void uploadFiles(RequestCode action, List<File> files, UploadCallback callback) {
        String url = buildUrl(action);
        UploadTask task = new UploadTask(url, files, callback);
        task.execute();
    }

    /**
     * Unlike the boolean variants, any encryptMode value reaches RequestHelper unchanged here; the
     * cache is off.
     */
    public static void sendRequestWithEncryptMode(RequestCode action, Map<String, String> params,
                                            ApiResponse targetEntity, int encryptMode, ResponseCallback callback) {
        requestWithCache(action, params, null, targetEntity,
                encryptMode, false, callback);
    }

    /**
     * Encrypted and uncached, with no extra parameters.
     */
    public static void sendRequest(RequestCode action, Map<String, String> params,
                                   ApiResponse targetEntity, ResponseCallback callback) {
        sendRequestWithExtraParams(action, params, null, targetEntity,
                true, callback);
    }

    public static void sendRequestWithFlag(RequestCode action, Map<String, String> params,
                                           ApiResponse targetEntity, boolean encrypt,
                                           ResponseCallback callback) {
        sendRequestWithExtraParams(action, params, null, targetEntity,
                encrypt, callback);
    }

    public static void sendRequestWithFlags(RequestCode action, Map<String, String> params,
                                            ApiResponse targetEntity, boolean encrypt,
                                            boolean isReadFromCache, ResponseCallback callback) {
        sendRequestWithExtraFlags(action, params, null, targetEntity,
                encrypt, isReadFromCache, callback);
    }

    // The names some callers use: sendRequest with both flags, request, and reload / sendRequest
    // with an object and an ActionCallback (which save it under the request's cache key).
    public static void sendRequest(RequestCode action, Map<String, String> params, ApiResponse targetEntity,
                                   boolean encrypt, boolean isReadFromCache, ResponseCallback callback) {
        sendRequestWithFlags(action, params, targetEntity, encrypt, isReadFromCache, callback);
    }

    public static void request(RequestCode action, Map<String, String> params,
                               ApiResponse targetEntity, ResponseCallback callback) {
        sendRequest(action, params, targetEntity, callback);
    }

    public static void reload(RequestCode action, Map<String, String> params, Object obj, ActionCallback callback) {
        saveToCache(action, params, obj, callback);
    }

    public static void sendRequest(RequestCode action, Map<String, String> params, Object obj, ActionCallback callback) {
        saveToCache(action, params, obj, callback);
    }

    /**
     * Uses the same URL key as requestWithCache's read and saveToCacheThenCallback's save, so the
     * object saved here is what the next cached read of that action and those parameters returns,
     * for one month.
     */
    public static void saveToCache(RequestCode action, Map<String, String> params,
                                   Object obj, ActionCallback callback) {
        String url = buildUrlWithParams(action, params);
        CacheManager.getInstance().save(url, obj,
                CacheConfig.Duration.ONE_MONTH.getValue(), true, callback);
    }

    /**
     * encryptMode is handed to RequestHelper (0 plain, 1 encrypted, 2 signed), so the callers'
     * encrypt flag picks 1 or 0; useCache (the callers' isReadFromCache) turns on the cache read
     * and the save of a successful answer.
     */
    public static void requestWithCache(final RequestCode action, final Map<String, String> params,
                                        final Map<String, String> extraParams, final ApiResponse targetEntity,
                                        final int encryptMode, final boolean useCache,
                                        final ResponseCallback callback) {
        // With the cache on, the callback can run twice for one request: once with the cached
        // object, then with the network answer or error. The network request follows whether the
        // cache hit or not, and the same targetEntity object is passed to both.
        if (useCache) {
            String url = buildUrlWithParams(action, params);
            CacheManager.getInstance().load(url, null, targetEntity.getTargetDataClass(), new CacheReadCallback() {
                @Override
                public void onLoaded(Object cacheEntity) {
                    // A null or CacheMiss result skips the cached answer but not the network
                    // request.
                    if (cacheEntity != null && !(cacheEntity instanceof CacheMiss)) {
                        targetEntity.setTarget(cacheEntity);
                        targetEntity.setFromCache(true);
                        targetEntity.setResultCode("0");

                        if (callback != null) {
                            callback.onSuccess(targetEntity);
                        }
                    }

                    dispatchRequest(action, params, extraParams, targetEntity, encryptMode, useCache, callback);
                }

                @Override
                public void onFailed(Exception e) {
                    // A failed cache read is treated like a miss.
                    dispatchRequest(action, params, extraParams, targetEntity, encryptMode, useCache, callback);
                }
            });
        } else {
            dispatchRequest(action, params, extraParams, targetEntity, encryptMode, useCache, callback);
        }
    }

    public static void sendRequestWithExtraParams(RequestCode action, Map<String, String> params,
                                                  Map<String, String> extraParams, ApiResponse targetEntity,
                                                  boolean encrypt, ResponseCallback callback) {
        // The flag picks encrypt mode 1 or 0; the cache is not used.
        requestWithCache(action, params, extraParams, targetEntity,
                encrypt ? 1 : 0, false, callback);
    }

    public static void sendRequestWithExtraFlags(RequestCode action, Map<String, String> params,
                                                 Map<String, String> extraParams, ApiResponse targetEntity,
                                                 boolean encrypt, boolean isReadFromCache,
                                                 ResponseCallback callback) {
        requestWithCache(action, params, extraParams, targetEntity,
                encrypt ? 1 : 0, isReadFromCache, callback);
    }

    /**
     * Callbacks waiting for the current session fetch, joined into one when several callers arrive
     * during it; takeSessionCallback clears it.
     */
    private static SessionCallback sessionCallback;
    /**
     * Failed attempts in the current fetch; login gives up once the count exceeds 5.
     */
    private static int loginFailCount;
    /** A guest session fetch is under way; a second one would replace the session it brings. */
    private static boolean fetchingSession;

    /**
     * Starts a guest session fetch with a fresh failure count, or joins the fetch already running.
     */
    public static void refreshSession(SessionCallback callback) {
        if (fetchingSession) {
            // This caller waits for the fetch under way, and is told with the callers before it.
            sessionCallback = join(sessionCallback, callback);
            return;
        }
        loginFailCount = 0;
        login(callback);
    }

    /**
     * Sends to the bare action URL, with params and extraParams handed to RequestHelper, after
     * registering public actions as session-free on every call.
     */
    public static void doRequest(final RequestCode action, final Map<String, String> params,
                                 Map<String, String> extraParams, final ApiResponse targetEntity,
                                 final int encryptMode, final boolean useCache, final ResponseCallback callback) {
        String url = buildUrl(action);
        excludeFromSession(action, url);

        RequestHelper.sendRequestDefault(url, targetEntity, params, extraParams, encryptMode, useCache, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse targetEntity) {
                // Only successful answers are cached; uncached or unsuccessful answers still go to
                // onSuccess, with fromCache false.
                if (useCache && targetEntity.isSuccess()) {
                    saveToCacheThenCallback(action, params, targetEntity, callback);
                } else if (callback != null) {
                    targetEntity.setFromCache(false);
                    callback.onSuccess(targetEntity);
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorType, errorMsg);
                }
            }
        });
    }

    /**
     * The callback runs only after the save finishes and gets success whether or not the save
     * worked, so a cache write failure never turns a good answer into an error.
     */
    private static void saveToCacheThenCallback(RequestCode action, Map<String, String> params, final ApiResponse targetEntity, final ResponseCallback callback) {
        String url = buildUrlWithParams(action, params);

        CacheManager.getInstance().save(url, targetEntity.getTarget(),
                CacheConfig.Duration.ONE_MONTH.getValue(), true, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            targetEntity.setFromCache(false);
                            callback.onSuccess(targetEntity);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            targetEntity.setFromCache(false);
                            callback.onSuccess(targetEntity);
                        }
                    }
                });
    }

    /**
     * Offline, the callback gets ERROR_NONE_NETWORK and nothing is sent; for a cached request this
     * comes after the cached answer was already delivered. Without a session, any action other
     * than the public ones and requestAppLogout is handed to UserCache.logout with a callback.
     * That callback sends the request once a session id is ready, or shows a toast and reports
     * ERROR_GET_SESSION_ERROR. Otherwise the request is sent at once.
     */
    private static void dispatchRequest(final RequestCode action, final Map<String, String> params,
                                        final Map<String, String> extraParams, final ApiResponse targetEntity,
                                        final int encryptMode, final boolean useCache, final ResponseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
            if (callback != null)
                callback.onError(ErrorType.ERROR_NONE_NETWORK, "网络未链接！");
        } else if (!SessionManager.getInstance().hasSession() && !publicActions.contains(action)
                && action != RequestCode.requestAppLogout) {
            UserCache.getInstance().logout(new SessionCallback() {
                @Override
                public void onSessionReady(String sessionId) {
                    doRequest(action, params, extraParams,
                            targetEntity, encryptMode, useCache, callback);
                }

                @Override
                public void onFailed() {
                    ToastUtils.showToast("游客session获取失败！");

                    if (callback != null)
                        callback.onError(ErrorType.ERROR_GET_SESSION_ERROR, "游客session获取失败！");
                }
            });
        } else {
            doRequest(action, params, extraParams, targetEntity, encryptMode, useCache, callback);
        }
    }

    /**
     * Handles the answer to the session request that login sends. A successful answer's session
     * and key are saved and the session id goes to the waiting callbacks; a null answer starts
     * another attempt.
     */
    private static ResponseCallback sessionRequestListener = new ResponseCallback() {
        @Override
        public void onSuccess(ApiResponse targetEntity) {
            if (targetEntity == null) {
                login(sessionCallback);
                return;
            } else {
                MapResponse entity = (MapResponse) targetEntity;

                SessionManager.getInstance().saveSession(
                        entity.getValue("session"),
                        true, entity.getValue("key"));

                SessionCallback waiting = takeSessionCallback();
                if (waiting != null) {
                    waiting.onSessionReady(entity.getValue("session"));
                }
            }
        }

        @Override
        public void onError(ErrorType errorType, String errorMsg) {
            // A lost network stops retries and tells the caller the session could not be had.
            if (errorType != ErrorType.ERROR_NONE_NETWORK) {
                // refreshSession starts the count at 0, so six attempts are made; the sixth
                // failure raises the count to 6 and login then reports onFailed.
                loginFailCount++;
                login(sessionCallback);
            } else {
                SessionCallback waiting = takeSessionCallback();
                if (waiting != null) waiting.onFailed();
            }
        }
    };

    /** Ends the fetch and hands over the callbacks waiting for it, once. */
    private static SessionCallback takeSessionCallback() {
        SessionCallback waiting = sessionCallback;
        sessionCallback = null;
        fetchingSession = false;
        return waiting;
    }

    /**
     * Chains two callbacks so that both hear the outcome, the earlier one first; a null on either
     * side returns the other unchanged, so joining onto no waiter adds no wrapper.
     */
    private static SessionCallback join(final SessionCallback first, final SessionCallback second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return new SessionCallback() {
            @Override
            public void onSessionReady(String sessionId) {
                first.onSessionReady(sessionId);
                second.onSessionReady(sessionId);
            }

            @Override
            public void onFailed() {
                first.onFailed();
                second.onFailed();
            }
        };
    }

    /**
     * Sends the session request unencrypted and with no parameters through the normal
     * dispatchRequest path. requestAppLogout is exempt from the session check there, so this
     * request cannot wait on itself. On retries the current sessionCallback is passed back in, so
     * the waiters are kept.
     */
    private static void login(SessionCallback callback) {
        // Past the limit the fetch ends and the waiting callbacks are told onFailed.
        if (loginFailCount > 5) {
            SessionCallback waiting = takeSessionCallback();
            if (waiting != null) waiting.onFailed();
        } else {
            fetchingSession = true;
            sessionCallback = callback;
            sendRequestWithFlag(RequestCode.requestAppLogout, null, new MapResponse(), false, sessionRequestListener);
        }
    }
}
