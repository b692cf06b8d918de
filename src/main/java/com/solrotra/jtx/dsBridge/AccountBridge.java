/*
 * Exposes two account actions to the page's JavaScript and turns each into a BridgeEvent posted on
 * the default EventBus, so the real work happens in whichever subscriber receives those events.
 */
package com.solrotra.jtx.dsBridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;

public class AccountBridge {

    @JavascriptInterface
    public void toLoginPage(Object arg) throws JSONException {
        // Nothing can be sent back from here, because the page's argument is replaced by an empty
        // string and the handler by null.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.LOGIN,"跳转登录页","",null));
    }

    @JavascriptInterface
    public void getUserInfo(Object arg, wendu.dsbridge.CompletionHandler handler) throws JSONException {
        Log.d("getUserInfo,args:", arg.toString());
        org.greenrobot.eventbus.EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.GET_USER_INFO,"获取用户信息",arg,handler));
    }
}
