/*
 * Envelope of status, code, message and a raw JSON data payload.
 */
package com.cc680.http.response;

import com.google.gson.JsonElement;

public final class ResponseWrapper {

    public int status;

    public int code;

    public String message;

    public JsonElement data;

}
