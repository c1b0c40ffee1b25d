/*
 * Binds MainFragment's view fields by resource id and attaches its click handlers; reset clears
 * the fields. onWork, doWork and erWeiMa are both stored and given a listener. Several other ids
 * only get a listener and are never kept in a field. Some handlers serve more than one id: doWork
 * is reached from do_work and to_change, hope from taxi, wei_zhang and more_func, and map from
 * location and map. Every listener captures the target passed to inject, so clicks always call
 * into that fragment instance.
 */
package com.obtaren.taxiapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class MainFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.fragment.MainFragment target, Object source) {
        // This local is reused for each view that needs both a field assignment and a listener.
        View view;
        // The avatar is a custom rounded image view class, cast like the other lookups.
        target.headImg = (com.obtaren.taxiapp.ui.RoundedImageView) finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.name = (android.widget.TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.fen = (android.widget.TextView) finder.findRequiredView(source, R.id.fen, "field 'fen'");
        // The rating bar is bound separately from the fen text view, so both can be updated
        // independently.
        target.ratingBar = (android.widget.RatingBar) finder.findRequiredView(source, R.id.fen_rating_bar, "field 'ratingBar'");
        target.allMoney = (android.widget.TextView) finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
        target.newMoney = (android.widget.TextView) finder.findRequiredView(source, R.id.new_money, "field 'newMoney'");
        target.todayOrderNum = (android.widget.TextView) finder.findRequiredView(source, R.id.today_order_num, "field 'todayOrderNum'");
        // The description string names both the field and the method, so an error for a missing id
        // covers both bindings.
        view = finder.findRequiredView(source, R.id.on_work, "field 'onWork' and method 'onWork'");
        target.onWork = view;
        // Clicking on_work calls the fragment's no-argument onWork handler.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.onWork();
            }
        });
        // no_work is only stored as a field and gets no click listener.
        target.noWork = finder.findRequiredView(source, R.id.no_work, "field 'noWork'");
        // do_work is stored and listened to; to_change further down calls the same doWork handler.
        view = finder.findRequiredView(source, R.id.do_work, "field 'doWork' and method 'doWork'");
        target.doWork = view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.doWork();
            }
        });
        target.license = (android.widget.TextView) finder.findRequiredView(source, R.id.license, "field 'license'");
        target.workState = (android.widget.TextView) finder.findRequiredView(source, R.id.work_state, "field 'workState'");
        target.companyName = (android.widget.TextView) finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
        // menu and menu1 are kept as plain View, while their left and right parts are cast to
        // ImageView.
        target.menu = finder.findRequiredView(source, R.id.menu, "field 'menu'");
        target.menuLeft = (android.widget.ImageView) finder.findRequiredView(source, R.id.menu_left, "field 'menuLeft'");
        target.menuRight = (android.widget.ImageView) finder.findRequiredView(source, R.id.menu_right, "field 'menuRight'");
        target.menu1 = finder.findRequiredView(source, R.id.menu1, "field 'menu1'");
        target.menu1Left = (android.widget.ImageView) finder.findRequiredView(source, R.id.menu1_left, "field 'menu1Left'");
        target.menu1Right = (android.widget.ImageView) finder.findRequiredView(source, R.id.menu1_right, "field 'menu1Right'");
        target.address = (android.widget.TextView) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.time = (android.widget.TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.toWallet = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.to_wallet, "field 'toWallet'");
        // The map view is the AMap TextureMapView class, stored so the fragment can work with it
        // directly.
        target.mMapView = (com.amap.api.maps.TextureMapView) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        // The er_wei_ma view is stored as erWeiMa and also calls the erWeiMa handler when clicked.
        view = finder.findRequiredView(source, R.id.er_wei_ma, "field 'erWeiMa' and method 'erWeiMa'");
        target.erWeiMa = view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.erWeiMa();
            }
        });
        // defaultAd, msgDot and topLayout stay plain View, since no subtype is needed for them.
        target.defaultAd = finder.findRequiredView(source, R.id.default_ad, "field 'defaultAd'");
        target.mViewPager = (androidx.viewpager.widget.ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.msgDot = finder.findRequiredView(source, R.id.message_dot, "field 'msgDot'");
        target.mScrollView = (android.widget.ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        // The list is a custom ListView class placed inside the scroll view bound just above it.
        target.mListView = (com.obtaren.taxiapp.ui.ListViewNoVScroll) finder.findRequiredView(source, R.id.activity_list, "field 'mListView'");
        target.topLayout = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        // The main menu is a custom FlowLayout class.
        target.mMainMenu = (com.obtaren.taxiapp.ui.FlowLayout) finder.findRequiredView(source, R.id.main_menu, "field 'mMainMenu'");
        // to_change is not stored; its only binding is a second route into doWork.
        finder.findRequiredView(source, R.id.to_change, "method 'doWork'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.doWork();
            }
        });
        // These handlers take no argument, so each id gets its own method on the fragment.
        finder.findRequiredView(source, R.id.dian_zi_fa_piao, "method 'dian_zi_fa_piao'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.dian_zi_fa_piao();
            }
        });
        finder.findRequiredView(source, R.id.my_reward, "method 'my_reward'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.my_reward();
            }
        });
        finder.findRequiredView(source, R.id.lose_thing, "method 'lose_thing'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.lose_thing();
            }
        });
        finder.findRequiredView(source, R.id.hot_activity, "method 'hot_activity'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.hot_activity();
            }
        });
        // hope is passed the clicked view, because taxi, wei_zhang and more_func all call it and
        // the handler can only tell them apart by v.
        finder.findRequiredView(source, R.id.taxi, "method 'hope'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.hope(v);
            }
        });
        finder.findRequiredView(source, R.id.wei_zhang, "method 'hope'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.hope(v);
            }
        });
        finder.findRequiredView(source, R.id.more_func, "method 'hope'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.hope(v);
            }
        });
        // location and map both call map(); neither view is kept in a field.
        finder.findRequiredView(source, R.id.location, "method 'map'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.map();
            }
        });
        finder.findRequiredView(source, R.id.map, "method 'map'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.map();
            }
        });
        // The message view only gets a listener; the unread dot beside it is bound separately as
        // msgDot.
        finder.findRequiredView(source, R.id.message, "method 'message'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.message();
            }
        });
        finder.findRequiredView(source, R.id.off_work, "method 'off_work'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.off_work();
            }
        });
        finder.findRequiredView(source, R.id.zi_ge_zheng, "method 'zi_ge_zheng'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.zi_ge_zheng();
            }
        });
        // user_center is the last listener; like the other listener-only ids, it has no matching
        // entry in reset.
        finder.findRequiredView(source, R.id.user_center, "method 'user'").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v
            ) {
                target.user();
            }
        });
    }

    /**
     * This nulls the 31 fields that inject assigns but does not remove any click listeners from
     * the views.
     */
    public static void reset(com.obtaren.taxiapp.fragment.MainFragment target) {
        target.headImg = null;
        target.name = null;
        target.fen = null;
        target.ratingBar = null;
        target.allMoney = null;
        target.newMoney = null;
        target.todayOrderNum = null;
        target.onWork = null;
        target.noWork = null;
        target.doWork = null;
        target.license = null;
        target.workState = null;
        target.companyName = null;
        target.menu = null;
        target.menuLeft = null;
        target.menuRight = null;
        target.menu1 = null;
        target.menu1Left = null;
        target.menu1Right = null;
        target.address = null;
        target.time = null;
        target.toWallet = null;
        target.mMapView = null;
        target.erWeiMa = null;
        target.defaultAd = null;
        target.mViewPager = null;
        target.msgDot = null;
        target.mScrollView = null;
        target.mListView = null;
        target.topLayout = null;
        target.mMainMenu = null;
    }
}
