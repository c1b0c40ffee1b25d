/*
 * Static bitmap helpers: decoding images from files, content URIs, resources, byte arrays, Base64
 * text and HTTP URLs; sizing chat-list thumbnails; turning EXIF orientation into rotations;
 * shrinking JPEG output toward a byte budget; and laying a bitmap under a marker bitmap. The
 * thumbnail paths first read only the image bounds through BitmapBoundsInfo, pick a target size
 * with computeChatListImageThumbnailSize, decode with a sample size derived from that size, then
 * crop with ThumbnailUtils. getResizedImageData chains getExifOrientation, rotateBitmap and two
 * retry loops bounded by NUMBER_OF_RESIZE_ATTEMPTS. Many methods catch OutOfMemoryError and return
 * null or their input instead of throwing, so callers must check results. The class holds no
 * mutable state, only constants.
 */
package com.obtaren.taxiapp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.obtaren.taxiapp.util.pic.TempFileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageUtils {
    
    private static final int CHAT_IMAGE_BYTE_LIMIT             = 160 * 1024;
    // 160K
    private static final int CHAT_IMAGE_SHORT_SIDE_SIZE_LIMIT  = 1440;
    private static final int MINIMUM_IMAGE_COMPRESSION_QUALITY = 75;
    private static final int IMAGE_COMPRESSION_QUALITY         = 95;
    /**
     * Used two ways: as the bound on the decode and resize loops, and through (4 - 1) / 4 as the
     * shrink step of 0.75 applied to the resize factor.
     */
    private static final int NUMBER_OF_RESIZE_ATTEMPTS         = 4;
    // Max and min size of thumbnail images in chat messages list
    private static final int CHAT_IMAGE_THUMBNAIL_WIDTH_MAX_DP = 161;
    private static final int CHAT_IMAGE_THUMBNAIL_HEIGHT_MAX_DP = 155;
    private static final int CHAT_IMAGE_THUMBNAIL_WIDTH_MIN_DP  = 46;
    private static final int CHAT_IMAGE_THUMBNAIL_HEIGHT_MIN_DP = 40;
    
    /**
     * Returns true only when the bitmap is non-null and FileUtils.saveBitmapToFile reports
     * success; any exception is printed and gives false. It writes to the same path that
     * getShareImageTempFilePath returns, so callers can save here and then read or share from that
     * path.
     */
    public static boolean saveShareImageToTempFile(Context context, Bitmap bitmap) {
        boolean result = false;
        if (bitmap != null) {
            try {
                if (FileUtils.saveBitmapToFile(bitmap,
                        TempFileProvider
                                .getTempFilePath(context, TempFileProvider.CODE_SHARE_IMAGE))) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getShareImageTempFilePath(Context context) {
        return TempFileProvider.getTempFilePath(context, TempFileProvider.CODE_SHARE_IMAGE);
    }

    /**
     * Returns null when the file is missing, its bounds cannot be read, the computed size is below
     * 1, or decoding runs out of memory. An IllegalArgumentException from
     * computeChatListImageThumbnailSize for bad limits is not caught and reaches the caller.
     */
    public static Bitmap getImageThumbnail(Context context, String imagePath, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        // 获取图片的宽高的包装类

        try {
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                return null;
            }
            Uri imageFileUri = Uri.fromFile(imageFile);
            // Opening a file URI through the content resolver reads only the header, so no pixel
            // memory is spent before the size check.
            BitmapBoundsInfo boundsInfo = new BitmapBoundsInfo(context, imageFileUri);
            int imageWidth = boundsInfo.getWidth();
            int imageHeight = boundsInfo.getHeight();

            // BitmapBoundsInfo leaves 0 when the file cannot be opened and gets -1 when the data
            // cannot be decoded, so both cases end here.
            if (imageWidth < 1 || imageHeight < 1) {
                return null;
            }

            Size imageThumbnailSize =
                    computeChatListImageThumbnailSize(imageWidth, imageHeight, maxWidth, maxHeight, minWidth, minHeight);
            if (imageThumbnailSize == null || imageThumbnailSize.getWidth() < 1
                    || imageThumbnailSize.getHeight() < 1) {
                return null;
            }
            double width = imageThumbnailSize.getWidth();
            double height = imageThumbnailSize.getHeight();
            // Example: a 1600 px wide image with a 161 px thumbnail width gives 9.94, cast to
            // sample size 9; the decoder may round this down to a power of two. Images narrower
            // than the thumbnail give a value below 1, which decodes at full size.
            double imageScale = imageWidth / width;
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = (int) imageScale;
            Bitmap bm = BitmapFactory.decodeFile(imagePath,option);
            // extractThumbnail scales and centre-crops to exactly width by height, and because of
            // OPTIONS_RECYCLE_INPUT it recycles bm when it returns a different bitmap.
            return ThumbnailUtils.extractThumbnail(bm, (int) width, (int) height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            return null;
        }
    }

    /**
     * Same steps as the path overload, but the pixels come from a content resolver stream, so it
     * works for URIs without a file path. Any exception while opening or decoding that stream is
     * swallowed and gives null.
     */
    public static Bitmap getImageThumbnail(Context context, Uri imageUri, int minWidth, int minHeight, int maxWidth, int maxHeight) {

        ContentResolver resolver = context.getContentResolver();
        // 获取图片的宽高的包装类

        try {
            BitmapBoundsInfo boundsInfo = new BitmapBoundsInfo(context, imageUri);
            int imageWidth = boundsInfo.getWidth();
            int imageHeight = boundsInfo.getHeight();

            if (imageWidth < 1 || imageHeight < 1) {
                return null;
            }

            Size imageThumbnailSize =
                    computeChatListImageThumbnailSize(imageWidth, imageHeight, maxWidth, maxHeight, minWidth, minHeight);
            if (imageThumbnailSize == null || imageThumbnailSize.getWidth() < 1
                    || imageThumbnailSize.getHeight() < 1) {
                return null;
            }
            double width = imageThumbnailSize.getWidth();
            double height = imageThumbnailSize.getHeight();
            double imageScale = imageWidth / width;
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = (int) imageScale;
            try {
                InputStream inputStream = resolver.openInputStream(imageUri);
                Bitmap bm = BitmapFactory.decodeStream(inputStream,null,option);
                // The stream is closed before cropping, so the decoded bitmap no longer depends on
                // it.
                inputStream.close();
                return ThumbnailUtils.extractThumbnail(bm, (int) width, (int) height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            } catch (Exception exception) {
                // Ignore.
            }
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            return null;
        }
    }

    /**
     * Landscape and square images are sized by their width class and portrait images by their
     * height class. Example with max 161x155 and min 46x40: 1600x1200 becomes 161x121
     * (1200/1600*161 = 120.75); 1200x1600 becomes 116x155; an in-range 100x80 is scaled to the
     * minimum width as 46x37; 30x20 is below the minimum and stays 30x20.
     */
    private static Size computeChatListImageThumbnailSize(int imageWidth, int imageHeight, int maxWidth, int maxHeight, int minWidth, int minHeight) {
        float thumbnailWidth = imageWidth;
        float thumbnailHeight = imageHeight;
        int widthSizeCompareResult;
        int heightSizeCompareResult;
        // Limits are checked before any sizing; every failure throws IllegalArgumentException
        // rather than returning null.
        if (maxWidth < minWidth) {
            throw new IllegalArgumentException("maxWidth:" +  maxWidth + " must >= minWidth:" + minWidth);
        }
        if (maxHeight < minHeight) {
            throw new IllegalArgumentException("maxHeight:" +  maxHeight + " must >= minHeight:" + minHeight);
        }
        if (imageWidth < 1 || imageHeight < 1 || maxWidth < 1 || maxHeight <1 || minWidth <1 || minHeight < 1) {
            throw new IllegalArgumentException("every size must > 0");
        }

        // Each dimension is classed as above the maximum, below the minimum, or in range; only the
        // class of the dominant side is used below.
        if (imageWidth - maxWidth > 0) {
            widthSizeCompareResult = SIZE_COMPARE_RESULT_GREATER;
        } else if (minWidth - imageWidth > 0) {
            widthSizeCompareResult = SIZE_COMPARE_RESULT_LESS;
        } else {
            widthSizeCompareResult = SIZE_COMPARE_RESULT_IN;
        }

        if (imageHeight - maxHeight > 0) {
            heightSizeCompareResult = SIZE_COMPARE_RESULT_GREATER;
        } else if (minHeight - imageHeight > 0) {
            heightSizeCompareResult = SIZE_COMPARE_RESULT_LESS;
        } else {
            heightSizeCompareResult = SIZE_COMPARE_RESULT_IN;
        }

        float diff = (float) imageWidth - (float) imageHeight;
        if (diff >= 0) {
            if (widthSizeCompareResult == SIZE_COMPARE_RESULT_GREATER) {
                thumbnailWidth = maxWidth;
                thumbnailHeight = (float) imageHeight / (float) imageWidth * maxWidth;
            } else if (widthSizeCompareResult == SIZE_COMPARE_RESULT_LESS) {
                // keep the original size
            } else {
                thumbnailWidth = minWidth;
                // The height is capped at maxHeight, but it may fall below minHeight: in the
                // 100x80 example it becomes 36.8.
                thumbnailHeight = Math.min((float) imageHeight / (float) imageWidth * minWidth, maxHeight);
            }

        } else if (diff < 0){
            if (heightSizeCompareResult == SIZE_COMPARE_RESULT_GREATER) {
                thumbnailWidth = (float) imageWidth / (float) imageHeight * maxHeight;
                thumbnailHeight = maxHeight;
            } else if (heightSizeCompareResult == SIZE_COMPARE_RESULT_LESS) {
                // keep the original size
            } else {
                // For portrait images in range the width is raised to at least minWidth: a 60x100
                // image gives 60/100*40 = 24, raised to 46, with height 40.
                thumbnailWidth = Math.max(((float) imageWidth / (float) imageHeight * minHeight), minWidth);
                thumbnailHeight = minHeight;
            }
        }
        // Adding 0.5 before truncating rounds the positive sizes to the nearest pixel, so 120.75
        // becomes 121 and 116.25 becomes 116.
        return new Size((int)(thumbnailWidth + 0.5f), (int)(thumbnailHeight + 0.5f));
    }

    /**
     * These values are used only as labels for the comparisons in
     * computeChatListImageThumbnailSize.
     */
    private static final int SIZE_COMPARE_RESULT_IN       = 0;
    private static final int SIZE_COMPARE_RESULT_GREATER  = 1;
    private static final int SIZE_COMPARE_RESULT_LESS     = -1;

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. A missing tag, the
     * normal value, any mirrored value, or an unreadable file (which is logged) all give 0.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            Log.e("getExifOrientation", "cannot read exif", ex);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;

                }
            }
        }

        return degree;
    }

    /**
     * With rotation 0 the source is returned untouched. Otherwise a filtered rotated copy replaces
     * it and the source is recycled, so callers must switch to the returned bitmap. On
     * OutOfMemoryError the unrotated source is returned.
     */
    public static Bitmap rotateBitmap(Bitmap source, int rotation) {
        if (rotation != 0) {
            try {
                // Get original dimensions
                int w = source.getWidth();
                int h = source.getHeight();
            
                // Rotate
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap rotated = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
                source.recycle();
                source = rotated;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
        }
        return source;
    }
    
    /**
     * Decodes the image at uri and returns JPEG bytes that fit the size limits and, where
     * possible, byteCountThreshold. It returns null when decoding yields nothing, the URI cannot
     * be opened, or memory runs out. filePath supplies only the EXIF orientation, so it and uri
     * must name the same image.
     */
    private static byte[] getResizedImageData(int imageWidth, int imageHeight, int maxWidth,
            int maxHeight, int byteCountThreshold, Uri uri, Context context, String filePath)
    {
        final int orientation = getExifOrientation(filePath);
        float resizeFactor = 1.0f;

        int resultWidth;
        int resultHeight;
        // For quarter-turn orientations the result size becomes the upright size and the two
        // limits are exchanged, so the checks below compare against the swapped limits.
        if (orientation == 90 || orientation == 270) {
            resultWidth = imageHeight;
            resultHeight = imageWidth;
            
            int tmp = maxWidth;
            maxWidth = maxHeight;
            maxHeight = tmp;
        } else {
            resultWidth = imageWidth;
            resultHeight = imageHeight;
        }
        
        // Example: 3000x2000 with limits 1440x1440 steps the factor 1 → 0.75 → 0.5625 → 0.421875.
        // There 3000 gives about 1266 and 2000 gives 844, both within the limits.
        while ((resultWidth * resizeFactor > maxWidth) ||
                (resultHeight * resizeFactor > maxHeight)) {
            resizeFactor *= ((float)NUMBER_OF_RESIZE_ATTEMPTS - 1.0f) /
                    (float)NUMBER_OF_RESIZE_ATTEMPTS;
        }
    
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap originalBitmap = null;
            // Decoding is tried at most three times, with sample sizes 1, 2 and 4, doubling only
            // after OutOfMemoryError. A plain null result returns null at once.
            int scaleRatio = 1;
            int attempts = 1;
            do {
                InputStream in = null;
                try {
                    in = context.getContentResolver().openInputStream(uri);

                    // create a sampled bitmap with the scaleRatio
                    options.inSampleSize = scaleRatio;
                    // The reused options object also receives outWidth and outHeight of the
                    // sampled, unrotated decode, which the resize loop checks on its first round.
                    originalBitmap = BitmapFactory.decodeStream(in, null, options);
                    if (originalBitmap == null) {
                        return null;
                    }
                } catch (OutOfMemoryError e) {
                    // retry with a coarser sample size
                    e.printStackTrace();
                    scaleRatio *= 2;
                    attempts++;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // Ignore.
                        }
                    }
                }
            } while (originalBitmap == null && attempts < NUMBER_OF_RESIZE_ATTEMPTS);

            if (originalBitmap == null) {
                return null;
            }

            // Rotating before any scaling or compression makes the JPEG bytes come out upright,
            // with no orientation tag needed.
            originalBitmap = rotateBitmap(originalBitmap, orientation);

            ByteArrayOutputStream resizedData = null;
            int quality = IMAGE_COMPRESSION_QUALITY;
            // At most three rounds of scaling and compression run. From the second round on, a
            // rescale is also triggered by the previous output exceeding byteCountThreshold.
            resizeLoop: for (attempts = 1; attempts < NUMBER_OF_RESIZE_ATTEMPTS; attempts++) {
                try {
                    if (options.outWidth > maxWidth ||
                            options.outHeight > maxHeight ||
                            (resizedData != null && resizedData.size() > byteCountThreshold)) {
                        originalBitmap = Bitmap.createScaledBitmap(originalBitmap,
                                (int)(resultWidth * resizeFactor),
                                (int)(resultHeight * resizeFactor),
                                false);
                        if (originalBitmap == null) {
                            return null;
                        }
                    }
                    resizedData = new ByteArrayOutputStream();
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, resizedData);
                    
                    // Lower the quality in proportion to the excess, but not below the minimum
                    int byteCount = resizedData.size();
                    if (byteCount > byteCountThreshold) {
                        // Quality falls in proportion to the excess and carries into later rounds:
                        // with quality 95, a threshold of 100000 and 120000 bytes produced,
                        // 9500000 / 120000 gives 79. Anything under 75 is clamped to 75.
                        quality = (quality * byteCountThreshold) / byteCount;
                        if (quality < MINIMUM_IMAGE_COMPRESSION_QUALITY) {
                            quality = MINIMUM_IMAGE_COMPRESSION_QUALITY;
                        }
                        resizedData = new ByteArrayOutputStream();
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, resizedData);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // The factor shrinks after every round, so each rescale aims at three quarters of
                // the previous target size.
                resizeFactor *= ((float)NUMBER_OF_RESIZE_ATTEMPTS - 1.0f) /
                        (float)NUMBER_OF_RESIZE_ATTEMPTS;
                // The loop stops as soon as output fits the threshold; if no round fits, the
                // output of the last round is returned anyway.
                if (resizedData != null && resizedData.size() <= byteCountThreshold) {
                    break resizeLoop;
                }
            }
            // The bytes are already in resizedData, so the working bitmap can be recycled before
            // returning.
            originalBitmap.recycle();
            return resizedData != null ? resizedData.toByteArray() : null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, rounding positive values: 10 dp
     * at density 2.75 gives 27.5 + 0.5, that is 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, that is
     * 10 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static Drawable rotateImage(Resources res, int resourceId, float degress) {
        return rotateImage(res,resourceId,degress,1);
    }

    /**
     * Angles below 1, negatives included, return the resource drawable unrotated. Otherwise the
     * decoded resource is rotated, then scaled by fixed, wrapped, and recycled. Exceptions are
     * printed and give null.
     */
    public static Drawable rotateImage(Resources res, int resourceId, float degress, float fixed) {
        BitmapDrawable rotateDrawable = null;

        try {
            if (degress < 1) {
                return res.getDrawable(resourceId);
            }
            Bitmap bmp = BitmapFactory.decodeResource(res, resourceId);
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            
            Matrix mtx = new Matrix();
            mtx.postRotate(degress);
            // The scale is applied after the rotation: a 100x60 image turned 90 degrees with fixed
            // 0.5 ends as 30x50.
            mtx.postScale(fixed,fixed);
            
            Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
            rotateDrawable = new BitmapDrawable(res, rotateBitmap);
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotateDrawable;
    }

    public static BitmapDrawable rotateImage(Context context, Bitmap bitmap, float degress) {
        return rotateImage(context,bitmap,degress,1f);
    }

    /**
     * Unlike the resource overload, the input bitmap is never recycled, so the caller keeps
     * ownership. Below 1 degree it is wrapped directly, and on OutOfMemoryError null is returned.
     */
    public static BitmapDrawable rotateImage(Context context, Bitmap bitmap, float degress, float fixed) {
        if (degress < 1) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        BitmapDrawable rotateDrawable = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Matrix mtx = new Matrix();
            mtx.postRotate(degress);
            mtx.postScale(fixed, fixed);

            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
            rotateDrawable = new BitmapDrawable(context.getResources(), rotateBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rotateDrawable;
    }

    
    /**
     * 将bytes数组转换成bitmap
     */
    public static Bitmap bytes2Bimap(byte[] bytes) {
        // An empty array gives null, as do bytes BitmapFactory cannot decode. The array itself
        // must not be null.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        else {
            return null;
        }
    }

    /**
     * 将bitmap转换成bytes数组
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Always encodes at quality 95; for PNG the quality value has no effect.
        bitmap.compress(format, IMAGE_COMPRESSION_QUALITY, baos);
        return baos.toByteArray();
    }

    /**
     * Use ture for recycle to free the memory if the source bitmap in no longer needed.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        // Keeps only the top-left square whose side is the shorter edge: a 300x200 bitmap keeps
        // the region from (0,0) to (200,200).
        int maxLenth = 0;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            maxLenth = bitmap.getWidth();
        } else {
            maxLenth = bitmap.getHeight();
        }
        // RGB_565 has no alpha channel, so transparent areas are not kept, and the result is
        // encoded as JPEG at quality 50.
        Bitmap dstBitmap = Bitmap.createBitmap(maxLenth, maxLenth, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBitmap);
        Rect src = new Rect(0, 0, maxLenth, maxLenth);
        Rect dst = new Rect(0, 0, maxLenth, maxLenth);

        canvas.drawBitmap(bitmap, src, dst, null);

        // Recycling happens only after drawing, because the canvas still reads from the input
        // until then.
        if (recycle) {
          bitmap.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        dstBitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
        dstBitmap.recycle();

        byte[] result = output.toByteArray();
        try {
          output.close();
        } catch (Exception e) {
          e.printStackTrace();
        }

        return result;
    }

    public static byte[] base64ToByteArray(String base64) {
        // NO_WRAP expects Base64 text without line breaks; malformed input makes Base64.decode
        // throw IllegalArgumentException.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return bytes;
    }

    /**
     * Performs a blocking HTTP request, so it must run off the Android main thread. Network errors
     * propagate to the caller, and an undecodable response body gives null.
     */
    public static Bitmap getImage(String path) throws Exception{
        URL url = new URL(path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream is = connection.getInputStream();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }

    public static Bitmap base64ToBitmap(String base64) {
        return bytes2Bimap(base64ToByteArray(base64));
    }

    /**
     * Uses the current width and height, so the view must already have a non-zero size;
     * createBitmap rejects a zero dimension. The view is laid out at the origin before drawing so
     * it renders into the bitmap's top-left corner.
     */
    public static Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its natural size, which also works for views
     * not yet attached. The returned bitmap is the view's drawing cache, not a separate copy.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * The resource res is decoded as the image drawn beneath, and destRes as the overlay that
     * fixes the output size.
     */
    public static BitmapDrawable carOverLay(Context context, int res, int destRes, float orientation) {
        return carOverLay(context, BitmapFactory.decodeResource(context.getResources(), res),
                destRes, orientation);
    }

    public static BitmapDrawable carOverLay(Context context, int res, int destRes, float orientation,float fixed) {
        return carOverLay(context, BitmapFactory.decodeResource(context.getResources(), res),
                destRes, orientation,fixed);
    }

    public static BitmapDrawable carOverLay(Context context, Bitmap source, int destRes, float orientation) {

        return new BitmapDrawable(context.getResources(), carOverLay(source, BitmapFactory
                .decodeResource(context.getResources(), destRes), orientation));
    }

    public static BitmapDrawable carOverLay(Context context, Bitmap source, int destRes, float orientation,float fixed) {

        return new BitmapDrawable(context.getResources(), carOverLay(source, BitmapFactory
                .decodeResource(context.getResources(), destRes), orientation,fixed));
    }

    public static Bitmap carOverLay(Bitmap source, Bitmap overlay, float orientation) {
        return carOverLay(source,overlay,orientation,1);
    }

    /**
     * The output is the size of overlay, rotated by orientation degrees and then scaled by fixed.
     * source is drawn from the top-left and clipped to the overlay's bounds.
     */
    public static Bitmap carOverLay(Bitmap source, Bitmap overlay, float orientation,float fixed) {
        Bitmap emptyBitmap = Bitmap.createBitmap(overlay);
        // The copy gives a mutable ARGB_8888 bitmap a Canvas can draw into, leaving the caller's
        // overlay unchanged.
        Bitmap bmOverlay = emptyBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // DST_OVER draws new pixels behind what is already present, so source shows only where the
        // overlay is transparent.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        Paint paint = new Paint();
        paint.setXfermode(mode);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(source, 0, 0, paint);
        
        Matrix mtx = new Matrix();
        mtx.postRotate(orientation);
        mtx.postScale(fixed,fixed);
        bmOverlay = Bitmap.createBitmap(bmOverlay, 0, 0, bmOverlay.getWidth(), bmOverlay.getHeight(),
                mtx,true);
        
        return bmOverlay;
    }

    /**
     * The bitmap takes the drawable's intrinsic size. Drawables without one, such as plain
     * colours, report -1, which createBitmap rejects.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapByPath(String path) {
        // A null or empty path gives null without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        // The decoded bitmap is taken from the weak reference at once and returned as a normal
        // reference; an undecodable file gives null.
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, options));
        bitmap = weak.get();
        return bitmap;
    }

    /**
     * Reads the whole file and encodes it as single-line Base64 with NO_WRAP. A null or empty
     * path, or any read error, gives null.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String imageStr = null;
        InputStream ins = null;
        try {
            ins = new FileInputStream(path);
            byte[] bytes = new byte[ins.available()];
            ins.read(bytes);
            imageStr = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageStr;
    }

    /**
     * length is a limit in kilobytes on the encoded JPEG, found by whole-kilobyte division. The
     * returned bitmap has the original pixel dimensions and carries the compression artifacts; its
     * size in memory is not bounded by length.
     */
    public static Bitmap compressBitmap(Bitmap bmp,long length) {
        Bitmap bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // stop before the quality would become negative
        while ((baos.toByteArray().length / 1024) > length && options >= 0) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(bais, null, null);
        return bitmap;
    }

    /**
     * Holds the pixel width and height of an image, read when the object is built. The fields stay
     * 0 if the URI cannot be opened and become -1 if the data cannot be decoded, so callers test
     * for values below 1.
     */
    public static final class BitmapBoundsInfo {
        private int mWidth;
        private int mHeight;

        /**
         * The constructor opens and reads the stream itself, so building this object performs I/O.
         */
        public BitmapBoundsInfo(Context context, Uri bitmapFileUri) {
            decodeBoundsInfo(context, bitmapFileUri);
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
          return mHeight;
        }

        private void decodeBoundsInfo(Context context, Uri bitmapFileUri) {
            InputStream in = null;
            try {
                in = context.getContentResolver().openInputStream(bitmapFileUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills only outWidth and outHeight and returns no bitmap, so
                // no pixel memory is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);

                mWidth = options.outWidth;
                mHeight = options.outHeight;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // Ignore.
                    }
                }
            }
        }
    }
}
