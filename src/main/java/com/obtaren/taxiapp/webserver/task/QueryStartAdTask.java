/*
 * Builds a POST with no request body to the start-ad endpoint; the callback is typed to receive an
 * ArrayList of StartAd entries, so the result is a list.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.StartAd;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

/**
 * 查询广告图
 */
public class QueryStartAdTask extends BaseTask {

    public QueryStartAdTask(boolean bAsync, MyAppServerCallBack<ArrayList<StartAd>> callback) {

        super(TaskType.POST, BaseUrl.START_AD, bAsync, null, callback, null);
    }
}
