/*
 * User base response bundling token, user, driver, car, approval status, fail reason, work flag
 * and driver info.
 */
package com.obtaren.taxiapp.webserver.result;

public class UserBaseEntity {
    public String token;
    public UserEntity user;
    public DriverEntity driver;
    public CarInfoEntity carInfo;
    // 0待审核；1审核通过；3审核不通过；
    public String approveStatus;
    public String failReason;
    public int isWork;
    /**
     * Returns true only when isWork equals 1, so the default 0 reads as false.
     */
    public boolean isWork() {
        return isWork == 1;
    }

    public DriverInfoEntity driverInfo;
}
