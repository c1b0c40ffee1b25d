/*
 * Wraps the Universal Image Loader singleton with shared display-option presets and the app's
 * loader setup. init must run before any load or display call. It configures the singleton and
 * builds sOptionsGifDefault, which stays null until then. The four static presets all cache in
 * memory and on disk, and differ in placeholder images, failure images and bitmap config.
 * displayAvatar and the three-argument displayImage skip blank URIs. The other calls hand the URI
 * straight to the loader.
 */
package com.obtaren.taxiapp.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.MyTextUtils;

public final class ImageLoaderHelper {

  /**
   * Built in init because it needs the screen density from a Context. It is null before init runs.
   */
  public static DisplayImageOptions sOptionsGifDefault = null;

  /**
   * Used as inDensity, so decoded images are scaled by screen dpi divided by 320. A 100-pixel-wide
   * image on a 480 dpi screen becomes 100 × 480 / 320 = 150 pixels.
   */
  public static final int APP_REMOTE_IMAGE_DENSITY = 320;

  public static final DisplayImageOptions OPTIONS_SERVER_IMAGE = new DisplayImageOptions.Builder()
      .imageScaleType(ImageScaleType.EXACTLY)
      .bitmapConfig(Bitmap.Config.ARGB_8888)
      .showImageOnFail(R.mipmap.bg_load_failed_default)
      .showImageOnLoading(R.mipmap.bg_load_placeholder_default)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .build();

  public static final DisplayImageOptions OPTIONS_DEF_ROUNDED_IMAGEVIEW_BG =
      new DisplayImageOptions.Builder()
          .imageScaleType(ImageScaleType.EXACTLY)
          .bitmapConfig(Bitmap.Config.ARGB_8888)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .showImageOnFail(R.mipmap.bg_load_failed_with_radius)
          .showImageOnLoading(R.mipmap.default_load_bg_with_radius)
          .build();

  public static final DisplayImageOptions OPTIONS_AVATAR_DEFAULT = new DisplayImageOptions.Builder()
      .imageScaleType(ImageScaleType.EXACTLY)
      .bitmapConfig(Bitmap.Config.ARGB_8888)
      .cacheInMemory(true).cacheOnDisk(true)
      .build();

  /**
   * ARGB_4444 takes 2 bytes per pixel against 4 for ARGB_8888, which halves the memory used for
   * thumbnails.
   */
  public static final DisplayImageOptions OPTIONS_TRACE_THUMBNAIL_DEFAULT = new
      DisplayImageOptions.Builder()
      .imageScaleType(ImageScaleType.EXACTLY)
      .bitmapConfig(Bitmap.Config.ARGB_4444)
      .cacheInMemory(true).cacheOnDisk(true)
      .build();

  private static final ImageLoader sImageLoader = ImageLoader.getInstance();

  public static void init(Context context) {
    // Uses the application context so the loader configuration does not hold onto an Activity.
    final Context appContext = context.getApplicationContext();

    // WeakMemoryCache keeps bitmaps only through weak references, so the garbage collector may
    // drop them, and they are then reloaded from disk or network.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
        .writeDebugLogs()
        .diskCacheExtraOptions(0, 0, null)
        .memoryCache(new WeakMemoryCache())
        .imageDownloader(new BaseImageDownloader(appContext))
        .build();
    sImageLoader.init(config);

    // decode at the remote images' density and scale to the screen's density
    final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
    decodingOptions.inDensity = APP_REMOTE_IMAGE_DENSITY;
    int targetDensity = context.getResources().getDisplayMetrics().densityDpi;
    decodingOptions.inTargetDensity = targetDensity;
    decodingOptions.inScreenDensity = targetDensity;

    // ImageScaleType.NONE leaves only the density scaling from decodingOptions in effect. These
    // images are cached on disk but never in memory.
    sOptionsGifDefault = new DisplayImageOptions.Builder()
        .imageScaleType(ImageScaleType.NONE)
        .decodingOptions(decodingOptions)
        .cacheInMemory(false)
        .cacheOnDisk(true)
        .build();
  }


  public static void displayAvatar(String uri, ImageView imageView) {
    // A blank URI or a null view makes this a silent no-op, and the view keeps whatever image it
    // had.
    if (MyTextUtils.isNotBlank(uri) && imageView != null) {
      sImageLoader.displayImage(uri, imageView, OPTIONS_AVATAR_DEFAULT);
    }
  }


  public static void cancelDisplayTask(ImageView imageView) {
    sImageLoader.cancelDisplayTask(imageView);
  }

  public static void loadServerImage(String uri, ImageLoadingListener listener) {
    sImageLoader.loadImage(uri, OPTIONS_SERVER_IMAGE, listener);
  }

  /**
   * Blocks the calling thread until the image has been fetched and decoded with the server-image
   * preset.
   */
  public static Bitmap loadServerImageSync(String uri) {
    return sImageLoader.loadImageSync(uri, OPTIONS_SERVER_IMAGE);
  }

  public static void clearMemoryCache() {
    sImageLoader.getMemoryCache().clear();
  }

  public static void clearDiscCache() {
    sImageLoader.getDiskCache().clear();
  }

  /**
   * No preset is passed, so the loader's default display options apply.
   */
  public static void loadImage(String url, ImageLoadingListener listener) {
    sImageLoader.loadImage(url, listener);
  }

  public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
    // A blank URI leaves imageView untouched, so no loading or failure image is shown either.
    if (MyTextUtils.isNotBlank(uri)) {
      sImageLoader.displayImage(uri, imageView, options);
    }
  }

  public static void displayImage(String uri, ImageView imageView,
                                  DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
    // Unlike the three-argument overload, this does no blank check before passing the URI on.
    sImageLoader.displayImage(uri, imageView, options, listener, progressListener);
  }

}
