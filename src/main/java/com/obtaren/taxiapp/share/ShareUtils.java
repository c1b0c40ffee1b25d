/*
 * Shares a web page from the h5 pages: to WeChat friends or moments through the WeChat SDK, to QQ
 * and QZone through Android's share intent to the QQ app (QQ's own share screen offers QZone).
 * When the app is not installed the user is told so.
 */
package com.obtaren.taxiapp.share;

import android.app.Activity;
import android.content.Intent;

import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.util.weixin.WeiXinPayUtils;
import com.obtaren.taxiapp.webview.data.WeiXinShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class ShareUtils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * 按 type 分享：0 微信好友 1 朋友圈 2 QQ 3 QQ空间
     */
    public static void share(Activity activity, WeiXinShareData data) {
        switch (data.type) {
            case 2:
                shareToQQ(activity, data);
                break;
            case 3:
                shareToQQZone(activity, data);
                break;
            default:
                shareToWX(activity, data, "");
                break;
        }
    }

    /**
     * 分享网页到微信，type 1 朋友圈，其他 好友
     *
     * @param transaction 请求标识前缀
     */
    public static void shareToWX(Activity activity, WeiXinShareData data, String transaction) {
        IWXAPI api = WeiXinPayUtils.createWXAPI(activity);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(activity, "您还未安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject(data.url);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = data.title;
        message.description = data.desc;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction + System.currentTimeMillis();
        req.message = message;
        req.scene = data.type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static void shareToQQ(Activity activity, WeiXinShareData data) {
        shareToQQApp(activity, data);
    }

    public static void shareToQQZone(Activity activity, WeiXinShareData data) {
        shareToQQApp(activity, data);
    }

    private static void shareToQQApp(Activity activity, WeiXinShareData data) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
        // 标题、描述、链接，空的不写
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{data.title, data.desc, data.url}) {
            if (MyTextUtils.isNotEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show(activity, "您还未安装QQ");
            return;
        }
        activity.startActivity(intent);
    }
}
