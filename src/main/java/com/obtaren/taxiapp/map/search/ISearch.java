package com.obtaren.taxiapp.map.search;

import com.obtaren.taxiapp.map.model.GeoCodeOption;
import com.obtaren.taxiapp.map.model.GeoCodeResult;
import com.obtaren.taxiapp.map.model.PoiCityOption;
import com.obtaren.taxiapp.map.model.PoiNearbyOption;
import com.obtaren.taxiapp.map.model.PoiRangeSearchOption;
import com.obtaren.taxiapp.map.model.PoiSearchResult;
import com.obtaren.taxiapp.map.model.RegeocodeAddress;
import com.obtaren.taxiapp.map.model.RegeocodeQuery;
import com.obtaren.taxiapp.map.model.RoutePlanLine;
import com.obtaren.taxiapp.map.model.RoutePlanOption;
import com.obtaren.taxiapp.map.model.SuggestionOption;
import com.obtaren.taxiapp.map.model.SuggestionSearchResult;

import java.util.List;

/**
 * 
 * 搜索接口
 */
public interface ISearch {

	/**
	 * 搜索框联想的回调监听.
	 */
	interface OnSuggestionSearchListener {

		/**
		 * 获取搜索结果.
		 * 
		 * @param results
		 *            搜索结果集合
		 */
		public void onSuggestionSearch(List<SuggestionSearchResult> results);

		/**
		 * 搜索失败回调.
		 */
		public void onSuggestionSearchFailed();
	}

	/**
	 * 搜索框联想.
	 * 
	 * @param option
	 *            搜索请求参数
	 */
	void requestSuggestion(SuggestionOption option,final OnSuggestionSearchListener listener);

	/**
	 * 设置建议搜索监听器.
	 */
	void setOnSuggestionSearchListener(final OnSuggestionSearchListener listener);

	/**
	 * poi搜索的回调监听.
	 */
	interface OnPoiSearchListener {

		/**
		 * 获取搜索结果.
		 * 
		 * @param results
		 *            搜索结果集合
		 */
		public void onPoiSearch(List<PoiSearchResult> results);

		/**
		 * 搜索失败回调.
		 */
		public void onPoiSearchFailed();
	}

	/**
	 * 附近查询.
	 * 
	 * @param option
	 *            POI搜索选项
	 */
	void requestNearbyPoi(PoiNearbyOption option, final OnPoiSearchListener listener);

	/**
	 * 区域查询.
	 * 
	 * @param option
	 *            区域搜索选项
	 */
	boolean requestBoundByPoi(PoiRangeSearchOption option);

	/**
	 * 城市搜索.
	 * 
	 * @param option
	 *            城市搜索选项
	 */
	boolean requestInCityPoi(PoiCityOption option);

	/**
	 * 设置POI查询监听器.
	 */
	void setOnPoiSearchListener(OnPoiSearchListener listener);

	/**
	 * 路线搜索的回调监听.
	 */
	interface OnRoutePlanSearchListener {

		/**
		 * 获取搜索结果.
		 * 需要画规划好的线路
		 */
		public void onRoutePlanSearch(RoutePlanLine line);
	}

	/**
	 * 路线搜索.
	 * 
	 * @param option
	 *            搜索选项
	 */
	boolean requestRoutePlan(RoutePlanOption option);

	/**
	 * 设置路径规划监听器.
	 */
	void setOnRoutePlanSearchListener(final OnRoutePlanSearchListener listener);




	/**
	 * 地理编码的回调监听.
	 */
	interface OnGeocodeListener {

		/**
		 * 获取搜索结果.
		 * 
		 * @param result
		 *            搜索结果
		 */
		public void onGeoCodeResult(GeoCodeResult result);

		/**
		 * 搜索失败回调.
		 */
		public void onFail();
	}

	/**
	 * 地理编码.
	 * 
	 * @param option
	 *            编码选项
	 */
	void requestGeocode(GeoCodeOption option);

	/**
	 * 设置地理编码监听器.
	 */
	void setOnGeocodeListener(OnGeocodeListener listener);




	/**
	 * 反地理编码的回调监听.
	 */
	interface OnReverseGeocodeListener {

		/**
		 * 获取搜索结果.
		 *
		 * @param result
		 *            搜索结果
		 */
		public void onReverseGeoCodeResult(RegeocodeAddress result);

		/**
		 * 搜索失败回调.
		 */
		public void onFail();
	}

	/**
	 * 反地理编码.
	 *
	 * @param query
	 *            编码选项
	 */
	void requestRegeocode(RegeocodeQuery query);

	/**
	 * 设置反地理编码监听器.
	 */
	void setOnReverseGeocodeListener(OnReverseGeocodeListener listener);






	/**
	 * 销毁
	 */
	void destroy();
}
