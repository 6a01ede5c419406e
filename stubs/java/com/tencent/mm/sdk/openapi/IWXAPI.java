// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk; only the renamed opensdk is served): see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
