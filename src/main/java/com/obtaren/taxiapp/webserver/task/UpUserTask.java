/*
 * Posts an UpdateUserBodyJO to the update-user-info endpoint with no processor attached; the ResJO
 * response type declares no fields.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.request.UpdateUserBodyJO;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class UpUserTask extends BaseTask {

    public UpUserTask(boolean bAsync, UpdateUserBodyJO bodyJO, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.UPDATE_USER_INFO, bAsync, bodyJO, callBack, null);
    }

    public static final class ResJO {

    }
}
