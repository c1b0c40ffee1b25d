/*
 * Driver profile with name, contact, merchant, contract, terminal, bank and avatar fields, mostly
 * strings.
 */
package com.obtaren.taxiapp.webserver.result;

public class DriverInfoEntity {

    public String cmpsnId;
    // 名字
    public String userRealName;
    public String userTel;
    // 0未回访
    public int licstatus;
    //所属公司
    public String cmcltId;
    public String merchantNo;
    public String clitName;
    public String facType;
    public String address;
//    毕业证日期
    public String graDate;
    // 商户电话
    public String companyPhone;
//    商户名
    public String shopName;
    // 合同截止日期
    public String endDate;
    // 考核日期
    public String examineDate;
    //串码
    public String platFromShopNo;
    // 车牌号
    public String plateNo;
//    终端号
    public String terminalNo;

    // 服务费率
    public int	rate;

    public String userSex;
    public String userBankMobile;
    /**
     * Starts as an empty string rather than null, so callers can use it unchecked when it is never
     * set.
     */
    public String idCard = "";
    public String bankCard;

    // 头像
    public String headImg;
}
