/*
 * Gson target for error bodies; only the msg field is read.
 */
package com.cc680.http.response;

public class ResponseError {
    public String msg;
}
