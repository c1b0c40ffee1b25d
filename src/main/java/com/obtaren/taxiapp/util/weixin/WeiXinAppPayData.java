/*
 * Payment order fields that WeiXinPayUtils.requestAppPay copies into a WeChat PayReq.
 */
package com.obtaren.taxiapp.util.weixin;

public class WeiXinAppPayData {
    public String noncestr;
    public String partnerid;
    public String pkg;
    public String prepayid;
    public String sign;
    public String timestamp;
}
