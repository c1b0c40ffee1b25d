/*
 * Binds UpPicActivity's pic image view by id and routes clicks on the up and commit buttons to the
 * methods of the same names. reset clears only the pic field.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class UpPicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.UpPicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.up, "method 'up'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.up();
        }
      });
    // As with pic, a missing commit view makes findRequiredView fail rather than hand back null.
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.commit();
        }
      });
  }

  public static void reset(com.obtaren.taxiapp.activity.UpPicActivity target) {
    target.pic = null;
  }
}
