/*
 * Replaces the maker's android.Wei helper library, which can't be had: file helpers on external
 * storage, written from their callers.
 */
package android.Wei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileOper {

    public static String GetSDDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    // Copies the raw resource to folder/fileName on external storage, unless the file is there.
    public static void MemoryFileToSD(Context context, String folder, String fileName, int rawId) {
        File dir = new File(GetSDDirectory() + folder);
        File file = new File(dir, fileName);
        if (file.exists()) {
            return;
        }
        dir.mkdirs();
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
        }
    }

    public void deleteFile(File file) {
        file.delete();
    }

    // The file's text; "" when there is none.
    public static String dealFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void CreateShortcut(Activity activity, int nameId, int iconId, Class<?> cls) {
        Intent launch = new Intent(activity, cls);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
    }
}
