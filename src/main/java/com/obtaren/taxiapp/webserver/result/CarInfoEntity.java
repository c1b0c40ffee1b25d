package com.obtaren.taxiapp.webserver.result;

public class CarInfoEntity {

    public String carId;
    // VIN 码
    public String vin;
    // 产品型号
    public String facType;
    // 车型(公安部)
    public String vehicleCarType;
    // 生产年月
    public String vehicleCarPubTime;
    // 品牌
    public String vehicleCarBrand;
    // 用车性质（公安部)
    public String vehicleCarUseType;
    // 所有者
    public String vehicleOwner;
    // 档案编号
    public String vehicleArchivesNumber;
    // 车牌号
    public String plateNo;
    // 营运证
    public String ein;
    // 计价器号
    public String din;
    // sn 号
    public String sn;
    // 企业 ID
    public String companyId;
    // 三方名称
    public String orgName;
    //录入时间
    public String  intTime;
    //修改时间
    public String uptTime;

}
