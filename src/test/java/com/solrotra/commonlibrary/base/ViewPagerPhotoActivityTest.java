/*
 * Robolectric tests that start ViewPagerPhotoActivity with an "imgList" string-list extra and an
 * optional "position" extra, then inspect the ViewPager's child ImageViews directly. The first
 * test mixes a backend URL with an inline base64 PNG. It waits for the URL page to load,
 * long-presses the shown page, picks the first menu entry and expects one decodable image file
 * under the "jtx" folder of external storage. The second test checks that a tap finishes the
 * viewer and that an intent without a list finishes it at once. Native graphics mode makes Bitmap
 * compression, decoding and width checks work on real pixels.
 */
package com.solrotra.commonlibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.solrotra.commonlibrary.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A page's images (URL, base64) swipe in a viewer from the tapped one; a long press saves the shown one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerPhotoActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds an 8x8 solid red PNG and wraps it as a data URI; NO_WRAP keeps line breaks out of the
     * base64 text. The width of 8 is what later tells this image apart from the larger one the
     * backend serves.
     */
    private static String base64Png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Polls at most 100 times, sleeping 50 ms and then draining the main looper each round, so the
     * wait is about 5 seconds at most. Results posted from background work reach the views only
     * when the looper is idled. If the condition still fails after the last round, the final
     * assertTrue fails the test.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the pager child at that index, so it relies on the child order matching adapter
     * positions for these two-item lists.
     */
    private static ImageView page(ViewPager pager, int position) {
        return (ImageView) pager.getChildAt(position);
    }

    @Test
    public void showsTheListAtThePositionAndLongPressSaves() throws Exception {
        // Index 0 is fetched from the test backend and index 1 is the inline PNG. Opening at
        // position 1 lets the inline page be checked before any network reply arrives.
        ArrayList<String> images = new ArrayList<>(List.of(backend.server.url() + "files/icon/car1.png", base64Png()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerPhotoActivity.class)
                .putStringArrayListExtra("imgList", images).putExtra("position", 1);
        ViewPagerPhotoActivity activity = Robolectric.buildActivity(ViewPagerPhotoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page(pager, 1).getVisibility());
        // A width of 8 shows that the base64 page was decoded straight to the generated bitmap,
        // without waiting.
        assertEquals(8, ((BitmapDrawable) page(pager, 1).getDrawable()).getBitmap().getWidth());
        // the URL's picture comes from this machine's backend
        idleUntil(() -> page(pager, 0).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) page(pager, 0).getDrawable()).getBitmap().getWidth() > 8);

        // The long press opens a menu; clickOnItem(0) chooses its first entry, which is expected
        // to save the picture.
        page(pager, 1).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(menu);
        shadowOf(menu).clickOnItem(0);
        // The save finishes asynchronously, so the toast text is polled as the signal that it is
        // done.
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file is expected, matching the single save, and it must decode as an image.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "jtx").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }

    @Test
    public void tapClosesAndAnEmptyListShowsNothing() {
        // A one-item list with no "position" extra, so the viewer opens at its default page.
        ArrayList<String> images = new ArrayList<>(List.of(base64Png()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerPhotoActivity.class).putStringArrayListExtra("imgList", images);
        ViewPagerPhotoActivity activity = Robolectric.buildActivity(ViewPagerPhotoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // A plain tap on a page finishes the viewer.
        page(pager, 0).performClick();
        assertTrue(activity.isFinishing());
        // With no "imgList" extra, the activity is already finishing by the end of setup.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), ViewPagerPhotoActivity.class);
        assertTrue(Robolectric.buildActivity(ViewPagerPhotoActivity.class, empty).setup().get().isFinishing());
    }
}
