/*
 * Opens a file from the app's assets as an AssetFileDescriptor through the application instance,
 * so callers need no Context.
 */
package com.obtaren.taxiapp.voice;

import android.content.res.AssetFileDescriptor;

import com.obtaren.taxiapp.MyApplication;

import java.io.IOException;

public class FileUtils {

    public static AssetFileDescriptor getAssetFileDescription(final String strFileName) throws IOException {
        return MyApplication.getInstance().getBaseContext().getAssets().openFd(strFileName);
    }
}
