/*
 * Wraps the WeChat Open SDK for login and payment. Each request first checks that the installed
 * WeChat supports a minimum API level; if it doesn't, it shows a dialog and stops. Otherwise it
 * builds a fresh registered IWXAPI and sends an auth or pay request. These methods report nothing
 * about the outcome; they only send the request.
 */
package com.obtaren.taxiapp.util.weixin;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obtaren.taxiapp.config.AppConfigs;
import com.obtaren.taxiapp.util.DialogUtils;

/**
 * 微信pay工具类
 */
public final class WeiXinPayUtils {

    /**
     * Creates and registers a new API object on every call, using the app id from AppConfigs.
     * Nothing is cached, so a support check and the request that follows each register again.
     */
    public static IWXAPI createWXAPI(Context context) {
        final String appId = AppConfigs.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        return api;
    }

    public static void requestAppLogin(Context context) {
        if (!checkSupportAppPay(context)) {
            return;
        }

        IWXAPI api = createWXAPI(context);
        if (api == null) {
            return;
        }
        // WeChat echoes state back unchanged in the auth response, so the receiver can match it;
        // scope asks for user-info access.
        final SendAuth.Req weixinSendReq = new SendAuth.Req();
        weixinSendReq.scope = "snsapi_userinfo";
        weixinSendReq.state = "taxi";
        api.sendReq(weixinSendReq);
    }

    /**
     * 调起微信支付
     */
    public static void requestAppPay(Context context, WeiXinAppPayData data) {
        if (!checkSupportAppPay(context)) {
            return;
        }

        IWXAPI api = createWXAPI(context);
        if (api == null) {
            return;
        }
        PayReq req = new PayReq();
        // Uses the same configured id that createWXAPI registered; the server-side pkg field is
        // copied into packageValue.
        req.appId = AppConfigs.getInstance().getWeiXinAppId();
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        req.packageValue = data.pkg;
        api.sendReq(req);
    }

    public static boolean checkSupportAppPay(Context context) {
        // 最低支持的微信 SDK 版本
        if (!isSupportAPI(context, Build.PAY_SUPPORTED_SDK_INT)) {
            // Callers only see false; the dialog is how the user learns why nothing happened.
            DialogUtils.showOneBtn(context,
                    "温馨提示",
                    "您手机上的微信不可用",
                    "确定",
                    true,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            return false;
        }
        return true;
    }

    private static boolean isSupportAPI(Context context, int minSupportSdk) {
        IWXAPI api = createWXAPI(context);
        if (api == null) {
            return false;
        }
        // Compares the API level reported by the installed WeChat against the minimum passed in.
        return api.getWXAppSupportAPI() >= minSupportSdk;
    }

}
