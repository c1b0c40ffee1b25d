/*
 * Grid picker that lets the user choose up to a maximum number of images, taken either from the
 * newest images in the media store or from one folder. refreshAllViews reads the folder, the
 * maximum and the title from an intent (the launch intent or a folder-list result) and reloads
 * mSourceList, which the adapter shares. Selections are held in mChoosedList, and refreshBottom
 * mirrors them on the submit and preview controls. The folder list, the full-size viewer and the
 * preview run as child activities whose results return through onActivityResult. submitPic hands
 * the chosen list back with ALBUM_RESULT_OK.
 */
package com.obtaren.taxiapp.pic;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.pic.adapter.AlbumPickerAdapter;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.pic.utils.ScreenUtils;
import com.obtaren.taxiapp.pic.widget.AlbumGridItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 图片选择
 */
public class AlbumPickerActivity extends BaseActivity {
    /**
     * Extra keys shared with AlbumPathListActivity and PictureChooseActivity; the folder list
     * sends back DIRECTORY and TITLE.
     */
    public static final String INTENT_EXTRA_DIRECTORY = "directory";
    public static final String INTENT_EXTRA_MAXPICK = "maxpicknum";
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_EXTRA_CHOOSE_LIST = "chooselist";

    /**
     * onActivityResult checks these result codes before the request code, so a child returning one
     * of them is handled the same whichever request it answers.
     */
    public static final int ALBUM_RESULT_REFRESH = 89;
    public static final int ALBUM_RESULT_CANCEL = 90;
    public static final int ALBUM_RESULT_OK = 91;

    /**
     * Request codes, consulted only when the result code is none of the three above.
     */
    private static final int RESULT_REQUESTCODE_PREVIEW = 0;
    private static final int RESULT_REQUEST_SOURCE = 1;
    private static final int RESULT_REQUEST_ALBUMLIST = 2;

    RecyclerView mRecyclerView;
    // 选中的文件夹路径
    private String mFileDirectory;
    private String mTitle;
    // 最多选择图片数
    private int mMaxChooseNum;
    Button mSubmitTV;// 提交
    TextView mPreviewTV;// 预览

    TextView mHeadLeftView;// 标题左边btn

    private AlbumPickerAdapter mAdapter;
    /**
     * onChooseClick reassigns this field to the list the adapter passes in. After that, clearing
     * or removing here changes that same list object.
     */
    private ArrayList<PictureModel> mChoosedList = new ArrayList<PictureModel>();
    /**
     * Handed to the adapter in onCreate and afterwards only cleared and refilled, never
     * reassigned, so the adapter always sees its current contents.
     */
    private ArrayList<PictureModel> mSourceList = new ArrayList<PictureModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_picker_layout);

        // Must follow setContentView, because mHeadLeftView is used on the next lines.
        ButterKnife.inject(this);
        ScreenUtils.initScreen(this);
        mHeadLeftView.setText(R.string.title_album);
        // init ui
        bindHeaderView();
        // mTitle is not read from the intent until refreshAllViews, so at this point the
        // latest-pictures title is set.
        if (TextUtils.isEmpty(mTitle)) {
            setHeaderTitle(R.string.title_latest_pic);
        } else {
            setHeaderTitle(mTitle);
        }
        setRightTitle(getResources().getString(R.string.cancle));
        mHeadLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLeftBtn();
            }
        });

        mAdapter = new AlbumPickerAdapter(this, mSourceList);
        // Four columns per row, with item spacing taken from the divider_size dimension.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new AlbumGridItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_size)));

        // listener
        mAdapter.setOnItemClick(new AlbumPickerAdapter.AlbumPickerItemClickListener() {
            public void onChooseClick(int position, PictureModel item, ArrayList<PictureModel> chooseList) {
                mChoosedList = chooseList;
                refreshBottom();
            }

            public void onPicClick(int position, PictureModel model) {
                // Opens the viewer on the whole source list, positioned at the tapped path. Its
                // result returns under RESULT_REQUEST_SOURCE and rebuilds both lists through
                // dealSourceData.
                Intent i = new Intent(mActivity, PictureChooseActivity.class);
                i.putParcelableArrayListExtra(PictureChooseActivity.INTENT_EXTRA_LIST, mSourceList);
                i.putExtra(PictureChooseActivity.INTENT_CURRENT_FILEPATH, model.getPicUrl());
                i.putExtra(INTENT_EXTRA_MAXPICK, mMaxChooseNum);
                startActivityForResult(i, RESULT_REQUEST_SOURCE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // The launch intent drives the first load; folder changes later reuse the same method with
        // the folder list's result.
        refreshAllViews(getIntent());
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) mAdapter.clearAll();
        super.onDestroy();
    }

    /**
     * 读取intent中的参数并重新加载图片数据
     */
    private void refreshAllViews(Intent intent) {
        // A null intent, such as a result without data, leaves the current data and title
        // unchanged.
        if (intent == null) {
            return;
        }
        // get intent data
        mFileDirectory = intent.getStringExtra(INTENT_EXTRA_DIRECTORY);
        // Defaults to 9 when the caller sends no limit. The adapter receives the value before the
        // data reloads.
        mMaxChooseNum = intent.getIntExtra(INTENT_EXTRA_MAXPICK, 9);
        mAdapter.setMaxChoosePic(mMaxChooseNum);
        mTitle = intent.getStringExtra(INTENT_EXTRA_TITLE);

        if (TextUtils.isEmpty(mTitle)) {
            setHeaderTitle(R.string.title_latest_pic);
        } else {
            setHeaderTitle(mTitle);
        }
        // getSourceData also clears mChoosedList, so switching folders drops every current
        // selection.
        getSourceData();

        refreshBottom();
        // The lists are refilled in place, so the adapter must be notified to redraw.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取源数据
     */
    private void getSourceData() {
        mSourceList.clear();
        mChoosedList.clear();
        ArrayList<PictureModel> sourceList;
        // An empty directory loads the 100 newest images; otherwise the listing of the chosen
        // folder is loaded.
        if (TextUtils.isEmpty(mFileDirectory)) {
            sourceList = getLatestImagePaths(100);
        } else {
            sourceList = getImageListByFolder();
        }
        if (sourceList != null) {
            mSourceList.addAll(sourceList);
        }
    }


    /**
     * 更改页面底下发送按钮及预览按钮的状态
     */
    private void refreshBottom() {
        // With 0 chosen, the submit button shows the plain confirm text and is disabled, and
        // preview turns grey. With 3 chosen, it shows tv_submit_num formatted with 3 and is
        // enabled.
        if (mChoosedList == null || mChoosedList.isEmpty()) {
            mSubmitTV.setText(getString(R.string.confirm));
            mSubmitTV.setEnabled(false);
            mPreviewTV.setTextColor(getResources().getColor(R.color.gray_999999));
        } else {
            mSubmitTV.setText(getString(R.string.tv_submit_num, mChoosedList.size()));
            mSubmitTV.setEnabled(true);
            mPreviewTV.setTextColor(getResources().getColor(R.color.preview_select));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Sent by the folder list; it reloads this screen for the new folder.
            case ALBUM_RESULT_REFRESH://刷新数据
                refreshAllViews(data);
                return;
            case ALBUM_RESULT_CANCEL:
                // A cancel from the folder list closes this picker too, so both screens leave
                // together.
                onBackBtnClick();
                return;
            case ALBUM_RESULT_OK://返回选中数据
                // Passes a child's chosen list straight on to this activity's own caller.
                setResult(ALBUM_RESULT_OK, data);
                onBackBtnClick();
                return;
            default:
                // Any other result code, including the default one from a child's Back press, is
                // acted on only when it carries data.
                if (data == null) {
                    return;
                }
                // RESULT_REQUEST_ALBUMLIST matches no case here; its results are handled only
                // through the result codes above.
                switch (requestCode) {
                    case RESULT_REQUESTCODE_PREVIEW:
                        // 清除choosed中已取消选择的item
                        dealPreviewData(data.<PictureModel>getParcelableArrayListExtra(PictureChooseActivity.INTENT_EXTRA_LIST));
                        mAdapter.notifyDataSetChanged();
                        refreshBottom();
                        break;
                    case RESULT_REQUEST_SOURCE:
                        dealSourceData(data.<PictureModel>getParcelableArrayListExtra(PictureChooseActivity.INTENT_EXTRA_LIST));
                        mAdapter.notifyDataSetChanged();
                        refreshBottom();
                        break;
                }
                break;
        }
    }

    /**
     * Rebuilds both lists from the viewer's returned list, taking selection from each model's
     * flag. For example, [A chosen, B not, C chosen] gives source A, B, C and chosen A, C. Null
     * entries stay in the source but are never chosen.
     */
    private void dealSourceData(ArrayList<PictureModel> arrayList) {
        if (arrayList == null) {
            return;
        }
        mSourceList.clear();
        mChoosedList.clear();
        for (PictureModel model : arrayList) {
            mSourceList.add(model);
            if (model != null && model.isChoosed()) {
                mChoosedList.add(model);
            }
        }
    }

    /**
     * Drops selections the preview screen turned off, matching by picture path. For example,
     * chosen A, B, C with B returned unchosen leaves A, C, and the remaining model for B gets its
     * flag cleared.
     */
    private void dealPreviewData(ArrayList<PictureModel> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        for (PictureModel previewModel : arrayList) {
            // 预选数据为未选中，则从choosed中移除对应的数据
            if (previewModel != null && !TextUtils.isEmpty(previewModel.getPicUrl()) && !previewModel.isChoosed()) {
                for (PictureModel chooseModel : mChoosedList) {
                    if (previewModel != null && !TextUtils.isEmpty(chooseModel.getPicUrl())
                            && previewModel.getPicUrl().equals(chooseModel.getPicUrl())) {
                        chooseModel.setIsChoosed(false);
                        mChoosedList.remove(chooseModel);
                        // Stopping right after the remove keeps the for-each over mChoosedList
                        // from going on after a change, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
    }

    void submitPic() {
        // With nothing chosen the method returns without a result; the submit button is also
        // disabled in that state.
        if (mChoosedList == null || mChoosedList.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(INTENT_EXTRA_CHOOSE_LIST, mChoosedList);
        setResult(ALBUM_RESULT_OK, intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    void clickCancel() {
        onBackBtnClick();
    }

    void clickPreview() {
        if (mChoosedList == null || mChoosedList.isEmpty()) {
            return;
        }
        // Previews only the chosen pictures. Its result comes back under
        // RESULT_REQUESTCODE_PREVIEW and is merged by dealPreviewData.
        Intent intent = new Intent(mActivity, PictureChooseActivity.class);
        intent.putParcelableArrayListExtra(PictureChooseActivity.INTENT_EXTRA_LIST, mChoosedList);
        intent.putExtra(INTENT_EXTRA_MAXPICK, mMaxChooseNum);
        startActivityForResult(intent, RESULT_REQUESTCODE_PREVIEW);
    }

    void clickLeftBtn() {
        // Opens the folder list in ALBUM_NUM mode. A picked folder returns ALBUM_RESULT_REFRESH
        // and reloads this screen.
        Intent intent = new Intent(mActivity, AlbumPathListActivity.class);
        intent.putExtra(AlbumPathListActivity.NUM, AlbumPathListActivity.ALBUM_NUM);
        startActivityForResult(intent, RESULT_REQUEST_ALBUMLIST);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the folder list instead of closing. Cancelling there returns
        // ALBUM_RESULT_CANCEL, which then closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickLeftBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取最新的图片路径
     */
    private ArrayList<PictureModel> getLatestImagePaths(int count) {
        // Collects up to count image paths as unchosen models, newest first. Ascending
        // DATE_MODIFIED order is walked backward from the last row. It returns null when the query
        // fails or finds nothing.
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
                        // The loop stops at the count-th path; getSourceData passes 100.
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
     * 从选中文件夹中获取数据
     */
    private ArrayList<PictureModel> getImageListByFolder() {
        // Lists only names, so each full path is built by joining mFileDirectory and the name. A
        // missing, unreadable or empty folder returns null, which leaves mSourceList empty.
        File directory = new File(mFileDirectory);
        String[] fileNames = directory.list();
        if (fileNames == null || fileNames.length == 0) {
            return null;
        }
        ArrayList<PictureModel> list = new ArrayList<>();
        // Walks the names from the end, so the grid shows them in reverse of the order list
        // returned.
        for (int index = fileNames.length - 1; index >= 0; index--) {
            if (isImage(fileNames[index])) {
                String filePath = mFileDirectory + File.separator + fileNames[index];
                list.add(new PictureModel(filePath, false));
            }
        }
        return list;
    }

    public boolean isImage(String name) {
        // Lowercasing with Locale.ROOT makes the check independent of the device locale, so
        // "A.PNG" matches ".png".
        name = name.toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
            return true;
        }
        return false;
    }
}
