/*
 * Two independent helpers for request data: one copies an object's fields into a name-to-value
 * map, and the other builds the HTTP header map from RequestHeaderParams.
 */
package com.obtaren.taxiapp.webserver.util;

import android.util.Log;

import com.obtaren.taxiapp.webserver.RequestHeaderParams;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据处理工具类
 *
 */
public class WebServerUtil {

	/**
	 * Object转换成Map类型
	 */
	public static Map<String, Object> object2Map(Object obj) {

		Map<String, Object> map = new HashMap<String, Object>();
		// A null object yields an empty map rather than null.
		if (obj == null) {
			return map;
		}
		// getDeclaredFields covers only the fields declared on the runtime class, static ones
		// included, and none inherited from superclasses.
		Field[] declaredFields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < declaredFields.length; i++) {

			Field field = declaredFields[i];
			field.setAccessible(true); // 修改访问控制权限
			try {
				// A field that cannot be read is logged and left out, so the map may lack keys.
				map.put(field.getName(), field.get(obj));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.e("object2Map","出现错误");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Log.e("object2Map","出现错误");
			}
		}

		return map;
	}


	public static Map<String, String> createMapRequestHeaders(RequestHeaderParams requestHeaderParams) {
		Map<String, String> headers = new HashMap<>();
		// Each getter's value goes in unchanged, so a null getter result becomes a null header
		// value, which HashMap keeps.
		headers.put("x-access-token", requestHeaderParams.getAppToken());
		headers.put("z-ver", requestHeaderParams.getAppVersion());
		headers.put("z-ver-code", requestHeaderParams.getAppVersionCode());
		headers.put("z-app", requestHeaderParams.getAppPackageName());
		headers.put("z-sys", requestHeaderParams.getAppOs());
		headers.put("z-lat", requestHeaderParams.getLat());
		headers.put("z-lng", requestHeaderParams.getLng());
		headers.put("z-zone", requestHeaderParams.getAppZone());
		headers.put("z-car", requestHeaderParams.getChooseCarId());
		headers.put("idCard", requestHeaderParams.getIdCard());
		return headers;
	}
}
