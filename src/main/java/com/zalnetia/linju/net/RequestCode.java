/*
 * Lists the server actions NetClient can call. Each constant's name becomes the act query value in
 * the request URL and in the cache key, so renaming a constant changes what is sent and leaves its
 * cached answers under the old key. requestIdentifyingCode and requestAppLogin are in
 * NetClient.publicActions and need no session.
 */
package com.zalnetia.linju.net;

public enum RequestCode {
    requestIdentifyingCode,
    requestAppLogin,
    login2,


    requestCategoryBulletinList,
    requestReleaseBulletin,
    requestBulletinList,
    requestBulletinDetails,
    requestGoodOrCancelBulletin,
    requestCollectionsOrCancelBulletin,
    requestCommentsBulletin,
    requestReportBulletin,
    requestDeleteBulletin,

    requestOpenCityRegionList,
    requestOpenRegionList,

    /**
     * NetClient.login sends this action to get a guest session, and dispatchRequest exempts it
     * from the session check so that request never waits on itself.
     */
    requestAppLogout,
    requestPersonalBulletinInfo,
    requestPersonalHomepageInfo,
    requestPersonal,
    BulletinInfo,
    requestAddFeedback,
    requestProvidersMenuList,
    requestProvidersDetails,
    requestProvidersMenuOrderList,
    requestProvidersMenuOrderDetails,
    requestCancelProvidersMenuOrder,
    requestReceivingProvidersMenuOrder,
    requestApplyOrCancelBackProvidersMenuOrder,
    requestUpdatePersonalHomepageInfo,
    requestMyVouchers,

    uploadNoLoginPhoto,

    requestCollectionsList,
    requestRemindProvidersMenuOrder,
    requestCollectionOrCancelProvidersMenu,
    requestAddProvidersMenu,
    neighbourhoodsStorage,
    requestBindingNeighbourhoods,
    requestSetClientId,
    requestVersionUpdate,
    myVouchersByProviders,

    //消息接口
    requestCategoryMessageAppList,//获取消息应用列表
    requestMessageAppList,//获取某类消息应用列表

    getBenefits,

    payProvidersMenuGoods,

    requestApplyBackProvidersMenuOrder,
    requestCancelBackProvidersMenuOrder,

    requestProvidersGroupOrderList,// 获取商家拼团订单列表
    requestProvidersGroupActivitiesDetails,// 获取商家活动信息
    requestProvidersGroupOrderDetails,// 拼团订单详情
    requestProvidersGroupActivitiesList,// 获取商家活动列表
    requestMarvellousProvidersGroupActivities,// 获取精彩推荐的活动列表
    requestProvidersGroupDetails,// 获取商家拼团详情
    requestPurchaseProvidersGroup, // 团购
    payProvidersGroupOrder,// 拼团订单支付
    requestReceivingProvidersGroupOrder,

}
