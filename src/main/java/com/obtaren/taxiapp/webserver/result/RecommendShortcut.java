/*
 * Recommended app shortcut with icon, title, description and jump URL.
 */
package com.obtaren.taxiapp.webserver.result;

/**
 * 应用推荐
 */

public class RecommendShortcut {
    public String icon;
    public String title;
    public String describe;
    public String jumpUrl;
}
