/*
 * Sends the community bulletin (topic) requests through NetClient and routes each reply back to
 * the view the presenter is bound to, through getActivity() or getFragment(). Where a method needs
 * calls that only one screen has, it casts the bound view to that concrete screen. Delete, like
 * and collect change either the cached user profile or the shared NeighboursItemEntity, then post
 * an EventBus event so other lists redraw. Publishing with images is a two-step chain: upload the
 * files, then send the returned paths joined by commas. Category loading fills the static
 * HomeActivity.categories list, falling back to six built-in entries when no data arrives.
 */
package com.zalnetia.linju.bulletin;

import com.zalnetia.core.entity.base.PageDataHelper;
import com.zalnetia.core.presenter.base.BasePresenter;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.MapResponse;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.UploadCallback;
import com.zalnetia.core.util.FileUtil;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.activity.linli.NeighboursDetailActivity;
import com.zalnetia.linju.activity.main.HomeActivity;
import com.zalnetia.linju.activity.mime.TopicActivity;
import com.zalnetia.linju.event.NeighbourEntityEvent;
import com.zalnetia.linju.event.NeighbourItemEvent;
import com.zalnetia.linju.event.NeighbourRefreshEvent;
import com.zalnetia.linju.event.NeighbourSignalEvent;
import com.zalnetia.linju.entity.linli.CategoryList;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;
import com.zalnetia.linju.entity.linli.RequestBulletinDetails;
import com.zalnetia.linju.entity.linli.RequestBulletinList;
import com.zalnetia.linju.entity.linli.RequestCategoryBulletinList;
import com.zalnetia.linju.fragment.linli.NeighbourListFragmentActivity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区话题相关请求
 */
public class BulletinPresenter extends BasePresenter {
    /**
     * Joins the items' string forms with commas and no trailing separator: [a, b, c] gives
     * "a,b,c", and a single item gives "a". A null or empty list yields an empty string. Elements
     * are appended through their toString(), so any element type is accepted.
     */
    public static String joinWithComma(List imageList) {
        StringBuilder ids = new StringBuilder();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // Every element but the last is followed by a comma.
                if (i < imageList.size() - 1) {
                    ids.append(imageList.get(i)).append(",");
                } else {
                    ids.append(imageList.get(i));
                }
            }
        }
        return ids.toString();
    }

    /**
     * 删除话题
     *
     * @param bulletinId 话题id
     */
    public void deleteBulletin(final int bulletinId) {
        // Only the id is sent, and MapResponse parses the reply into a map of numbers.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bulletinId", String.valueOf(bulletinId));
        NetClient.sendRequest(RequestCode.requestDeleteBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                // The success value is compared as a double, so a 1 in the reply arrives as 1.0.
                // The key must be present for the comparison, and a value that is neither 1.0 nor
                // 0.0 produces no feedback at all.
                Map<String, Double> resultMap = (Map<String, Double>) result.getTarget();
                if (1.0 == resultMap.get("success")) {
                    // Keeps the locally cached profile count in step with the server without
                    // refetching it, e.g. a stored "12" becomes "11". The stored string must parse
                    // as an integer.
                    int totalBulletin = Integer.parseInt(UserCache.getInstance().getUserInfo().getBulletinCount());
                    String bulletinCountStr = String.valueOf(totalBulletin - 1);
                    UserCache.getInstance().getUserInfo().setBulletinCount(bulletinCountStr);
                    // A presenter may be bound to an activity, a fragment or both, so each bound
                    // view gets its own toast and has its progress indicator closed.
                    if (getActivity() != null) {
                        getActivity().showToast("删除成功！");
                        getActivity().dismissProgressDialog();
                    }
                    if (getFragment() != null) {
                        getFragment().dismissProgress();
                        getFragment().showToast("删除成功！");
                    }
                    // Posts an event with no payload, unlike removeBulletin, which posts the
                    // removed entity so subscribers can drop just that row.
                    EventBus.getDefault().post(new NeighbourSignalEvent());
                } else if (0.0 == resultMap.get("success")) {
                    if (getActivity() != null) {
                        getActivity().dismissProgressDialog();
                        getActivity().showToast("删除失败！");
                    }
                    if (getFragment() != null) {
                        getFragment().dismissProgress();
                        getFragment().showToast("删除失败！");
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // Errors are toasted only through the activity; a bound fragment just has its
                // progress hidden.
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                    getActivity().showToast(errorMsg);
                }
                if (getFragment() != null) {
                    getFragment().dismissProgress();
                }
            }
        });
    }

    /**
     * 评论话题
     *
     * @param bulletinId      话题id
     * @param bulletinComment 评论内容
     */
    public void commentBulletin(final int bulletinId, final String bulletinComment) {
        // The comment text is sent under the bulletinContent key, together with the id of the
        // bulletin being commented on.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bulletinId", String.valueOf(bulletinId));
        paramsMap.put("bulletinContent", bulletinComment);
        NetClient.sendRequest(RequestCode.requestCommentsBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Map<String, Double> resultMap = (Map<String, Double>) result.getTarget();
                if (1.0 == resultMap.get("success")) {
                    if (getActivity() != null) {
                        getActivity().dismissProgressDialog();
                        getActivity().showToast("评论成功！");
                        // The refresh event goes through the activity's own postEvent, and only
                        // when an activity is bound, so the screen can reload and show the new
                        // comment.
                        getActivity().postEvent(new NeighbourRefreshEvent());
                    }
                } else if (getActivity() != null && getActivity().isBinded()) {
                    getActivity().dismissProgressDialog();
                    getActivity().showToast("评论失败！");
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                    getActivity().showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 举报话题
     *
     * @param bulletinId     话题id
     * @param reportContent  举报内容
     * @param reportCategory 举报类型
     */
    public void reportBulletin(final int bulletinId, final String reportContent, final String reportCategory) {
        // Content and category are passed through unchanged; this method does not validate them.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bulletinId", String.valueOf(bulletinId));
        paramsMap.put("reportContent", reportContent);
        paramsMap.put("reportCategory", reportCategory);
        NetClient.sendRequest(RequestCode.requestReportBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Map<String, Double> resultMap = (Map<String, Double>) result.getTarget();
                if (1.0 == resultMap.get("success")) {
                    if (getActivity() != null) {
                        getActivity().dismissProgressDialog();
                        getActivity().showToast("举报成功！");
                        // The report screen closes in every outcome (success, refusal or network
                        // error) after the matching toast.
                        getActivity().finish();
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().dismissProgressDialog();
                        getActivity().showToast("举报失败！");
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                    getActivity().showToast(errorMsg);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Loads one page of the current community's bulletins. The community id is read from
     * CommunityCache at call time, and the helper adds its paging parameters to the same map.
     */
    public void loadBulletinList(PageDataHelper dataHelper) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("neighbourhoodsId", CommunityCache.getInstance().getCommunityId());
        dataHelper.addPageParams(paramsMap);
        // The anonymous ApiResponse names the class the reply is parsed into. The fourth argument
        // follows the helper's refresh flag, whereas loadTopicBulletins always passes false there.
        NetClient.sendRequest(RequestCode.requestBulletinList, paramsMap, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return RequestBulletinList.class;
            }
        }, true, dataHelper.isRefresh(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                // The bound fragment must be a NeighbourListFragmentActivity or the cast fails. A
                // fragment whose view is no longer bound is skipped, so no data is appended to a
                // torn-down list.
                if (getFragment() != null && getFragment().isViewBound()) {
                    NeighbourListFragmentActivity fragment = (NeighbourListFragmentActivity) getFragment();
                    fragment.appendData(((RequestBulletinList) result.getTarget()).getBulletinsList());
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (getFragment() != null) {
                    // Load errors are handed to the fragment, which decides how to present them
                    // for its paged list.
                    getFragment().handleLoadError(errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 带有分页的话题详情
     *
     * @param dataHelper 分页助手
     * @param bulletinId 话题id
     */
    public void loadDetails(PageDataHelper dataHelper, int bulletinId) {
        // Details are paged too, so the bulletin id is combined with the helper's page parameters.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bulletinId", String.valueOf(bulletinId));
        dataHelper.addPageParams(paramsMap);
        NetClient.sendRequest(RequestCode.requestBulletinDetails, paramsMap, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return RequestBulletinDetails.class;
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                // The bound activity must be a NeighboursDetailActivity; nothing is shown once it
                // is no longer bound.
                if (getActivity() != null && getActivity().isBinded()) {
                    NeighboursDetailActivity activity = (NeighboursDetailActivity) getActivity();
                    activity.showDetails(((RequestBulletinDetails) result.getTarget()));
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // Without details there is nothing to display, so the screen toasts the message
                // and closes.
                if (getActivity() != null) {
                    getActivity().showToast(errorMsg);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Uses the same list endpoint and reply type as loadBulletinList, narrowed to one member's
     * bulletins by adding memberId. Results go to a TopicActivity instead of a list fragment.
     */
    public void loadTopicBulletins(PageDataHelper dataHelper, String memberId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("neighbourhoodsId", CommunityCache.getInstance().getCommunityId());
        paramsMap.put("memberId", memberId);
        dataHelper.addPageParams(paramsMap);
        NetClient.sendRequest(RequestCode.requestBulletinList, paramsMap, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return RequestBulletinList.class;
            }
        }, true, false, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                if (getActivity() != null && getActivity().isBinded()) {
                    TopicActivity activity = (TopicActivity) getActivity();
                    activity.showPage(((RequestBulletinList) result.getTarget()).getBulletinsList());
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (getActivity() != null) {
                    // Page errors are passed to the activity's onPageError instead of being
                    // toasted here.
                    getActivity().onPageError(errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 删除话题
     * 
     * @param bulletin 话题实例
     */
    public void removeBulletin(final NeighboursItemEntity bulletin) {
        Map<String, String> paramsMap = new HashMap<>();
        // Makes the same server call as deleteBulletin, but takes the id from the entity, which is
        // kept so the success event can carry it.
        paramsMap.put("bulletinId", String.valueOf(bulletin.getBulletinId()));
        NetClient.sendRequest(RequestCode.requestDeleteBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Map<String, Double> resultMap = (Map<String, Double>) result.getTarget();
                if (1.0 == resultMap.get("success")) {
                    // The same local decrement as in deleteBulletin, e.g. "3" becomes "2".
                    int totalBulletin = Integer.parseInt(UserCache.getInstance().getUserInfo().getBulletinCount());
                    String bulletinCountStr = String.valueOf(totalBulletin - 1);
                    UserCache.getInstance().getUserInfo().setBulletinCount(bulletinCountStr);
                    if (getActivity() != null) {
                        getActivity().showToast("删除成功！");
                        getActivity().dismissProgressDialog();
                    }
                    if (getFragment() != null) {
                        getFragment().dismissProgress();
                        getFragment().showToast("删除成功！");
                    }
                    // 发送移除话题消息
                    EventBus.getDefault().post(new NeighbourItemEvent(bulletin));
                } else if (0.0 == resultMap.get("success")) {
                    if (getActivity() != null) {
                        getActivity().dismissProgressDialog();
                        getActivity().showToast("删除失败！");
                    }
                    if (getFragment() != null) {
                        getFragment().dismissProgress();
                        getFragment().showToast("删除失败！");
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                    getActivity().showToast(errorMsg);
                }
                if (getFragment() != null) {
                    getFragment().dismissProgress();
                }
            }
        });
    }

    /**
     * 点赞或取消点赞
     */
    public void toggleGood(final NeighboursItemEntity bulletin, final boolean like) {
        final boolean cancel = !like; // callers pass true for a like
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bulletinId", String.valueOf(bulletin.getBulletinId()));
        // The server type code is "1" to cancel and "2" to like.
        paramsMap.put("type", cancel ? "1" : "2");
        NetClient.sendRequest(RequestCode.requestGoodOrCancelBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                // The update event below is posted whatever the reply says, so views always redraw
                // from the entity's current values.
                Map<String, Double> resultMap = (Map<String, Double>) result.getTarget();
                // This endpoint's reply must carry a success value of 0.0 before the entity is
                // changed; any other value leaves it untouched.
                if (0.0 == resultMap.get("success")) {
                    // For example, an entity with 5 likes becomes liked with 6 after a like, or
                    // unliked with 4 after a cancel. The entity object is shared, so every list
                    // holding it sees the change.
                    int goodCount = bulletin.getVeryGoodNumber();
                    if (cancel) {
                        bulletin.setIsVeryGood(0);
                        bulletin.setVeryGoodNumber(--goodCount);
                    } else {
                        bulletin.setIsVeryGood(1);
                        bulletin.setVeryGoodNumber(++goodCount);
                    }
                }
                // 发送更新话题消息
                EventBus.getDefault().post(new NeighbourEntityEvent(bulletin));
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // A failed request leaves the local like state and count as they were; the
                // rows are redrawn from them.
                // 发送更新话题消息
                EventBus.getDefault().post(new NeighbourEntityEvent(bulletin));
            }
        });
    }


    /**
     * 发布无图话题
     * 
     * @param bulletinContent 话题内容
     * @param categoryId 话题分类Id
     */
    public void releaseBulletin(final String bulletinContent, final int categoryId) {
        Map<String, String> paramsMap = new HashMap<>();
        // The category goes under the key categorysId, the same key the image variant uses.
        paramsMap.put("categorysId", String.valueOf(categoryId));
        paramsMap.put("bulletinContent", bulletinContent);
        NetClient.sendRequest(RequestCode.requestReleaseBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                // Only a reply that the response object reports as successful takes the success
                // path.
                if (result.isSuccess()) {
                    // The event is posted before the activity check, so feed listeners are told
                    // even when no screen is bound.
                    EventBus.getDefault().post(new NeighbourSignalEvent());
                    if (getActivity() != null) {
                        getActivity().dismissProgressDialog();
                        getActivity().showToast("话题发布成功了!");
                        // Opens the home screen at tab index 1 and closes the publish screen.
                        HomeActivity.startHomeWithTab(getActivity(), 1);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // On error a fixed failure toast is shown in place of the server's message.
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                    getActivity().showToast("话题发布失败了!");
                }
            }
        });
    }

    /**
     * 发布带图话题
     * 
     * @param files 图片文件列表
     * @param bulletinContent 话题内容
     * @param categoryId 话题分类Id
     */
    public void releaseBulletinWithImages(List<File> files, final String bulletinContent, final int categoryId) {
        // 先上传图片再发送话题到后台
        NetClient.uploadFiles(RequestCode.uploadNoLoginPhoto, files, new UploadCallback() {
            // When the upload fails, the bulletin itself is never sent.
            @Override
            public void onUploadFailed(List<File> files) {
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                    getActivity().showToast("图片上传失败了!");
                }
                // 清空图片文件夹中的图片缓存
                FileUtil.deleteFile(FileUtil.getCacheDir("issue"));
            }

            @Override
            public void onUploadSuccessWithPaths(List<File> files, List<String> paths) {
                // Runs only after a successful upload. The stored paths returned by the server are
                // sent, not the local files; paths p1 and p2 go as "p1,p2" under bulletinImgs.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("categorysId", String.valueOf(categoryId));
                paramsMap.put("bulletinContent", bulletinContent);
                paramsMap.put("bulletinImgs", joinWithComma(paths));
                // The issue cache directory is cleared after this reply whether or not it
                // succeeded, as it is on upload failure and on error, so every outcome of the
                // chain empties it.
                NetClient.sendRequest(RequestCode.requestReleaseBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new NeighbourSignalEvent());
                            if (getActivity() != null) {
                                getActivity().dismissProgressDialog();
                                getActivity().showToast("话题发布成功了!");
                                HomeActivity.startHomeWithTab(getActivity(), 1);
                                getActivity().finish();
                            }
                        }
                        // 清空图片文件夹中的图片缓存
                        FileUtil.deleteFile(FileUtil.getCacheDir("issue"));
                    }

                    @Override
                    public void onError(ErrorType errorType, String errorMsg) {
                        if (getActivity() != null) {
                            getActivity().dismissProgressDialog();
                            getActivity().showToast("话题发布失败了!");
                        }
                        // 清空图片文件夹中的图片缓存
                        FileUtil.deleteFile(FileUtil.getCacheDir("issue"));
                    }
                });
            }
        });
    }

    /**
     * 收藏或取消收藏话题
     */
    public void toggleCollection(final NeighboursItemEntity bulletin, final boolean collect) {
        final boolean cancel = !collect; // callers pass true to collect
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bulletinId", String.valueOf(bulletin.getBulletinId()));
        // Uses the same codes as toggleGood: "1" cancels and "2" collects.
        paramsMap.put("type", cancel ? "1" : "2");
        NetClient.sendRequest(RequestCode.requestCollectionsOrCancelBulletin, paramsMap, new MapResponse(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Map<String, Double> resultMap = (Map<String, Double>) result.getTarget();
                // As with likes, a success value of 0.0 is what applies the change locally; for
                // example, 2 collections become 3 after collecting, and the event is posted either
                // way.
                if (0.0 == resultMap.get("success")) {
                    int collectionCount = bulletin.getCollectionsNumber();
                    if (cancel) {
                        bulletin.setIsCollection(0);
                        bulletin.setCollectionsNumber(--collectionCount);
                    } else {
                        bulletin.setIsCollection(1);
                        bulletin.setCollectionsNumber(++collectionCount);
                    }
                }
                // 发送更新话题消息
                EventBus.getDefault().post(new NeighbourEntityEvent(bulletin));
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // An error leaves the local collect state and count as they were.
                // 发送更新话题消息
                EventBus.getDefault().post(new NeighbourEntityEvent(bulletin));
            }
        });
    }

    /**
     * 加载话题分类，失败时使用默认分类
     */
    public void requestCategories() {
        // No parameters are sent, and the reply is parsed into RequestCategoryBulletinList.
        NetClient.sendRequest(RequestCode.requestCategoryBulletinList, null, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {
                return RequestCategoryBulletinList.class;
            }
        }, true, true, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                // The static list is cleared first, so repeated replies (a cached one followed by
                // the network one) replace the entries instead of adding duplicates.
                HomeActivity.categories.clear();
                if (result.getTarget() != null) {
                    HomeActivity.categories.addAll(((RequestCategoryBulletinList) result.getTarget()).getData());
                } else {
                    // With no parsed data, six defaults are built from parallel lists indexed by i
                    // - 1, with ids 1 to 6. For i = 1 that is name 闲聊, id 1, icon_help and the
                    // first color in colorList.
                    List<Integer> imageList = Arrays.asList(R.mipmap.icon_help, R.mipmap.icon_team, R.mipmap.icon_old, R.mipmap.icon_room, R.mipmap.icon_vehicle, R.mipmap.icon_urgent);
                    List<String> typeList = Arrays.asList("闲聊", "活动", "闲置", "租房", "拼车", "求助");
                    List<String> colorList = Arrays.asList("#66cccc", "#5bb4da", "#35b87f", "#ffa200", "#f26d5f", "#e6507b");
                    for (int i = 1; i <= 6; i++) {
                        CategoryList cl = new CategoryList();
                        cl.setName(typeList.get(i - 1));
                        cl.setId(i);
                        cl.setDefaultIconUrl(imageList.get(i - 1));
                        cl.setBackgroundColor(colorList.get(i - 1));
                        HomeActivity.categories.add(cl);
                    }
                }
                // Popup is refreshed for the network's reply (a cached one is followed by it).
                if (getActivity() != null && !result.isFromCache()) {
                    // The bound activity must be a HomeActivity for this cast.
                    HomeActivity activity = ((HomeActivity) getActivity());
                    activity.refreshMorePopup();
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                // This fallback also builds ids 1 to 6 from the same icons, but uses its own names
                // and sets no background color.
                HomeActivity.categories.clear();
                List<Integer> imageList = Arrays.asList(R.mipmap.icon_help, R.mipmap.icon_team, R.mipmap.icon_old, R.mipmap.icon_room, R.mipmap.icon_vehicle, R.mipmap.icon_urgent);
                List<String> typeList = Arrays.asList("互助", "组队", "闲置", "租房", "拼车", "紧急");
                for (int i = 1; i <= 6; i++) {
                    CategoryList cl = new CategoryList();
                    cl.setName(typeList.get(i - 1));
                    cl.setId(i);
                    cl.setDefaultIconUrl(imageList.get(i - 1));
                    HomeActivity.categories.add(cl);
                }
                // Unlike the success path, the popup is refreshed here without checking for a
                // cached reply.
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).refreshMorePopup();
                }
            }
        });
    }
}
