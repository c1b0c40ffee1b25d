/*
 * Adapts the AMap search SDK to the app's ISearch contract, covering keyword suggestions, nearby
 * POI search, geocoding and reverse geocoding. Each one converts AMap result objects into the
 * app's own model types before calling back. Each POI request builds a fresh PoiSearch, attaches a
 * listener to it and then starts the asynchronous search, so a listener belongs to one request
 * only. Geocoding and reverse geocoding share one GeocodeSearch that holds a single listener, and
 * the two stored listener fields let whichever setter ran last forward the other kind of result.
 * Route planning, bound search and in-city search do nothing and return false.
 */
package com.obtaren.taxiapp.map.search;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.map.model.GeoCodeOption;
import com.obtaren.taxiapp.map.model.GeoCodeResult;
import com.obtaren.taxiapp.map.model.PoiCityOption;
import com.obtaren.taxiapp.map.model.PoiNearbyOption;
import com.obtaren.taxiapp.map.model.PoiRangeSearchOption;
import com.obtaren.taxiapp.map.model.PoiSearchResult;
import com.obtaren.taxiapp.map.model.RegeocodeAddress;
import com.obtaren.taxiapp.map.model.RegeocodeQuery;
import com.obtaren.taxiapp.map.model.RoutePlanOption;
import com.obtaren.taxiapp.map.model.SuggestionOption;
import com.obtaren.taxiapp.map.model.SuggestionSearchResult;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap的搜索功能
 */
public class AMapSearch implements ISearch {
	/**
	 * POI搜索（建议搜索和附近搜索）
	 */
	private PoiSearch mPoiSearch;

	/**
	 * Created once in the constructor and reused for every geocode and reverse-geocode request; if
	 * the SDK throws while building it, the exception is only printed and the field stays null.
	 */
	private GeocodeSearch mGeocodeSearch;
	/**
	 * 地理编码和逆地理编码共用mGeocodeSearch的一个回调，各自的回调保存在这里，收到另一种结果时转给对方
	 */
	private GeocodeSearch.OnGeocodeSearchListener mGeocodeListener;
	private GeocodeSearch.OnGeocodeSearchListener mRegeocodeListener;
	/**
	 * 路径搜索
	 */
	private RouteSearch mRouteSearch;

	public AMapSearch() {
		try {
			mGeocodeSearch = new GeocodeSearch(AppHelper.getInstance().getContext());
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestSuggestion(SuggestionOption query,final OnSuggestionSearchListener listener) {
		// Uses an empty category with the option's city. ZoomMapSearch.getSuggestionOption
		// supplies empty strings in place of a null keyword or city.
		PoiSearch.Query poiQuery = new PoiSearch.Query(query.getKeyword(), "" , query.getCity());
		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(0);// 设置查询页码
		try {
			mPoiSearch = new PoiSearch(AppHelper.getInstance().getContext(),poiQuery);
		} catch (AMapException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onSuggestionSearchFailed();
			}
			return;
		}
		// This must come after the assignment above, because the listener is attached to whatever
		// mPoiSearch currently holds; a PoiSearch from an earlier request keeps its own listener.
		setOnSuggestionSearchListener(listener);
		mPoiSearch.searchPOIAsyn();
	}

	@Override
	public void setOnSuggestionSearchListener(final OnSuggestionSearchListener listener) {
		PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult result, int code) {
				// Any non-success code is reported through onSuggestionSearchFailed, with no list.
				if (code == AMapException.CODE_AMAP_SUCCESS) {
					//正常返回数据
					ArrayList<SuggestionSearchResult> searchResults = null;
					List<PoiItem> poiList = result.getPois();
					// When the SDK gives no POI list, searchResults stays null and the listener
					// receives null rather than an empty list.
					if (poiList != null){
						searchResults= new ArrayList<SuggestionSearchResult>();
						for (PoiItem item : poiList) {
							SuggestionSearchResult resultItem = new SuggestionSearchResult();
							// City comes from the area name, and both the district and the key
							// string come from the item's toString text.
							resultItem.setCity(item.getAdName());
							resultItem.setDistrict(item.toString());
							resultItem.setKeyString(item.toString());
							// The location prefers the entrance point, then the exit, then the
							// POI's own point. An item with none of the three is left out, so
							// three POIs where one lacks all coordinates yield two results.
							if (item.getEnter() != null){
								resultItem.setLocation(new GpsLatLng(item.getEnter().getLatitude(), item.getEnter().getLongitude()));
								searchResults.add(resultItem);
							}else if (item.getExit() != null){
								resultItem.setLocation(new GpsLatLng(item.getExit().getLatitude(), item.getExit().getLongitude()));
								searchResults.add(resultItem);
							}else if (item.getLatLonPoint() != null){
								resultItem.setLocation(new GpsLatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
								searchResults.add(resultItem);
							}
						}
					}
					if (listener != null) {
						listener.onSuggestionSearch(searchResults);
					}
				} else {
					if (listener != null) {
						listener.onSuggestionSearchFailed();
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem item, int code) {

			}
		};
		mPoiSearch.setOnPoiSearchListener(poiSearchListener);
	}

	@Override
	public void requestNearbyPoi(PoiNearbyOption query, OnPoiSearchListener listener) {
		// Category and city are both empty, so the area is set only by the circular bound below;
		// the page size is fixed at 10 whatever the option's page capacity says.
		PoiSearch.Query poiQuery = new PoiSearch.Query(query.getKeyword(), "" , "");
		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(0);// 设置查询页码
		// With a null location no search is sent and no listener callback fires.
		if (query.getLocation() != null) {
			try {
				mPoiSearch = new PoiSearch(AppHelper.getInstance().getContext(),poiQuery);
			} catch (AMapException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onPoiSearchFailed();
				}
				return;
			}
			setOnPoiSearchListener(listener);
			// A circle of query.getRadius() around the location, with results sorted by distance
			// because the last argument is true.
			mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(query.getLocation().latitude, query.getLocation().longitude), query.getRadius(), true));
			mPoiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void setOnPoiSearchListener(final OnPoiSearchListener listener) {
		PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult result, int code) {
				// Unlike the suggestion path, this list starts empty, so a successful search with
				// no POIs delivers an empty list rather than null.
				ArrayList<PoiSearchResult> searchResults = new  ArrayList<PoiSearchResult>();
				if (code == AMapException.CODE_AMAP_SUCCESS) {
					//正常返回数据
					List<PoiItem> poiList = result.getPois();
					if (poiList != null){
						for (PoiItem item : poiList) {
							PoiSearchResult resultItem =new PoiSearchResult();
							resultItem.setAddress(item.getSnippet());
							resultItem.setCity(item.getCityName());
							resultItem.setLocation(new GpsLatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
							resultItem.setName(item.getTitle());
							searchResults.add(resultItem);
						}
					}
					if (listener != null) {
						listener.onPoiSearch(searchResults);
					}
				} else {
					if (listener != null) {
						listener.onPoiSearchFailed();
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem item, int code) {

			}
		};
		mPoiSearch.setOnPoiSearchListener(poiSearchListener);
	}

	@Override
	public boolean requestBoundByPoi(PoiRangeSearchOption query) {
		// 暂时不需要
		return false;
	}

	@Override
	public boolean requestInCityPoi(PoiCityOption query) {
		// 暂时不需要
		return false;
	}

	/**
	 * No route search is made, and the listener setter below stores nothing, so callers get no
	 * route callback.
	 */
	@Override
	public boolean requestRoutePlan(RoutePlanOption query) {
		return false;
	}

	@Override
	public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener) {

	}

	@Override
	public void requestGeocode(GeoCodeOption query) {
		GeocodeQuery geocodeQuery = new GeocodeQuery(query.getAddress(), query.getCity());
		// The answer arrives only through the listener currently installed on mGeocodeSearch, so
		// setOnGeocodeListener must have run before this for the result to reach an
		// OnGeocodeListener.
		mGeocodeSearch.getFromLocationNameAsyn(geocodeQuery);
	}

	@Override
	public void setOnGeocodeListener(final OnGeocodeListener listener) {
		// Assigns the field and installs the listener in one step. A later
		// setOnReverseGeocodeListener replaces it on mGeocodeSearch, but that replacement still
		// forwards geocode results here through mGeocodeListener.
		mGeocodeSearch.setOnGeocodeSearchListener(mGeocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
				// Hands reverse-geocode results to the listener stored by
				// setOnReverseGeocodeListener, or drops them when none was set.
				if (mRegeocodeListener != null) {
					mRegeocodeListener.onRegeocodeSearched(regeocodeResult, code);
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
				GeoCodeResult result = new GeoCodeResult();
				// Only the first matched address is used and the status code is not checked. A
				// null or empty result still reaches the listener, as a GeoCodeResult whose
				// address and coordinates this code never set.
				if(geocodeResult != null && !geocodeResult.getGeocodeAddressList().isEmpty()){
					GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
					result.setAddress(address.getFormatAddress());//.getFormatAddress()返回的是详细地址
					GpsLatLng latLng = new GpsLatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
					result.setLatLng(latLng);
				}
				if(listener != null){
					listener.onGeoCodeResult(result);
				}
			}
		});
	}

	@Override
	public void requestRegeocode(RegeocodeQuery query) {
		LatLonPoint point = new LatLonPoint(query.getLatLng().latitude, query.getLatLng().longitude);
		// Searches within 200 metres of the point, which is given in AMap coordinates.
		com.amap.api.services.geocoder.RegeocodeQuery amapQuery= new com.amap.api.services.geocoder.RegeocodeQuery(point, 200.0f, GeocodeSearch.AMAP);
		mGeocodeSearch.getFromLocationAsyn(amapQuery);
	}

	@Override
	public void setOnReverseGeocodeListener(final OnReverseGeocodeListener listener) {
		mGeocodeSearch.setOnGeocodeSearchListener(mRegeocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
				// 逆地理编码查询后回调
				RegeocodeAddress result = null;
				// On any other code the listener receives null.
				if (code == AMapException.CODE_AMAP_SUCCESS) {
					result = new RegeocodeAddress();
					com.amap.api.services.geocoder.RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
					result.setAddress(address.getFormatAddress());
					result.setProvince(address.getProvince());
					result.setCity(address.getCity());
					result.setDistrict(address.getDistrict());
					result.setStreet(address.getStreetNumber().getStreet());
					result.setStreetNumber(address.getStreetNumber().getNumber());
				}
				if(listener != null){
					listener.onReverseGeoCodeResult(result);
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
				//地理编码的结果交给setOnGeocodeListener设置的回调
				if (mGeocodeListener != null) {
					mGeocodeListener.onGeocodeSearched(geocodeResult, code);
				}
			}
		});
	}

	@Override
	public void destroy() {

	}
}
