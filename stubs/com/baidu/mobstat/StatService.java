/*
 * Stand-in for the Baidu analytics service, which can't be had here: the screens report their
 * resume and pause to it, and this stand-in does nothing with them.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
