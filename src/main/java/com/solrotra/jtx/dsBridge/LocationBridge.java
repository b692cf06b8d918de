/*
 * Forwards two location requests from JavaScript to the app by posting BridgeEvents on the default
 * EventBus. Each event carries the raw argument and the DSBridge CompletionHandler, so the
 * subscriber that receives it can answer the call.
 */
package com.solrotra.jtx.dsBridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;

public class LocationBridge {

    @JavascriptInterface
    public void getLocation(Object arg, wendu.dsbridge.CompletionHandler handler) throws JSONException {
        // Calling toString means the page must pass a non-null argument.
        Log.d("getLocation,args:", arg.toString());
        org.greenrobot.eventbus.EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.GET_LOCATION,"获取位置信息",arg,handler));
    }

    @JavascriptInterface
    public void assistantLocation(Object arg, wendu.dsbridge.CompletionHandler handler) throws JSONException {
        Log.d("getLocation,args:", arg.toString());
        org.greenrobot.eventbus.EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.ASSISTANT_LOCATION,"开启辅助定位",arg,handler));
    }
}
