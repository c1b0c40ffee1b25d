/*
 * Describes a POST request to the ad money URL whose callback receives a ResJO holding a list of
 * StartAd entries.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.StartAd;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

public class AdMoneyTask extends BaseTask<AdMoneyTask.BodyJO> {

    public AdMoneyTask(boolean isAsync, MyAppServerCallBack<ResJO> callBack) {
        // A new BodyJO is built here for every task, so callers cannot supply or change the body.
        super(TaskType.POST, BaseUrl.AD_MONEY, isAsync, new BodyJO(), callBack, null);
    }

    public static class BodyJO {
        /**
         * Always 7, because the constructor creates the body itself and the body is never exposed
         * afterwards.
         */
        public int type = 7;
    }

    public static class ResJO {
        public ArrayList<StartAd> adList;
    }
}
