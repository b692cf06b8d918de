/*
 * Registers itself on the default EventBus when constructed and records each MessageEvent posted
 * until last() is called.
 */
package com.solrotra.jtx.home;

import com.solrotra.commonlibrary.domain.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Collects the MessageEvents posted while it is registered. */
public class EventCollector {
    public final List<MessageEvent<?>> events = new ArrayList<>();

    public EventCollector() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(MessageEvent<?> event) {
        events.add(event);
    }

    /**
     * Unregisters, which ends collection, and then returns the newest event. With no events it
     * throws, because it asks for index -1.
     */
    public MessageEvent<?> last() {
        EventBus.getDefault().unregister(this);
        return events.get(events.size() - 1);
    }
}
