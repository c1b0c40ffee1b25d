/*
 * Binds WebUrlTestActivity's path EditText and start Button, and makes a click on that button call
 * startH5; reset nulls both fields. A single lookup of start_h5 both fills mStartH5 and receives
 * the listener.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class WebUrlTestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebUrlTestActivity target, Object source) {
    target.mH5Path = (EditText) finder.findRequiredView(source, R.id.h5_add, "field 'mH5Path'");
    View view;
    view = finder.findRequiredView(source, R.id.start_h5, "field 'mStartH5' and method 'startH5'");
    target.mStartH5 = (Button) view;
    ((View) view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clickedView
        ) {
          target.startH5();
        }
      });
  }

  /**
   * Only the activity's references are dropped; the button keeps its listener.
   */
  public static void reset(WebUrlTestActivity target) {
    target.mH5Path = null;
    target.mStartH5 = null;
  }
}
