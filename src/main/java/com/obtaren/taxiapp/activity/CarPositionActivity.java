/*
 * Shows the user's car on an AMap map, polling the server for its position on a timer and showing
 * status text, speed and last update time. onCreate reads car info from AppHelper, fills plate and
 * brand, sets up the map, starts phone location and starts polling. onResume restarts polling,
 * onPause and onDestroy stop it, and each lifecycle step is forwarded to the MapView. Each
 * successful poll converts the WGS-84 fix to AMap coordinates, creates or moves a single marker,
 * pans the camera there, and stores lat and lng for the car-location and navigation buttons;
 * peopleLocation centres on the phone's own location from AppHelper instead.
 */
package com.obtaren.taxiapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.data.TurnTimeData;
import com.obtaren.taxiapp.map.OpenMapApp;
import com.obtaren.taxiapp.map.ZoomMapUtils;
import com.obtaren.taxiapp.map.location.LocationClient;
import com.obtaren.taxiapp.ui.MapTrafficSwitchButton;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.TimeUtils;
import com.obtaren.taxiapp.util.ToastUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.CarInfoEntity;
import com.obtaren.taxiapp.webserver.result.CarPositionEntity;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;

import java.util.Timer;
import java.util.TimerTask;

public class CarPositionActivity extends BaseActivity {
    /**
     * Last converted car coordinates. They stay zero until a poll returns positive latitude and
     * longitude, and carLocation treats non-positive values as having no fix.
     */
    private double lat = 0;
    private double lng = 0;
    private AMap mAMap;

    MapView mMapView;
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    TextView mCarPlate;
    TextView mCarType;
    TextView mAccDesTv;
    TextView mRefreshTime;
    TextView mCarSpeed;

    private CarInfoEntity carInfoEntity;
    /**
     * Outline with alpha 180 and near-transparent fill with alpha 10, used for the circle drawn
     * around the phone's location dot.
     */
    private final static int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private final static int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Created on the first valid poll and then only moved and rotated.
     */
    private Marker markerCar;

    /**
     * Replaced on every turnCarPosition call; the Timer runs its task on its own background
     * thread.
     */
    private Timer mCarPositionTimer;
    private TimerTask mCarPositionTask;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_car_position);
        ButterKnife.inject(this);
        bindHeaderView();
        // The MapView needs onCreate with the saved bundle before getMap is used.
        mMapView.onCreate(bundle);

        mAMap = mMapView.getMap();

        carInfoEntity = AppHelper.getInstance().getUserBaseData().getCarInfoData();

        mCarPlate.setText(carInfoEntity.plateNo);
        mCarType.setText(carInfoEntity.vehicleCarBrand);

        initMap();
        // Starts phone location; onDestroy cancels it through a new LocationClient instance.
        new LocationClient(this, true, true).startLocation();

        // onResume calls turnCarPosition again right after onCreate; since that method cancels any
        // existing timer first, only one poller stays running.
        turnCarPosition();
    }

    private void initMap() {
        mMapTrafficSwitchButton.setMap(mAMap);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates every 3000 ms.
        myLocationStyle.interval(3 * 1000);
        myLocationStyle.myLocationType(6);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);

        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        UiSettings uiSettings = mAMap.getUiSettings();
        // Rotation and tilt are turned off, and the built-in location button is hidden because the
        // layout has its own person and car buttons.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        mAMap.setMyLocationEnabled(true);
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        peopleLocation();
    }

    public void turnCarPosition() {
        // Polling starts only when the car info has a non-empty din, which is the key sent to the
        // position request; otherwise no timer exists.
        if (carInfoEntity != null && !MyTextUtils.isEmpty(carInfoEntity.din)) {
            // The previous timer and task are cancelled before new ones are made, so repeated
            // calls leave a single poller.
            if (mCarPositionTimer != null) {
                mCarPositionTimer.cancel();
                mCarPositionTimer = null;
            }

            if (mCarPositionTask != null) {
                mCarPositionTask.cancel();
                mCarPositionTask = null;
            }

            mCarPositionTimer = new Timer();
            mCarPositionTask = new TimerTask() {
                @Override
                public void run() {
                    carPosition();
                }
            };
            // A zero delay makes the first poll immediate, then one follows every
            // TurnTimeData.CAR_POSITION_TIME ms.
            mCarPositionTimer.schedule(mCarPositionTask, 0L, TurnTimeData.CAR_POSITION_TIME);
        }
    }

    private void carPosition() {
        // Errors and failures are ignored; the next timer tick simply tries again.
        WebService.getInstance().carPosition(true, carInfoEntity.din,
                new MyAppServerCallBack<CarPositionEntity>() {
                    @Override
                    public void onSucceed(CarPositionEntity res) {
                        refresh(res);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailed(Throwable t) {

                    }
                });
    }

    private void refresh(CarPositionEntity carPositionEntity) {
        GpsLatLng wgsLatLng = new GpsLatLng(carPositionEntity.latitude,
                carPositionEntity.longitude);
        // Both coordinates must be positive; a zero or negative fix leaves lat and lng unchanged
        // and centres on the phone instead.
        if (carPositionEntity.latitude > 0 && carPositionEntity.longitude > 0) {
            GpsLatLng gaodeLatLng = ZoomMapUtils.coordinateFromWgs84ToGaode(wgsLatLng);
            lat = gaodeLatLng.latitude;
            lng = gaodeLatLng.longitude;
            if (markerCar == null) {
                MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(
                        R.mipmap.taxi_small)).position(new LatLng(gaodeLatLng.latitude,
                        gaodeLatLng.longitude)).draggable(true);
                markerCar = mAMap.addMarker(markerOptions);
                // The marker angle is 360 minus the reported direction, so a direction of 90 gives
                // a rotation of 270.
                markerCar.setRotateAngle((float) (360.0 - carPositionEntity.direction));
            }else {
                markerCar.setPosition(new LatLng(gaodeLatLng.latitude,gaodeLatLng.longitude));
                markerCar.setRotateAngle((float) (360.0 - carPositionEntity.direction));
            }
            // The camera follows the car on every valid poll.
            mAMap.animateCamera(CameraUpdateFactory.newLatLng(markerCar.getPosition()));
        } else {
            peopleLocation();
        }

        mAccDesTv.setText(carPositionEntity.accDes);
        // sysTime is a boxed value that may be null; then the time label keeps its previous text.
        if (carPositionEntity.sysTime != null) {
            mRefreshTime.setText(TimeUtils.getDate(carPositionEntity.sysTime.longValue(), "MM/dd HH:mm:ss"));
        }
        mCarSpeed.setText(carPositionEntity.carSpeed);
    }

    /**
     * Same cancel steps as in turnCarPosition; called from onPause and onDestroy so no poll runs
     * while the screen is hidden or gone.
     */
    private void timerDestroy() {
        if (mCarPositionTimer != null) {
            mCarPositionTimer.cancel();
            mCarPositionTimer = null;
        }

        if (mCarPositionTask != null) {
            mCarPositionTask.cancel();
            mCarPositionTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes each time the screen becomes visible.
        mMapView.onResume();//在activity执行onResume时必须调用mapView. onResume ()
        turnCarPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView. onSaveInstanceState (outState)
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();            //在activity执行onPause时执行mapView. onPause ()
        timerDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        new LocationClient().cancelLocation();
        timerDestroy();
    }

    /**
     * Passes the stored car coordinates, which are 0,0 until a valid poll has arrived.
     */
    void navigation() {
        OpenMapApp.showChooseMap(mActivity, new GpsLatLng(lat, lng));
    }

    void peopleLocation() {
        GpsLatLng gpsInfo = AppHelper.getInstance().getLocationInfo();
        // The phone's location counts only when both coordinates are positive; otherwise a toast
        // reports that the person could not be located.
        if (gpsInfo.latitude > 0 && gpsInfo.longitude > 0) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(gpsInfo.latitude, gpsInfo.longitude)));
        } else {
            ToastUtils.show(mActivity, "人定位失败");
        }
    }

    void carLocation() {
        // Uses the last stored car position rather than asking the server again.
        if (lat > 0 && lng > 0) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        } else {
            ToastUtils.show(mActivity, "车定位失败");
        }
    }
}
