package com.obtaren.taxiapp.ad;

import com.obtaren.taxiapp.util.Log;

import java.io.File;

import org.apache.http.Header;

public class AdvertisingDownloadTaskCallback {
    /**
     * 下载成功的回调函数
     *
     * @param statusCode  状态码
     * @param headers     消息头
     * @param file        缓存文件/保存文件
     * @param newFileName 要保存的文件名
     */
    public void onSuccess(int statusCode, Header[] headers, File file, String newFileName) {
        Log.e("LIU-ad", file.getAbsolutePath()+"缓存成功");
    }

    /**
     * 下载失败的回调函数
     */
    public void onFailure() {
        Log.e("LIU-ad", "缓存失败");
    }
}
