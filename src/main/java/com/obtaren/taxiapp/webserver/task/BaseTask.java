/*
 * Holds what one HTTP call needs: the request kind, URL, async flag, an optional body, an optional
 * upload file, a callback and an optional response processor. Subclasses fix the kind and URL in
 * their constructors and pass the rest through. The values are read back through accessor methods.
 * header() rebuilds the request headers on every call from the shared AppHelper instance,
 * including the login token and current location, and request() turns the body into a field map.
 */
package com.obtaren.taxiapp.webserver.task;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.webserver.RequestHeaderParams;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;
import com.obtaren.taxiapp.webserver.util.WebServerUtil;

import java.io.File;
import java.util.Map;

public class BaseTask<BodyT> {

    /**
     * url and processor are package-private, so other classes in this package can read them
     * directly, not only through url() and processor().
     */
    String url;
    BaseProcessor processor;
    private boolean isAsync;
    private TaskType taskType;
    private BaseCallback callBack;
    private File file;
    /**
     * Final, so a task's body is fixed once it is constructed.
     */
    private final BodyT body;

    /**
     * Leaves file unset, so tasks built with this constructor return null from file().
     */
    BaseTask(TaskType taskType, String url, boolean isAsync, BodyT body, BaseCallback callBack, BaseProcessor processor) {
        this.taskType = taskType;
        this.url = url;
        this.isAsync = isAsync;
        this.body = body;
        this.callBack = callBack;
        this.processor = processor;
    }

    /**
     * Same as the other constructor but also stores a file; it is the only path that sets file.
     */
    BaseTask(TaskType taskType, String url, boolean isAsync, BodyT body, File file, BaseCallback callBack, BaseProcessor processor) {
        this.taskType = taskType;
        this.url = url;
        this.isAsync = isAsync;
        this.body = body;
        this.file = file;
        this.callBack = callBack;
        this.processor = processor;
    }

    public TaskType taskType() {
        return taskType;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public String url() {
        return url;
    }

    public Map<String, String> header() {
        // The location is read once and its latitude and longitude are passed separately; since
        // nothing is cached, a changed token or position appears in the next header() call.
        GpsLatLng gpsLatLng = getAppHelper().getLocationInfo();
        return WebServerUtil.createMapRequestHeaders(new RequestHeaderParams(
                getAppHelper().getLoginToken(),
                getAppHelper().getVersionName(),
                getAppHelper().getVersionCode(),
                getAppHelper().getPackageName(),
                getAppHelper().getDeviceType(), gpsLatLng.getLat(), gpsLatLng.getLng(), getAppHelper().getTimeZone(), "", getAppHelper().getIdCard()
        ));
    }

    public Map<String, Object> request() {
        // The map is built anew from the body each time this is called; for body-less tasks the
        // body passed in is null.
        return WebServerUtil.object2Map(body);
    }

    public File file() {
        return file;
    }

    public BaseCallback callback() {
        return callBack;
    }

    public BaseProcessor processor() {
        return processor;
    }

    /**
     * 获取App帮助类
     *
     * @return App帮助类
     */
    protected AppHelper getAppHelper() {
        // Each call goes to the shared AppHelper instance instead of a stored reference.
        return AppHelper.getInstance();
    }

    /**
     * Every task in this document declares POST.
     */
    public enum TaskType {
        GET, POST, UPLOAD
    }
}
