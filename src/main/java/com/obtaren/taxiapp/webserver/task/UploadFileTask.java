/*
 * Uploads one local file as an UPLOAD task to a server whose host comes from the taxi.host system
 * property; the callback receives a list of ResJO, each checked with isSuccess.
 */
package com.obtaren.taxiapp.webserver.task;

import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传文件任务
 */
public class UploadFileTask extends BaseTask {

    public UploadFileTask(boolean bAsync, BodyJO body, MyAppServerCallBack<ArrayList<ResJO>> callBack) {
        this(bAsync, false, body, callBack);
    }

    public UploadFileTask(boolean bAsync, boolean sync, BodyJO body, MyAppServerCallBack<ArrayList<ResJO>> callBack) {
        // Requires body and body.filePath to be non-null, since new File(null) throws
        // NullPointerException; when taxi.host is unset the built-in default host is used.
        super(TaskType.UPLOAD, System.getProperty("taxi.host", "https://file.fileserver.example") + "/taxi-file/fileserver/upload", bAsync, null,
                new File(body.filePath), callBack, null);
    }

    public static class BodyJO {
        public String filePath;
    }

    //{"url":"...jpg","fileName":"6519bb65968f17e71f2849449d87c1d6.jpg","status":"200"}
    public static final class ResJO {
        public String url;
        public String fileName;
        public int status;
        public String errorCode;
        public String errorDecs;

        public boolean isSuccess() {
            return status == 200;
        }
    }
}
