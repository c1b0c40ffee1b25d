/*
 * Fills the home page's shortcut menu from the list the server returns. A null or empty list hides
 * the menu and clears it; otherwise the menu is shown and receives the list with a click handler.
 * The handler routes by the shortcut's URL: the position link opens the car position screen after
 * a location permission check, one fixed page opens in the new web view, and every other URL opens
 * in the common web view. Errors and failures are ignored.
 */
package com.obtaren.taxiapp.fragment;

import android.content.Intent;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.activity.CarPositionActivity;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.RecommendShortcut;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import java.util.ArrayList;
import java.util.List;

class MainMenuShortcutsCallBack extends MyAppServerCallBack<ArrayList<RecommendShortcut>> {
    /**
     * Read when the response arrives, to reach the menu view and the host activity.
     */
    final MainFragment fragment;

    MainMenuShortcutsCallBack(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(ArrayList<RecommendShortcut> result) {
        if (result == null || result.isEmpty()) {
            // Hidden and emptied, so shortcuts from an earlier response do not stay visible.
            ViewUtils.gone(this.fragment.mMainMenu);
            this.fragment.mMainMenu.setViews(null, null);
        } else {
            ViewUtils.visible(this.fragment.mMainMenu);
            // setViews runs on the UI thread through runOnUiThread.
            this.fragment.mActivity.runOnUiThread(() -> {
                this.fragment.mMainMenu.setViews(result, (shortCutAppUrl) -> {
                    switch (shortCutAppUrl) {
                        case "obtaren://position":
                            // The permission is requested on every tap. Once granted, the car
                            // position screen opens; when denied, a toast says that live location
                            // needs the location permission.
                            XXPermissions.with(this.fragment.mActivity).permission(Permission.Group.LOCATION).request(new OnPermission() {
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    Intent intent = new Intent(fragment.getContext(), CarPositionActivity.class);
                                    fragment.startActivity(intent);
                                }

                                public void noPermission(List<String> denied, boolean quick) {
                                    ToastUtils.show(fragment.mActivity, "实时定位缺少定位权限，该功能无法正常运行");
                                }
                            });
                            break;
                        case "https://h5.cityride.example/#/pages/app/openXimalayaUrl":
                            // Only this exact URL uses the new web view; any other URL falls
                            // through to the common one below.
                            ActivityNav.getInstance().startCommonNewWebViewActivity(fragment.getContext(), new OpenHttpUrlData(shortCutAppUrl));
                            break;
                        default:
                            ActivityNav.getInstance().startCommonWebViewActivity(fragment.getContext(), new OpenHttpUrlData(shortCutAppUrl));
                    }

                });
            });
        }

    }

    /**
     * Left empty, so after a server error the menu keeps what it showed before.
     */
    public void onError(int code, String msg) {
    }

    public void onFailed(Throwable throwable) {
    }
}
