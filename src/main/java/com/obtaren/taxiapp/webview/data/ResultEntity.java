/*
 * A reply to the page: result "1" success, "2" failure, and optional data. Kept as strings to
 * match the hand-built replies {"result":"1","data":"..."}.
 */
package com.obtaren.taxiapp.webview.data;

public class ResultEntity {
    public String result;
    public String data;

    public ResultEntity(int result) {
        this.result = String.valueOf(result);
    }

    public ResultEntity(int result, String data) {
        this.result = String.valueOf(result);
        this.data = data;
    }
}
