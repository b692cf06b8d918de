package com.solrotra.jtx;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps static state from one test to the next, where the phone starts each launch in
 * a new process. Before each test's Application is made, the default EventBus is dropped, as in a
 * new process, so that App.onCreate can install its own (EventBus allows that only once).
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            // The field is static, so the receiver is null. The next EventBus.getDefault() then
            // builds a fresh bus, as a new process would.
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
