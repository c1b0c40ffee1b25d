/*
 * tr_copy params: the text to put on the clipboard.
 */
package com.obtaren.taxiapp.webview.data;

public class TextData {
    public String text;
}
