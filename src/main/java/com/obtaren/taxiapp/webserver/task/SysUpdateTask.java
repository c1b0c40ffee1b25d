/*
 * Posts an update check with no request body and reads the server's numeric isUpdate code through
 * two helpers.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * app服务器更新检测任务
 */
public class SysUpdateTask extends BaseTask {
    public SysUpdateTask(boolean bAsync, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.SYS_UPDATE, bAsync, null, callBack, null);
    }

    public static final class ResJO {
        public int isUpdate;
        public String pkgUrl;

        //1.不强制更新  2.强制更新
        public boolean isUpdate() {
            return isUpdate != 0;
        }

        //1.不强制更新  2.强制更新
        public boolean isMustUpdate() {
            return isUpdate == 2;
        }
    }
}
