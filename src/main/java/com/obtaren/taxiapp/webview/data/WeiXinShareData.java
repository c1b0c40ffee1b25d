/*
 * tr_share params: where to share and what.
 */
package com.obtaren.taxiapp.webview.data;

public class WeiXinShareData {
    /**
     * 0 微信好友 1 朋友圈 2 QQ 3 QQ空间
     */
    public int type;
    /**
     * 1 弹出分享选择框
     */
    public int alert;
    public String title;
    public String desc;
    public String url;

    public boolean isAlert() {
        return alert == 1;
    }
}
