/*
 * Binds CarPositionActivity's map view, traffic toggle and five text views by id, and wires three
 * buttons to navigation, peopleLocation and carLocation. Each lookup goes through the finder on
 * the given source, which must already hold the inflated layout. The description strings name the
 * target field or method for the finder's message when an id is missing. reset clears the seven
 * view fields but leaves the click listeners attached to the views.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.ui.MapTrafficSwitchButton;

public class CarPositionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CarPositionActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = (MapView) view;
        // Cast to the app's own toggle class, which the activity later hands the AMap instance.
        view = finder.findRequiredView(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'");
        target.mMapTrafficSwitchButton = (MapTrafficSwitchButton) view;
        view = finder.findRequiredView(source, R.id.car_plate_tv, "field 'mCarPlate'");
        target.mCarPlate = (TextView) view;
        view = finder.findRequiredView(source, R.id.car_type_tv, "field 'mCarType'");
        target.mCarType = (TextView) view;
        view = finder.findRequiredView(source, R.id.acc_des, "field 'mAccDesTv'");
        target.mAccDesTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.refresh_time, "field 'mRefreshTime'");
        target.mRefreshTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.car_speed, "field 'mCarSpeed'");
        target.mCarSpeed = (TextView) view;
        // Each listener captures the final target and calls a no-argument method, so the clicked
        // view itself is dropped.
        view = finder.findRequiredView(source, R.id.navigation, "method 'navigation'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v
                    ) {
                        target.navigation();
                    }
                });
        view = finder.findRequiredView(source, R.id.people_location_btn, "method 'peopleLocation'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v
                    ) {
                        target.peopleLocation();
                    }
                });
        view = finder.findRequiredView(source, R.id.car_location_btn, "method 'carLocation'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v
                    ) {
                        target.carLocation();
                    }
                });
    }

    /**
     * Only fields are nulled; the three listeners set in inject stay on their views and keep a
     * reference to target.
     */
    public static void reset(CarPositionActivity target) {
        target.mMapView = null;
        target.mMapTrafficSwitchButton = null;
        target.mCarPlate = null;
        target.mCarType = null;
        target.mAccDesTv = null;
        target.mRefreshTime = null;
        target.mCarSpeed = null;
    }
}
