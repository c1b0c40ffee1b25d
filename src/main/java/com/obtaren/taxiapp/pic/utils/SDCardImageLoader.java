/*
 * Loads local image files into bitmaps scaled toward a target size and keeps them in an in-memory
 * LRU cache keyed by file path. Both public loadImage calls pass non-empty paths to loadDrawable.
 * It answers at once from the cache, or decodes on a three-thread pool and posts the result back
 * to the main thread. The cache is shared by all pool threads and callers, and clearCache empties
 * it.
 */
package com.obtaren.taxiapp.pic.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.obtaren.taxiapp.MyApplication;
import com.obtaren.taxiapp.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载类
 */
public class SDCardImageLoader {
    //图片缓存
    private LruCache<String, Bitmap> mImageCache;
    //缩放目标图片的高宽
    private int mTargetWidth;
    private int mTargetHeight;
    //线程池
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(3);
    /**
     * Posts callbacks to the main thread so callers may touch views from them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Bitmap.Config mBitmapConfig;

    public SDCardImageLoader(Bitmap.Config bitmapConfig, int targetWidth, int targetHeight) {
        this.mBitmapConfig = bitmapConfig;
        this.mTargetWidth = targetWidth;
        this.mTargetHeight = targetHeight;
        //获取系统分配给每个应用程序的最大内存
        Context context = MyApplication.getInstance().getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
            memoryClass = am.getLargeMemoryClass();
        }
        // The cache budget is one eighth of the per-app memory class, in bytes; for a memory class
        // of 64 MB that is 64*1024*1024/8 = 8,388,608 bytes.
        int maxSize = 1024 /* K */ * 1024 * memoryClass / 8;

        mImageCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measures each entry in bytes so it matches the byte budget passed to the
                // constructor.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    private void loadDrawable(final String filePath, final ImageCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("回调方法不能为空");
        }
        // A cache hit calls back right away on the calling thread; only misses are decoded in the
        // pool and delivered through the handler.
        final Bitmap cacheBitmap = mImageCache.get(filePath);
        if (null != cacheBitmap) {
            //缓存不为空，直接回调
            callback.imageLoaded(cacheBitmap, filePath);
        } else {
            //缓存为空，从SD卡获取数据
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // 不读数据，只读取图片属性 宽，高
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);

                        int sourceWidth = options.outWidth;
                        int sourceHeight = options.outHeight;

                        // A zero width or height means the bounds pass could not read the file, so
                        // the callback gets null.
                        if (sourceWidth == 0 || sourceHeight == 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.imageLoaded(null, filePath);
                                }
                            });
                            return;
                        }

                        //缩放因子（越大 图片缩放越多）
                        int widthRatio = (int) ((float) sourceWidth / mTargetWidth);
                        int heightRatio = (int) ((float) sourceHeight / mTargetHeight);
                        // Taking the smaller ratio keeps both sides at or above the target. A
                        // 4000x3000 file with a 200x200 target gives ratios 20 and 15, so the
                        // sample size is 15.
                        int rate = Math.min(widthRatio, heightRatio);
                        options.inSampleSize = rate > 1 ? rate : 1;

                        if (!Bitmap.Config.ARGB_8888.equals(mBitmapConfig)) {
                            // Any config other than ARGB_8888 doubles the sample size, so the
                            // example above would use 30.
                            options.inSampleSize *= 2;
                        }

                        options.inJustDecodeBounds = false;
                        options.inPreferredConfig = mBitmapConfig;

                        final Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                        // A null decode result makes LruCache.put throw, and the catch below turns
                        // that into a null callback.
                        mImageCache.put(filePath, bmp);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(bmp, filePath);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(null, filePath);
                            }
                        });
                    }
                }
            });
        }
    }


    //显示图片
    public void loadImage(final String filePath, final ImageView imageView) {
        imageView.setImageResource(R.mipmap.bg_load_placeholder_default);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        loadDrawable(filePath, new ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap, String path) {
                //防止图片乱加载
                if (imageView.getTag().equals(path)) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.mipmap.bg_load_placeholder_default);
                    }
                }
            }
        });
    }

    //显示图片
    public void loadImage(String filePath, final ImageCallback callback) {
        // An empty path returns without ever calling the callback.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        loadDrawable(filePath, callback);
    }

    public void clearCache() {
        if (null != mImageCache) {
            mImageCache.evictAll();
        }
    }

    public interface ImageCallback {
        /**
         * Receives null as the bitmap when the file cannot be read or decoded.
         */
        public void imageLoaded(Bitmap bitmap, String imageUrl);
    }

}
