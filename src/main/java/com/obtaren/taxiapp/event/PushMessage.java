/*
 * Event object carrying one push message text in a public field.
 */
package com.obtaren.taxiapp.event;

public class PushMessage {

    public PushMessage(String message) {
        this.message = message;
    }

    public String message;
}
