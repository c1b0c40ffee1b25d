/*
 * Driver record with contact, company, identity, merchant, terminal, car and contract fields.
 * Every field is a String except licstatus.
 */
package com.obtaren.taxiapp.webserver.result;

public class DriverEntity {


    public String cmpsnId;
    public String userTel;
    //交接未回访标签
    //0交车未回访，1接车未回访，2交车已回访已完成，3接车回访中
    public int licstatus;
    public String userRealName;
    public String headImg;
    //所属公司
    public String cmcltId;
    public String userSex;
    public String idCard;

    public String graDate;
    public String companyPhone;
    public String shopName;
    /**
     * Kept as text here, unlike the int rate field in DriverInfoEntity.
     */
    public String rate;
    public String endDate;
    public String examineDate;
    public String platFromShopNo;
    public String plateNo;
    public String merchantNo;
    public String terminalNo;
    public String clitName;
    public String facType;
    public String address;
}
