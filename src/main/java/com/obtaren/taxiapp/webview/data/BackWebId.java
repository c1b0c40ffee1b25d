/*
 * tr_jump_to params: the webId of the page to go back to and the JavaScript it runs there.
 * Carried in the result Intent.
 */
package com.obtaren.taxiapp.webview.data;

import java.io.Serializable;

public class BackWebId implements Serializable {
    public int webId;
    /**
     * 返回后执行的js
     */
    public String invoke;
}
