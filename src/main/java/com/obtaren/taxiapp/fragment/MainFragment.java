/*
 * Drives the driver home screen. It polls a server index to fill the profile, rating, car,
 * earnings and on/off-work views, shows a RedAlertDialog for the first hongbao entry and a
 * change-work prompt, tracks the car on a non-interactive AMap view, and rotates an ad carousel
 * from downloaded images. Three java.util.Timer loops (index, car position, change-work) are each
 * restarted by a turn* method that cancels its previous timer first. timerDestroy stops them
 * together on pause, on hide and on destroy. The carousel runs on a single-thread scheduler that
 * advances currentItem and posts to handler, which moves the ViewPager.
 */
package com.obtaren.taxiapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.activity.BaseActivity;
import com.obtaren.taxiapp.activity.DoWorkActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.ad.AdvertisingDownloadTaskCallback;
import com.obtaren.taxiapp.ad.LocalFliePathConfig;
import com.obtaren.taxiapp.adapter.MainMenuAdapter;
import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.data.TurnTimeData;
import com.obtaren.taxiapp.map.OpenMapApp;
import com.obtaren.taxiapp.map.ZoomMapUtils;
import com.obtaren.taxiapp.map.model.RegeocodeAddress;
import com.obtaren.taxiapp.map.model.RegeocodeQuery;
import com.obtaren.taxiapp.map.search.ISearch;
import com.obtaren.taxiapp.map.search.ZoomMapSearch;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.ui.FlowLayout;
import com.obtaren.taxiapp.ui.ListViewNoVScroll;
import com.obtaren.taxiapp.ui.RedAlertDialog;
import com.obtaren.taxiapp.ui.RoundedImageView;
import com.obtaren.taxiapp.util.AmountUtils;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.AppIndexEntity;
import com.obtaren.taxiapp.webserver.result.CarInfoEntity;
import com.obtaren.taxiapp.webserver.result.CarPositionEntity;
import com.obtaren.taxiapp.webserver.result.DriverInfoEntity;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;
import com.obtaren.taxiapp.webserver.result.RecommendShortcut;
import com.obtaren.taxiapp.webserver.result.StartAd;
import com.obtaren.taxiapp.webserver.task.ChaiHBTask;
import com.obtaren.taxiapp.webserver.task.ConfirmChangeWorkTask;
import com.obtaren.taxiapp.webserver.task.FindChangeWorkTask;
import com.obtaren.taxiapp.webserver.task.OffWorkTask;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.Header;

/**
 * Fragment whose view fields are bound by ButterKnife in onCreateView, so every view field is null
 * until that call returns and must not be touched by timers before onViewCreated.
 */
public class MainFragment extends BaseFragment {

    View topLayout;
    LinearLayout toWallet;
    RoundedImageView headImg;
    TextView name;
    TextView fen;
    RatingBar ratingBar;
    TextView license;
    TextView companyName;
    TextView todayOrderNum;
    TextView allMoney;
    TextView newMoney;
    ScrollView mScrollView;
    ViewPager mViewPager;
    FlowLayout mMainMenu;
    ListViewNoVScroll mListView;
    View msgDot;
    View onWork;
    TextView workState;
    ImageView menu1Left;
    View menu;
    View noWork;
    ImageView menuLeft;
    ImageView menu1Right;
    View menu1;
    ImageView menuRight;
    View doWork;
    View erWeiMa;
    TextureMapView mMapView;
    View defaultAd;
    private AMap mAMap;
    TextView address;
    TextView time;
    /**
     * Rows for mListView, filled from homeActivity type 3; the adapter holds this same list
     * instance, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<RecommendShortcut> mMenuData = new ArrayList<>();
    private Timer mCarPositionTimer;
    private TimerTask mCarPositionTask;

    /**
     * Markers currently on the map, kept only so refreshLocal can build camera bounds around them;
     * it is cleared together with mAMap.clear().
     */
    private ArrayList<Marker> mMarkers = new ArrayList<>();
    /**
     * Set once the map and adapter exist; setUserVisibleHint ignores visibility changes that
     * arrive before this, because the timers it would start draw on views.
     */
    private boolean isViewCreated = false;
    private boolean isVisibleToUser = false;
    private boolean isStop;

    /**
     * Message id from the latest index result; message() saves it as read, and initView compares
     * the stored value with the next result to decide on the dot.
     */
    private String mMessageId;

    /**
     * Returns null until the first successful index load, then the latest message id the server
     * sent, which may be empty.
     */
    public String getMessageId() {
        return mMessageId;
    }

    private RedAlertDialog redDialog;
    private String mHongbaoId;
    private Timer mRefreshIndexTimer;
    private TimerTask mRefreshIndexTask;

    private Timer mChangeWorkTimer;
    private TimerTask mChangeWorkTask;

    private Timer mNewOrderTimer;
    private TimerTask mNewOrderTask;

    private CarInfoEntity mCarInfoEntity;
    private DriverInfoEntity mDriverInfoEntity;

    private MainMenuAdapter mMainMenuAdapter;

    /**
     * Rebuilt on each index result that passes isDisplayAD, so it always reflects the latest
     * IMAGE_RES_IDS.
     */
    private LauncherPagerAdapter pagerAdapter;
    /**
     * 当前轮播页
     */
    private int currentItem = 0;
    // 定时任务
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Holds the ad image URL strings, not resource ids; SlideShowTask takes its size as the
     * modulus for the carousel position.
     */
    ArrayList<String> IMAGE_RES_IDS = new ArrayList<>();

    /**
     * Queue of ads waiting for download; loadAdPos is the index of the next one, and the chain in
     * loadAd walks it one item at a time.
     */
    private ArrayList<StartAd> mLoadAds;
    private int loadAdPos = 0;

    /**
     * Ads currently shown in the carousel, kept so a tapped image URL can be matched back to its
     * link.
     */
    private ArrayList<StartAd> mStartAds;

    /**
     * Maps the ads to their image URLs in the same order, e.g. three ads give a three-element list
     * with the first ad's image at index 0; a null list throws.
     */
    public ArrayList<String> getIntroduceResIds(ArrayList<StartAd> startAds) {
        ArrayList<String> adUrls = new ArrayList<>();
        for (int i = 0; i < startAds.size(); i++) {
            adUrls.add(i, startAds.get(i).image);
        }
        return adUrls;
    }

    /**
     * True until the first non-null index result reaches initView, which then prompts to start
     * work or syncs MainActivity exactly once.
     */
    private boolean isFirst = true;
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * the fragment; SlideShowTask posts here because ViewPager must be moved on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mViewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * Dismisses the dialog and restarts the index timer, which runs refreshIndex at once because
     * the timer delay is zero.
     */
    private DialogInterface.OnClickListener mDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            turnRefreshIndex(false);
        }
    };

    /**
     * Stops any previous scheduler first so only one slideshow runs; the first tick fires
     * immediately and then every three seconds, so the page advances as soon as play starts.
     */
    private void startPlay() {
        stopPlay();
        scheduledExecutorService =
                Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(
                new SlideShowTask(), 0, 3,
                TimeUnit.SECONDS);
    }

    /**
     * shutdown lets a tick already running finish but schedules no further ticks; calling it on an
     * executor that is already shut down does nothing, which is why the pause, stop and destroy
     * paths can all call it.
     */
    private void stopPlay() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Order matters here: the map view must receive onCreate before getMap, and the map must exist
     * before the first poll, because the car position timer fires immediately.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 地图
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        initMap();

        isViewCreated = true;
        // Starts all three polling loops regardless of visibility; setUserVisibleHint or onPause
        // stops them if the fragment is not actually shown.
        turnRefreshIndex(true);
        turnCarPosition();
        turnChangeWork();
        mMainMenuAdapter = new MainMenuAdapter(mActivity, mMenuData);
        mListView.setAdapter(mMainMenuAdapter);
        // Top padding equals the status bar height so the header content starts below it; sides
        // use 21 dp and the bottom 10 dp, converted to pixels for this device.
        topLayout.setPadding(ViewUtils.dip2px(mActivity, 21), ViewUtils.getStatusBarHeight(mActivity), ViewUtils.dip2px(mActivity, 21), ViewUtils.dip2px(mActivity, 10));
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
        toWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet shortcut works only when the host is MainActivity; under another host
                // the tap does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).clickMoney();
                }
            }
        });

        ((BaseActivity) mActivity).hasNewOrder();

    }

    /**
     * Turns off every gesture and the zoom buttons, so the camera moves only through animateCamera
     * calls from the polling code.
     */
    private void initMap() {
        UiSettings settings = mAMap.getUiSettings();
        settings.setAllGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);
    }

    /**
     * Before the view exists this only records the flag, which onResume later reads. Once hidden,
     * all timers stop; once shown again only the index loop restarts, and the car position and
     * change-work loops wait for the next onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isViewCreated) {
            if (!isVisibleToUser) {
                timerDestroy();
            } else {
                Log.e("liu", "mainFragment");
                turnRefreshIndex(false);
            }
        }
    }


    /**
     * The slideshow always restarts here, but polling restarts only if the fragment was last
     * marked visible, which keeps hidden pages in a pager from hitting the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        startPlay();
        mMapView.onResume();
        if (isVisibleToUser) {
            turnRefreshIndex(false);
            turnCarPosition();
            turnChangeWork();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle that onViewCreated later passes back
        // to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Cancels the old timer and task before creating new ones so at most one index loop exists.
     * The first run happens at once on the timer's background thread, then every
     * TurnTimeData.INDEX_TURN_TIME ms. The isOnCreate argument does not change the behaviour.
     */
    public void turnRefreshIndex(boolean isOnCreate) {
        if (mRefreshIndexTimer != null) {
            mRefreshIndexTimer.cancel();
            mRefreshIndexTimer = null;
        }
        if (mRefreshIndexTask != null) {
            mRefreshIndexTask.cancel();
            mRefreshIndexTask = null;
        }

        mRefreshIndexTimer = new Timer();
        mRefreshIndexTask = new TimerTask() {
            @Override
            public void run() {
                refreshIndex();
            }
        };
        mRefreshIndexTimer.schedule(mRefreshIndexTask, 0, TurnTimeData.INDEX_TURN_TIME);
    }

    /**
     * Same restart pattern as the index loop: one car position loop at a time, first run
     * immediate, then every TurnTimeData.CAR_POSITION_TIME ms.
     */
    public void turnCarPosition() {
        if (mCarPositionTimer != null) {
            mCarPositionTimer.cancel();
            mCarPositionTimer = null;
        }
        if (mCarPositionTask != null) {
            mCarPositionTask.cancel();
            mCarPositionTask = null;
        }
        mCarPositionTimer = new Timer();
        mCarPositionTask = new TimerTask() {
            @Override
            public void run() {
                carPosition();
            }
        };
        mCarPositionTimer.schedule(mCarPositionTask, 0, TurnTimeData.CAR_POSITION_TIME);
    }

    /**
     * Chooses its source by the stored car field din: if it is non-empty the server position
     * drives refreshLocal; otherwise the device location is drawn alone. A zero or negative
     * coordinate counts as no fix, so nothing is drawn in that case.
     */
    private void carPosition() {
        String din = AppHelper.getInstance().getUserBaseData().getCarInfoData().din;
        if (MyTextUtils.isNotEmpty(din)) {
            WebService.getInstance().carPosition(true, din, new MyAppServerCallBack<CarPositionEntity>() {

                @Override
                public void onSucceed(CarPositionEntity result) {
                    refreshLocal(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Log.e("WebService", errorMsg);
                }

                @Override
                public void onFailed(Throwable e) {
                    Log.e("WebService", e.getMessage());
                    e.printStackTrace();
                }
            });
        } else {
            GpsLatLng gpsLatLng = AppHelper.getInstance().getLocationInfo();
            if (gpsLatLng.latitude > 0 && gpsLatLng.longitude > 0) {
                // This runs on the timer thread, so map and marker changes are posted to the UI
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears earlier markers so each tick shows a single location pin;
                        // mMarkers is reset too so stale markers cannot enter later camera bounds.
                        mAMap.clear();
                        mMarkers.clear();
                        // 绘制标记
                        MarkerOptions carMarker = new MarkerOptions().icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.location))
                                .position(new LatLng(gpsLatLng.latitude, gpsLatLng.longitude)).draggable(true);
                        mAMap.addMarker(carMarker);
                        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(gpsLatLng.latitude, gpsLatLng.longitude)));
                        loadAddress(gpsLatLng);
                    }
                });
            }
        }

    }

    /**
     * Redraws up to two markers, the device location and the car, and fits the camera to them with
     * 100 px padding. The car coordinate arrives as WGS-84 and goes through
     * ZoomMapUtils.coordinateFromWgs84ToGaode before placement, while the device location is used
     * as stored.
     */
    private void refreshLocal(CarPositionEntity result) {
        mAMap.clear();
        mMarkers.clear();

        GpsLatLng gpsLatLng = new GpsLatLng(result.latitude, result.longitude);
        GpsLatLng driverLocation = AppHelper.getInstance().getLocationInfo();
        if (driverLocation.latitude > 0 && driverLocation.longitude > 0) {
            // 绘制标记
            MarkerOptions driverMarker = new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.location))
                    .position(new LatLng(driverLocation.latitude, driverLocation.longitude)).draggable(true);
            mMarkers.add(mAMap.addMarker(driverMarker));
        }
        // Checks the raw server coordinate, not the converted one, so a car reported at 0,0 gets
        // no marker.
        if (result.latitude > 0 && result.longitude > 0) {

            GpsLatLng gaode = ZoomMapUtils.coordinateFromWgs84ToGaode(gpsLatLng);

            // 绘制标记
            MarkerOptions carMarker = new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.taxi_small))
                    .position(new LatLng(gaode.latitude, gaode.longitude)).draggable(true);
            mMarkers.add(mAMap.addMarker(carMarker));
        }

        // Bounds are built only from the markers added above; with both present the camera shows
        // both points, with one it centres on that point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mMarkers.size(); i++) {
            builder.include(mMarkers.get(i).getPosition());
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));

        // The address text prefers the car's raw coordinate and falls back to the device location;
        // loadAddress itself skips any point without positive coordinates.
        if (gpsLatLng.latitude > 0 && gpsLatLng.longitude > 0) {
            loadAddress(gpsLatLng);
        } else {
            loadAddress(AppHelper.getInstance().getLocationInfo());
        }
        // sysTime is optional; when absent the previous time text stays on screen.
        if (result.sysTime != null) {
            time.setText(TimeUtils.getDate(result.sysTime, "MM/dd HH:mm:ss"));
        }
    }

    /**
     * Creates a fresh ZoomMapSearch per lookup and destroys it in both the result and the failure
     * callback, so each request releases its searcher once it completes.
     */
    private void loadAddress(GpsLatLng gpsLatLng) {
        if (gpsLatLng.latitude > 0 && gpsLatLng.longitude > 0) {
            ZoomMapSearch mZoomMapSearch = new ZoomMapSearch();
            mZoomMapSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
                @Override
                public void onReverseGeoCodeResult(RegeocodeAddress aMapResult) {
                    // A null result leaves the old address text and only logs the coordinates.
                    if (aMapResult != null) {
                        address.setText(aMapResult.getAddress());
                    } else {
                        Log.d("Location", "获取到地址数据" + "  位置:（" + gpsLatLng.latitude + ", " + gpsLatLng.longitude + "）" + " 失败！");
                    }
                    mZoomMapSearch.destroy();
                }

                @Override
                public void onFail() {
                    mZoomMapSearch.destroy();
                }
            });
            RegeocodeQuery query = new RegeocodeQuery();
            query.setLatLng(gpsLatLng);
            mZoomMapSearch.requestRegeocode(query);
        }
    }

    /**
     * Issues three independent requests: the index, which feeds initView and the ads; homeActivity
     * type 2, handled by MainMenuShortcutsCallBack; and homeActivity type 3, which feeds
     * mMenuData. Their results arrive in no fixed order.
     */
    private void refreshIndex() {
        WebService.getInstance().appIndex(true, new MyAppServerCallBack<AppIndexEntity>() {
            @Override
            public void onSucceed(AppIndexEntity result) {
                initView(result);
                if (result != null && result.adList != null && !result.adList.isEmpty()) {
                    ArrayList<StartAd> startAds = result.adList;
                    // When the advertising controller reports the ads can be shown, the default ad
                    // is hidden and the carousel is rebuilt and restarted; otherwise the images
                    // are queued for download and this pass shows no carousel.
                    if (AppHelper.getInstance().getAdvertisingController().isDisplayAD(startAds)) {
                        ViewUtils.gone(defaultAd);
                        mStartAds = startAds;
                        IMAGE_RES_IDS = getIntroduceResIds(startAds);
                        initViewPager();
                        startPlay();
                    } else {
                        // Resets the cursor so the download chain starts from the first ad of this
                        // result rather than from a previous queue.
                        loadAdPos = 0;
                        mLoadAds = startAds;
                        loadAd();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showFailure(mActivity, errorMsg);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showError(mActivity);
            }
        });
        WebService.getInstance().homeActivity(true, 2, new MainMenuShortcutsCallBack(this));
        WebService.getInstance().homeActivity(true, 3, new MyAppServerCallBack<ArrayList<RecommendShortcut>>() {

            @Override
            public void onSucceed(final ArrayList<RecommendShortcut> result) {
                // The list update and notify are posted to the UI thread because the adapter is
                // bound to mListView.
                if (result != null && !result.isEmpty()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!result.isEmpty()) {
                                mMenuData.clear();
                                mMenuData.addAll(result);
                                mMainMenuAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // A null or empty result empties the menu, so rows from an earlier load do not
                    // linger.
                    mMenuData.clear();
                    mMainMenuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Downloads the queued ads one at a time: each successful save advances loadAdPos and calls
     * loadAd again, and the chain ends once the index reaches the queue size. Only onSuccess
     * advances it, so the chain continues only while saves succeed.
     */
    private void loadAd() {
        if (loadAdPos >= mLoadAds.size()) {
            return;
        }
        AppHelper.getInstance().getAdvertisingController().saveImageToFile(mLoadAds.get(loadAdPos).image, new AdvertisingDownloadTaskCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file, String url) {
                loadAdPos++;
                loadAd();
            }
        });
    }

    /**
     * Applies one index result to the screen. A null result changes nothing, including isFirst, so
     * the first-run prompt waits for the first real result.
     */
    private void initView(AppIndexEntity result) {
        if (result == null) {
            return;
        }

        // The stored read id is looked up per id card, so each driver signed in on the device
        // keeps separate message state.
        String messageIdOld = AppSharedPreferencesUtils.getMessageId(mActivity, AppHelper.getInstance().getIdCard());
        mMessageId = result.message;
        // The dot shows only for a non-empty id that differs from the stored one, e.g. stored "5"
        // and received "6" shows it, while receiving "5" again or an empty id hides it.
        if (MyTextUtils.isNotEmpty(result.message) && !messageIdOld.equals(result.message)) {
            ((MainActivity) mActivity).showMessageDot();
            ViewUtils.visible(msgDot);
        } else {
            ViewUtils.gone(msgDot);
        }

        // Only the first entry is offered, and no second dialog opens while one is showing;
        // mHongbaoId is set here so the claim request uses the entry the dialog was built from.
        if (result.hongbaoList != null && !result.hongbaoList.isEmpty()) {
            if (redDialog == null || !redDialog.isShowing()) {
                mHongbaoId = result.hongbaoList.get(0).hongbaoId;
                redDialog = new RedAlertDialog(mActivity, result.hongbaoList.get(0));
                redDialog.setRedChaiClickListener(new RedAlertDialog.RedChaiClickListener() {
                    @Override
                    public void chai() {
                        WebService.getInstance().chai(true, mHongbaoId, new MyAppServerCallBack<ChaiHBTask.ResJO>() {

                            @Override
                            public void onSucceed(ChaiHBTask.ResJO resJO) {
                                // On a successful claim the dialog closes and MainActivity
                                // switches to its reward view; the cast assumes the host is
                                // MainActivity.
                                redDialog.dismiss();
                                ToastUtils.show(mActivity, "领取成功");
                                ((MainActivity) mActivity).clickReword();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                ToastUtils.showFailure(mActivity, errorMsg);
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                ToastUtils.showError(mActivity);
                            }
                        });
                    }
                });
                redDialog.show();
            }
        }

        if (result.driverInfo != null) {
            if (MyTextUtils.isNotEmpty(result.driverInfo.headImg)) {
                ImageLoaderHelper.displayAvatar(result.driverInfo.headImg, headImg);
            }
            name.setText(result.driverInfo.userRealName);
            fen.setText(String.format("综合评分：%d分", result.driverInfo.rate));
            // The bar is capped at five stars while the text shows the raw score, e.g. a rate of 7
            // shows 7 in the text and 5 stars.
            if (result.driverInfo.rate > 5) {
                ratingBar.setRating(5);
            } else {
                ratingBar.setRating(result.driverInfo.rate);
            }
        }
        if (result.carInfo != null) {
            license.setText(result.carInfo.plateNo);
            companyName.setText(result.carInfo.orgName);
        }
        // Work state drives both the visible panel and the header background, so onWork and noWork
        // are always toggled as a pair.
        if (result.isWork()) {
            ViewUtils.visible(onWork);
            ViewUtils.gone(noWork);
            topLayout.setBackground(getResources().getDrawable(R.drawable.shape_home_bg_orange));
        } else {
            ViewUtils.visible(noWork);
            ViewUtils.gone(onWork);
            topLayout.setBackground(getResources().getDrawable(R.drawable.shape_home_bg_gray));
        }
        // Runs once per fragment instance: when off work it offers a dialog that leads to doWork;
        // when on work it tells MainActivity the status and calls its checkBack.
        if (isFirst) {
            isFirst = false;
            if (!result.isWork()) {
                DialogUtils.showWorkDialog(mActivity, (dialog, which) -> doWork());
            } else {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) fragmentActivity;
                    mainActivity.setWorkStatus(result.isWork());
                    mainActivity.checkBack();
                }
            }
        }
        // Amounts arrive in fen and are turned into yuan by AmountUtils.changeF2Y before the
        // currency sign is prepended.
        if (result.accountDto != null) {
            allMoney.setText("¥" + AmountUtils.changeF2Y(result.accountDto.totalAccountNum));
            newMoney.setText("¥" + AmountUtils.changeF2Y(result.accountDto.lastAccount));
            todayOrderNum.setText(result.accountDto.totalOrders + "单");
        }

    }

    /**
     * Uses the same restart pattern as the other loops with period
     * TurnTimeData.ASK_NEW_ORDER_TURN_TIME; timerDestroy also cancels this pair.
     */
    private void turnNewOrder() {
        if (mNewOrderTimer != null) {
            mNewOrderTimer.cancel();
            mNewOrderTimer = null;
        }
        if (mNewOrderTask != null) {
            mNewOrderTask.cancel();
            mNewOrderTask = null;
        }

        mNewOrderTimer = new Timer();
        mNewOrderTask = new TimerTask() {
            @Override
            public void run() {

            }
        };
        mNewOrderTimer.schedule(mNewOrderTask, 0, TurnTimeData.ASK_NEW_ORDER_TURN_TIME);
    }

    /**
     * Same restart pattern for the change-work poll: one loop at a time, first run immediate, then
     * every TurnTimeData.ASK_CHANGE_WORK_TURN_TIME ms.
     */
    private void turnChangeWork() {
        if (mChangeWorkTimer != null) {
            mChangeWorkTimer.cancel();
            mChangeWorkTimer = null;
        }
        if (mChangeWorkTask != null) {
            mChangeWorkTask.cancel();
            mChangeWorkTask = null;
        }

        mChangeWorkTimer = new Timer();
        mChangeWorkTask = new TimerTask() {
            @Override
            public void run() {
                isChangeWork();
            }
        };
        mChangeWorkTimer.schedule(mChangeWorkTask, 0, TurnTimeData.ASK_CHANGE_WORK_TURN_TIME);
    }

    /**
     * Reads car id, id card and plate number at call time, so the ids for the prompt and for the
     * reply in confirm come from the same moment.
     */
    private void isChangeWork() {
        String carId = AppHelper.getInstance().getUserBaseData().getCarId();
        String id = AppHelper.getInstance().getIdCard();
        String plateNo = AppHelper.getInstance().getUserBaseData().getCarInfoData().plateNo;

        WebService.getInstance().isChangeWork(true, carId, id, plateNo, new MyAppServerCallBack<FindChangeWorkTask.ResJO>() {
            @Override
            public void onSucceed(FindChangeWorkTask.ResJO result) {
                if (result != null && result.isChange()) {
                    // While a change-work dialog is open, later polls do not stack a second one; a
                    // new prompt can appear only after it closes.
                    if (mChangeDialog == null || !mChangeDialog.isShowing()) {
                        mChangeDialog = DialogUtils.showTwoBtn(mActivity, "交接班", "是否同意" + result.reqChangeDriverName + "与你交接班？", "取消", "确定", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons dismiss the dialog and send the answer through
                                // confirm with the ids captured above; only the negative branch
                                // also reloads the index at once.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        confirm(false, carId, id, plateNo);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        confirm(true, carId, id, plateNo);
                                        refreshIndex();
                                        break;
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * The change-work dialog currently or last shown, checked before opening another.
     */
    private Dialog mChangeDialog;

    /**
     * Sends isAgree as 1 for true and 0 for false; every outcome of the request is ignored, so the
     * screen changes only through the next index load.
     */
    private void confirm(boolean isAgree, String carId, String id, String plateNo) {
        WebService.getInstance().confirmChangeWork(true, isAgree ? 1 : 0, carId, id, plateNo, new MyAppServerCallBack<ConfirmChangeWorkTask.ResJO>() {
            @Override
            public void onSucceed(ConfirmChangeWorkTask.ResJO result) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    void dian_zi_fa_piao() {
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.DIAN_ZI_FA_PIAO));
    }

    void my_reward() {
        ((MainActivity) mActivity).clickReword();
    }

    void lose_thing() {
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.LOSE));
    }

    void hot_activity() {
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.ACTIVITY));
    }

    /**
     * Shows a one-button notice; its listener explicitly dismisses only on BUTTON_NEGATIVE.
     */
    public void hope(View view) {
        DialogUtils.showOneBtn(mActivity, "提示", "即将上线，敬请期待！", "知道了", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Pausing stops the map rendering, every polling loop and the slideshow, so no background work
     * touches the views while the fragment is off screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        timerDestroy();
        stopPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
    }

    /**
     * The map view must get onDestroy to free its resources; timers are cancelled again in case
     * the fragment was destroyed without a visible pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlay();
        mMapView.onDestroy();
        timerDestroy();
    }

    /**
     * Cancels all four timer and task pairs and nulls them, so each turn* method can later start
     * from a clean state; calling it twice is harmless because of the null checks.
     */
    private void timerDestroy() {
        if (mRefreshIndexTimer != null) {
            mRefreshIndexTimer.cancel();
            mRefreshIndexTimer = null;
        }
        if (mRefreshIndexTask != null) {
            mRefreshIndexTask.cancel();
            mRefreshIndexTask = null;
        }

        if (mCarPositionTimer != null) {
            mCarPositionTimer.cancel();
            mCarPositionTimer = null;
        }
        if (mCarPositionTask != null) {
            mCarPositionTask.cancel();
            mCarPositionTask = null;
        }

        if (mChangeWorkTimer != null) {
            mChangeWorkTimer.cancel();
            mChangeWorkTimer = null;
        }
        if (mChangeWorkTask != null) {
            mChangeWorkTask.cancel();
            mChangeWorkTask = null;
        }

        if (mNewOrderTimer != null) {
            mNewOrderTimer.cancel();
            mNewOrderTimer = null;
        }
        if (mNewOrderTask != null) {
            mNewOrderTask.cancel();
            mNewOrderTask = null;
        }
    }

    /**
     * Asks for the location permission group; if any of it is granted, even partially, the car
     * position screen opens, and a denial does nothing.
     */
    void map() {
        XXPermissions.with(mActivity)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        ActivityNav.getInstance().startCarPositionActivity(mActivity);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    /**
     * Marks the current message id as read before opening the list, so the next index result hides
     * the dot unless the server sends a different id.
     */
    void message() {
        ViewUtils.gone(msgDot);
        AppSharedPreferencesUtils.saveMessageId(mActivity, AppHelper.getInstance().getIdCard(), mMessageId);
        ActivityNav.getInstance().startMessageActivity(mActivity);
    }

    void onWork() {
    }

    /**
     * The request code passed here is not Do_Work, so if its result reaches this fragment,
     * onActivityResult takes the default branch and does not refresh.
     */
    void doWork() {
        ActivityNav.getInstance().startDoWorkActivity(mActivity, 1004);
    }

    /**
     * Passes the plate number from stored car data, which is null or stale if no car data has been
     * loaded.
     */
    void erWeiMa() {
        String plateNo = AppHelper.getInstance().getUserBaseData().getCarInfoData().plateNo;
        ActivityNav.getInstance().startMaActivity(mActivity, plateNo);
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {

        try {
            // Swaps ViewPager's private scroller for a FixedSpeedScroller with 500 ms page moves;
            // if reflection fails the error is printed and the default scroller stays in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            field.set(mViewPager, scroller);
            scroller.setmDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes listeners from earlier builds, because each index result that passes isDisplayAD
        // calls this again and would otherwise stack page listeners.
        mViewPager.clearOnPageChangeListeners();
        pagerAdapter = new LauncherPagerAdapter(mActivity, IMAGE_RES_IDS, mViewPager);
        pagerAdapter.setImageClickListener(new LauncherPagerAdapter.ImageClickListener() {
            @Override
            public void imageClick(String urlKey) {
                // Matches the tapped image URL against the current ads and opens the link of each
                // match that has one; an ad without a link does nothing.
                if (mStartAds != null && !mStartAds.isEmpty()) {
                    for (StartAd r : mStartAds) {
                        if (urlKey.equals(r.image)) {
                            if (MyTextUtils.isNotEmpty(r.link)) {
                                ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(r.link));
                            }
                        }
                    }
                }
            }
        });
        pagerAdapter.getCount();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Stores the page so the slideshow continues from where a swipe left it. The indicator
            // at index 0 and the last index never gets an image, and every other dot is reset
            // before the selected one is marked.
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                if (mIndicator.getChildCount() > 0) {
                    for (int i = 0; i < mIndicator.getChildCount(); i++) {
                        if (i != 0 && i != mIndicator.getChildCount() - 1) {
                            ((ImageView) mIndicator.getChildAt(i)).setImageResource(R.mipmap.featrue_point_big);
                        }
                    }
                    if (position != 0 && position != mIndicator.getChildCount() - 1) {
                        ((ImageView) mIndicator.getChildAt(position)).setImageResource(R.mipmap.featrue_point_cur);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Looked up through the activity, not the fragment view; it is assigned after the listener
        // is added, which works because the listener reads mIndicator only when a page is
        // selected.
        mIndicator = (LinearLayout) mActivity.findViewById(R.id.viewpager_indicator);//轮播指示器布局

        // 添加指示器
        addTopIndicator();
    }

    private LinearLayout mIndicator;

    /**
     * 添加顶部banner指示器
     */
    private void addTopIndicator() {
        // 移除全部指示器
        mIndicator.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ImageView im = new ImageView(mActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ViewUtils.dip2px(mActivity, 5);
            if (i == 1) {
                im.setImageResource(R.mipmap.featrue_point_cur);
            } else if (i == 0 || i == pagerAdapter.getCount() - 1) {
                // 初始什么都不执行

            } else {
                im.setImageResource(R.mipmap.featrue_point_big);
            }
            mIndicator.addView(im, lp);
        }
    }

    /**
     * Loop adapter whose pages are ad images read from local storage and whose taps report the
     * image URL back through ImageClickListener.
     */
    public static final class LauncherPagerAdapter extends LoopVPAdapter<String> {
        private ImageClickListener mImageClickListener;
        private ViewGroup.LayoutParams layoutParams;

        public void setImageClickListener(ImageClickListener imageClickListener) {
            this.mImageClickListener = imageClickListener;
        }

        public LauncherPagerAdapter(Context context, ArrayList<String> list, ViewPager vp) {
            super(context, list, vp);
        }

        /**
         * The page shows a file named after the MD5 hex of the URL plus .png in the ad save
         * directory, so it can display only an image that was saved under that name. One layout
         * params object is created lazily and shared by all pages.
         */
        @Override
        protected View getItemView(final String data) {
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String md5 = DigestUtils.md5Hex(data);
            // 设置图片
            imageView.setImageURI(Uri.fromFile(new File(LocalFliePathConfig.getADSavePath() + File.separator + md5 + ".png")));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageClickListener != null) {
                        mImageClickListener.imageClick(data);
                    }
                }
            });
            return imageView;
        }

        public interface ImageClickListener {
            void imageClick(String data);
        }
    }

    /**
     * Runs on the scheduler thread and only advances the index, then posts to handler so the page
     * change happens on the handler's thread. Example with four images: currentItem 3 becomes (3 +
     * 1) % 4 = 0.
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            synchronized (mViewPager) {
                currentItem = (currentItem + 1) % IMAGE_RES_IDS.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * Sends the off-work request with the stored ids; on success it shows a confirmation and
     * restarts the index loop, whose immediate first run refreshes the work state and header.
     */
    void off_work() {
        String carId = AppHelper.getInstance().getUserBaseData().getCarId();
        String id = AppHelper.getInstance().getIdCard();
        String plateNo = AppHelper.getInstance().getUserBaseData().getCarInfoData().plateNo;
        WebService.getInstance().goOffWork(true, carId, id, plateNo, new MyAppServerCallBack<OffWorkTask.ResJO>() {
            @Override
            public void onSucceed(OffWorkTask.ResJO result) {
                DialogUtils.showOneBtn(mActivity, "提示", "下班打卡成功", "确认", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                turnRefreshIndex(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showFailure(mActivity, errorMsg);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showError(mActivity);
            }
        });
    }

    public static final int Do_Work = 1000;

    /**
     * Opens DoWorkActivity expecting a result under Do_Work; the view argument is not used.
     */
    void off_work(View view) {
        Intent intent = new Intent(getContext(), DoWorkActivity.class);
        startActivityForResult(intent, Do_Work);
    }

    /**
     * Reloads the index once only when DoWorkActivity returns RESULT_OK with a non-null intent; a
     * cancel or a null intent leaves the screen until the next scheduled poll.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Do_Work:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    refreshIndex();
                }
                break;
            default:
                break;
        }
    }

    void zi_ge_zheng() {
        ActivityNav.getInstance().startCommonWebViewActivity(mActivity, new OpenHttpUrlData(BaseUrl.ZI_GE_ZHENG));
    }

    void user() {
        ((MainActivity) mActivity).clickMy();
    }

    /**
     * Expects endLat, endLng and endAddr as strings in the bundle. The positive button only closes
     * the dialog; the negative button parses the coordinates and opens the map chooser.
     */
    public void navi(Bundle bundle) {
        final String endLat = bundle.getString("endLat");
        final String endLng = bundle.getString("endLng");
        final String endAddr = bundle.getString("endAddr");
        String msg = "导航到" + endAddr;
        try {
            DialogUtils.NavigationDialog(mActivity, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            OpenMapApp.showChooseMap(mActivity, new GpsLatLng(Double.parseDouble(endLat), Double.parseDouble(endLng), endAddr));
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
