/*
 * Requests home-page ads with a POST whose body is always a fresh BodyJO built in the constructor,
 * so type keeps its default and callers cannot change it; results arrive as ResJO.adList.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.AdDetail;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import java.util.List;

public class ReqHomeAdTask extends BaseTask {

    public ReqHomeAdTask(boolean bAsync, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.HOME_AD, bAsync, new BodyJO(), callBack, null);
    }

    //body
    public static class BodyJO {

        public int type = 10;
    }

    //result
    public static final class ResJO {

        public List<AdDetail> adList;
    }

}
