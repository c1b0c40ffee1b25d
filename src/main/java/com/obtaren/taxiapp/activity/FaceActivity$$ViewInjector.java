/*
 * Connects FaceActivity's fields and click handlers to views in its layout. findRequiredView looks
 * up each id and fails if it is missing. The four clickable views (jump, again, header_right_title
 * and start_rec) forward clicks to the target methods of the same purpose. reset nulls the five
 * stored view fields but leaves the click listeners attached.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class FaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.FaceActivity target, Object source) {
    View view;
    target.recognizeIng = finder.findRequiredView(source, R.id.recognize_ing, "field 'recognizeIng'");
    target.recognizeFail = finder.findRequiredView(source, R.id.recognize_fail, "field 'recognizeFail'");
    target.img = (android.widget.ImageView) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img_1 = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_1, "field 'img_1'");
    // jump is both stored as a field and given a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.jump, "field 'jump' and method 'jump'");
    target.jump = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.jump();
        }
      });
    view = finder.findRequiredView(source, R.id.again, "method 'again'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.again();
        }
      });
    // The header's right-side title acts as the cancel control, and a click on it calls
    // target.cancel.
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'cancel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.start_rec, "method 'start_rec'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.start_rec();
        }
      });
  }

  public static void reset(com.obtaren.taxiapp.activity.FaceActivity target) {
    target.recognizeIng = null;
    target.recognizeFail = null;
    target.img = null;
    target.img_1 = null;
    target.jump = null;
  }
}
