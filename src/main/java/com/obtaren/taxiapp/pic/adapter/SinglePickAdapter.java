/*
 * Grid of pictures where tapping one picks it. onBindViewHolder stores the PictureModel on the
 * holder and loads its thumbnail. The holder's click reports that model and its current index to
 * SinglePickerItemClickListener. The adapter keeps no selection state.
 */
package com.obtaren.taxiapp.pic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.pic.utils.SDCardImageLoader;
import com.obtaren.taxiapp.pic.utils.ScreenUtils;
import com.obtaren.taxiapp.util.ToastUtils;

import java.util.ArrayList;

/**
 * 单选图片选择器适配器
 *
 */
public class SinglePickAdapter extends RecyclerView.Adapter<SinglePickAdapter.SinglePickerHolder> {

    /**
     * 所有图片列表
     */
    private ArrayList<PictureModel> mResources;

    private Context mContext;

    private SDCardImageLoader mImageLoader;

    private SinglePickerItemClickListener mItemClickListener;

    /**
     * 设置item监听器
     *
     * @param itemClickListener
     */
    public void setOnItemClick(SinglePickerItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list by reference and requests pictures at full screen size in RGB_565,
     * using whatever ScreenUtils reports at construction time.
     */
    public SinglePickAdapter(Context context, ArrayList<PictureModel> resources) {
        this.mResources = resources;
        this.mContext = context;
        //初始化图片加载的imageloader
        mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565,
            ScreenUtils.getScreenW(),
            ScreenUtils.getScreenH());
    }

    @Override
    public SinglePickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the RecyclerView but leaves
        // attaching to it.
        return new SinglePickerHolder(LayoutInflater.from(mContext)
            .inflate(R.layout.item_singlepicker_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SinglePickerHolder holder, int position) {
        PictureModel model = mResources.get(position);
        // A null entry returns early and leaves the holder's earlier model in place, so a click
        // then reports that earlier model.
        if (model == null) {
            return;
        }
        holder.mPictureModel = model;
        // The path is set as the view's tag before the load call, so the view already carries the
        // path it is meant to show.
        holder.imageView.setTag(holder.mPictureModel.getPicUrl());
        mImageLoader.loadImage(model.getPicUrl(), holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mResources == null ? 0 : mResources.size();
    }

    class SinglePickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.singlephoto_wall_item_photo)
        ImageView imageView;

        public PictureModel mPictureModel;

        public SinglePickerHolder(View view) {
            super(view);
            // inject must fill imageView before the listener is attached; without it imageView
            // would still be null here.
            ButterKnife.inject(this, view);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder clicked before any bind has no model, so a toast is shown and nothing is
            // reported.
            if (mPictureModel == null) {
                ToastUtils.show(mContext, "为空");
                return;
            }
            if (mItemClickListener != null) {
                // indexOf gives the model's current index in mResources, or -1 if it has been
                // removed.
                mItemClickListener.onPicClick(mResources.indexOf(mPictureModel), mPictureModel);
            }

        }
    }

    public interface SinglePickerItemClickListener {

        void onPicClick(int position, PictureModel model);
    }

}
