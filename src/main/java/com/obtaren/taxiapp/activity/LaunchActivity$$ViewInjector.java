/*
 * Binds LaunchActivity's ad views by id and wires the skip button when ButterKnife.inject is
 * called from onCreate.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.webview.MyWebView;

// Generated code from Butter Knife. Do not modify!
public class LaunchActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails injection. The skip view
   * is not stored; it only gets a listener that calls jump_ad.
   */
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.LaunchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_layout, "field 'mAdLayout'");
    target.mAdLayout = view;
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = (TextView) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (MyWebView) view;
    view = finder.findRequiredView(source, R.id.ad_img, "field 'mAdImg'");
    target.mAdImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.jump_ad, "method 'jump_ad'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.jump_ad();
          }
        });
  }

  /**
   * Clears the four view fields; the skip button's listener stays on its view.
   */
  public static void reset(com.obtaren.taxiapp.activity.LaunchActivity target) {
    target.mAdLayout = null;
    target.duration = null;
    target.mWebView = null;
    target.mAdImg = null;
  }
}
