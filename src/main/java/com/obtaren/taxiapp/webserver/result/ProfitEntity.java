/*
 * Serializable profit record with amount, trade number, time, int type code and several
 * description texts.
 */
package com.obtaren.taxiapp.webserver.result;

import java.io.Serializable;

public class ProfitEntity implements Serializable{
    public String profit;
    public String outTradeNo;
    public long profitTime;
    public String typeDesc;
    public String liquidateProfitDesc;
    public String profitDesc;
    public String statusDesc;
    public int type;
}
