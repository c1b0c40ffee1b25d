/*
 * Builds the local paths for cached files. Ad images go under the app's internal files directory,
 * while offline H5 pages and chat and other images go under the zoom folder on external storage.
 * Each directory getter catches any exception, prints it and returns an empty string instead.
 */
package com.obtaren.taxiapp.ad;

import android.os.Environment;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.util.FileUtils;

import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 本地文件路径配置文件
 */
public final class LocalFliePathConfig {

    /**
     * 获取广告图片的保存路径
     *
     * @return 应用 files 目录下的 ad 目录
     */
    public static String getADSavePath() {
        try {
            // This needs AppHelper's context, and goes through getApplicationContext so the path
            // comes from the application context.
            return AppHelper.getInstance().getContext().getApplicationContext().getFilesDir().getAbsolutePath() + "/ad";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 获取H5的保存路径
     */
    public static String getOfflineH5Path() {
        try {
            return Environment.getExternalStorageDirectory().getPath() + "/zoom/offlineh5";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取聊天图片的保存路径
     */
    public static String getChatImageSavePath() {
        try {
            return Environment.getExternalStorageDirectory().getPath() + "/zoom/chat";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取其他图片的保存路径
     */
    public static String getOtherImageSavePath() {
        try {
            return Environment.getExternalStorageDirectory().getPath() + "/zoom/other";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 头像图片的完整保存路径(文件名随机,后缀是.jpg)
     */
    public static String getAvatarImageSaveFilePath() {
        // Each call makes a new random UUID name in the chat image directory, e.g. <chat
        // path>/<uuid>.jpg.
        return FileUtils.joinPath(getChatImageSavePath(), UUID.randomUUID().toString() + ".jpg");
    }

    /**
     * 获取图片的保存路径(后缀是.jpg)
     */
    public static String getImageSaveFilePath(String url) {
        // The same URL always maps to the same file name: the MD5 hex of the URL plus ".jpg".
        return FileUtils.joinPath(getChatImageSavePath(), DigestUtils.md5Hex(url) + ".jpg");
    }

    /**
     * 创建离线H5文件的文件名
     */
    public static String createXPFileName(String filename, String uid) {
        // Plain concatenation: filename "a" and uid "7" give "xp_a7.html".
        return "xp_" + filename + uid + ".html";
    }
}
