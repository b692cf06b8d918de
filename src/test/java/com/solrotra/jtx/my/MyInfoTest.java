/*
 * Tests the profile screen and the one-field editor against the backend rule, with the app's
 * static state reset before each test. The profile test logs in the 桂建通 user and checks the name
 * and masked mobile shown. It then uploads a picked picture twice, first with compression blocked
 * and then normally, and checks the server's head picture and the row's marker. The edit tests
 * type a value and press back, then check the toast, whether the screen finished, and what the
 * server and local user info hold.
 */
package com.solrotra.jtx.my;

import static com.solrotra.jtx.my.MyTestSupport.api;
import static com.solrotra.jtx.my.MyTestSupport.idle;
import static com.solrotra.jtx.my.MyTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.my.info.MyInfoActivity;
import com.solrotra.jtx.my.info.MyInfoEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

/** The profile with its avatar upload, and editing one field with each field's rule. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void reset() {
        // Without this, static state would carry the last test's login and activities into this
        // one.
        MyTestSupport.reset();
    }

    @Test
    public void profileShowsUserAndUploadsAvatar() throws Exception {
        MyTestSupport.loginGjtUser();
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        idle();
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(java.util.List.of("桂建通用户", "138****0001")));
        assertEquals(R.drawable.blue_circular_gray, headMark(screen)); // no head picture yet

        // A real 64x64 PNG in the cache dir gives the picker a file that can be read for upload.
        File picture = new File(screen.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(java.util.List.of(picture.getPath()));
        // While this plain file sits at that path, the first pick fails with 上传图片失败. Deleting it
        // lets the second pick succeed.
        File blocked = new File(screen.getCacheDir(), "luban_disk_cache"); // compression cannot write there
        assertTrue(blocked.createNewFile());
        pick(screen, picked);
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertTrue(blocked.delete());

        pick(screen, picked);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the new head picture under files/upload/, and the screen holds the
        // compressed file.
        assertTrue(api().getUserInfo().blockingFirst().getData().getHeadPic().startsWith("files/upload/"));
        assertNotNull(screen.getMImgLubanFile());

        // The email row starts the editor with textField set to email.
        screen.findViewById(R.id.superTextEmail).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("email", edit.getStringExtra("textField"));
        // A fresh profile screen loads the user now that a head picture is set, so the marker goes
        // from blue_circular_gray to ico_gerenzhongxin_through.
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        idle();
        assertEquals(R.mipmap.ico_gerenzhongxin_through, headMark(again));
    }

    /** Opens the gallery and returns these paths from it. */
    private static void pick(MyInfoActivity screen, ArrayList<String> paths) {
        // showGallery starts the picker for a result. The shadow answers it with RESULT_OK and the
        // paths under select_result, and idle() lets the handling run.
        screen.showGallery();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        idle();
    }

    /** The marker left of the head picture's row. */
    private static int headMark(Activity screen) {
        // getCreatedFromResId gives the resource the first child's drawable was made from, so it
        // can be compared with R.drawable and R.mipmap ids.
        ViewGroup row = screen.findViewById(R.id.superTextHeadIcon);
        return shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the editor for one field; title is put on the intent as an extra.
     */
    private MyInfoEditActivity edit(String field, String title) {
        Intent intent = new Intent(BaseApplication.getInstance(), MyInfoEditActivity.class)
                .putExtra("textField", field).putExtra("title", title);
        return Robolectric.buildActivity(MyInfoEditActivity.class, intent).setup().get();
    }

    private static void save(MyInfoEditActivity screen, String value) {
        ((EditText) screen.findViewById(R.id.editTextContent)).setText(value);
        // A back key-down is what saves here. The screen finishes only when the save succeeds, and
        // it stays open on a refused value.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void editOneFieldSavesAndCloses() {
        MyTestSupport.loginGjtUser();
        MyInfoEditActivity screen = edit("email", "电子邮箱");
        save(screen, "gjt@example.cn");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("gjt@example.cn", LoginUtil.Companion.getUserInfo(BaseApplication.getInstance()).getEmail());
        assertEquals("gjt@example.cn", api().getUserInfo().blockingFirst().getData().getEmail());
    }

    /**
     * A new SMS user tries each case in turn. The first three values fail the format toasts, and
     * the 桂建通 user's mobile is refused with the server's message. Every case leaves the screen
     * open, and afterwards the server still holds the login mobile and no email. The real-name
     * field keeps only 13 characters, so the 16-character name is cut to 13.
     */
    @Test
    public void eachFieldRuleRefusesBadValues() {
        MyTestSupport.loginBySms(backend, "13900000003");
        String[][] cases = {
                {"tele", "1380000", "手机格式不对，请重新输入,或清空退出"},
                {"email", "not-an-email", "邮箱格式不对，请重新输入,或清空退出"},
                {"idcard", "45030219850612", "身份证格式不对，请重新输入,或清空退出"},
                {"tele", MyTestSupport.GJT_MOBILE, "手机号码不正确或已被使用"},   // the server's check
        };
        for (String[] c : cases) {
            MyInfoEditActivity screen = edit(c[0], "");
            save(screen, c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        UserInfo user = api().getUserInfo().blockingFirst().getData();
        assertEquals("13900000003", user.getTele());
        assertEquals(null, user.getEmail());

        EditText name = edit("factName", "真实姓名").findViewById(R.id.editTextContent);
        name.setText("欧阳一二三四五六七八九十十一十二");
        assertEquals(13, name.getText().length());
    }
}
