package com.solrotra.jtx.channel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

/** What the channel tests share: the seed user's login, the events the screens post, the tiles. */
public final class ChannelTesting {
    private ChannelTesting() {
    }

    /** Logs the seed's 桂建通 user in, as the login screen leaves it: token and user saved. */
    public static void login() {
        Context context = RuntimeEnvironment.getApplication();
        String answer = NetWorkUtil.Companion.create().postLogin(Map.of("username", "13800000001", "password", "Gjt@123456",
                "loginKind", "1", "grant_type", "password", "scope", "server")).blockingFirst();
        // Unlike optString, a missing access_token makes get return null and getAsString throw, so
        // a failed login stops here.
        LoginUtil.Companion.saveToken(context, JsonParser.parseString(answer).getAsJsonObject().get("access_token").getAsString());
        LoginUtil.Companion.saveUserInfo(context, NetWorkUtil.Companion.create().getUserInfo().blockingFirst().getData());
    }

    /**
     * Runs what is queued on the main looper, including work queued while it runs, but not work
     * delayed into the future.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service tiles of a section of the all-services list (ChannelAdapter). */
    public static ViewGroup tilesOf(ViewGroup list, int section) {
        // Child 1 of a section view holds the tiles. If the section has not been laid out,
        // getChildAt returns null and the cast passes it on.
        return (ViewGroup) ((ViewGroup) list.getChildAt(section)).getChildAt(1);
    }

    /** The app name shown by each tile of a grid. */
    public static List<String> names(ViewGroup grid) {
        // Only the children the grid has laid out are read.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((android.widget.TextView) grid.getChildAt(i).findViewById(com.solrotra.jtx.R.id.textName)).getText().toString());
        }
        return names;
    }

    /** Hears the events the screens post. */
    public static class Events {
        public final List<MessageEvent<?>> posted = new ArrayList<>();

        public Events() {
            // Registers as soon as it is built. Until stop is called, the default bus keeps this
            // instance and it keeps hearing events.
            EventBus.getDefault().register(this);
        }

        /**
         * With EventBus's default posting-thread delivery, an event posted during performClick is
         * in the list when the click returns.
         */
        @Subscribe
        public void on(MessageEvent<?> event) {
            posted.add(event);
        }

        /**
         * The latest event with this code, or null if none was posted.
         */
        public MessageEvent<?> last(int code) {
            MessageEvent<?> found = null;
            for (MessageEvent<?> e : posted) {
                if (e.getCode() == code) found = e;
            }
            return found;
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only VISIBLE counts: INVISIBLE and GONE are both false. The parents' visibility is not
     * looked at.
     */
    public static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
