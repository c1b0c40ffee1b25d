/*
 * Binds MaActivity's loading view, QR image and licence label, and makes the back view call
 * back().
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

// Generated code from Butter Knife. Do not modify!
public class MaActivity$$ViewInjector {
  /**
   * Each id is required, so a layout missing one fails injection; the back view itself is not
   * stored.
   */
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.MaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'loading'");
    target.loading = view;
    view = finder.findRequiredView(source, R.id.er_wei_ma, "field 'erWeiMa'");
    target.erWeiMa = (ImageView) view;
    view = finder.findRequiredView(source, R.id.license, "field 'license'");
    target.license = (TextView) view;
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.back();
          }
        });
  }

  /**
   * Clears the three fields; the back listener stays on its view.
   */
  public static void reset(com.obtaren.taxiapp.activity.MaActivity target) {
    target.loading = null;
    target.erWeiMa = null;
    target.license = null;
  }
}
