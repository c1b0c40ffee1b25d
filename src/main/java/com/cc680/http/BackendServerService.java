package com.cc680.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit Net communication interface
 */
public interface BackendServerService {
    /**
     * 以POST方式请求服务器
     *
     * @param path      参数path
     * @param header    通讯头信息
     * @param parameter 服务器参数
     * @return 返回一个调用的类对象
     */
    @POST
    Call<ResponseBody> post(@Url() String path,
                            @HeaderMap Map<String, String> header,
                            @Body Map<String, Object> parameter);

    /**
     * 以GET方式请求服务器
     *
     * @param path      参数path
     * @param header    通讯头信息
     * @param parameter 服务器参数
     * @return 返回一个调用的类对象
     */
    @GET
    Call<ResponseBody> get(@Url() String path,
                           @HeaderMap Map<String, String> header,
                           @QueryMap Map<String, Object> parameter);

    /**
     * 以PUT方式请求服务器
     *
     * @param path      参数path
     * @param header    通讯头信息
     * @param parameter 服务器参数
     * @return 返回一个调用的类对象
     */
    @PUT("{segments}")
    Call<ResponseBody> put(@Path(value = "segments", encoded = true) String path,
                           @HeaderMap Map<String, String> header,
                           @Body Map<String, Object> parameter);

    /**
     * 以DELETE方式请求服务器
     *
     * @param path      参数path
     * @param header    通讯头信息
     * @param parameter 服务器参数
     * @return 返回一个调用的类对象
     */
    @DELETE("{segments}")
    Call<ResponseBody> delete(@Path(value = "segments", encoded = true) String path,
                              @HeaderMap Map<String, String> header,
                              @QueryMap Map<String, Object> parameter);

    /**
     * 文件上传
     *
     * @param path      参数path
     * @param header    通讯头信息
     * @param parameter 服务器参数
     * @param filePart  上传文件
     * @return 返回一个调用的类对象
     */
    @Multipart
    @POST
    Call<ResponseBody> fileUpload(@Url() String path,
                                  @HeaderMap Map<String, String> header,
                                  @PartMap() Map<String, RequestBody> parameter,
                                  @Part MultipartBody.Part filePart);

    /**
     * 文件下载
     *
     * @param fileAddress 下载地址
     * @return 下载响应体
     */
    @Streaming
    @GET
    Call<ResponseBody> fileDownload(@Url() String fileAddress);

}
