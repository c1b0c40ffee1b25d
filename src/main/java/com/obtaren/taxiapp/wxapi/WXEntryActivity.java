/*
 * The activity WeChat calls back after an auth request; the API is created as WeiXinPayUtils
 * does. The auth code of a SendAuth.Resp is posted as a WeiXinCode event (CommonWebViewActivity
 * hands it to the page); then the screen closes.
 */
package com.obtaren.taxiapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtaren.taxiapp.event.WeiXinCode;
import com.obtaren.taxiapp.manager.EventBusManager;
import com.obtaren.taxiapp.util.weixin.WeiXinPayUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WeiXinPayUtils.createWXAPI(this);
        // 不是微信的回调时直接关闭
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 授权成功才有code
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusManager.global().post(new WeiXinCode(((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
