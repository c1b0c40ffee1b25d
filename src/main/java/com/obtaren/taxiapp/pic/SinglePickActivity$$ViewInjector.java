/*
 * Binds SinglePickActivity's grid and header-left text to its fields and connects the header's
 * left and right titles to clickLeftBtn and clickCancel. Lookups are required, so inject must run
 * after the layout is set. reset clears the two fields it assigned.
 */
package com.obtaren.taxiapp.pic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class SinglePickActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SinglePickActivity target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.id_singlepic_recyclerview, "field 'mRecyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeadLeftView' and method 'clickLeftBtn'");
    target.mHeadLeftView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.clickLeftBtn();
        }
      });
    // The right title is only given a click listener and is not stored, so reset does not touch
    // it.
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'clickCancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.clickCancel();
        }
      });
  }

  public static void reset(SinglePickActivity target) {
    target.mRecyclerView = null;
    target.mHeadLeftView = null;
  }
}
