/*
 * Lets other apps open this app's temporary image files through content URIs, in the mode they ask
 * for, and lets this app find the same files by path. init must run first with the provider's
 * authority: it builds the capture and crop URIs and the UriMatcher that openFile uses to turn an
 * incoming URI into a numeric code. getTempFilePath then maps that code to a fixed file in the
 * internal or external cache directory. getTopicImageUri adds topic image URIs to the same shared
 * matcher lazily, one per index. The data-table methods do nothing, so only file access is served.
 */
package com.obtaren.taxiapp.util.pic;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 本地图片content provider
 */
public final class TempFileProvider extends ContentProvider {
    public static final int CODE_CAPTURE_IMAGE = 101;
    public static final int CODE_CROP_IMAGE = 102;
    public static final int CODE_SHARE_IMAGE = 103;
    public static final int CODE_QUOTE_IMAGE = 104;

    /**
     * Topic images use codes 1040 through 33807 (1040 + 32767), one per index. This keeps them
     * above the fixed codes 101–104, so the range check in getTempFilePath can't collide with
     * those.
     */
    private static final int CODE_TOPIC_IMAGE_FIRST = 1040;
    private static final int CODE_TOPIC_IMAGE_MAX = CODE_TOPIC_IMAGE_FIRST + 32767;

    public static Uri CONTENT_URI_CAPTURE_IMAGE;
    public static Uri CONTENT_URI_CROP_IMAGE;
    private static final String CONTENT_PATH_CAPTURE_IMAGE = "captureimage";
    private static final String CONTENT_PATH_CROP_IMAGE = "cropimage";
    private static final String CONTENT_PATH_TOPIC_IMAGE = "topicimage";
    /**
     * Shared and mutable: init fills it and getTopicImageUri extends it. It stays null until init
     * runs, so openFile called before init throws.
     */
    private static UriMatcher sURLMatcher;
    private static Uri AUTHORITY_URI;

    public static void init(String authorities) {
        AUTHORITY_URI = Uri.parse("content://" + authorities);
        CONTENT_URI_CAPTURE_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CAPTURE_IMAGE);
        CONTENT_URI_CROP_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CROP_IMAGE);

        sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sURLMatcher.addURI(authorities, CONTENT_PATH_CAPTURE_IMAGE, CODE_CAPTURE_IMAGE);
        sURLMatcher.addURI(authorities, CONTENT_PATH_CROP_IMAGE, CODE_CROP_IMAGE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An unregistered URI yields UriMatcher.NO_MATCH, for which getTempFilePath returns null.
        // The resulting exception in getTempFilePfd is caught, and null is returned.
        final int code = sURLMatcher.match(uri);
        return getTempFilePfd(code, mode);
    }

    /**
     * Creates parent directories first, then opens the file in the mode the caller asked for, so a
     * writer ("w") creates and truncates it while a reader ("r") leaves it whole; any failure
     * yields null.
     */
    private ParcelFileDescriptor getTempFilePfd(int code, String mode) {
        final String path = getTempFilePath(getContext(), code);
        try {
            File f = new File(path);
            File dir = f.getParentFile();
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return null;
                }
            }
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取帖子图片的uri
     *
     * @param index 0~32767
     */
    public static Uri getTopicImageUri(int index) {
        // Valid indexes are 0 to 32767, the width of the topic code range.
        if (index < 0 || index > (CODE_TOPIC_IMAGE_MAX - CODE_TOPIC_IMAGE_FIRST)) {
            throw new IllegalArgumentException("index的范围必须在0~8");
        }
        final String imageName = CONTENT_PATH_TOPIC_IMAGE + index;
        // Registers the URI on every call, and openFile can only resolve it after this, so call
        // this before handing the URI out. Example: index 5 registers path topicimage5 with code
        // 1045.
        sURLMatcher.addURI(AUTHORITY_URI.getAuthority(), imageName, CODE_TOPIC_IMAGE_FIRST + index);
        return Uri.withAppendedPath(AUTHORITY_URI, imageName);
    }

    /**
     * Resolves the same file that openFile serves for getTopicImageUri(index). The file name uses
     * the code, not the index: index 5 gives code 1045 and topicimage_1045.jpg in the internal
     * cache.
     */
    public static String getTopicImageFilePath(Context context, int index) {
        return getTempFilePath(context, CODE_TOPIC_IMAGE_FIRST + index);
    }

    /**
     * Codes in the topic range map to one internal-cache file per code. Capture and crop use fixed
     * internal-cache files, and share and quote use the external cache. Any other code leaves the
     * path null.
     */
    public static String getTempFilePath(Context context, int code) {
        String path = null;
        if (code >= CODE_TOPIC_IMAGE_FIRST && code <= CODE_TOPIC_IMAGE_MAX) {
            final String fileName = "topicimage_" + code + ".jpg";
            path = getInternalTempFilePath(context, fileName);
        } else {
            switch (code) {
                case CODE_CAPTURE_IMAGE:// 使用内部cache目录
                    path = getInternalTempFilePath(context, "captureimage.jpg");
                    break;
                case CODE_CROP_IMAGE:// 使用内部cache目录
                    path = getInternalTempFilePath(context, "cropimage.jpg");
                    break;
                case CODE_SHARE_IMAGE:// 使用外部cache目录
                    path = getExternalTempFilePath(context, "shareimage.jpg");
                    break;
                case CODE_QUOTE_IMAGE:// 使用外部cache目录
                    path = getExternalTempFilePath(context, "quoteimage.jpg");
                    break;
            }
        }
        return path;
    }

    public static String getTempFilePathForUploadImage(Context context) {
        return getTempFilePathForUploadImage(context, 0);
    }

    /**
     * Upload images live in the external cache and have no matcher entry, so they are reachable
     * only by path; index 0 gives uploadimage0.jpg.
     */
    public static String getTempFilePathForUploadImage(Context context, int index) {
        return getExternalTempFilePath(context, "uploadimage" + index + ".jpg");
    }

    /**
     * 获取内部cache目录（会在应用被清除时被清除）
     */
    private static String getInternalTempFilePath(Context context, final String fileName) {
        StringBuilder builder = new StringBuilder(context.getCacheDir().getAbsolutePath());
        return builder.append("/").append(fileName).toString();
    }

    /**
     * 获取外部cache目录（存放于sd 卡上，单独应用被清除时不被清除，但可被系统回收）
     */
    @SuppressLint("NewApi")
    private static String getExternalTempFilePath(Context context, String fileName) {
        try {
            // Below API level 8 getExternalCacheDir is unavailable, so the root of external
            // storage is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                StringBuilder builder = new StringBuilder(context.getExternalCacheDir().getAbsolutePath());
                return builder.append("/").append(fileName).toString();
            } else {
                StringBuilder builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
                return builder.append("/").append(fileName).toString();
            }
        } catch (Exception e) {
            // When getExternalCacheDir returns null, for example with storage unavailable, the
            // call fails here and an empty string is returned as the path.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports a wildcard MIME type, since the provider records nothing about what
        // each file holds.
        return "*/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
