/*
 * Base for Robolectric tests that drive the real screens by typing, clicking and following started
 * intents. Before each test it installs a SecurityManager that turns System.exit into an Exit
 * exception; the app's save and logout paths end that way, so exits reports them as true instead
 * of stopping the JVM. After each test the manager is removed. Other helpers read toasts, dialogs
 * and list rows, and open the app database on external storage directly. login chains the register
 * and login screens and returns the main menu.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens as a user does; the app's System.exit(0) calls are trapped as Exit. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Unchecked because SecurityException is a RuntimeException, so it passes up through
     * performClick to the test.
     */
    static class Exit extends SecurityException {
    }

    @Before
    public void trapExit() {
        // Both checkPermission overrides are empty, so only checkExit changes behaviour; every
        // other permission check is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
    }

    @After
    public void releaseExit() {
        System.setSecurityManager(null);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so onResume checks such as IfLogin2 already run
        // before the activity is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Opens the screen that the given one started last, with the Intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity returns and removes the oldest started intent; if nothing was
        // started it is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks and tells whether the app ended itself. */
    static boolean exits(Activity activity, int id) {
        try {
            click(activity, id);
            return false;
        } catch (Exit e) {
            return true;
        }
    }

    static String toast() {
        // trim() removes the "\n\n" padding the app puts around its messages.
        return ShadowToast.getTextOfLatestToast().toString().trim();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void clickDialog(int id) {
        // Buttons are looked up in the window of the most recently shown dialog.
        dialog().getWindow().findViewById(id).performClick();
    }

    /** The text of a list screen's row, the cells joined by "|". */
    static String row(Activity list, int position) {
        Map<?, ?> map = (Map<?, ?>) ((ListView) list.findViewById(android.R.id.list)).getAdapter().getItem(position);
        // Example: a row map with TextView01 "1", TextView02 "材料" and TextView03 "5" gives
        // "1|材料|5"; a map without TextView02 gives only its TextView01 text.
        return map.get("TextView01") + (map.containsKey("TextView02") ? "|" + map.get("TextView02") + "|" + map.get("TextView03") : "");
    }

    static int rows(Activity list) {
        return ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount();
    }

    static void tapRow(Activity list, int position) {
        ListView view = (ListView) list.findViewById(android.R.id.list);
        // No row view is passed; the position is used as both position and id.
        view.performItemClick(null, position, position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SQLiteDatabase database() {
        // Flags 0 is SQLiteDatabase.OPEN_READWRITE; the path is the folder and database name the
        // app gives SqliteOper.
        return SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/CangKuGuanLiXiTong12345/cangkuguanlixitong12345.db", null, 0);
    }

    /** Copies the table's rows into it ten times over, so that it holds 1024 times as many. */
    static void multiplyRows(String table, String columns) {
        SQLiteDatabase db = database();
        // Each insert-select doubles the table, so ten passes multiply it by 2^10 = 1024; two rows
        // become 2048.
        for (int i = 0; i < 10; i++) {
            db.execSQL("insert into " + table + " (" + columns + ") select " + columns + " from " + table);
        }
        db.close();
    }

    /** Registers the user on the Register screen and logs in; returns the main menu. */
    static Type login(String name, String password) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.Button01);
        Register register = follow(main, Register.class);
        type(register, R.id.NameET, name);
        type(register, R.id.PasswordET, password);
        type(register, R.id.ConfirmPasswordET, password);
        click(register, R.id.button1);
        // The login screen's own fields are filled after registering, because registering does not
        // log in.
        type(main, R.id.NameET, name);
        type(main, R.id.PasswordET, password);
        click(main, R.id.button1);
        // follow asserts that the login screen started the menu, which only happens after a
        // successful login.
        return follow(main, Type.class);
    }
}
