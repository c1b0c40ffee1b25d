/*
 * Serializable profit record with a nullable time, amount text and description.
 */
package com.obtaren.taxiapp.webserver.result;

import java.io.Serializable;

public class NewProfitEntity implements Serializable{
    public Long time;
    public String profit;
    public String profitDes;
}
