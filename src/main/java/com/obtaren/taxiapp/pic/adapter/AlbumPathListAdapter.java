/*
 * Shows one row per picture album in a RecyclerView. The constructor keeps the caller's list by
 * reference. onBindViewHolder hands each PictureAlbumItem to its holder for the name and count
 * text, then asks a shared SDCardImageLoader for the album's first image as the cover. The holder
 * remembers the bound position and item, so a row click can report both to the ItemClickListener
 * set through setOnItemClick. clearAll empties the loader cache and the caller's own list.
 */
package com.obtaren.taxiapp.pic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.pic.model.PictureAlbumItem;
import com.obtaren.taxiapp.pic.utils.SDCardImageLoader;
import com.obtaren.taxiapp.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册目录列表适配器，显示图片目录
 *
 */
public class AlbumPathListAdapter extends RecyclerView.Adapter<AlbumPathListAdapter.AlbumItemHolder> {

    private LayoutInflater mInflater = null;

    private Context mContext;

    private ArrayList<PictureAlbumItem> mDataList;

    private SDCardImageLoader mImageLoader;

    private ItemClickListener mItemClickListener;

    /**
     * 设置item监听器
     *
     * @param itemClickListener
     */
    public void setOnItemClick(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public AlbumPathListAdapter(Context context, ArrayList<PictureAlbumItem> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Cover thumbnails are requested in RGB_565 at 90 dp square, converted to pixels for this
        // screen's density.
        mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565,
            ViewUtils.dip2px(context, 90.0F),
            ViewUtils.dip2px(context, 90.0F));
        this.mDataList = dataList;
    }

    @Override
    public AlbumItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_album_list_layout, parent, false);
        AlbumItemHolder holder = new AlbumItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumItemHolder holder, int position) {
        // A null entry returns early, so a recycled holder keeps showing whatever it last
        // displayed and still reports its old item on click.
        PictureAlbumItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        holder.onBindData(position, item);
        // The cover path is set as the view's tag before the load call, so the view already
        // carries the path it is meant to show when the loader receives it.
        holder.mImageView.setTag(item.getFirstImagePath());

        mImageLoader.loadImage(item.getFirstImagePath(), holder.mImageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Keeps the text after the last File.separator, e.g. "/sdcard/DCIM/Camera" gives "Camera". A
     * path with no separator comes back whole, because lastIndexOf returns -1 and substring then
     * starts at 0; a null path throws.
     */
    public String getPathNameToShow(String pathName) {
        return pathName.substring(pathName.lastIndexOf(File.separator) + 1);
    }

    public class AlbumItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * 相册名
         */
        public TextView mItemName;

        /**
         * 相册照片数量
         */
        public TextView mFileCount;

        /**
         * 相册封面
         */
        public ImageView mImageView;

        public PictureAlbumItem mPictureAlbumItem;

        public int mPosition;

        public AlbumItemHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.photo_wall_item_photo);
            mItemName = (TextView) itemView.findViewById(R.id.id_item_name);
            mFileCount = (TextView) itemView.findViewById(R.id.id_num);
            // The whole row is clickable, and onClick reports the position and item stored by the
            // most recent onBindData.
            itemView.setOnClickListener(this);
        }

        public void onBindData(int position, PictureAlbumItem pictureAlbumItem) {
            this.mPosition = position;
            this.mPictureAlbumItem = pictureAlbumItem;
            mItemName.setText(getPathNameToShow(pictureAlbumItem.getPathName()));
            // The count is wrapped in parentheses, so 12 files show as "(12)".
            mFileCount.setText("(" + pictureAlbumItem.getFileCount() + ")");
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mPictureAlbumItem);
            }
        }
    }

    public interface ItemClickListener {

        void onItemClick(int position, PictureAlbumItem pictureAlbumItem);
    }

    /**
     * clear
     */
    public void clearAll() {
        // mDataList is the caller's list, so the caller sees it emptied too; the adapter is not
        // notified here.
        if (mImageLoader != null) {
            mImageLoader.clearCache();
        }

        if (mDataList != null) {
            mDataList.clear();
        }
    }
}
