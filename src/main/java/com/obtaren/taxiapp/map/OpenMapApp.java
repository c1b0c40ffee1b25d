/*
 * Sends the user from this app to an external map app or helper app, keeping no state between
 * calls. showChooseMap shows a four-item dialog, and each of the first three items calls one to*
 * method. That method uses isAvailable to check whether the map's package is installed. If it is,
 * the method fires an ACTION_VIEW intent with a deep-link URL built from the GpsLatLng; if not, it
 * shows a toast and opens the store page. startNebula does the same install check but uses the
 * package's launcher intent and hands the missing case to a DriveHelpDownload callback.
 */
package com.obtaren.taxiapp.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obtaren.taxiapp.util.DialogUtils;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

public class OpenMapApp {
    private static final int MAP_GAODE = 0;
    private static final int MAP_BAIDU = 1;

    /**
     * Returns true only if packageName exactly matches a name from getInstalledPackages(0). A null
     * list leaves the name list empty and so gives false. Each call rescans every installed
     * package.
     */
    private static boolean isAvailable(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 弹出选择地图应用的对话框
     */
    public static void showChooseMap(final Activity activity, final GpsLatLng gpsLatLng) {
        // The item order fixes the index mapping below: 0, 1 and 2 go to the three map launchers.
        // Index 3, the cancel entry, matches no case, so that click does nothing further here.
        DialogUtils.showChooseDialog(activity, "", "", new String[]{"高德地图", "百度地图", "腾讯地图", "取消"}, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        toGaodeNavi(activity, gpsLatLng);
                        break;
                    case 1:
                        toBaidu(activity, gpsLatLng);
                        break;
                    case 2:
                        toTencent(activity, gpsLatLng);
                        break;
                }
            }
        });
    }

    private static void toBaidu(Context context, GpsLatLng gpsLatLng) {
        // 启动百度地图
        if (isAvailable(context, "com.baidu.BaiduMap")) {// 传入指定应用包名
            // Coordinates go in as "lat,lng", and the address is percent-encoded so spaces, '|' or
            // '&' cannot split the query. For example, (30.5, 114.3) with address "A B" gives
            // destination=latlng:30.5,114.3|name:A%20B&mode=driving.
            String url = "baidumap://map/direction?destination=latlng:" +
                    gpsLatLng.getLat() + "," +
                    gpsLatLng.getLng() + "|name:" +
                    Uri.encode(gpsLatLng.address) + "&mode=driving";
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    // 将功能Scheme以URI的方式传入data
                    Uri.parse(url));
            context.startActivity(intent);// 启动该页面即可
        } else {// 未安装
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            // When the app is missing, the toast is shown first and then the store details page
            // for the same package name opens instead of a route.
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");// 跳转到应用商店
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private static void toGaodeNavi(Context context, GpsLatLng gpsLatLng) {
        // 启动高德导航
        if (isAvailable(context, "com.autonavi.minimap")) {// 传入指定应用包名
            // Here the address goes in poiname, and latitude and longitude go in separate lat and
            // lon parameters rather than one "lat,lng" pair; sourceApplication is left empty.
            String url = "androidamap://navi?sourceApplication=" +
                    "&poiname=" +
                    Uri.encode(gpsLatLng.address) +
                    "&lat=" +
                    gpsLatLng.latitude +
                    "&lon=" +
                    gpsLatLng.getLng() +
                    "&dev=0" +
                    "&m=0";

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    // 将功能Scheme以URI的方式传入data
                    Uri.parse(url));
            context.startActivity(intent);// 启动该页面即可
        } else {// 未安装
            // 跳转到应用商店
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private static void toTencent(Context context, GpsLatLng gpsLatLng) {
        // 启动腾讯地图
        if (isAvailable(context, "com.tencent.map")) {// 传入指定应用包名
            //type 导航策略 drive 驾车 car 驾车 bus 公交  walk 步行
            String url = "qqmap://map/routeplan?type=drive&to=" +
                    Uri.encode(gpsLatLng.address) +
                    "&tocoord=" +
                    gpsLatLng.getLat() + "," +
                    gpsLatLng.getLng() +
                    "&referer=test";

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    // 将功能Scheme以URI的方式传入data
                    Uri.parse(url));
            context.startActivity(intent);// 启动该页面即可
        } else {// 未安装
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");// 跳转到应用商店
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * 启动星云司机助手，未安装时交给回调下载
     */
    public static void startNebula(Activity context, DriveHelpDownload callback) {
        // Same install check as the map launchers, but the app is opened through its launcher
        // intent rather than a deep link.
        if (isAvailable(context, "com.nebulalink.guide")) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.nebulalink.guide");
            context.startActivity(intent);
        } else {
            // With a null callback, nothing happens when the helper app is missing.
            if (callback != null) {
                callback.download();
            }
        }
    }

    /**
     * Implemented by callers of startNebula; download is invoked only when the helper package is
     * not installed.
     */
    public interface DriveHelpDownload {
        void download();
    }

}
