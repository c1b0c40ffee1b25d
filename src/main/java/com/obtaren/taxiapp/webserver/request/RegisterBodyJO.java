/*
 * Registration request body that combines mobile, validation code and password with identity,
 * nickname, avatar, bank card, QR code and bank mobile.
 */
package com.obtaren.taxiapp.webserver.request;

public class RegisterBodyJO {

    public String mobile;
    public String validateCode;
    public String password;
    // 身份证
    public String idCard;
    // 名字
    public String userNickName;
    // 头像
    public String headImg;
    // 银行卡
    public String bankCard;
    // 二维码
    public String qrCode;

    public String userBankMobile;
}
