/*
 * Covers the user's path through the login screen: first start, registering, logging in, the
 * remembered login, logout, the back-button exit dialog and changing the password. Each check
 * types into real fields, clicks, and compares the toast, the next started activity or tb_User
 * read directly. Logout and exit end the process, which AppTest turns into an Exit, so tests
 * reopen MainActivity to see the saved login's effect.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserJobsTest extends AppTest {

    @Test
    public void startShowsTheLoginScreenWelcomeShortcutAndBundledApk() {
        MainActivity main = start(MainActivity.class);
        assertEquals("登录", text(main, R.id.button1));
        assertEquals("注册", text(main, R.id.Button01));
        assertEquals("", text(main, R.id.NameET) + text(main, R.id.PasswordET));
        // Written this way so a missing welcome toast fails the assertion instead of throwing.
        assertEquals("欢迎使用！", ShadowToast.getLatestToast() == null ? null : toast());
        boolean shortcut = false;
        // The launcher shortcut is requested by a broadcast, so any sent intent with that action
        // counts.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction());
        }
        assertTrue(shortcut);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "网址大全.apk").exists());
        // With no saved login the login screen starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registerChecksItsFieldsStoresLowerCaseAndRefusesATakenName() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.Button01);
        Register register = follow(main, Register.class);
        click(register, R.id.button1);
        assertEquals("请输入用户名！", toast());
        type(register, R.id.NameET, "Zhang");
        click(register, R.id.button1);
        assertEquals("请输入密码！", toast());
        type(register, R.id.PasswordET, "AbC");
        click(register, R.id.button1);
        assertEquals("请输入确认密码！", toast());
        // Confirmation is compared case-sensitively, so "abc" is refused against "AbC".
        type(register, R.id.ConfirmPasswordET, "abc");
        click(register, R.id.button1);
        assertEquals("确认密码输入错误！", toast());
        type(register, R.id.ConfirmPasswordET, "AbC");
        click(register, R.id.button1);
        assertEquals("用户注册成功！", toast());
        // The same name in lower case is refused because names are stored lowercased.
        type(register, R.id.NameET, "zhang");
        click(register, R.id.button1);
        assertEquals("这个用户名已经被注册，请更换用户名！", toast());

        SQLiteDatabase db = database();
        Cursor cursor = db.rawQuery("select Name, Password from tb_User", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToNext();
        // Only one row exists and both the name and the password were stored in lower case.
        assertEquals("zhang|abc", cursor.getString(0) + "|" + cursor.getString(1));
        cursor.close();
        db.close();
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensTheMenuAndIsRemembered() {
        login("li", "pw1");
        MainActivity main = start(MainActivity.class);
        // A remembered login makes a new login screen open the menu at once; Button03 there logs
        // out.
        exits(follow(main, Type.class), R.id.Button03);
        main = start(MainActivity.class);
        type(main, R.id.NameET, "");
        click(main, R.id.button1);
        assertEquals("请输入用户名！", toast());
        // Name case is ignored, so "LI" matches the lowercased stored name.
        type(main, R.id.NameET, "LI");
        click(main, R.id.button1);
        assertEquals("请输入密码！", toast());
        type(main, R.id.PasswordET, "pw2");
        click(main, R.id.button1);
        assertEquals("用户名或密码错误！", toast());
        // A wrong password starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // "PW1" matches because the password is lowercased before the query.
        type(main, R.id.PasswordET, "PW1");
        click(main, R.id.button1);
        assertEquals("登录成功！", toast());
        assertEquals("退出登录", text(follow(main, Type.class), R.id.Button03));
    }

    @Test
    public void logoutClearsTheSavedPasswordSoTheNextStartStaysOnTheLoginScreen() {
        Type menu = login("Wang", "pw");
        assertTrue(exits(menu, R.id.Button03));
        MainActivity main = start(MainActivity.class);
        // After logout the saved password no longer matches, so the login screen stays put.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The name field is filled with the saved name, in lower case.
        assertEquals("wang", text(main, R.id.NameET));
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsCloseItOrEndTheApp() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertTrue(dialog().isShowing());
        clickDialog(R.id.Button01);
        assertFalse(dialog().isShowing());
        try {
            // Button02 ends the app, so reaching the catch sets main to null, which the next line
            // uses to prove the exit.
            clickDialog(R.id.Button02);
        } catch (Exit e) {
            main = null;
        }
        assertNull(main);

        Type menu = login("zhao", "pw");
        menu.onBackPressed();
        // The menu shows the same exit dialog on back.
        assertTrue(dialog().isShowing());
        clickDialog(R.id.Button01);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheCurrentPassword() {
        Type menu = login("sun", "old");
        click(menu, R.id.Button05);
        PasswordEdit edit = follow(menu, PasswordEdit.class);
        click(edit, R.id.CountButton);
        assertEquals("请输入原密码！", toast());
        // A wrong old password passes here because it is checked only after the other fields.
        type(edit, R.id.OldPasswordET, "wrong");
        click(edit, R.id.CountButton);
        assertEquals("请输入新密码！", toast());
        type(edit, R.id.PasswordET, "New");
        click(edit, R.id.CountButton);
        assertEquals("请输入确认密码！", toast());
        type(edit, R.id.ConfirmPasswordET, "new");
        click(edit, R.id.CountButton);
        assertEquals("确认密码输入错误！", toast());
        type(edit, R.id.ConfirmPasswordET, "New");
        click(edit, R.id.CountButton);
        assertEquals("原密码输入错误！", toast());
        type(edit, R.id.OldPasswordET, "old");
        click(edit, R.id.CountButton);
        assertEquals("密码修改成功！", toast());
        // Success finishes the editor.
        assertTrue(edit.isFinishing());

        MainActivity main = start(MainActivity.class);
        // The saved login now holds the new password, so the login screen opens the menu at once;
        // logging out returns to the login screen.
        exits(follow(main, Type.class), R.id.Button03);
        main = start(MainActivity.class);
        type(main, R.id.PasswordET, "old");
        click(main, R.id.button1);
        // The old password no longer matches the updated row.
        assertEquals("用户名或密码错误！", toast());
        type(main, R.id.PasswordET, "new");
        click(main, R.id.button1);
        assertEquals("登录成功！", toast());
    }
}
