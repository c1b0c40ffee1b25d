/*
 * Shows a swipeable pager of pictures that the caller passes in through the intent, and lets the
 * user tick pictures up to a maximum or, in preview mode, pick the current one. onCreate reads the
 * mode and initViews reads the list, the starting file path and the limit. findPosition builds the
 * starting set of chosen models, and both the page listener and the header toggle then work on
 * mCurrentPictureModel. Results go back through setResult in one of three forms: the full list
 * with updated flags (back), only the chosen models (submit), or a single model (choose in preview
 * mode).
 */
package com.obtaren.taxiapp.pic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.pic.adapter.PictureChooseAdapter;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.pic.widget.PicSelectView;
import com.obtaren.taxiapp.pic.widget.PictureViewPager;
import com.obtaren.taxiapp.ui.CommonHeaderView;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;

import java.util.ArrayList;

public class PictureChooseActivity extends BaseActivity implements
        PictureViewPager.OnInterceptTouchListener, ViewPager.OnPageChangeListener {

    public static final String INTENT_CURRENT_FILEPATH = "filePath";
    public static final String INTENT_EXTRA_LIST = "list";
    public static final String INTENT_EXTRA_MAXPICK = "maxpicknum";
    public static final String INTENT_EXTRA_PREVIEW_PIC = "previewPic";
    PictureViewPager mViewPager;
    Button mSubmitTV;
    RelativeLayout mSinglePicBottomLayout;
    RelativeLayout mBottomLayout;
    TextView mHeaderCenterTitle;
    TextView mHeaderLeftTitle;
    CommonHeaderView mCommonHeaderView;
    RelativeLayout mContentLayout;
    /**
     * Index into mDataList of the page on screen. It starts at the position from findPosition and
     * then follows onPageSelected.
     */
    private int mChoosePosition;
    private int mMaxChooseNum;
    private PictureChooseAdapter mPhotoPagerAdapter;
    private PictureModel mCurrentPictureModel;
    private ArrayList<PictureModel> mDataList = new ArrayList<>();
    /**
     * Models the user has ticked, in the order they were ticked. Its size is compared against
     * mMaxChooseNum and shown on the submit button.
     */
    private ArrayList<PictureModel> mChooseList = new ArrayList<>();
    private boolean previewPic;
    PicSelectView mPicSelectView;
    private boolean isFullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_choose_photo_view);
        bindHeaderView();
        // Injection has to follow setContentView and bindHeaderView, because the required view
        // lookups need the layout in place.
        ButterKnife.inject(this);
        previewPic = getIntent().getBooleanExtra(INTENT_EXTRA_PREVIEW_PIC,
                false);
        // Preview mode shows only the single-picture bottom bar (cancel/choose). Normal mode shows
        // the header and the multi-choose bottom bar instead.
        if (previewPic) {
            ViewUtils.visible(mSinglePicBottomLayout);
            ViewUtils.gone(mCommonHeaderView, mBottomLayout);
        } else {
            ViewUtils.gone(mSinglePicBottomLayout);
            ViewUtils.visible(mCommonHeaderView, mBottomLayout);
        }
        initViews();
    }

    private void initViews() {

        mHeaderLeftTitle.setText(getString(R.string.back));

        // The tick control sits on the right of the header at a fixed width of 60dp. Tapping it
        // toggles the chosen state of the current picture.
        mPicSelectView = new PicSelectView(mActivity);
        mPicSelectView.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils
                .dip2px(mActivity, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        mPicSelectView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pickPicture();
            }
        });
        mHeaderView.addHeaderRightLayoutView(mPicSelectView);


        // The limit falls back to 9 when the caller sets none. SinglePickActivity passes 1.
        mMaxChooseNum = getIntent().getIntExtra(INTENT_EXTRA_MAXPICK, 9);
        ArrayList<PictureModel> list = getIntent().getParcelableArrayListExtra(
                INTENT_EXTRA_LIST);
        String filePath = getIntent()
                .getStringExtra(INTENT_CURRENT_FILEPATH);
        // When the list is null or empty, onInitError is called and setup stops here, so no
        // adapter is ever attached to the pager.
        if (list == null || list.isEmpty()) {
            onInitError(true);
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        // Must run after mDataList is filled, because it scans that list both for the start page
        // and to rebuild mChooseList.
        mChoosePosition = findPosition(filePath);
        int pageMargin = calculateViewPagerPageMargin();
        mViewPager.setPageMargin(pageMargin);
        mViewPager.setOnInterceptTouchListener(this);
        mViewPager.setOnPageChangeListener(this);
        mPhotoPagerAdapter = new PictureChooseAdapter(this, mDataList);
        mPhotoPagerAdapter
                .setOnPhotoViewClickListener(new PictureChooseAdapter.OnPhotoViewClickListener() {
                    @Override
                    public void onClick() {

                        onPhotoViewClick();
                    }
                });
        mViewPager.setAdapter(mPhotoPagerAdapter);
        mViewPager.setCurrentItem(mChoosePosition);
        // Keeps up to five pages on each side of the current one alive, so swiping back does not
        // reload nearby pictures.
        mViewPager.setOffscreenPageLimit(5);
        mCurrentPictureModel = mDataList.get(mChoosePosition);
        mPicSelectView.setChoosed(mCurrentPictureModel.isChoosed());
        mHeaderCenterTitle.setText((mChoosePosition + 1) + "/"
                + mDataList.size());
        refreshBottom();
    }

    /**
     * Returns the index of the last model whose URL equals filePath, or 0 when nothing matches,
     * and also refills mChooseList. Example: list [a(chosen), b, c(chosen)] with filePath "b"
     * gives 1 and chooses [a, c]. An empty filePath instead puts every model into mChooseList,
     * whatever its flag, and returns 0.
     */
    private int findPosition(String filePath) {
        mChooseList.clear();
        if (TextUtils.isEmpty(filePath)) {
            mChooseList.addAll(mDataList);
            return 0;
        }
        int position = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            PictureModel model = mDataList.get(i);
            // Null models and models with no URL are skipped, so they can neither be the start
            // page nor count as chosen.
            if (model == null || TextUtils.isEmpty(model.getPicUrl())) {
                continue;
            }
            if (model.getPicUrl().equals(filePath)) {
                position = i;
            }
            if (model.isChoosed()) {
                mChooseList.add(model);
            }
        }
        return position;
    }

    private int calculateViewPagerPageMargin() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The page gap is 20% of the screen width. For example, 1080 px × 20 × 0.01 = 216 px
        // between pages.
        return (int) (metrics.widthPixels * 20 * 0.01);
    }

    /**
     * Taps on a picture toggle between full screen and normal. In preview mode they are ignored,
     * because that layout has no header or bottom bar to hide.
     */
    public void onPhotoViewClick() {
        if (previewPic) {
            return;
        }
        isFullScreen = !isFullScreen;
        if (isFullScreen) {
            mCommonHeaderView.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mContentLayout
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            mCommonHeaderView.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mContentLayout
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public PictureViewPager.InterceptType onTouchIntercept(float origX, float origY) {

        // The adapter decides whether the pager may take the touch, since it knows the state of
        // the photo view on the current page.
        return mPhotoPagerAdapter.onTouchIntercept(origX, origY);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the adapter, position, current model, tick state and "n/total" title in step with
        // the page the user swiped to.
        mPhotoPagerAdapter.setChoosedPosition(position);
        mChoosePosition = position;
        mCurrentPictureModel = mDataList.get(position);
        mPicSelectView.setChoosed(mCurrentPictureModel.isChoosed());
        mHeaderCenterTitle.setText((mChoosePosition + 1) + "/"
                + mDataList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns all of mDataList with RESULT_OK, so the caller gets back every picture with its
     * chosen flag as toggled here.
     */
    void clickBack() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(INTENT_EXTRA_LIST, mDataList);
        setResult(RESULT_OK, intent);
        onBackBtnClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through clickBack, so leaving with back always sends a result
        // instead of finishing silently.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns only the chosen models, under AlbumPickerActivity's key and result code, so the
     * caller can handle it like an album pick.
     */
    void clickSubmitButt() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(AlbumPickerActivity.INTENT_EXTRA_CHOOSE_LIST, mChooseList);
        setResult(AlbumPickerActivity.ALBUM_RESULT_OK, intent);
        onBackBtnClick();
    }

    /**
     * Toggles the current picture's chosen state. Once the limit is reached, only deselecting is
     * allowed: with a max of 9 and 9 chosen, tapping an unchosen picture shows a toast with the
     * limit and changes nothing.
     */
    private void pickPicture() {

        if (mCurrentPictureModel == null) {
            return;
        }
        boolean isChoosed = mCurrentPictureModel.isChoosed();
        if (mChooseList.size() >= mMaxChooseNum && !isChoosed) {
            ToastUtils.show(this,
                    "最多只能选择" + mMaxChooseNum + "张图片");
            return;
        }

        mPicSelectView.setChoosed(!isChoosed);
        // Removing before the optional add keeps mChooseList free of duplicates. A picture that is
        // re-chosen moves to the end.
        mChooseList.remove(mCurrentPictureModel);
        if (!isChoosed) {
            mChooseList.add(mCurrentPictureModel);
        }
        mCurrentPictureModel.setIsChoosed(!isChoosed);
        refreshBottom();
    }

    /**
     * The submit button is disabled with the plain confirm label when nothing is chosen. Otherwise
     * it shows the chosen count and is enabled.
     */
    private void refreshBottom() {

        if (mChooseList == null || mChooseList.isEmpty()) {
            mSubmitTV.setText(getString(R.string.confirm));
            mSubmitTV.setEnabled(false);
        } else {
            mSubmitTV.setText(getString(R.string.tv_submit_num,
                    mChooseList.size()));
            mSubmitTV.setEnabled(true);
        }
    }

    /**
     * Leaves without calling setResult, so the caller receives whatever result was set before, if
     * any.
     */
    void cancel() {
        onBackBtnClick();
    }

    /**
     * Returns just the picture on screen under SinglePickActivity's key. Nothing happens if no
     * current model has been set.
     */
    void choose() {
        if (null != mCurrentPictureModel) {
            Intent intent = new Intent();
            intent.putExtra(SinglePickActivity.PICTURE_MODEL, mCurrentPictureModel);
            setResult(AlbumPickerActivity.ALBUM_RESULT_OK, intent);
            onBackBtnClick();
        }
    }
}
