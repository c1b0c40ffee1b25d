/*
 * Serializable reward record with amount, description, time, int type code, and type and status
 * texts.
 */
package com.obtaren.taxiapp.webserver.result;

import java.io.Serializable;

public class RewardEntity implements Serializable{
    public String profit;
    public String profitDesc;
    public long profitTime;
    public String typeDesc;
    public String statusDesc;
    public int type;
}
