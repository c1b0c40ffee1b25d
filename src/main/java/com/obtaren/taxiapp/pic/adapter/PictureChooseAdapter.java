/*
 * Backs a ViewPager that shows full-screen pictures, one per page. instantiateItem inflates a
 * page, starts loading its picture into a PhotoView and registers an OnScreenListener under the
 * page position; destroyItem unregisters it. The host calls setChoosedPosition when the current
 * page changes, which resets that page's transformations. It calls onTouchIntercept during touch
 * handling, which asks only the current page's PhotoView whether it wants a horizontal move and
 * returns the answer as an InterceptType. Both calls go through the listener map, so they only
 * reach pages that are instantiated at that moment.
 */
package com.obtaren.taxiapp.pic.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.pic.IPictureViewActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.pic.utils.SDCardImageLoader;
import com.obtaren.taxiapp.pic.utils.ScreenUtils;
import com.obtaren.taxiapp.pic.widget.PhotoView;
import com.obtaren.taxiapp.pic.widget.PictureViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 单图预览页adapter
 *
 */
public final class PictureChooseAdapter extends PagerAdapter {

    /**
     * The constructor copies the caller's models into this list, so later changes to the caller's
     * list do not reach the pager.
     */
    private ArrayList<PictureModel> mList = new ArrayList<PictureModel>();

    private LayoutInflater mInflater;

    /**
     * The current page, matched against the map keys to pick the page for resets and touch checks.
     * It stays 0 until setChoosedPosition is called.
     */
    private int mChoosePosition;

    /**
     * Holds one listener per live page, keyed by position, and serves as the lock in
     * setChoosedPosition and onTouchIntercept.
     */
    private final Map<Integer, IPictureViewActivity.OnScreenListener> mOnScreenListeners = new HashMap<Integer, IPictureViewActivity.OnScreenListener>();

    private SDCardImageLoader mImageLoader;

    private OnPhotoViewClickListener mOnPhotoViewClickListener;

    public PictureChooseAdapter(Activity activity, ArrayList<PictureModel> pictureModels) {
        mInflater = LayoutInflater.from(activity);
        // initScreen runs before getScreenW and getScreenH are read for the loader, which loads
        // pictures at full screen size in ARGB_8888.
        ScreenUtils.initScreen(activity);
        //初始化图片加载的imageloader
        mImageLoader = new SDCardImageLoader(Bitmap.Config.ARGB_8888,
            ScreenUtils.getScreenW(),
            ScreenUtils.getScreenH());
        //添加图片列表数据
        mOnScreenListeners.clear();
        mList.clear();
        mList.addAll(pictureModels);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with no parent and added to the container explicitly further down.
        View convertView = mInflater.inflate(R.layout.fragment_view_chat_photo, null);
        final PhotoView photoView = (PhotoView) convertView.findViewById(R.id.photo_view);
        final ImageView failView = (ImageView) convertView.findViewById(R.id.fail_view);
        final ProgressBar loadingView = (ProgressBar) convertView.findViewById(R.id.loading);

        // The mask and the PhotoView both forward taps to the same OnPhotoViewClickListener, so a
        // tap works whether or not the picture loaded.
        final View clickMaskView = convertView.findViewById(R.id.click_mask_view);
        clickMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPhotoViewClickListener != null) {
                    mOnPhotoViewClickListener.onClick();
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPhotoViewClickListener != null) {
                    mOnPhotoViewClickListener.onClick();
                }
            }
        });
        photoView.enableImageTransforms(true);
        //开始加载图片
        final String filePathStr = mList.get(position).getPicUrl();
        mImageLoader.loadImage(filePathStr, new SDCardImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap, String imagePath) {
                // The bitmap is shown only if the path is non-empty, matches the path this page
                // asked for, and a bitmap came back. Otherwise the fail icon shows and the
                // PhotoView is hidden. The loading spinner hides in both cases.
                if (!TextUtils.isEmpty(filePathStr) && filePathStr.equals(imagePath) && bitmap != null) {
                    photoView.bindPhoto(bitmap);
                    clickMaskView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                } else {
                    clickMaskView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    photoView.setVisibility(View.GONE);
                }
            }
        });
        // Wraps this page's PhotoView, so the adapter can query and reset it by position without
        // keeping the views.
        IPictureViewActivity.OnScreenListener onScreenListener = new IPictureViewActivity.OnScreenListener() {
            @Override
            public boolean onInterceptMoveLeft(float x, float y) {
                return photoView.interceptMoveLeft(x, y);
            }

            @Override
            public boolean onInterceptMoveRight(float x, float y) {
                return photoView.interceptMoveRight(x, y);
            }

            @Override
            public void onViewActivated() {
                photoView.resetTransformations();
            }

        };

        // put replaces any earlier listener registered for the same position.
        mOnScreenListeners.put(position, onScreenListener);
        container.addView(convertView);

        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing here keeps the map limited to pages that are currently instantiated.
        mOnScreenListeners.remove(position);
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged
        // instead of keeping the existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setOnPhotoViewClickListener(OnPhotoViewClickListener onPhotoViewClickListener) {
        mOnPhotoViewClickListener = onPhotoViewClickListener;
    }

    public interface OnPhotoViewClickListener {

        void onClick();
    }

    public void setChoosedPosition(int choosePosition) {
        mChoosePosition = choosePosition;
        //开始恢复图片状态
        synchronized (mOnScreenListeners) {
            for (Map.Entry<Integer, IPictureViewActivity.OnScreenListener> entry : mOnScreenListeners.entrySet()) {
                IPictureViewActivity.OnScreenListener onScreenListener = entry.getValue();
                if (onScreenListener == null) {
                    continue;
                }
                // Only the listener for the chosen position gets onViewActivated. If that page is
                // not instantiated, the loop ends with no effect.
                if (entry.getKey() == mChoosePosition) {
                    onScreenListener.onViewActivated();
                    break;
                }
            }
        }
    }

    public PictureViewPager.InterceptType onTouchIntercept(float x, float y) {
        synchronized (mOnScreenListeners) {
            boolean interceptMoveLeft = false;
            boolean interceptMoveRight = false;
            for (Map.Entry<Integer, IPictureViewActivity.OnScreenListener> entry : mOnScreenListeners.entrySet()) {
                IPictureViewActivity.OnScreenListener onScreenListener = entry.getValue();
                if (onScreenListener == null) {
                    continue;
                }
                // Only the chosen page's listener is consulted, and each direction is asked again
                // only while its answer is still false.
                if (entry.getKey() == mChoosePosition) {
                    if (!interceptMoveLeft) {
                        interceptMoveLeft = onScreenListener.onInterceptMoveLeft(x, y);
                    }
                    if (!interceptMoveRight) {
                        interceptMoveRight = onScreenListener.onInterceptMoveRight(x, y);
                    }
                }
            }
            // Example: left true and right false gives LEFT. Both false, or no listener for the
            // chosen page, gives NONE.
            PictureViewPager.InterceptType interceptType = PictureViewPager.InterceptType.NONE;
            if (interceptMoveLeft && interceptMoveRight) {
                interceptType = PictureViewPager.InterceptType.BOTH;
            } else if (interceptMoveLeft) {
                interceptType = PictureViewPager.InterceptType.LEFT;
            } else if (interceptMoveRight) {
                interceptType = PictureViewPager.InterceptType.RIGHT;
            }
            return interceptType;
        }
    }
}
