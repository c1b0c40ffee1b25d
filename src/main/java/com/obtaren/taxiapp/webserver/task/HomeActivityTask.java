/*
 * Describes a POST to the home activity URL that sends a page type; the callback receives a list
 * of RecommendShortcut.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.RecommendShortcut;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.ArrayList;

public class HomeActivityTask extends BaseTask<HomeActivityTask.BodyJO>{


    /**
     * The callback is typed for the list itself, not a wrapper object.
     */
    public HomeActivityTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ArrayList<RecommendShortcut>> callBack){
        super(TaskType.POST, BaseUrl.HOME_ACTIVITY, isAsync, body, callBack, null);
    }


    /**
     * type is an int, so an unset value sends 0, the home-page case.
     */
    public static class BodyJO{
        /**
         * 0  进入app首页
         * 1  到达提现页面
         * 2  到达就推荐页面
         */
        public int type;
    }
}
