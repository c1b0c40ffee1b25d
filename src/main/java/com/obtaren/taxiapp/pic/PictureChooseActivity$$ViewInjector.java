/*
 * Binds the views of a PictureChooseActivity to its fields and connects four click handlers to its
 * methods, looking each view up by id in the given source through a ButterKnife Finder. inject
 * needs the activity's layout to be in place already, because every lookup is required and fails
 * when its id is absent. reset later clears the eight stored view fields. It does not remove the
 * click listeners that inject set on the views.
 */
package com.obtaren.taxiapp.pic;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.pic.widget.PictureViewPager;
import com.obtaren.taxiapp.ui.CommonHeaderView;

public class PictureChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PictureChooseActivity target, Object source) {
    // The description string is what the Finder reports when the view is missing, so it names the
    // field and any method that depends on this id.
    target.mViewPager = (PictureViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    View view;
    // The submit button is both stored in a field and given a click listener, so a single lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.id_submit, "field 'mSubmitTV' and method 'clickSubmitButt'");
    target.mSubmitTV = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.clickSubmitButt();
        }
      });
    target.mHeaderCenterTitle = (TextView) finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
    // The header's left title is also the back control: clicking it runs clickBack, which returns
    // the whole list as the result.
    view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeaderLeftTitle' and method 'clickBack'");
    target.mHeaderLeftTitle = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.clickBack();
        }
      });
    target.mCommonHeaderView = (CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
    target.mBottomLayout = (RelativeLayout) finder.findRequiredView(source, R.id.id_bottom_layout, "field 'mBottomLayout'");
    target.mSinglePicBottomLayout = (RelativeLayout) finder.findRequiredView(source, R.id.single_pic_choose_bottom_layout, "field 'mSinglePicBottomLayout'");
    target.mContentLayout = (RelativeLayout) finder.findRequiredView(source, R.id.view_photo, "field 'mContentLayout'");
    // The cancel and choose buttons are looked up only to attach listeners and are not stored in
    // fields, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.choose_btn, "method 'choose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.choose();
        }
      });
  }

  /**
   * Clears only the eight fields that inject assigned. The views and their listeners are left
   * untouched.
   */
  public static void reset(PictureChooseActivity target) {
    target.mViewPager = null;
    target.mSubmitTV = null;
    target.mHeaderCenterTitle = null;
    target.mHeaderLeftTitle = null;
    target.mCommonHeaderView = null;
    target.mBottomLayout = null;
    target.mSinglePicBottomLayout = null;
    target.mContentLayout = null;
  }
}
