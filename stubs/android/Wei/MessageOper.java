/*
 * Replaces the maker's android.Wei helper library, which can't be had: the screens' messages,
 * written from their callers.
 */
package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MessageOper {

    // duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
    public static void LocatableMessage(Context context, String text, int x, int y, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
        toast.show();
    }

    public static String WelcomeSpeech() {
        return "\n\n欢迎使用！\n\n";
    }
}
