/*
 * Supplies EventBus with a fixed table of which classes receive events, through which method, for
 * which event type and on which thread, so registration can read this table instead of scanning
 * each class. A static block fills one map keyed by subscriber class when the class loads, and
 * getSubscriberInfo answers single-class lookups from it. App.onCreate passes an instance to
 * EventBus.builder().addIndex before installing the default bus, so the table is in place before
 * anything registers with that default instance.
 */
package com.solrotra.jtx;

import com.solrotra.commonlibrary.domain.LoginMessageEvent;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.jtx.channel.ChannelFragment;
import com.solrotra.jtx.channel_activity.ChannelActivity1;
import com.solrotra.jtx.dsBridge.BridgeEvent;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.solrotra.jtx.home.HomeFragment3;
import com.solrotra.jtx.life.LifeFragment;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.my.MyFragment;
import com.solrotra.jtx.search.SearchActivity;
import com.solrotra.jtx.work.WorkFragment3;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; a second entry for the same class would replace the first,
     * because addSubscriberInfo uses put.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();
        // Each entry names the method as a string plus its event type, and EventBus resolves it on
        // that class by name and parameter type, so renaming a subscriber method or changing its
        // parameter must be mirrored here; the true flag lets EventBus also check superclasses.
        addSubscriberInfo(new SimpleSubscriberInfo(HomeFragment3.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", MessageEvent.class, ThreadMode.MAIN),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(ChannelActivity1.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", MessageEvent.class, ThreadMode.MAIN),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(MyFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", MessageEvent.class, ThreadMode.MAIN),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", LoginMessageEvent.class, ThreadMode.MAIN),
        }));
        // The five-argument form sets priority 100 and sticky delivery, so this subscriber is
        // served before default-priority ones for the same event and, on registering, also
        // receives the most recent event of that type posted as sticky.
        addSubscriberInfo(new SimpleSubscriberInfo(WorkFragment3.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", BridgeEvent.class, ThreadMode.MAIN, 100, true),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", MessageEvent.class, ThreadMode.MAIN, 100, true),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(DsBridgeWebViewActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", BridgeEvent.class, ThreadMode.MAIN, 100, true),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(SearchActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", MessageEvent.class, ThreadMode.MAIN),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(ChannelFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", MessageEvent.class, ThreadMode.MAIN),
        }));
        addSubscriberInfo(new SimpleSubscriberInfo(LifeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("event", MessageEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        SUBSCRIBER_INDEX.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not listed above, which tells EventBus this index has nothing
        // for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
