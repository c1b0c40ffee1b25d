/*
 * Posts a user's message and voice settings to the voice-setting endpoint; the callback is typed
 * to receive a VoiceEntity.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.VoiceEntity;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

/**
 * 查询消息设置
 */
public class VoiceSettingTask extends BaseTask {

    public VoiceSettingTask(boolean bAsync, BodyJO bodyJO, MyAppServerCallBack<VoiceEntity> callBack) {
        super(TaskType.POST, BaseUrl.VOICE_SETTING, bAsync, bodyJO, callBack, null);

    }

    /**
     * Optional settings use boxed Long and Integer so each can stay null when unset; only idCard
     * is required.
     */
    public static class BodyJO {
        //用户身份证号 必填
        public String idCard;

        //电话免提 非必填(1：开，2：关)
        public Long backSince;

        //回车提醒 非必填(1：开，2：关)
        public Long backTotal;

        //消息语音通知 非必填(1：开，2：关)
        public Long pushSince;

        //消息提示音 非必填(1：开，2：关)
        public Long pushTocal;

        //是否推送统计 非必填(1：开，2：关)
        public Integer isPush;
    }

}
