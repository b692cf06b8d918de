package com.solrotra.jtx;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App is the manifest's application and makes the default EventBus with the generated index. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appInstallsTheIndexedDefaultBus() {
        assertSame(RuntimeEnvironment.getApplication(), App.Companion.getApp());
        String bus = EventBus.getDefault().toString();
        assertTrue(bus, bus.contains("indexCount=1"));
    }
}
