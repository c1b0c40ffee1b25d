/*
 * Builds a Context or Resources whose configuration uses a chosen font scale and keeps the rest of
 * the current configuration, and wraps Activity.recreate so a screen can be rebuilt after a
 * change.
 */
package com.obtaren.taxiapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class DisplayUtil {
    public static Context attachBaseContext(Context context, float fontScale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        return context.createConfigurationContext(configuration);
    }

    /**
     * Returns the same Resources when the scale already matches; only a different scale costs a
     * new configuration context.
     */
    public static Resources getResources(Context context, Resources resources, float fontScale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            Context newContext = context.createConfigurationContext(configuration);
            return newContext.getResources();
        }
        return resources;
    }

    public static void recreate(final Activity activity) {
        activity.recreate();
    }
}
