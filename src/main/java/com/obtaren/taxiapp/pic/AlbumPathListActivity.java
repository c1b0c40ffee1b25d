/*
 * Shows the folders that hold images and returns the user's pick to the caller as an activity
 * result. onCreate calls initData once to fill mDataList. When the media store has any images, the
 * first entry is a "latest pictures" row built from up to 100 of the newest. After it comes one
 * row per folder found in the media store. Tapping a row sends back a directory and a title with
 * ALBUM_RESULT_REFRESH. The cancel title and the Back key both send ALBUM_RESULT_CANCEL.
 */
package com.obtaren.taxiapp.pic;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.pic.adapter.AlbumPathListAdapter;
import com.obtaren.taxiapp.pic.model.PictureAlbumItem;
import com.obtaren.taxiapp.pic.model.PictureModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 相册文件路径列表
 */

public class AlbumPathListActivity extends BaseActivity {

    /**
     * Intent extra key for the caller's mode. Its value is ALBUM_NUM or SINGLE_NUM, and onCreate
     * falls back to SINGLE_NUM when the extra is absent.
     */
    public static final String NUM = "number";
    public static final int ALBUM_NUM = 2;//相册请求码
    public static final int SINGLE_NUM = 1;//单个请求码

    RecyclerView mRecyclerView;

    private AlbumPathListAdapter mAdapter;
    private ArrayList<PictureAlbumItem> mDataList = new ArrayList<>();
    /**
     * Read from the NUM extra in onCreate. The item click handler builds the same result intent
     * for both values.
     */
    private int fromActivity;//从哪个Activity过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_pathlist_layout);
        // ui
        bindHeaderView();
        // Must run after setContentView, because injection looks the views up in the inflated
        // layout; mRecyclerView stays null until this line.
        ButterKnife.inject(this);
        setRightTitle(getResources().getString(R.string.cancle));

        fromActivity = getIntent().getIntExtra(NUM, SINGLE_NUM);

        // init data
        initData();
        // initData has already filled mDataList, so the adapter starts with complete data and
        // needs no change notification.
        mAdapter = new AlbumPathListAdapter(this, mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // listener
        mAdapter.setOnItemClick(new AlbumPathListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, PictureAlbumItem pathItem) {
                Intent intent = new Intent();
                if (fromActivity == ALBUM_NUM) {
                    // Row 0 maps to a null directory, which the picker reads as "show the latest
                    // images". This holds even when no latest row was added and row 0 is a real
                    // folder.
                    intent.putExtra(AlbumPickerActivity.INTENT_EXTRA_DIRECTORY, position == 0 ? null : pathItem.getPathName());
                    intent.putExtra(AlbumPickerActivity.INTENT_EXTRA_TITLE, mAdapter.getPathNameToShow(pathItem.getPathName()));
                    setResult(AlbumPickerActivity.ALBUM_RESULT_REFRESH, intent);
                } else {
                    intent.putExtra(AlbumPickerActivity.INTENT_EXTRA_DIRECTORY, position == 0 ? null : pathItem.getPathName());
                    intent.putExtra(AlbumPickerActivity.INTENT_EXTRA_TITLE, mAdapter.getPathNameToShow(pathItem.getPathName()));
                    setResult(AlbumPickerActivity.ALBUM_RESULT_REFRESH, intent);
                }
                // setResult must come before finish so the picker's onActivityResult receives the
                // intent.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate has built the adapter.
        if (mAdapter != null) mAdapter.clearAll();
        super.onDestroy();
    }

    /**
     * Rebuilds mDataList from scratch. If the latest query returns 3 paths, the first row shows a
     * count of 3 and uses the newest image as its cover, since that list is ordered newest first.
     */
    private void initData() {
        mDataList.clear();
        // The latest query is capped at 100, so the latest row never counts more than 100 images,
        // even when more exist.
        ArrayList<PictureModel> latestPaths = getLatestImagePaths(100);
        if (latestPaths != null && !latestPaths.isEmpty()) {
            PictureModel model = latestPaths.get(0);
            mDataList.add(new PictureAlbumItem(getResources().getString(R.string.title_latest_pic), latestPaths.size(),
                    model.getPicUrl()));
        }
        // A null result (failed query or no images) leaves only the latest row, or an empty list.
        ArrayList<PictureAlbumItem> otherPathList = getImagePathsByContentProvider();
        if (otherPathList != null) {
            mDataList.addAll(otherPathList);
        }
    }

    void clickCancel() {
        // The picker answers ALBUM_RESULT_CANCEL by closing itself as well.
        setResult(AlbumPickerActivity.ALBUM_RESULT_CANCEL);
        onBackBtnClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the caller gets ALBUM_RESULT_CANCEL instead of the default
        // canceled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取包含图片的文件夹列表
     */
    private ArrayList<PictureAlbumItem> getImagePathsByContentProvider() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // Three MIME_TYPE placeholders, filled in order by the three selection arguments passed to
        // the query.
        String filterStr = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        // DATE_MODIFIED with no direction sorts ascending. The loop therefore starts at moveToLast
        // and walks backward, giving newest first.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED;
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA},
                filterStr, new String[]{"image/jpg", "image/jpeg", "image/png"}, sortOrder);
        ArrayList<PictureAlbumItem> paths = null;
        if (cursor != null) {
            // moveToLast is false for an empty result, so paths stays null and the caller must
            // check for null.
            if (cursor.moveToLast()) {
                Set<String> set = new HashSet<>();
                paths = new ArrayList<>();
                do {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        // Each row becomes its parent folder. The set keeps one entry per folder,
                        // so /a/1.jpg and /a/2.jpg give the single row /a, added when its newest
                        // image is met.
                        File parent = new File(path).getParentFile();
                        String pathName = parent.getAbsolutePath();
                        if (!set.contains(pathName)) {
                            // The count and cover come from listing the folder on disk, not from
                            // the media store rows, so they follow the folder's current contents.
                            int picNum = getImageCount(parent);
                            String firstPath = getFirstImagePath(parent);
                            paths.add(new PictureAlbumItem(pathName, picNum, firstPath));
                            set.add(pathName);
                        }
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        return paths;
    }

    /**
     * 获取最新的图片路径
     */
    private ArrayList<PictureModel> getLatestImagePaths(int count) {
        // Collects up to count non-empty image paths, newest first, as unchosen PictureModels. It
        // returns null when the query fails or finds nothing.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        String filterStr = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED;
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA},
                filterStr, new String[]{"image/jpg", "image/jpeg", "image/png"}, sortOrder);
        ArrayList<PictureModel> paths = null;
        if (cursor != null) {
            if (cursor.moveToLast()) {
                paths = new ArrayList<>();
                do {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(new PictureModel(path, false));
                        // The loop stops as soon as the count is reached; with count 100, the
                        // 101st row is never read.
                        if (paths.size() >= count)
                            break;
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        return paths;
    }

    /**
     * 获取当前文件夹下有多少张图
     */
    private int getImageCount(File parent) {
        // Counts the folder's direct entries whose names pass isImage, without going into
        // subfolders. When listFiles returns null, the result is 0.
        int count = 0;
        File[] files = parent.listFiles();
        if (files != null) {
            for (File f : files) {
                if (isImage(f.getName()))
                    count++;
            }
        }
        return count;
    }

    /**
     * 获取第一张图
     */
    private String getFirstImagePath(File parent) {
        String path = null;
        File[] files = parent.listFiles();
        if (files != null) {
            // Scans the listing from its end and returns the path of the first image found there,
            // which is the last image in listFiles order. It returns null when the folder holds no
            // image.
            for (int index = files.length - 1; index >= 0; index--) {
                File f = files[index];
                if (isImage(f.getName())) {
                    path = f.getAbsolutePath();
                    break;
                }
            }
        }
        return path;
    }

    public boolean isImage(String name) {
        // Locale.ROOT keeps lowercasing the same on every device. For example, "IMG.JPG" becomes
        // "img.jpg" and matches, while "a.gif" does not.
        name = name.toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
            return true;
        }
        return false;
    }
}
