/*
 * Downloads ad images into the ad directory that LocalFliePathConfig names, checks whether ads can
 * be shown, and deletes that cache. Each image is stored under the MD5 hex of its URL plus ".png".
 * Both isDisplayAD overloads rebuild that same name to look for the file, so the naming in
 * saveImageToFile and in the checks must stay in step. A download goes first into temp.png, then
 * is renamed or copied to its final name before the callback is called.
 */
package com.obtaren.taxiapp.ad;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.obtaren.taxiapp.util.FileUtils;
import com.obtaren.taxiapp.webserver.result.LaunchAd;
import com.obtaren.taxiapp.webserver.result.StartAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.Header;

/**
 * 广告控制器,负责广告的下载,广告能否展示的判断,广告缓存的删除
 */
public class AdvertisingController {

    /**
     * 保存文件
     *
     * @param url              待下载图片的url
     * @param downloadCallback 下载回调函数{@link AdvertisingDownloadTaskCallback}
     */
    public void saveImageToFile(String url, final AdvertisingDownloadTaskCallback downloadCallback) {
        // The name depends only on the URL, so downloading the same URL again targets the same
        // file.
        final String filename = DigestUtils.md5Hex(url) + ".png";
        File dir = new File(LocalFliePathConfig.getADSavePath());

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is created up front so FileAsyncHttpResponseHandler has a file to write into.
        // If creation fails, the callback gets onFailure and no request is sent.
        final File tempFile = new File(LocalFliePathConfig.getADSavePath() + File.separator + "temp.png");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                downloadCallback.onFailure();
                return;
            }
        }
        final AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, new FileAsyncHttpResponseHandler(tempFile) {//直接下载到缓存文件

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, File file) {
                throwable.printStackTrace();
                downloadCallback.onFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                // An empty body counts as failure, so a zero-length image never gets its final
                // name and isDisplayAD keeps returning false for it.
                if (response.length() <= 0) {
                    tempFile.delete();
                    downloadCallback.onFailure();
                    return;
                }
                File file = new File(LocalFliePathConfig.getADSavePath() + File.separator + filename);
                // If the final name already exists, FileUtils.copyFile copies the temp content to
                // that name; otherwise the temp file is simply renamed.
                if (file.exists()) {
                    FileUtils.copyFile(tempFile.getAbsolutePath(), LocalFliePathConfig.getADSavePath(), filename);
                } else {
                    tempFile.renameTo(file);
                }
                tempFile.delete();
                // By now the temp file has been renamed or deleted, so newFileName under the ad
                // path is what names the cached image.
                downloadCallback.onSuccess(statusCode, headers, response, filename);
            }
        });
    }

    /**
     * 广告图片是否都已缓存,可以显示
     *
     * @return true : 显示, false: 不显示
     */
    public boolean isDisplayAD(ArrayList<StartAd> list) {
        // Returns true only when every ad has a non-empty image URL and its cached file exists. An
        // empty list returns true and a null list returns false.
        if (list == null) {
            return false;
        } else {
            for (StartAd item : list) {
                if (TextUtils.isEmpty(item.image)) {
                    return false;
                }
                String filename = DigestUtils.md5Hex(item.image) + ".png";
                File file = new File(LocalFliePathConfig.getADSavePath() + File.separator + filename);
                if (!file.exists()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 广告图片是否已缓存,可以显示
     *
     * @return true 显示 , false 不显示
     */
    public boolean isDisplayAD(Context context, LaunchAd item) {
        // A null ad or an empty image URL gives false; otherwise the result is whether the
        // MD5-named file is in the ad directory.
        if (item == null) {
            return false;
        }
        if (TextUtils.isEmpty(item.image)) {
            return false;
        }

        String filename = DigestUtils.md5Hex(item.image) + ".png";
        File file = new File(LocalFliePathConfig.getADSavePath() + File.separator + filename);
        return file.exists();
    }

    /**
     * 删除广告缓存
     */
    public void deleteADCache() {
        // Hands the ad directory to FileUtils.deleteAllFileInPath; once the cached images are
        // gone, isDisplayAD returns false for them.
        FileUtils.deleteAllFileInPath(LocalFliePathConfig.getADSavePath());
    }

}
