/*
 * tr_good_toast / tr_bad_toast params.
 */
package com.obtaren.taxiapp.webview.data;

public class ToastData {
    public String text;
}
