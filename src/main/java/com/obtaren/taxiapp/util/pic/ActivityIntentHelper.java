/*
 * Builds Intents for the camera and the system crop screen. The capture Intent asks the camera app
 * to write the photo to TempFileProvider's capture URI. The crop Intent asks for a 1:1 JPEG
 * written to a given output URI instead of returned as data. Both grant read and write access so
 * the other app can reach those URIs.
 */
package com.obtaren.taxiapp.util.pic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、裁剪的 Intent
 */
public class ActivityIntentHelper {

    /**
     * 拍照，照片写到 TempFileProvider.CONTENT_URI_CAPTURE_IMAGE
     */
    public static Intent getCaptureImageIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to this URI, and the caller reads it from there once
        // the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 系统裁剪头像（正方形），结果写到 output
     */
    public static Intent getCropUserAvatarIntent(Context context, Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // false keeps the bitmap out of the result Intent, so the cropped image is only available
        // at output.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
