/*
 * Shows all pictures in a grid and tracks which ones are checked, up to a maximum number. Each
 * PictureModel carries its own chosen flag. Binding rebuilds mChoosedList from those flags as rows
 * are bound. Tapping the check box flips the flag, enforces mMaxChoosePic and reports the updated
 * chosen list to AlbumPickerItemClickListener, while tapping the picture itself only reports its
 * position and model. mChoosedList is filled only by binding and clicks, so a model whose flag is
 * set but which was never bound or clicked is not in it.
 */
package com.obtaren.taxiapp.pic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.pic.utils.SDCardImageLoader;
import com.obtaren.taxiapp.pic.utils.ScreenUtils;
import com.obtaren.taxiapp.pic.widget.PicSelectView;
import com.obtaren.taxiapp.util.ToastUtils;

import java.util.ArrayList;

/**
 * 图片选择器适配器
 *
 */
public class AlbumPickerAdapter extends RecyclerView.Adapter<AlbumPickerAdapter.AlbumPickerHolder> {

    private LayoutInflater mInflater = null;

    private Context mContext;

    /**
     * 所有图片列表
     */
    private ArrayList<PictureModel> mSourceList = new ArrayList<PictureModel>();

    /**
     * 已选择的图片列表
     */
    private ArrayList<PictureModel> mChoosedList = new ArrayList<PictureModel>();

    private SDCardImageLoader mImageLoader;

    private AlbumPickerItemClickListener mItemClickListener;

    //最大选择图片数目
    private int mMaxChoosePic = 9;

    /**
     * 设置item监听器
     *
     * @param itemClickListener
     */
    public void setOnItemClick(AlbumPickerItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public AlbumPickerAdapter(Context context, ArrayList<PictureModel> sourceList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Thumbnails are requested in RGB_565 as squares a quarter of the screen width wide.
        mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565,
            ScreenUtils.getScreenW() / 4,
            ScreenUtils.getScreenW() / 4);
        // The field now refers to the caller's list, so clearAll later empties that same list.
        this.mSourceList = sourceList;
    }

    public void setMaxChoosePic(int max) {
        this.mMaxChoosePic = max;
    }

    @Override
    public AlbumPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_picker_layout, parent, false);
        AlbumPickerHolder holder = new AlbumPickerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumPickerHolder holder, int position) {
        PictureModel model = mSourceList.get(position);
        if (model == null) {
            return;
        }
        holder.onBindData(position, model);
        mImageLoader.loadImage(model.getPicUrl(), holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mSourceList == null ? 0 : mSourceList.size();
    }

    public class AlbumPickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * 图片封面
         */
        public ImageView mImageView;

        public PictureModel mPictureModel;

        public int mPosition;

        public PicSelectView mCheckBox;

        public AlbumPickerHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.photo_wall_item_photo);
            mCheckBox = (PicSelectView) itemView.findViewById(R.id.id_photo_select);
            // The picture and the check box share one listener, and onClick tells them apart by
            // view id.
            mCheckBox.setOnClickListener(this);
            mImageView.setOnClickListener(this);
        }

        public void onBindData(int position, PictureModel pictureModel) {
            if (pictureModel == null) {
                return;
            }
            this.mPictureModel = pictureModel;
            this.mPosition = position;
            mImageView.setTag(this.mPictureModel.getPicUrl());
            //指定去除掉已选的图片列表
            mChoosedList.remove(mPictureModel);
            mCheckBox.setChoosed(mPictureModel.isChoosed());
            if (mCheckBox.isChoosed()) {
                mChoosedList.add(mPictureModel);
                // Chosen pictures get a black color filter; the else branch clears it because
                // holders are reused for other models.
                mImageView.setColorFilter(mContext.getResources().getColor(R.color.black));
            } else {
                mImageView.setColorFilter(null);
            }
        }

        @Override
        public void onClick(View v) {
            if (mPictureModel == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.photo_wall_item_photo:
                    if (mItemClickListener != null) {
                        // The position comes from indexOf rather than mPosition, so it is the
                        // model's current place in mSourceList, or -1 if the model is no longer
                        // there.
                        mItemClickListener.onPicClick(mSourceList.indexOf(mPictureModel),
                            mPictureModel);
                    }
                    break;
                case R.id.id_photo_select:
                    //发送前移除选项，选择状态取反
                    mChoosedList.remove(mPictureModel);
                    if (mCheckBox.isChoosed()) {
                        mCheckBox.setChoosed(false);
                        mImageView.setColorFilter(null);
                    } else {
                        if (mChoosedList.size() >= mMaxChoosePic) {
                            ToastUtils.show(mContext, "最多只能选择" + mMaxChoosePic + "张图片");
                            return;
                        } else {
                            mCheckBox.setChoosed(true);
                            mChoosedList.add(mPictureModel);
                            mImageView.setColorFilter(
                                mContext.getResources().getColor(R.color.black));
                        }
                    }
                    // The flag is written back from the check box, so the next bind of this model
                    // restores the same state.
                    mPictureModel.setIsChoosed(mCheckBox.isChoosed());
                    if (mItemClickListener != null) {
                        // The listener receives the live mChoosedList, not a copy, so later clicks
                        // change the list it holds.
                        mItemClickListener.onChooseClick(mSourceList.indexOf(mPictureModel),
                            mPictureModel, mChoosedList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface AlbumPickerItemClickListener {

        void onChooseClick(int position, PictureModel pictureModel, ArrayList<PictureModel> list);

        void onPicClick(int position, PictureModel pictureModel);
    }

    /**
     * clear
     */
    public void clearAll() {
        // Empties the cache, the caller's source list and the chosen list; no notify call follows.
        if (mImageLoader != null) {
            mImageLoader.clearCache();
        }

        if (mSourceList != null) {
            mSourceList.clear();
        }

        if (mChoosedList != null) {
            mChoosedList.clear();
        }
    }
}
