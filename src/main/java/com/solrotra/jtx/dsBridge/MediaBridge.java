/*
 * Routes media requests from JavaScript onto the default EventBus as BridgeEvents. Picking media
 * carries a CompletionHandler so the selection can be returned, while the two preview calls post a
 * null handler and give the page no reply.
 */
package com.solrotra.jtx.dsBridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;

public class MediaBridge {

    @JavascriptInterface
    public void chooseMedias(Object arg, wendu.dsbridge.CompletionHandler handler) throws JSONException {
        Log.d("Medias-bridge", arg.toString());
       org.greenrobot.eventbus.EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.CHOOSE_MEDIA,"选择图片和视频",arg,handler));
    }

    @JavascriptInterface
    public void previewVideo(Object arg) {
        Log.d("Medias-bridge", arg.toString());
        org.greenrobot.eventbus.EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.PLAY_VIDEO,"播放视频",arg,null));
    }

    @JavascriptInterface
    public void previewImages(Object arg) {
        Log.d("Medias-bridge", arg.toString());
        org.greenrobot.eventbus.EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.VIEW_IMAGES,"图片预览",arg,null));
    }
}
