// Stand-in for dsbridge (wendu.dsbridge.DWebView): only what the app calls. A
// com.tencent.smtt.sdk.WebView (itself wrapping a platform android.webkit.WebView) with JavaScript
// on, whose page calls the Java objects registered with addJavascriptObject(object, namespace).
//
// The way in: a platform JavaScript interface object, a DWebView.PageBridge, added to the platform
// web view under the name "_dsbridge". The page's script calls
//     _dsbridge.call("namespace.method", '{"data": <arg>, "callback": "<global function name>"}')
// ("callback" only for a call that wants an asynchronous answer). DWebView finds the object
// registered under that namespace and its public @android.webkit.JavascriptInterface method of that
// name taking (Object) or (Object, CompletionHandler), and calls it by reflection with the arg as
// parsed from JSON (a JSONObject, JSONArray, String, Number, Boolean or null). A call with a
// callback goes to the (Object, CompletionHandler) form when there is one, a call without to the
// (Object) form when there is one. call() returns '{"code":0,"data":<returned value>}' (no data for
// the handler form), or '{"code":-1,"message":...}' when no such object or method exists or it
// threw. handler.complete(value) runs on the main thread
//     window["<callback>"] && window["<callback>"]({"code":0,"data":<value>}); delete window["<callback>"];
// through evaluateJavascript.
//
// Under Robolectric no page script runs: a test takes the PageBridge with
// shadowOf((android.webkit.WebView) dWebView.getChildAt(0)).getJavascriptInterface("_dsbridge"),
// calls call(..) as the page would, idles the main looper and reads the answer with
// getLastEvaluatedJavascript().
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Only "_dsbridge" is added here. dsbridge also registers its own "_dsb" namespace of
        // helper methods, which calls here will not find.
        addJavascriptInterface(new PageBridge(), BRIDGE_NAME);
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /** The platform JavaScript interface that the page's script calls. */
    public class PageBridge {
        @JavascriptInterface
        public String call(String name, String argsJson) {
            return dispatch(name, argsJson);
        }
    }

    private String dispatch(String name, String argsJson) {
        int dot = name.lastIndexOf('.');
        String namespace = dot < 0 ? "" : name.substring(0, dot);
        String methodName = name.substring(dot + 1);
        Object target = javascriptObjects.get(namespace);
        if (target == null) {
            return error("no object registered under \"" + namespace + "\"");
        }
        JSONObject args;
        try {
            args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
        } catch (JSONException e) {
            return error("arguments are not a JSON object: " + e.getMessage());
        }
        Object data = args.isNull("data") ? null : args.opt("data");
        // Real dsbridge pages send the callback name under "_dscbstub". This stub reads
        // "callback", so only pages that use that key get an answer.
        String callback = args.isNull("callback") ? null : args.optString("callback");
        Method withHandler = bridgeMethod(target, methodName, Object.class, CompletionHandler.class);
        Method plain = bridgeMethod(target, methodName, Object.class);
        Method method = (callback != null && withHandler != null) || plain == null ? withHandler : plain;
        if (method == null) {
            return error("no @JavascriptInterface method " + name);
        }
        try {
            JSONObject answer = new JSONObject().put("code", 0);
            if (method == withHandler) {
                method.invoke(target, data, new PageCallback(callback));
            } else {
                answer.put("data", JSONObject.wrap(method.invoke(target, data)));
            }
            return answer.toString();
        } catch (InvocationTargetException e) {
            return error(name + " failed: " + e.getCause());
        } catch (IllegalAccessException | JSONException e) {
            return error(name + " failed: " + e);
        }
    }

    private static Method bridgeMethod(Object target, String name, Class<?>... parameterTypes) {
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("code", -1).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a bridge method's answer to the page's callback (none for a call without one). */
    private class PageCallback implements CompletionHandler<Object> {
        private final String callback;
        private boolean completed;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public synchronized void complete(Object value) {
            if (completed || callback == null) {
                return;
            }
            completed = true;
            String function = "window[" + JSONObject.quote(callback) + "]";
            String script;
            try {
                script = function + " && " + function + "("
                        + new JSONObject().put("code", 0).put("data", JSONObject.wrap(value)) + ");"
                        + " delete " + function + ";";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
