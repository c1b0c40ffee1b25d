/*
 * Account summary returned by the server, with every figure kept as a string.
 */
package com.obtaren.taxiapp.webserver.result;

public class AccountEntity {
    //总收入
    public String totalAccountNum;
    // 上次账面
    public String lastAccount;
    // 订单量
    public String totalOrders;
}
