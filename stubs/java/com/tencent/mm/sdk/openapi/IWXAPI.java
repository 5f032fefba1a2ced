// Stand-in for the old WeChat SDK's (com.tencent.mm.sdk) IWXAPI: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** @return whether the request reached WeChat */
    boolean sendReq(PayReq req);
}
