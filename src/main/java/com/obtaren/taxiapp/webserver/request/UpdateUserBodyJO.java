/*
 * Request body for changing a user's nickname and avatar image.
 */
package com.obtaren.taxiapp.webserver.request;

public class UpdateUserBodyJO {
    public String userNickName;
    public String headImg;
}
