/*
 * Checks how the app reaches two other apps and how it updates itself. The menu options and a row
 * of the class list start an installer for a bundled APK while that package is absent, and launch
 * its MainActivity once the package is registered with the shadow package manager. The update
 * tests serve a version number and an APK from a local HTTP server, start the login screen twice,
 * and check whether the update dialog appears and whether its download leads to an install intent.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class OtherAppsAndUpdateTest extends AppTest {

    /**
     * An install intent is an ACTION_VIEW with the APK MIME type whose data path is a file that
     * exists on external storage.
     */
    static void assertInstaller(Intent intent, String path) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), path);
        assertEquals(apk.getPath(), intent.getData().getPath());
        assertTrue(apk.exists());
    }

    @Test
    public void otherAppsOpenWhenInstalledElseTheirApkIsCopiedAndInstalled() {
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.Options1);
        // With neither app installed, each option copies its APK from the app under db/ and opens
        // the installer for it.
        assertInstaller(shadowOf(main).getNextStartedActivity(), "db/yesllwzdq.apk");
        shadowOf(main).clickMenuItem(R.id.Options2);
        assertInstaller(shadowOf(main).getNextStartedActivity(), "db/djsrj.apk");

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.DaoJiShiRuanJian12345";
        // Once the package is known to the package manager, the same option launches its
        // MainActivity instead of installing.
        shadowOf(main.getPackageManager()).installPackage(app);
        shadowOf(main).clickMenuItem(R.id.Options2);
        assertEquals(app.packageName + ".MainActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Type menu = login("zhang", "pw");
        click(menu, R.id.button1);
        ClassList list = follow(menu, ClassList.class);
        for (int i = 0; i < 3; i++) {
            click(list, R.id.button1);
            ClassAdd add = follow(list, ClassAdd.class);
            type(add, R.id.NameET, "分类" + i);
            type(add, R.id.SequenceET, "1");
            assertTrue(exits(add, R.id.CountButton));
        }
        list = start(ClassList.class);
        // After three classes, row 4 has empty first and third cells and 生日倒计时 in the middle, and
        // tapping it launches the registered app.
        assertEquals("|生日倒计时|", row(list, 4));
        tapRow(list, 4);
        assertEquals(app.packageName + ".MainActivity", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Serves the folder on the update address, as python3 -m http.server 8765 would. */
    static HttpServer serve(File folder) throws Exception {
        // The port is fixed, so the tests rely on the app's update_url pointing at this server;
        // only one server can hold it at a time.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file gets 404, and a length of -1 tells HttpServer to send no body, which
            // is also used for an empty file.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts the app twice with the given version served: the first start fetches it, the second reads it. */
    static MainActivity startTwiceServing(String version) throws Exception {
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        Files.write(new File(folder, "versionCode.txt").toPath(), version.getBytes(StandardCharsets.UTF_8));
        // Only the existence of the downloaded APK is checked, so two bytes are enough.
        Files.write(new File(folder, "CangKuGuanLiXiTong12345.apk").toPath(), new byte[] {'P', 'K'});
        File txt = new File(Environment.getExternalStorageDirectory(), "CangKuGuanLiXiTong12345/versionCode.txt");
        HttpServer server = serve(folder);
        try {
            start(MainActivity.class);
            // The first start downloads in the background; polling waits up to 100 × 50 ms = 5 s
            // for the file to appear.
            for (int i = 0; i < 100 && !txt.exists(); i++) {
                Thread.sleep(50);
            }
            assertEquals(version, new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
            // The second start reads the downloaded number; with "2" an update dialog appears and
            // with "1" none does, as the two tests below assert.
            MainActivity main = start(MainActivity.class);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                for (int i = 0; i < 100 && !new File(txt.getParentFile(), "CangKuGuanLiXiTong12345.apk").exists(); i++) {
                    Thread.sleep(50);
                }
                // The APK exists as soon as the copy creates it, before the copy ends and the
                // install is posted, so this waits longer and then runs the main looper's queued
                // tasks, which include the install.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return main;
        } finally {
            // Stopping frees the fixed port for the next test even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aNewerVersionBringsTheUpdateDialogWhichDownloadsAndInstallsTheApk() throws Exception {
        MainActivity main = startTwiceServing("2");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertInstaller(shadowOf(main).getNextStartedActivity(), "CangKuGuanLiXiTong12345/CangKuGuanLiXiTong12345.apk");
    }

    @Test
    public void theSameVersionBringsNoDialog() throws Exception {
        startTwiceServing("1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
