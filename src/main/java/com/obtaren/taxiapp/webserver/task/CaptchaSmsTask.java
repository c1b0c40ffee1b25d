/*
 * Describes a body-less POST to the captcha SMS URL whose callback receives a ResJO carrying a key
 * and an image string.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class CaptchaSmsTask extends BaseTask {

    public CaptchaSmsTask(boolean isAsync, MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, BaseUrl.CAPTCHA_SMS, isAsync, null, callBack, null);
    }

    public static final class BodyJO {
    }


    /**
     * Both values arrive together in one ResJO, so the key stays paired with the image it came
     * with.
     */
    public static final class ResJO {

        /**
         * 验证key
         */
        public String key;
        /**
         * 验证图片
         */
        public String image;
    }
}
