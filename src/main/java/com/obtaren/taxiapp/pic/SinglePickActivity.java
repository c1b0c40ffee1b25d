/*
 * Shows a three-column grid of images, either the newest ones from MediaStore or those in one
 * folder, and returns a single picked image. Without a folder, getSourceData asks MediaStore; with
 * one, it lists the directory. It refills mResourceList in place, so the adapter only needs
 * notifying. The header-left button opens AlbumPathListActivity, whose result carries a new folder
 * and title into refreshAllViews. A tap either returns the picture at once or, in preview mode,
 * opens PictureChooseActivity. onActivityResult then forwards that screen's pick.
 */
package com.obtaren.taxiapp.pic;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.pic.adapter.SinglePickAdapter;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.pic.utils.ScreenUtils;
import com.obtaren.taxiapp.pic.widget.AlbumGridItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 单选图片界面
 */
public class SinglePickActivity extends BaseActivity {
    /**
     * The same request code is used for both the album list and the preview screen.
     * onActivityResult tells them apart only by result code.
     */
    public static final int RESULT_REQUEST_SOURCE = 1;
    public static final int ALBUM_RESULT_REFRESH = 89;
    /**
     * Used both as this screen's own result for a direct pick and as a result from a child that
     * makes this screen close.
     */
    public static final int SINGLE_RESULT_REFRESH = 90;
    public static final String PICTURE_MODEL = "pictureModel";
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_EXTRA_DIRECTORY = "directory";
    RecyclerView mRecyclerView;
    TextView mHeadLeftView;
    /**
     * Null or empty means "latest pictures" mode. A directory path switches getSourceData to
     * listing that folder.
     */
    private String mFileDirectory = null;
    private String mTitle;
    private SinglePickAdapter mSingleAdapter;
    private ArrayList<PictureModel> mResourceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlepick);
        bindHeaderView();
        ButterKnife.inject(this);
        ScreenUtils.initScreen(this);
        mHeadLeftView.setText(R.string.title_album);
        // mTitle is only assigned in refreshAllViews, so the first creation shows the
        // latest-pictures title.
        if (TextUtils.isEmpty(mTitle)) {
            setHeaderTitle(R.string.title_latest_pic);
        } else {
            setHeaderTitle(mTitle);
        }
        setRightTitle(getResources().getString(R.string.cancle));
        final boolean previewPic = getIntent().getBooleanExtra(
                PictureChooseActivity.INTENT_EXTRA_PREVIEW_PIC, false);
        // Filled before the adapter is built, and the adapter keeps this same list, so later
        // refills only need notifyDataSetChanged.
        getSourceData();
        mSingleAdapter = new SinglePickAdapter(this, mResourceList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mSingleAdapter);
        mRecyclerView.addItemDecoration(new AlbumGridItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.divider_size)));
        mSingleAdapter
                .setOnItemClick(new SinglePickAdapter.SinglePickerItemClickListener() {

                    @Override
                    public void onPicClick(int position, PictureModel model) {

                        // Preview mode opens the full-screen pager on the tapped picture with a
                        // limit of 1. That screen's choose returns ALBUM_RESULT_OK, which
                        // onActivityResult passes on.
                        if (previewPic) {
                            Intent intent = new Intent(mActivity,
                                    PictureChooseActivity.class);
                            intent.putParcelableArrayListExtra(
                                    PictureChooseActivity.INTENT_EXTRA_LIST,
                                    mResourceList);
                            intent.putExtra(
                                    PictureChooseActivity.INTENT_CURRENT_FILEPATH,
                                    model.getPicUrl());
                            intent.putExtra(
                                    PictureChooseActivity.INTENT_EXTRA_MAXPICK, 1);
                            intent.putExtra(
                                    PictureChooseActivity.INTENT_EXTRA_PREVIEW_PIC,
                                    true);
                            startActivityForResult(intent,
                                    RESULT_REQUEST_SOURCE);
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(PICTURE_MODEL, model);
                            // The picked file's path is also set as the intent data URI, alongside
                            // the parcelable model.
                            intent.setData(Uri.parse(model.getPicUrl()));
                            setResult(SINGLE_RESULT_REFRESH, intent);
                            onBackBtnClick();
                        }
                    }
                });
    }

    /**
     * Opens the album list in single-pick mode. The hardware back key is routed here too, so back
     * switches albums instead of closing the screen.
     */
    void clickLeftBtn() {
        Intent intent = new Intent(mActivity, AlbumPathListActivity.class);
        intent.putExtra(AlbumPathListActivity.NUM, AlbumPathListActivity.SINGLE_NUM);
        startActivityForResult(intent, RESULT_REQUEST_SOURCE);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickLeftBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void clickCancel() {
        onBackBtnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the result code matters here. Other codes, such as a cancelled child, fall through
        // and leave the screen as it is.
        switch (resultCode) {
            case ALBUM_RESULT_REFRESH:
                refreshAllViews(data);
                break;
            case SINGLE_RESULT_REFRESH:
                onBackBtnClick();
                break;
            case AlbumPickerActivity.ALBUM_RESULT_OK:
                // Passes the preview screen's result intent on unchanged to this screen's caller.
                setResult(AlbumPickerActivity.ALBUM_RESULT_OK, data);
                onBackBtnClick();
                break;
        }
    }

    /**
     * A missing directory extra returns the screen to latest-pictures mode, because mFileDirectory
     * becomes null.
     */
    private void refreshAllViews(Intent intent) {
        if (intent == null) {
            return;
        }
        mFileDirectory = intent.getStringExtra(INTENT_EXTRA_DIRECTORY);
        mTitle = intent.getStringExtra(INTENT_EXTRA_TITLE);
        getSourceData();
        if (TextUtils.isEmpty(mTitle)) {
            setHeaderTitle(R.string.title_latest_pic);
        } else {
            setHeaderTitle(mTitle);
        }
        mSingleAdapter.notifyDataSetChanged();
    }

    private void getSourceData() {
        mResourceList.clear();
        ArrayList<PictureModel> tmp = null;
        // If the source returns null (no rows, no cursor, or an empty or unreadable folder), the
        // list is left empty.
        if (TextUtils.isEmpty(mFileDirectory)) {
            tmp = getLatestImagePaths(100);
        } else {
            tmp = getImageListByFolder();
        }
        if (tmp != null) {
            mResourceList.addAll(tmp);
        }
    }

    /**
     * The query sorts ascending by modification date, so the walk starts at the last row and moves
     * backwards to collect the newest images first. With 250 matches and count 100, the 100 newest
     * are returned. Returns null when the cursor is null or has no rows.
     */
    private ArrayList<PictureModel> getLatestImagePaths(int count) {
        ArrayList<PictureModel> tmp = null;
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{Media.DATA};
        String selection = Media.MIME_TYPE + "=? or "
                + Media.MIME_TYPE + "=? or "
                + Media.MIME_TYPE + "=?";
        // Only these three MIME types are matched, so other formats such as GIF never appear.
        String[] selectionArgs = new String[]{"image/jpg", "image/jpeg",
                "image/png"};
        Cursor cursor = cr.query(imageUri, projection, selection,
                selectionArgs, Media.DATE_MODIFIED);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                tmp = new ArrayList<>();
                do {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        PictureModel model = new PictureModel(path, false);
                        tmp.add(model);
                    }
                    // Stops once count models are collected or the first row is passed. Rows with
                    // empty paths do not count towards the limit.
                    if (tmp.size() < count && cursor.moveToPrevious()) {
                    } else {
                        break;
                    }
                } while (true);
            }
            cursor.close();
        }
        return tmp;
    }

    private ArrayList<PictureModel> getImageListByFolder() {
        ArrayList<PictureModel> tmp = null;
        // File.list gives no guaranteed order, so walking it backwards does not sort the images in
        // any defined way.
        File fileDir = new File(mFileDirectory);
        String[] fileNames = fileDir.list();
        if (fileNames != null && fileNames.length != 0) {
            tmp = new ArrayList<>();
            int picNum = fileNames.length;
            for (int i = picNum - 1; i >= 0; i--) {
                // Non-image names are skipped. A folder with files but no images yields an empty
                // list, not null.
                if (isImage(fileNames[i])) {
                    String path = mFileDirectory + File.separator
                            + fileNames[i];
                    PictureModel model = new PictureModel(path, false);
                    tmp.add(model);
                }
            }
        }
        return tmp;
    }

    /**
     * Checks the extension without regard to case: "IMG.JPG" passes and "a.gif" does not. A null
     * name would throw.
     */
    public boolean isImage(String name) {
        name = name.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
