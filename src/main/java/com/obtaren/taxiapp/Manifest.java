/*
 * Holds the name string of the app's custom JPush message permission.
 */
package com.obtaren.taxiapp;

public final class Manifest {

    /**
     * 内部使用的自定义权限
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obtaren.taxiapp.permission.JPUSH_MESSAGE";
    }

}
