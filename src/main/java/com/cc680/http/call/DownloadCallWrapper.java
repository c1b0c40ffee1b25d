/*
 * Saves a successful download to a file path and reports the outcome as a Boolean model. In async
 * mode parseData runs off the main thread and writes the whole body to disk. A failed write
 * arrives as onSucceed(false) rather than onFailed.
 */
package com.cc680.http.call;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.utils.FileUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class DownloadCallWrapper extends CallWrapper<Boolean> {

    private String mSavePath;

    public DownloadCallWrapper(boolean async,
                               Call<ResponseBody> call,
                               BaseCallback<Boolean> callback,
                               String path) {
        super(async, call, callback);
        mSavePath = path;
    }

    @Override
    protected void parseData(Response<ResponseBody> response) {
        boolean result = FileUtils.writeResponseBodyToDisk(response.body(), mSavePath);
        onSucceed(result);
    }
}
