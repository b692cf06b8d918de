package com.solrotra.jtx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotra.jtx.guide.GuideActivity;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the stand-in server, then the launcher activity (or -Dstart.activity
 * with -Dstart.extras=k=v,... and -Dstart.data=uri, as `am start` would) under App; the main looper
 * runs and each screen the app starts is opened, as the system would, until no screen has been
 * started for 5 s (on a first launch the guide's skip is tapped, as the user would); then the texts
 * on screen (and of a dialog on top) are printed and a screenshot is written (-Dstart.png,
 * default target/start.png).
 * RxJava is instrumented so that its timers read the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", instrumentedPackages = "io.reactivex")
public class Start {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * These are the open screens in start order; the last one is the top.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Grants every permission the manifest asks for, as `adb install -g` does. */
    public static void installWithPermissions(Application app) throws PackageManager.NameNotFoundException {
        // Only the permissions the manifest requests are granted, as listed in the package info.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installWithPermissions(app);
        String name = System.getProperty("start.activity", "");
        // When no activity is named, the launcher intent of the package is used.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            // The limit of 2 lets a value hold "=". An entry without "=" is skipped, which also
            // covers the single empty entry when the property is unset.
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            // For example, "n=5" becomes an int, "f=true" a boolean, and "t=abc" a string.
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else if (kv[1].matches("true|false")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        if (!System.getProperty("start.data", "").isEmpty()) intent.setData(Uri.parse(System.getProperty("start.data")));
        open(intent);
        // quiet counts looper seconds with no new start. The inner loop sets it to -1 on each
        // start, and the ++ brings it back to 0, so 5 quiet seconds in a row end the loop.
        for (int quiet = 0; quiet < 5; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; quiet = -1) open(next);
            // destroy() returns its controller, so the test is only true for finishing screens.
            // Those are destroyed and dropped from the list.
            screens.removeIf(c -> c.get().isFinishing() && c.destroy() != null);
            // The skip is tapped on each pass while the guide is on top, as the user would.
            if (top() instanceof GuideActivity) top().findViewById(R.id.btnBreak).performClick();
        }
        View root = top().getWindow().getDecorView();
        System.out.println("screen: " + top().getClass().getName());
        printTexts(root);
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The previous top is paused and stopped as the system would do. A screen that is already
        // finishing is skipped, since the removeIf step destroys it instead.
        if (!screens.isEmpty() && !top().isFinishing()) screens.get(screens.size() - 1).pause().stop();
        // Every started intent must name a component. A class that is not an Activity throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("open: " + type.getName());
        screens.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
