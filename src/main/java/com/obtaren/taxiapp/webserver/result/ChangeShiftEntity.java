/*
 * Shift change record. It pairs one person's avatar, name, ID, licence, car and on/off times with
 * a second set of change-prefixed ID type, card, name and avatar.
 */
package com.obtaren.taxiapp.webserver.result;

public class ChangeShiftEntity {
    public String headImg;
    public String userRealName;
    public String idCard;
    public String license;
    public String carId;
    public String onTime;
    public String offTime;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    public long reqTime;
    public String changeIdType;
    public String changeIdCard;
    public String changeRealName;
    public String changeHeadImg;

}
