/*
 * Describes a POST to the face URL that sends an ID card, a type and a URL; the callback receives
 * a status and a description.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class FaceTask extends BaseTask<FaceTask.BodyJO> {

    public FaceTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.FACE, isAsync, body, callBack, null);
    }

    /**
     * status is a boxed Integer, so it can be null and must be checked before unboxing.
     */
    public static class ResJO {
        /**
         * 人脸验证
         */
        public Integer status;
        /**
         * 描述	否	String
         */
        public String desc;
    }

    public static class BodyJO {
        /**
         * 请求参数
         * 司机身份证号	是	String
         * 类型	是	Integer
         * URL    是  String
         */
        public String idCard;
        /**
         * An int, so it defaults to 0 when the caller does not set it.
         */
        public int type;
        public String url;

    }
}
