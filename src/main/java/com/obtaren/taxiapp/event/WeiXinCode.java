/*
 * Immutable event carrying a single code string, read through getCode.
 */
package com.obtaren.taxiapp.event;

public class WeiXinCode {
    private String code;

    public WeiXinCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
