/*
 * gozoom_upload_pic / tr_take_photo params.
 */
package com.obtaren.taxiapp.webview.data;

public class UploadPicData extends PicComData {
    /**
     * 1 可从相册选择（弹出拍照/相册选择框），其他 直接拍照
     */
    public int has_pic;

    /**
     * Only has_pic equal to 1 gives true; 0, the default of an absent field, or any other value
     * gives false.
     */
    public boolean hasPic() {
        return has_pic == 1;
    }
}
