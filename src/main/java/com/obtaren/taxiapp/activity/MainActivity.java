/*
 * Runs the driver's main screen: four fragments in a pager, switched by a tab bar, plus startup
 * work (map privacy flags, push registration, a profit task, a GPS service and a home
 * advertisement request). `onCreate` binds views first, then sends a driver who is not logged in
 * to the login screen and finishes before the pager is built. Other methods that use the pager,
 * the adapter or the fragments depend on `onCreate` getting past that check. A tab click checks
 * the tab, and the checked-change listener then moves the pager to that tab's child index, so tab
 * order in the bar must match fragment order in the adapter. The back key sends the task to the
 * background instead of closing the activity.
 */
package com.obtaren.taxiapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.MainPagerAdapter;
import com.obtaren.taxiapp.fragment.MainFragment;
import com.obtaren.taxiapp.fragment.MessageFragment;
import com.obtaren.taxiapp.fragment.MyMenuFragment;
import com.obtaren.taxiapp.fragment.WalletFragment;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.ui.MainTab;
import com.obtaren.taxiapp.ui.MainTabBar;
import com.obtaren.taxiapp.ui.ViewPagerNoScroll;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.NotificationsUtils;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.AdDetail;
import com.obtaren.taxiapp.webserver.result.CarInfoEntity;
import com.obtaren.taxiapp.webserver.result.DriverInfoEntity;
import com.obtaren.taxiapp.webserver.result.VoiceEntity;
import com.obtaren.taxiapp.webserver.task.ReqHomeAdTask;

import java.util.ArrayList;

public class MainActivity extends BaseActivity  {
	MainTab mMessage;
	ViewPagerNoScroll mainPager;
	MainTabBar mTabBar;
	private MainFragment mMainFragment;
	private WalletFragment mWalletFragment;
	public DriverInfoEntity mDriverInfoEntity;
	public CarInfoEntity mCarInfoEntity;
	private MainPagerAdapter mAdapter;
	private MyMenuFragment mMyMenuFragment;
	public boolean isWork=false;//是否正在接单


	/**
	 * Returns -1 before the views are bound. Otherwise it returns the pager index in the order
	 * `intiView` adds fragments: 0 main, 1 wallet, 2 message, 3 menu.
	 */
	public int getCurrentItem(){
		if (mainPager==null){
			return -1;
		}else {
			return mainPager.getCurrentItem();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This must come before `intiView`, which reads `mainPager` and `mTabBar` as set here.
		ButterKnife.inject(this);
		// Runs before the login check, so the privacy flags and push registration happen even when
		// the driver is then sent to log in.
		doNext();
		// The update check runs only when the intent is marked as a launch.
		if(IntentExtra.isLaunch(getIntent())){
			sysUpdate();
		}
		if (!AppHelper.getInstance().existLoginDriverInfo()){//如果用户已退出登录。跳转到登录界面
			ActivityNav.getInstance().startLoginActivity(mActivity);
			finish();
			// Returning here skips `intiView`, so the adapter and the fragment fields stay null
			// for this instance.
			return;
		}

        intiView();
        // The profit task and the GPS service start only for a logged-in driver, after the pager
        // exists.
        AppHelper.getInstance().startNewProfitTask(mActivity);
        AppHelper.getInstance().startGpsService(mActivity);

		// Errors and failures of the ad request are ignored, so the screen simply shows no ad.
		WebService.getInstance().homeAd(true, new MyAppServerCallBack<ReqHomeAdTask.ResJO>() {
			@Override
			public void onSucceed(ReqHomeAdTask.ResJO resJO) {
				// Guards against a null response, a null list and an empty list. With three ads,
				// only the one at index 0 is shown.
				if (resJO!=null && resJO.adList !=null && !resJO.adList.isEmpty()){
					//加载广告
					AdDetail adDetail=resJO.adList.get(0);
					DialogUtils.showHomeAdDialog(mActivity,adDetail);
				}
			}

			@Override
			public void onError(int code, String msg) {
			}

			@Override
			public void onFailed(Throwable throwable) {
			}
		});

	}

	public void setWorkStatus(boolean isWork){
		this.isWork=isWork;
	}


	/**
	 * Sends the stored back-time and notice values, the user id and whether notifications are
	 * enabled to the server. It shows a settings dialog only when the reply has `isShow` equal to
	 * 1.
	 */
	public void checkBack(){
		String totalTime=SharedPreferencesUtils.getBackTotalTime(this);
		String firstBackTime=SharedPreferencesUtils.getBackFirstTime(this);
		String firstNoticeTimes=SharedPreferencesUtils.getNoticeTimes(this);
		String firstNoticeTime=SharedPreferencesUtils.getNoticeFirstTime(this);
		Log.e("local","totalTime "+totalTime+" firstBackTime "+firstBackTime+" firstNoticeTime "+firstNoticeTime+" firstNoticeTimes"+firstNoticeTimes);
		String userId=AppHelper.getInstance().getIdCard();
		// Each stored value must be a decimal number string, because `Long.parseLong` throws on
		// anything else, including null.
		long longTime=Long.parseLong(totalTime);
		long longBackTime=Long.parseLong(firstBackTime);
		long longNoticeTimes=Long.parseLong(firstNoticeTimes);
		long longNoticeTime=Long.parseLong(firstNoticeTime);
		// The flag is sent as 1 when the app's notifications are enabled, and 0 otherwise.
		int isOpenNotice=0;
		if (NotificationManagerCompat.from(this).areNotificationsEnabled()){
			isOpenNotice=1;
		}
		WebService.getInstance().voiceSet(true, userId, longTime, longBackTime, longNoticeTimes, longNoticeTime, isOpenNotice, new MyAppServerCallBack<VoiceEntity>() {
			@Override
			public void onSucceed(VoiceEntity voiceEntity) {
				if (voiceEntity.isShow==1){
					DialogUtils.voiceSettingDialog(MainActivity.this, voiceEntity.message, voiceEntity.url, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							// `BUTTON_POSITIVE` has no break, so it opens the notification
							// settings and then also dismisses the dialog.
							switch (which){
								case DialogInterface.BUTTON_POSITIVE:
									NotificationsUtils.gotoSet(MainActivity.this);
								case DialogInterface.BUTTON_NEGATIVE:
									dialogInterface.dismiss();
									break;
							}
						}
					}).show();
				}
			}

			@Override
			public void onError(int code, String msg) {

			}

			@Override
			public void onFailed(Throwable throwable) {

			}
		});

	}

	/**
	 * The two privacy calls mark the map SDK's privacy notice as shown and agreed before any
	 * location client is used; push registration follows.
	 */
	private void doNext() {
		AMapLocationClient.updatePrivacyAgree(MainActivity.this, true);
		AMapLocationClient.updatePrivacyShow(MainActivity.this, true, true);
		initPush();
	}

	private void initPush() {
		Log.e("PUSH", "【极光】开始注册");
		// Debug logging of the push SDK is turned off before `init` registers the app.
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the driver and car info each time the activity resumes, so code reading these
        // public fields sees the latest stored data. The log call dereferences the driver info, so
        // this relies on stored login data.
        mDriverInfoEntity = AppHelper.getInstance().getUserBaseData().getLoginDriverInfo();
        Log.e("a", mDriverInfoEntity.userTel);
		mCarInfoEntity=AppHelper.getInstance().getUserBaseData().getCarInfoData();
    }

    /**
     * Builds the fragments from class names held in string resources. Their pager index is set by
     * the order they are added, not by the resource name: the "two" class goes to index 1 and the
     * "one" class to index 2.
     */
    private void intiView() {
        ArrayList<Fragment> fs = new ArrayList<Fragment>();
        mMainFragment = (MainFragment) Fragment.instantiate(this,
                this.getResources().getString(R.string.main_tab_zero_class),
                null);
        fs.add(mMainFragment);

		mWalletFragment = (WalletFragment) Fragment.instantiate(this,
				this.getResources().getString(R.string.main_tab_two_class),
				null);
		fs.add(mWalletFragment);

		Fragment messageFragment = Fragment.instantiate(this,
                this.getResources().getString(R.string.main_tab_one_class),
                null);
        fs.add(messageFragment);

        mMyMenuFragment = (MyMenuFragment) Fragment.instantiate(this,
                this.getResources().getString(R.string.main_tab_three_class),
                null);
        fs.add(mMyMenuFragment);

        mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mAdapter.setList(fs);

        mainPager.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every page alive, so fragment state survives tab
        // switches.
        mainPager.setOffscreenPageLimit(3);
        mainPager.setCurrentItem(0, false);

        mTabBar.setCurrentTabBar(0);

        // Every child of the tab bar is cast to `MainTab`, so the bar must contain only `MainTab`
        // views.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            MainTab t = (MainTab) mTabBar.getChildAt(i);
            t.setOnClickListener(new TabClickListener());
            t.setOnCheckedChangeListener(new TabChangeListener());
        }
    }

    public void showMessageDot() {
        // `TabClickListener` resets this with `setCount(0)` when the message tab is opened.
        mMessage.setCount(-1);
    }

    /**
     * This and `clickReword` both jump to index 1, the wallet page, and keep the tab bar in step.
     */
    public void clickMoney() {
        mainPager.setCurrentItem(1, false);
        mTabBar.setCurrentTabBar(1);
    }

	public void clickReword() {
		mainPager.setCurrentItem(1, false);
		mTabBar.setCurrentTabBar(1);
	}

    /**
     * Index 3 is the menu fragment, the last one added in `intiView`.
     */
    public void clickMy() {
        mainPager.setCurrentItem(3, false);
        mTabBar.setCurrentTabBar(3);
    }

	public void setUserInfo(DriverInfoEntity driverInfoEntity) {
	}

    /**
     * Acts only on a tab that is not yet checked. Toggling it fires `TabChangeListener`, which
     * moves the pager, so clicking the current tab does nothing.
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MainTab tab = ((MainTab) v);
            int index = mTabBar.getIndexOfChild(tab);
            // The tab's child index doubles as the adapter index, which holds only while both keep
            // the same order.
            Fragment fragment = mAdapter.getFragment(index);
            if (!tab.isChecked()) {

                tab.toggle();

                // 消息取消红点
                if (fragment instanceof MessageFragment) {
                    mMessage.setCount(0);
                    AppSharedPreferencesUtils.saveMessageId(mActivity, AppHelper.getInstance().getIdCard(), mMainFragment.getMessageId());
                }
                if (fragment instanceof WalletFragment) {
                    mWalletFragment.reload();
                }
            }
        }
    }

    /**
     * Ignores unchecking. It moves the pager only for a view found in the bar, since
     * `getIndexOfChild` returns -1 otherwise.
     */
    private class TabChangeListener implements MainTab.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(MainTab buttonView, boolean isChecked) {
            if (isChecked) {
                int index = mTabBar.getIndexOfChild(buttonView);
                if (index != -1) {
                    mainPager.setCurrentItem(index, false);
                }
            }
        }
    }

    /**
     * Refreshes only while the main page, index 0, is showing.
     */
    public void mainRefresh() {
        if (mainPager.getCurrentItem() == 0)
            mMainFragment.turnRefreshIndex(false);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null && intent.getExtras() != null){
			final Bundle data=intent.getExtras();
			// Posting to a Handler created on the main thread runs `navi` on a later pass of the
			// message loop, after `onNewIntent` has returned.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					mMainFragment.navi(data);
				}
			});
		}
	}

	@Override
	protected boolean getTranslate() {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays alive in the background;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK，退到后台
			moveTaskToBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
