/*
 * Menu entry with title, description, icon and jump URL.
 */
package com.obtaren.taxiapp.webserver.result;

public class MenuEntity {
    public String title;
    public String desc;
    // 菜单图标
    public String icon;
    // 跳转链接
    public String jumpUrl;
}
