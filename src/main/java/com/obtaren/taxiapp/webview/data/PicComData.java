/*
 * Picture options shared by the upload calls.
 */
package com.obtaren.taxiapp.webview.data;

public class PicComData {
    /**
     * 1 压缩为缩略图上传，其他 系统裁剪后上传
     */
    public int crop_image;
}
