/*
 * Request body for a passenger's identity record: name, phone, ID number, address and front and
 * back image URLs.
 */
package com.obtaren.taxiapp.webserver.request;

public class PassengerResBodyJO {
    // 用户姓名
    public String userRealName;
    // 乘客电话
    public String userTel;
    // 用户证件号码
    public String userIdCard;
    // 乘客证件录入地址
    public String addr;

    public String frontUrl;
    public String backUrl;
}
