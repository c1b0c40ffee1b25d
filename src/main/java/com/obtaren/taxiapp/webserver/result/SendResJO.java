/*
 * Send result with a boolean code flag and a message.
 */
package com.obtaren.taxiapp.webserver.result;

public class SendResJO {
    public boolean code;
    public String message;
}
