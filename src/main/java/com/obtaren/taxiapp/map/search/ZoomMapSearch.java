/*
 * Exposes the ISearch contract by passing every interface call straight to an AMapSearch created
 * in the constructor and returning its result. Callbacks, the required order of listener setup and
 * the false returns of the unsupported searches therefore all come from AMapSearch. The class also
 * builds option objects with preset paging, radius and null-to-empty handling, for callers to pass
 * back into the request methods.
 */
package com.obtaren.taxiapp.map.search;

import com.obtaren.taxiapp.map.model.GeoCodeOption;
import com.obtaren.taxiapp.map.model.PoiCityOption;
import com.obtaren.taxiapp.map.model.PoiNearbyOption;
import com.obtaren.taxiapp.map.model.PoiRangeSearchOption;
import com.obtaren.taxiapp.map.model.RegeocodeQuery;
import com.obtaren.taxiapp.map.model.RoutePlanOption;
import com.obtaren.taxiapp.map.model.SuggestionOption;
import com.obtaren.taxiapp.map.model.ZoomLatLngBounds;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;

/**
 * 
 * 封装了统一搜索接口
 */

public class ZoomMapSearch implements ISearch {

	private ISearch mSearch;

	public ZoomMapSearch() {
		mSearch = new AMapSearch();
	}

	@Override
	public void destroy() {
		mSearch.destroy();
	}

	@Override
	public void requestSuggestion(SuggestionOption option,OnSuggestionSearchListener listener) {
		mSearch.requestSuggestion(option, listener);
	}

	@Override
	public void setOnSuggestionSearchListener(OnSuggestionSearchListener listener) {
		mSearch.setOnSuggestionSearchListener(listener);
	}

	@Override
	public void requestNearbyPoi(PoiNearbyOption query, OnPoiSearchListener listener) {
		mSearch.requestNearbyPoi(query, listener);
	}

	@Override
	public boolean requestInCityPoi(PoiCityOption query) {
		// AMapSearch returns false unconditionally for both in-city search and bound search, so
		// this wrapper reports false for them as well.
		return mSearch.requestInCityPoi(query);
	}

	@Override
	public boolean requestBoundByPoi(PoiRangeSearchOption query) {
		return mSearch.requestBoundByPoi(query);
	}

	@Override
	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		mSearch.setOnPoiSearchListener(listener);
	}

	@Override
	public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener) {
        mSearch.setOnRoutePlanSearchListener(listener);
	}

    @Override
    public boolean requestRoutePlan(RoutePlanOption query) {
        return mSearch.requestRoutePlan(query);
    }

	@Override
	public void requestGeocode(GeoCodeOption query) {
		mSearch.requestGeocode(query);
	}

	@Override
	public void setOnGeocodeListener(OnGeocodeListener listener) {
		mSearch.setOnGeocodeListener(listener);
	}

	@Override
	public void requestRegeocode(RegeocodeQuery query) {
		mSearch.requestRegeocode(query);
	}

	@Override
	public void setOnReverseGeocodeListener(OnReverseGeocodeListener listener) {
		mSearch.setOnReverseGeocodeListener(listener);
	}

	/*
     * 以下构建Option的方法.
     */

	/**
	 * @param keyword
	 *            搜索关键字
	 * @param location
	 *            周边检索的中心点
	 * @return 搜索请求参数
	 */
	public PoiNearbyOption getPoiNearbyOption(String keyword, GpsLatLng location) {
		PoiNearbyOption result = new PoiNearbyOption();
		result.setLocation(location);
		result.setKeyword(keyword);
		// requestNearbyPoi does not read this capacity and sends a fixed page size of 10, so
		// setting 50 here does not change how many POIs come back.
		result.setPageCapacity(50); // 一页显示50个
		// requestNearbyPoi uses this value as the radius of the AMap search bound, where 150000
		// metres means a circle of 150 km around location.
		result.setRadius(150000);
		return result;
	}

	/**
	 * @param keyword
	 *            搜索关键字
	 * @param city
	 *            搜索区域
	 * @return 搜索请求参数
	 */
	public PoiCityOption getPoiCityOption(String keyword, String city) {
		PoiCityOption result = new PoiCityOption();
		result.setCity(city);
		result.setKeyword(keyword);
		result.setPageCapacity(50); // 一页显示50个
		result.setPageNum(0); // 第一页为0
		return result;
	}

	/**
	 * @param keyword
	 *            搜索关键字
	 * @param northeast
	 *            矩形区域东北角
	 * @param southwest
	 *            矩形区域西南角
	 * @return 搜索请求参数
	 */
	public PoiRangeSearchOption getPoiBoundOption(String keyword, GpsLatLng northeast, GpsLatLng southwest) {
		ZoomLatLngBounds bounds = new ZoomLatLngBounds();
		// A null corner is skipped, so that corner is left unset on the bounds.
		if (northeast != null) {
			bounds.setNortheast(northeast);
		}
		if (southwest != null) {
			bounds.setSouthwest(southwest);
		}
		PoiRangeSearchOption result = new PoiRangeSearchOption();
		result.setLatLngBounds(bounds);
		result.setKeyword(keyword);
		result.setPageCapacity(50); // 一页显示50个
		result.setPageNum(0); // 第一页为0
		return result;
	}

	/**
	 * @param keyword
	 *            搜索关键字
	 * @param city
	 *            搜索区域
	 * @param location
	 *            建议搜索中心点
	 * @return 搜索请求参数
	 */
	public SuggestionOption getSuggestionOption(String keyword, String city, GpsLatLng location) {
		SuggestionOption result = new SuggestionOption();
		// Null city and keyword become empty strings, because requestSuggestion passes both
		// straight into the AMap query.
		if (city == null){
			city = "";
		}
		result.setCity(city);
		if (keyword == null){
			keyword = "";
		}
		result.setKeyword(keyword);
		// The location is stored as given, but requestSuggestion reads only the keyword and the
		// city.
		result.setLocation(location);
		return result;
	}
}
