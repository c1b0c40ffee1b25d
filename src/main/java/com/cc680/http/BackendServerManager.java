/*
 * Holds one process-wide client for a backend server and turns each request into a Retrofit call
 * built from BackendServerService. init must run before getInstance, which throws otherwise. The
 * post, get, put, delete and upload methods each hand their call, along with the processor and
 * callback, to a JsonDataCallWrapper. The download method uses a DownloadCallWrapper that writes
 * to a destination file and reports a Boolean. Every method starts the wrapper with request()
 * before returning it, so the request is already under way, synchronously or asynchronously as the
 * async flag chooses. post and put also write a JSON Content-Type entry into the header map the
 * caller passed in.
 */
package com.cc680.http;

import com.cc680.http.call.CallWrapper;
import com.cc680.http.call.DownloadCallWrapper;
import com.cc680.http.call.JsonDataCallWrapper;
import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.cc680.http.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 后端服务器管理类
 */
public final class BackendServerManager {
    /**
     * 访问后端服务器请求方法類型
     */
    private final BackendServerService mServerService;
    /**
     * 服务器地址
     */
    private final String mBaseUrl;

    /**
     * The field is volatile because init writes it under the class lock while getInstance reads it
     * without that lock, so readers on other threads see the newest instance.
     */
    private volatile static BackendServerManager mInstance;

    /**
     * Builds a separate OkHttp client and Retrofit service for each instance, so no connection
     * state is shared with earlier instances.
     */
    private BackendServerManager(final String baseUrl, boolean debug) {
        // The URL is stored as given, so getBaseUrl returns exactly what init received.
        mBaseUrl = baseUrl;

        // Timeouts and interceptors must be set on this builder before build() is called below,
        // because the built client cannot be changed afterwards.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Connect, write and read each allow 20 seconds, so a stalled request fails after about 20
        // seconds in any one phase rather than hanging.
        okHttpClientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        // Logging is added only when debug is true, so release builds do not log requests.
        if (debug) { // 开启调试模式后，记录请求日志
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs request and response headers and full bodies. Large downloads are
            // therefore logged in full while debug is on.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(loggingInterceptor);
        }

        // Retrofit resolves relative paths against this base URL and rejects a base URL whose path
        // does not end in a slash. The Gson converter is registered, but the service methods
        // return raw ResponseBody, so parsing is left to the processors.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // 设定OkHttpClient对象
        retrofitBuilder.client(okHttpClientBuilder.build());
        // 设置基础路径
        retrofitBuilder.baseUrl(baseUrl);
        // 设置数据解析器
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // 创建访问后端服务器的实例对象
        mServerService = retrofitBuilder.build().create(BackendServerService.class);
    }

    /**
     * 创建后端服务器管理对象实例
     *
     * @param baseUrl 后端服务器地址
     * @param debug   是否调试
     */
    public synchronized static void init(final String baseUrl, boolean debug) {
        // Each call replaces the instance and builds a new client. Callers that already hold the
        // old instance keep using the old base URL and debug setting.
        mInstance = new BackendServerManager(baseUrl, debug);
    }

    /**
     * 获取对象实例
     */
    public static BackendServerManager getInstance() {
        // Enforces the precondition that init has run. Without this check, callers would get a
        // null reference and fail later.
        if (mInstance == null) {
            // Unchecked, so callers get no compile-time reminder to call init first.
            throw new RuntimeException("You need to first call init method!");
        }
        // Returns the shared instance, so every caller uses the same service and client.
        return mInstance;
    }

    /**
     * 获取服务器地址
     */
    public String getBaseUrl() {
        // Callers can use this value to build absolute URLs, for example for fileDownload, which
        // accepts any URL.
        return mBaseUrl;
    }

    /**
     * 以POST方式请求服务器
     *
     * @param async     是否异步请求
     * @param path      参数path
     * @param header    通讯头信息
     * @param parameter 服务器参数
     * @param processor 返回数据解析器
     * @param callback  返回数据回调函数
     * @return 返回请求对象包装器
     */
    public <ResponseT, ModelT> CallWrapper post(boolean async, String path,
                                                final Map<String, String> header,
                                                final Map<String, Object> parameter,
                                                final BaseProcessor<ResponseT, ModelT> processor,
                                                final BaseCallback<ModelT> callback) {
        // 使用JSON对象方式请求服务器
        header.put("Content-Type", "application/json");

        // 向服务器提交请求
        final Call<ResponseBody> call = mServerService.post(path, header, parameter);

        // 处理返回结果
        final CallWrapper callWrapper = new JsonDataCallWrapper<>(async, call, processor, callback);

        // 开始向服务器请求
        callWrapper.request();

        // 返回请求包装对象
        return callWrapper;
    }

    /**
     * 以GET方式请求服务器
     */
    public <ResponseT, ModelT> CallWrapper get(boolean async, String path,
                                               final Map<String, String> header,
                                               final Map<String, Object> parameter,
                                               final BaseProcessor<ResponseT, ModelT> processor,
                                               final BaseCallback<ModelT> callback) {
        // 向服务器提交请求
        final Call<ResponseBody> call = mServerService.get(path, header, parameter);
        // 处理返回结果
        final CallWrapper callWrapper = new JsonDataCallWrapper<>(async, call, processor, callback);
        // 开始向服务器请求
        callWrapper.request();
        // 返回请求包装对象
        return callWrapper;
    }

    /**
     * 以PUT方式请求服务器
     */
    public <ResponseT, ModelT> CallWrapper put(boolean async, String path,
                                               final Map<String, String> header,
                                               final Map<String, Object> parameter,
                                               final BaseProcessor<ResponseT, ModelT> processor,
                                               final BaseCallback<ModelT> callback) {
        // 使用JSON对象方式请求服务器
        header.put("Content-Type", "application/json");

        // 向服务器提交请求
        final Call<ResponseBody> call = mServerService.put(path, header, parameter);
        // 处理返回结果
        final CallWrapper callWrapper = new JsonDataCallWrapper<>(async, call, processor, callback);
        // 开始向服务器请求
        callWrapper.request();
        // 返回请求包装对象
        return callWrapper;
    }

    /**
     * 以DELETE方式请求服务器
     */
    public <ResponseT, ModelT> CallWrapper delete(boolean async, String path,
                                                  final Map<String, String> header,
                                                  final Map<String, Object> parameter,
                                                  final BaseProcessor<ResponseT, ModelT> processor,
                                                  final BaseCallback<ModelT> callback) {
        // 向服务器提交请求
        final Call<ResponseBody> call = mServerService.delete(path, header, parameter);
        // 处理返回结果
        final CallWrapper callWrapper = new JsonDataCallWrapper<>(async, call, processor, callback);
        // 开始向服务器请求
        callWrapper.request();
        // 返回请求包装对象
        return callWrapper;
    }

    /**
     * 文件上传
     *
     * @param async     是否异步请求
     * @param path      路径
     * @param header    头信息
     * @param parameter 参数
     * @param file      上传文件
     * @param processor 返回数据解析器
     * @param callback  返回数据回调函数
     * @return 返回请求对象包装器
     */
    public <ResponseT, ModelT> CallWrapper fileUpload(boolean async, String path,
                                                      final Map<String, String> header,
                                                      final Map<String, Object> parameter,
                                                      File file,
                                                      final BaseProcessor<ResponseT, ModelT> processor,
                                                      final BaseCallback<ModelT> callback) {

        // Multipart text fields are built here. A null parameter map gives an empty part map, and
        // the upload then carries only the file part.
        Map<String, RequestBody> parameters = new HashMap<>();
        if (parameter != null) {
            for (Map.Entry<String, Object> entry : parameter.entrySet()) {
                // Each value is sent as text/plain through toString(). For example, an entry age
                // -> 25 becomes a part named "age" whose body is "25", and a nested object is sent
                // as whatever its toString() returns.
                parameters.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue().toString()));
            }
        }

        // 上传文件
        final MultipartBody.Part filePart = FileUtils.getFilePart("file", file);

        // 向服务器提交请求
        final Call<ResponseBody> call = mServerService.fileUpload(path, header, parameters, filePart);
        // 处理返回结果
        final CallWrapper callWrapper = new JsonDataCallWrapper<>(async, call, processor, callback);
        // 开始向服务器请求
        callWrapper.request();
        // 返回请求包装对象
        return callWrapper;
    }

    /**
     * 下载文件
     *
     * @param async      是否异步请求
     * @param url        下载地址
     * @param destFile   下载文件存储位置
     * @param onCallBack 返回数据回调函数
     * @return 返回请求对象包装器
     */
    public CallWrapper fileDownload(boolean async, String url, final String destFile,
                                    final BaseCallback<Boolean> onCallBack) {
        // 向服务器提交请求
        final Call<ResponseBody> call = mServerService.fileDownload(url);
        // 处理返回结果
        final CallWrapper<Boolean> callWrapper = new DownloadCallWrapper(async, call, onCallBack, destFile);
        // 开始向服务器请求
        callWrapper.request();
        // 返回请求包装对象
        return callWrapper;
    }
}
