package com.android.framework.utils;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash reads the newest ad, a Gson map in Entity.data, through JsonData. */
@RunWith(RobolectricTestRunner.class)
public class JsonDataTest {
    @Test
    public void readsTheAdAnswerAndToleratesWhatIsNotAnObject() {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("url", "/files/ad.png");
        ad.put("linkUrl", "http://localhost/ad");
        // The cast picks the Object overload: Entity.data arrives as a Gson-parsed map, not as
        // text.
        JsonData data = JsonData.create((Object) ad);
        assertEquals("/files/ad.png", data.optString("url"));
        assertEquals("http://localhost/ad", data.optString("linkUrl"));
        // no ad: the server's data is null or a bare string; reads give empty text, not a crash
        assertEquals("", JsonData.create((Object) null).optString("url"));
        assertEquals("", JsonData.create("not json {").optString("url"));
        // A JSON array in text is read as an array, and length counts its two elements.
        assertEquals(2, JsonData.create("[{\"a\":1},{\"a\":2}]").length());
    }
}
