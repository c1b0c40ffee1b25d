/*
 * Settlement query result with amount, fee and descriptions; isBind() is true only when isbind
 * equals 1.
 */
package com.obtaren.taxiapp.webserver.result;

public class QuerySettleEntity {
    public String amount;
    public String fee;
    public int isbind;
    public String desc;
    public String bankDesc;

    public boolean isBind() {
        return isbind == 1;
    }
}
