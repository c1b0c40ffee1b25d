/*
 * Binds a ListChooseAdapter.Holder's row container, name text, check image and short divider line
 * to their ids in the row view given as source, and reset nulls them. mShortLine is kept as a
 * plain View, so its lookup needs no cast.
 */
package com.obtaren.taxiapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class ListChooseAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ListChooseAdapter.Holder target, Object source) {
    target.mLayout = (LinearLayout) finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mName = (TextView) finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mCheckImage = (ImageView) finder.findRequiredView(source, R.id.check_img, "field 'mCheckImage'");
    target.mShortLine = finder.findRequiredView(source, R.id.short_line, "field 'mShortLine'");
  }

  public static void reset(ListChooseAdapter.Holder target) {
    target.mLayout = null;
    target.mName = null;
    target.mCheckImage = null;
    target.mShortLine = null;
  }
}
