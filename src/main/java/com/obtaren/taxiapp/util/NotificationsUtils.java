/*
 * Opens the system settings screen where the user can change this app's notifications.
 */
package com.obtaren.taxiapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 通知权限
 */
public class NotificationsUtils {

    /**
     * 打开本应用的通知设置页
     */
    public static void gotoSet(Context context) {
        Intent intent;
        // From Android 8.0 (O) there is a dedicated notification settings screen keyed by package
        // name; older versions fall back to the app details page, addressed by a package: Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
