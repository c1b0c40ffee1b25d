/*
 * Home screen response holding token, car, approval status, menus, ads, account summary, hongbao
 * list and driver info.
 */
package com.obtaren.taxiapp.webserver.result;

import java.util.ArrayList;

public class AppIndexEntity {
    public String token;
    // 车辆信息
    public CarInfoEntity carInfo;
    // 审核状态：0待审核；1审核通过；2激活；3审核不通过；4被封号
    public String approveStatus;
    public String failReason;
    public int isWork;
    /**
     * Returns true only when isWork equals 1. Any other value, including the default 0, reads as
     * not working.
     */
    public boolean isWork() {
        return isWork == 1;
    }
    // 菜单
    public ArrayList<MenuEntity> menuList;
    public ArrayList<StartAd> adList;
    // 账面数据
    public AccountEntity accountDto;
    public ArrayList<HongbaoEntity> hongbaoList;
    public DriverInfoEntity driverInfo;

    public String message;
}
